/*
 * Runs a caller-supplied SQL query on the shared database and returns the text of each row's first
 * column, skipping nulls and empty strings. Any failure while running the query or reading rows is
 * logged and turned into an empty list.
 */
package com.bravotix.app.viewmodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravotix.app.db.DBManager;
import com.bravotix.app.managers.AppLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ActivityLogModel {
    /** Runs the query and collects the non-empty values of its first column. */
    public static List<String> distinct(String query) {
        // Getting the database happens outside the try, so a failure here reaches the caller
        // instead of yielding an empty list.
        SQLiteDatabase readableDatabase = DBManager.getShared().database();
        try {
            Cursor rawQuery = readableDatabase.rawQuery(query, null);
            try {
                List<String> createListBuilder = new ArrayList<>();
                while (rawQuery.moveToNext()) {
                    String string = rawQuery.getString(0);
                    if (string != null) {
                        if (string.length() <= 0) {
                            string = null;
                        }
                        if (string != null) {
                            // Rows are kept in cursor order, duplicates included.
                            createListBuilder.add(string);
                        }
                    }
                }
                return createListBuilder;
            } finally {
                // The cursor is closed on both success and failure.
                rawQuery.close();
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.error("ActivityLogModel", "distinct failed", e);
            return CollectionsKt.emptyList();
        }
    }
}
