/*
 * Reads and writes table layouts in the local oc_store_table_layout table. Reads go through
 * StoreTableLayoutQuery, which maps each cursor row with cursorTo; cursorTo and readString turn
 * missing or NULL columns into empty strings or false, so a partial row still builds a layout.
 * saveTable upserts one layout, stamps updated_at with the current UTC time in the shared iso
 * format, and records the change with ActivityLogger.
 */
package com.bravotix.app.viewmodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.bravotix.app.data.models.StoreTableLayout;
import com.bravotix.app.db.DBManager;
import com.bravotix.app.managers.ActivityLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/** Maps local database rows to [StoreTableLayout]. */
public final class StoreTableLayoutModel {
    private static final String TAG = "StoreTableLayoutModel";

    /**
     * Shared by cursorTo for parsing updated_at and by saveTable for stamping it, both in UTC.
     */
    public static final SimpleDateFormat iso;

    static {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        iso = f;
    }

    /**
     * Runs a query block and turns any Throwable, errors included, into a logged warning and an
     * empty list, so the caller sees no exception.
     */
    public static List<StoreTableLayout> safeList(Function0<? extends List<StoreTableLayout>> block) {
        try {
            return block.invoke();
        } catch (Throwable e) {
            Log.w(TAG, "query failed", e);
            return EmptyList.INSTANCE;
        }
    }

    public static StoreTableLayout cursorTo(Cursor c) {
        String layoutId   = readString(c, "store_table_layout_id");
        String storeId    = readString(c, "store_id");
        String name       = readString(c, "store_table_layout_name");
        String content    = readString(c, "store_table_layout_content");
        int iActive       = c.getColumnIndex("is_active");
        // Only a stored 1 counts as true; 0, 2, NULL or a missing column all give false.
        boolean isActive  = (iActive >= 0 && !c.isNull(iActive)) ? c.getInt(iActive) == 1 : false;
        int iVoid         = c.getColumnIndex("is_void");
        boolean isVoid    = (iVoid   >= 0 && !c.isNull(iVoid))   ? c.getInt(iVoid)   == 1 : false;
        String updatedRaw = readString(c, "updated_at");
        Date updatedAt;
        try {
            // Blank text, or text that does not match the pattern, falls back to the current time
            // instead of failing the row.
            updatedAt = StringsKt.isBlank(updatedRaw) ? new Date() : iso.parse(updatedRaw);
            if (updatedAt == null) updatedAt = new Date();
        } catch (Exception e) {
            updatedAt = new Date();
        }
        return new StoreTableLayout(layoutId, storeId, name, content, isActive, isVoid, updatedAt);
    }

    /** Every layout of the store, voided ones included, ordered by id. */
    public List<StoreTableLayout> fetchByStore(String storeId) {
        // Runs the query directly, so a database error reaches the caller; classId 0 selects the
        // query without the is_void filter.
        return new StoreTableLayoutQuery(storeId, this, (byte) 0).invoke();
    }

    /**
     * Keeps [layout] in oc_store_table_layout: the row of its id is replaced, or added when there is
     * none. A voided layout (is_void) stays as a row, so the tablets learn of it on the next push.
     */
    public void saveTable(StoreTableLayout layout) {
        SQLiteDatabase db = DBManager.shared.database();
        // Ordered with the id last so one array fits both statements: the UPDATE's WHERE
        // placeholder and the INSERT's last column.
        Object[] values = {layout.getStore_id(), layout.getStore_table_layout_name(), layout.getStore_table_layout_content(),
            layout.is_active() ? 1 : 0, layout.is_void() ? 1 : 0, iso.format(new Date()), layout.getStore_table_layout_id()};
        boolean exists;
        // Existence is checked first because the statement differs: UPDATE for a known id, INSERT
        // otherwise.
        try (Cursor c = db.rawQuery("SELECT 1 FROM oc_store_table_layout WHERE store_table_layout_id = ?",
                new String[]{layout.getStore_table_layout_id()})) {
            exists = c.moveToFirst();
        }
        db.execSQL(exists
            ? "UPDATE oc_store_table_layout SET store_id = ?, store_table_layout_name = ?, store_table_layout_content = ?, is_active = ?, is_void = ?, updated_at = ? WHERE store_table_layout_id = ?"
            : "INSERT INTO oc_store_table_layout (store_id, store_table_layout_name, store_table_layout_content, is_active, is_void, updated_at, store_table_layout_id) VALUES (?, ?, ?, ?, ?, ?, ?)",
            values);
        // Logged only after the write returns; a voided layout logs as delete even when its row
        // was updated.
        ActivityLogger.INSTANCE.log(layout.is_void() ? ActivityAction.delete : exists ? ActivityAction.update : ActivityAction.create,
            "StoreTableLayout", layout.getStore_table_layout_id(), layout.getStore_table_layout_name(), null, null);
    }

    public static final String readString(Cursor c, String column) {
        int idx = c.getColumnIndex(column);
        return (idx >= 0 && !c.isNull(idx)) ? c.getString(idx) : "";
    }
}
