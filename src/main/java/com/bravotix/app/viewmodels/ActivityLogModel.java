package com.bravotix.app.viewmodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravotix.app.db.DBManager;
import com.bravotix.app.managers.AppLogger;

import java.util.List;

import kotlin.ResultKt;
import kotlin.SynchronizedLazyImpl;
import kotlin.UnsignedKt;
import kotlin.collections.EmptyList;
import kotlin.collections.builders.ListBuilder;
import kotlin.io.CloseableKt;

public final class ActivityLogModel {
    /** Runs the query and collects the non-empty values of its first column. */
    public static List distinct(String query) {
        SynchronizedLazyImpl synchronizedLazyImpl = DBManager.shared$delegate;
        SQLiteDatabase readableDatabase = ResultKt.getShared().database();
        try {
            Cursor rawQuery = readableDatabase.rawQuery(query, null);
            Throwable th = null;
            try {
                ListBuilder createListBuilder = UnsignedKt.createListBuilder();
                while (rawQuery.moveToNext()) {
                    String string = rawQuery.getString(0);
                    if (string != null) {
                        if (string.length() <= 0) {
                            string = null;
                        }
                        if (string != null) {
                            createListBuilder.add(string);
                        }
                    }
                }
                List result = UnsignedKt.build(createListBuilder);
                // The cursor is closed on both success and failure; on failure the first exception
                // is the one rethrown.
                CloseableKt.closeFinally(rawQuery, th);
                return result;
            } catch (Throwable th2) {
                try {
                    throw th2;
                } catch (Throwable th3) {
                    CloseableKt.closeFinally(rawQuery, th2);
                    throw th3;
                }
            }
        } catch (Exception e) {
            AppLogger.error("ActivityLogModel", "distinct failed", e);
            return EmptyList.INSTANCE;
        }
    }
}
