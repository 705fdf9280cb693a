/*
 * Reads and replaces the active category ids linked to a menu in the local SQLite table
 * oc_menu_category_group. Both methods use the shared database from DBManager. After a replacement
 * has committed, save queues a "menu_links_replace" event through MenuPushManager that carries the
 * new id list.
 */
package com.bravotix.app.viewmodels;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravotix.app.db.DBManager;
import com.bravotix.app.managers.MenuPushManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MenuCategoryGroupModel {

    /**
     * Returns only links marked active, in the order the query yields them. The list is empty when
     * the menu has none.
     */
    public static ArrayList<String> getMenuCategoryListBy(String menuId) {
        SQLiteDatabase db = DBManager.getShared().database();
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(
                "SELECT menu_category_id FROM oc_menu_category_group WHERE menu_id = ? AND is_active = 1",
                new String[] {
                    menuId }
        );
        // The finally block closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        finally {
            cursor.close();
        }
        return list;
    }

    /** Replaces the category links of a menu and queues the change for push. */
    public static void save(String menuId, List<String> menuCategoryIds) {
        SQLiteDatabase db = DBManager.getShared().database();
        // One timestamp is taken before the loop, so every row in a single save shares the same
        // updated_at.
        String updatedAt = ModifierModelsKt.getIsoFormatter().format(new Date());
        // The delete and all inserts form one transaction. If any insertOrThrow throws,
        // endTransaction runs without the success mark and rolls back. The old links stay, the
        // exception propagates, and no event is queued.
        db.beginTransaction();
        try {
            // Removes every row for the menu, inactive ones included. An empty id list therefore
            // leaves the menu with no links.
            db.delete("oc_menu_category_group", "menu_id = ?", new String[] {
                menuId }
            );
            // Ids are inserted as given, in list order, with no de-duplication.
            for(String categoryId : menuCategoryIds) {
                ContentValues values = new ContentValues();
                values.put("menu_id", menuId);
                values.put("menu_category_id", categoryId);
                values.put("is_active", 1);
                values.put("updated_at", updatedAt);
                db.insertOrThrow("oc_menu_category_group", null, values);
            }
            db.setTransactionSuccessful();
        }
        finally {
            db.endTransaction();
        }
        JSONObject event;
        try {
            // The event is built only after the commit, so it is queued only when the local change
            // has been saved.
            event = new JSONObject()
                    .put("action", "menu_links_replace")
                    .put("menu_id", menuId)
                    .put("menu_category_ids", new JSONArray(menuCategoryIds));
        }
        catch (JSONException e) {
            // sneakyThrow never returns. The throw keeps event definitely assigned for the enqueue
            // below.
            throw MenuCategoryGroupModel.<RuntimeException>sneakyThrow(e);
        }
        MenuPushManager.enqueue(event);
    }

    /** Rethrows a checked exception without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
