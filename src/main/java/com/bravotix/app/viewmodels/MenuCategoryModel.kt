/*
 * Keeps menu category rows in the oc_menu_category table, with the same write path as the menu
 * book model: write the row, log the action through ActivityLogger, then queue the row through
 * MenuPushManager. saveSortOrder stores positions in one transaction and queues one sort message
 * without logging. There is no listing query here; callers pass their own SQL to readMany, which
 * maps rows with cursorToCategory. toContentValues is shared by insert and update.
 */
package com.bravotix.app.viewmodels

import android.content.ContentValues
import android.database.Cursor

import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.ActivityLogger
import com.bravotix.app.managers.MenuPushManager
import com.bravotix.app.util.parseNameJson

import java.util.Date
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

object MenuCategoryModel {

    fun save(category: MenuCategory): String {
        val db = DBManager.shared.database()
        // Only updated_at is stamped before the insert; created_at is not set here and is not part
        // of the column mapping.
        category.updated_at = Date()
        // A caller-supplied id is kept; an empty one is replaced by a lowercase random UUID, which
        // is written back into the passed category and returned.
        if (category.menu_category_id.isEmpty()) {
            category.menu_category_id = UUID.randomUUID().toString().lowercase()
        }

        val values = toContentValues(category, includeId = true)
        // Because insertOrThrow raises when the row is rejected, no log entry or push is made for
        // a failed insert.
        db.insertOrThrow("oc_menu_category", null, values)

        // Log with the first non-blank name from the name JSON
        ActivityLogger.log(
            ActivityAction.create,
            "MenuCategory",
            category.menu_category_id,
            parseNameJson(category.menu_category_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow(
            "menu_category",
            "oc_menu_category",
            "menu_category_id",
            category.menu_category_id
        )
        return category.menu_category_id
    }

    fun update(category: MenuCategory) {
        val db = DBManager.shared.database()
        category.updated_at = Date()

        // The matched row count is ignored, so the log and push below run even if no row has this
        // id.
        db.update(
            "oc_menu_category",
            toContentValues(category, includeId = false),
            "menu_category_id = ?",
            arrayOf(category.menu_category_id)
        )
        ActivityLogger.log(
            ActivityAction.update,
            "MenuCategory",
            category.menu_category_id,
            parseNameJson(category.menu_category_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow(
            "menu_category",
            "oc_menu_category",
            "menu_category_id",
            category.menu_category_id
        )
    }

    fun delete(category: MenuCategory) {
        val db = DBManager.shared.database()
        // Soft delete: the row is marked void instead of removed
        val values = ContentValues().apply {
            put("is_void", 1)
            put("updated_at", isoFormatter.format(Date()))
        }
        // The row stays in the table with is_void set; the passed category object is not changed.
        db.update(
            "oc_menu_category",
            values,
            "menu_category_id = ?",
            arrayOf(category.menu_category_id)
        )
        ActivityLogger.log(
            ActivityAction.delete,
            "MenuCategory",
            category.menu_category_id,
            parseNameJson(category.menu_category_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow(
            "menu_category",
            "oc_menu_category",
            "menu_category_id",
            category.menu_category_id
        )
    }

    /** Stores 1-based positions in the given order and queues one sort push; an empty list changes nothing. */
    fun saveSortOrder(orderedIds: List<String>) {
        if (orderedIds.isEmpty()) return
        val db = DBManager.shared.database()
        val now = isoFormatter.format(Date())
        // The position writes share one transaction: if any update throws, endTransaction rolls
        // back every earlier position and the exception also skips the sort push.
        db.beginTransaction()
        try {
            orderedIds.forEachIndexed { index, id ->
                val values = ContentValues().apply {
                    // Positions start at 1: ids [x, y, z] store 1, 2 and 3; a repeated id ends
                    // with its last position, and ids matching no row are skipped silently.
                    put("sort_order", index + 1)
                    put("updated_at", now)
                }
                db.update("oc_menu_category", values, "menu_category_id = ?", arrayOf(id))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        MenuPushManager.enqueue(
            JSONObject()
                .put("action", "sort")
                .put("entity", "menu_category")
                .put("ids", JSONArray(orderedIds))
        )
    }

    /**
     * includeId is false on update, so the key column is never rewritten; there are no store_id,
     * created_at or meta columns in this mapping.
     */
    fun toContentValues(
        category: MenuCategory,
        includeId: Boolean
    ): ContentValues {
        return ContentValues().apply {
            if (includeId) put("menu_category_id", category.menu_category_id)
            put("menu_category_name", category.menu_category_name)
            put("menu_category_desc", category.menu_category_desc)
            put("is_active", if (category.is_active) 1 else 0)
            put("is_void", if (category.is_void) 1 else 0)
            put("sort_order", category.sort_order)
            put("updated_at", isoFormatter.format(category.updated_at))
            put("color", category.color)
        }
    }

    /**
     * Bound args fill the ? marks in sql; use closes the cursor even on an exception, and no rows
     * gives an empty list.
     */
    fun readMany(sql: String, args: Array<String>?): ArrayList<MenuCategory> {
        val db = DBManager.shared.database()
        val list = arrayListOf<MenuCategory>()
        db.rawQuery(sql, args).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(cursorToCategory(cursor))
            }
        }
        return list
    }

    /**
     * NULL or absent columns become empty text or 0, so such a row maps to an inactive, non-void
     * category at position 0.
     */
    fun cursorToCategory(cursor: Cursor): MenuCategory {
        return MenuCategory(
            menu_category_id = cursor.readStringColumn("menu_category_id"),
            menu_category_name = cursor.readStringColumn("menu_category_name"),
            menu_category_desc = cursor.readStringColumn("menu_category_desc"),
            is_active = cursor.readIntColumn("is_active") == 1,
            is_void = cursor.readIntColumn("is_void") == 1,
            sort_order = cursor.readIntColumn("sort_order"),
            updated_at = cursor.readStringColumn("updated_at").parseIsoOrNow(),
            color = cursor.readStringColumn("color")
        )
    }

    /**
     * A column not selected gives index -1 and is treated like NULL.
     */
    private fun Cursor.readStringColumn(name: String): String {
        val idx = getColumnIndex(name)
        return if (idx < 0 || isNull(idx)) "" else getString(idx)
    }

    private fun Cursor.readIntColumn(name: String): Int {
        val idx = getColumnIndex(name)
        return if (idx < 0 || isNull(idx)) 0 else getInt(idx)
    }
}
