package com.bravotix.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

/**
 * Holds one lazily opened SQLite handle. The shared instance is created on first access to the
 * class.
 */
public final class DBManager {
    /**
     * volatile so that a handle written inside the lock is visible to threads that read the field.
     */
    public volatile SQLiteDatabase db;
    public Context appContext;

    public static final DBManager shared = new DBManager();

    /**
     * Bumped whenever an order is saved, so views that show order statuses can reload.
     */
    public static final MutableIntState orderStatusRefreshToken = SnapshotIntStateKt.mutableIntStateOf(0);

    public static DBManager getShared() {
        return shared;
    }

    /**
     * Returns the open handle, reopening it if it is missing or closed. appContext must be set
     * first or this throws IllegalArgumentException.
     */
    public final SQLiteDatabase database() {
        // 동기화: 여러 스레드가 동시에 DB 를 열지 않게 한다
        synchronized (this) {
            try {
                SQLiteDatabase current = this.db;
                if (current != null && current.isOpen()) {
                    return current;
                }

                Context context = this.appContext;
                if (context != null) {
                    File databasePath = context.getDatabasePath("BRAVOTIX.sqlite3");
                    // 첫 실행이면 assets 에 든 DB 를 복사해 둔다
                    if (!databasePath.exists()) {
                        File parentDir = databasePath.getParentFile();
                        if (parentDir != null) {
                            parentDir.mkdirs();
                        }

                        File tempPath = new File(databasePath.getPath() + ".tmp");
                        InputStream input = context.getAssets().open("databases/BRAVOTIX.sqlite3");
                        try {
                            FileOutputStream output = new FileOutputStream(tempPath);
                            try {
                                // If the copy fails, both streams are closed and the error is
                                // rethrown. Only the temporary file may be partly written; the
                                // database path is filled only after a complete copy.
                                ByteStreamsKt.copyTo(input, output, 8192);
                            }
                            finally {
                                output.close();
                            }
                            if (!tempPath.renameTo(databasePath)) {
                                throw new IOException("Could not move copied database into place");
                            }
                        }
                        finally {
                            input.close();
                        }
                    }

                    SQLiteDatabase opened = SQLiteDatabase.openDatabase(databasePath.getAbsolutePath(), null, 0);
                    // Migrations run before the handle is published, so other callers never see an
                    // unmigrated database.
                    DatabaseMigrator.INSTANCE.runMigrationsIfNeeded(opened);
                    this.db = opened;
                    return opened;
                }

                throw new IllegalArgumentException("DBManager.init(context) must be called before database()");
            }
            catch (IOException e) {
                // IOException escapes unchecked, and the method declares no checked exceptions.
                throw sneakyThrow(e);
            }
        } // synchronized(this)
    }

    // 체크 예외를 선언 없이 그대로 다시 던진다
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
