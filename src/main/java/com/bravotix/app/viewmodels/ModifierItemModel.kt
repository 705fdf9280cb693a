/*
 * Moves modifiers between ModifierItem objects and the local database, and reads per-item
 * overrides. Save, update and delete each stamp updated_at, write, log through ActivityLogger with
 * the first non-blank name, and queue the row with MenuPushManager; delete only voids the row.
 * updateSortOrder instead renumbers many rows in one transaction and queues a single sort message.
 * ModifierCategoryModel.insertCopy uses readMany and save to copy a category's modifiers.
 */
package com.bravotix.app.viewmodels

import android.content.ContentValues
import android.database.Cursor

import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.ActivityLogger
import com.bravotix.app.managers.MenuPushManager
import com.bravotix.app.util.parseNameJson

import java.util.Date
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

/**
 * Data access for oc_menu_item_modifier and the per-item overrides in
 * oc_menu_item_modifier_override. Each write is logged and queued for push under
 * menu_item_modifier_id.
 */
object ModifierItemModel {

    fun readMany(sql: String, args: Array<String>?): ArrayList<ModifierItem> {
        val db = DBManager.shared.database()
        val list = arrayListOf<ModifierItem>()
        // use closes the cursor even if a row fails to map.
        db.rawQuery(sql, args).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(cursorToModifier(cursor))
            }
        }
        return list
    }

    /** The item's live overrides keyed by menu_item_modifier_id. */
    fun getOverrides(menuItemId: String): LinkedHashMap<String, ItemModifierOverride> {
        val db = DBManager.shared.database()
        val map = LinkedHashMap<String, ItemModifierOverride>()
        // Void overrides are skipped; the three selected columns are then read by position.
        db.rawQuery(
            "SELECT menu_item_modifier_id, price_adjustment, is_active FROM oc_menu_item_modifier_override WHERE menu_item_id = ? AND is_void = 0",
            arrayOf(menuItemId)
        ).use { c ->
            while (c.moveToNext()) {
                // A NULL price_adjustment becomes "", and only 1 counts as active. A repeated
                // modifier id keeps the later row's value at the first row's position.
                map[c.getString(0)] = ItemModifierOverride(if (c.isNull(1)) "" else c.getString(1), c.getInt(2) == 1)
            }
        }
        return map
    }

    /** Inserts [modifier] under its id (a new id when blank); returns the id. */
    fun save(modifier: ModifierItem): String {
        val db = DBManager.shared.database()
        modifier.updated_at = Date()
        // A blank id gets a lowercase random UUID, as the ids are text.
        val id = modifier.menu_item_modifier_id.ifBlank { UUID.randomUUID().toString().lowercase() }
        val values = toContentValues(modifier)
        values.put("menu_item_modifier_id", id)
        // Throws on an id that is already stored, before any logging or queueing.
        db.insertOrThrow("oc_menu_item_modifier", null, values)
        // Labelled with the first non-blank name value, or "" when there is none or the text isn't
        // JSON.
        ActivityLogger.log(
            ActivityAction.create, "ModifierItem", id,
            parseNameJson(modifier.menu_item_modifier_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow("menu_item_modifier", "oc_menu_item_modifier", "menu_item_modifier_id", id)
        return id
    }

    fun update(modifier: ModifierItem) {
        val db = DBManager.shared.database()
        modifier.updated_at = Date()
        // The id appears only in the WHERE clause; an id with no row changes nothing but is still
        // logged and queued.
        db.update(
            "oc_menu_item_modifier",
            toContentValues(modifier),
            "menu_item_modifier_id = ?",
            arrayOf(modifier.menu_item_modifier_id)
        )
        ActivityLogger.log(
            ActivityAction.update, "ModifierItem", modifier.menu_item_modifier_id,
            parseNameJson(modifier.menu_item_modifier_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow("menu_item_modifier", "oc_menu_item_modifier", "menu_item_modifier_id", modifier.menu_item_modifier_id)
    }

    fun delete(modifier: ModifierItem) {
        val db = DBManager.shared.database()
        // Soft delete: the row is marked void instead of removed
        val values = ContentValues().apply {
            put("is_void", 1)
            // Uses the same isoFormatter text as a full save; nothing else on the row changes.
            put("updated_at", isoFormatter.format(Date()))
        }
        db.update("oc_menu_item_modifier", values, "menu_item_modifier_id = ?", arrayOf(modifier.menu_item_modifier_id))
        ActivityLogger.log(
            ActivityAction.delete, "ModifierItem", modifier.menu_item_modifier_id,
            parseNameJson(modifier.menu_item_modifier_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow("menu_item_modifier", "oc_menu_item_modifier", "menu_item_modifier_id", modifier.menu_item_modifier_id)
    }

    /** Stores 1-based positions in the given order; an empty list changes nothing. */
    fun updateSortOrder(orderedIds: List<String>): Boolean {
        // No push is queued for an empty list.
        if (orderedIds.isEmpty()) return true
        val db = DBManager.shared.database()
        // Any exception, whether from an update, the commit or the enqueue, gives false.
        return runCatching {
            // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so
            // the positions change all together or not at all.
            db.beginTransaction()
            try {
                // One timestamp is used for every row. Example: ["b","a"] sets b to 1 and a to 2.
                val now = isoFormatter.format(Date())
                orderedIds.forEachIndexed { index, id ->
                    val values = ContentValues().apply {
                        put("sort_order", index + 1)
                        put("updated_at", now)
                    }
                    // An unknown id matches no row and is skipped; rows left out of the list keep
                    // their old sort_order.
                    db.update("oc_menu_item_modifier", values, "menu_item_modifier_id = ?", arrayOf(id))
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // Queued after the commit as one message for all ids, with no ActivityLogger entry; if
            // it throws, the new order stays committed yet false is returned.
            MenuPushManager.enqueue(
                JSONObject()
                    .put("action", "sort")
                    .put("entity", "menu_item_modifier")
                    .put("ids", JSONArray(orderedIds))
            )
            true
        }.getOrElse { false }
    }

    /**
     * No id column here: save adds it, and update matches on it.
     */
    fun toContentValues(modifier: ModifierItem): ContentValues {
        return ContentValues().apply {
            put("menu_item_modifier_category_id", modifier.menu_item_modifier_category_id)
            put("menu_item_modifier_name", modifier.menu_item_modifier_name)
            put("price_adjustment", modifier.price_adjustment)
            put("sort_order", modifier.sort_order)
            put("is_active", if (modifier.is_active) 1 else 0)
            put("is_void", if (modifier.is_void) 1 else 0)
            put("updated_at", isoFormatter.format(modifier.updated_at))
            put("color", modifier.color)
        }
    }

    /** Absent or NULL columns read as "" or 0. */
    fun cursorToModifier(cursor: Cursor): ModifierItem {
        // A blank or NULL name reads as "{}", so name parsing sees an empty object; flags are true
        // only for 1; a blank or unreadable updated_at becomes the time of reading.
        return ModifierItem(
            menu_item_modifier_id = cursor.readStringColumn("menu_item_modifier_id"),
            menu_item_modifier_category_id = cursor.readStringColumn("menu_item_modifier_category_id"),
            menu_item_modifier_name = cursor.readStringColumn("menu_item_modifier_name").ifBlank { "{}" },
            price_adjustment = cursor.readStringColumn("price_adjustment"),
            sort_order = cursor.readIntColumn("sort_order"),
            is_active = cursor.readIntColumn("is_active") == 1,
            is_void = cursor.readIntColumn("is_void") == 1,
            updated_at = cursor.readStringColumn("updated_at").parseIsoOrNow(),
            color = cursor.readStringColumn("color")
        )
    }

    private fun Cursor.readStringColumn(name: String): String {
        // getColumnIndex gives -1 for an unselected column, so narrower SELECTs still map.
        val idx = getColumnIndex(name)
        return if (idx < 0 || isNull(idx)) "" else getString(idx)
    }

    private fun Cursor.readIntColumn(name: String): Int {
        val idx = getColumnIndex(name)
        return if (idx < 0 || isNull(idx)) 0 else getInt(idx)
    }
}
