/*
 * Moves modifier categories between ModifierCategory objects and the local database. Every write
 * takes the same path: stamp updated_at, build the columns with toContentValues, write, log
 * through ActivityLogger with the first non-blank name from the name JSON, then queue the row with
 * MenuPushManager. Deletes only set is_void, so each query filters voided rows itself. Reads go
 * through readMany and cursorToCategory. The POS display name and the meta travel inside JSON text
 * columns: toContentValues and metaJson pack them, and cursorToCategory unpacks them.
 */
package com.bravotix.app.viewmodels

import android.content.ContentValues
import android.database.Cursor

import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.ModifierCategoryMeta
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.ActivityLogger
import com.bravotix.app.managers.MenuPushManager
import com.bravotix.app.util.parseNameJson

import java.util.Date
import java.util.UUID

import org.json.JSONObject

/**
 * Data access for oc_menu_item_modifier_category. Each write is logged and queued for push under
 * menu_item_modifier_category_id.
 */
object ModifierCategoryModel {

    /** Categories the designer edits as groups: not void and not a price group. */
    fun getListAllEditable(): ArrayList<ModifierCategory> {
        // The price-group flag lives in the meta JSON, so it is filtered after the query; the id
        // breaks sort_order ties.
        return readMany(
            "SELECT * FROM oc_menu_item_modifier_category WHERE is_void = 0 ORDER BY sort_order, menu_item_modifier_category_id",
            null
        ).filterTo(ArrayList()) { !it.modifier_category_meta.isPriceGroup }
    }

    /** Inserts [category] under its id (a new one when blank); returns the id. */
    fun save(category: ModifierCategory): String {
        val db = DBManager.shared.database()
        // Stamps the caller's object too, so it matches the stored row.
        category.updated_at = Date()
        // A blank id gets a lowercase random UUID, as the ids are text.
        val id = category.menu_item_modifier_category_id.ifBlank { UUID.randomUUID().toString().lowercase() }
        val values = toContentValues(category)
        // toContentValues has no id column, so it is added here.
        values.put("menu_item_modifier_category_id", id)
        // An id that is already stored throws here, before anything is logged or queued.
        db.insertOrThrow("oc_menu_item_modifier_category", null, values)
        // Labelled with the first non-blank value of the name JSON, or "" when there is none or
        // the text isn't JSON.
        ActivityLogger.log(
            ActivityAction.create, "ModifierCategory", id,
            parseNameJson(category.menu_item_modifier_category_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow("menu_item_modifier_category", "oc_menu_item_modifier_category", "menu_item_modifier_category_id", id)
        return id
    }

    /**
     * Saves a copy of [source] as a category of its own for the item [ownerItemId] (its meta's
     * owner_item_id), under the id [draftId] (a new id when blank), with copies of the source's
     * modifiers when [withModifiers]; returns the copy's id.
     */
    fun insertCopy(source: ModifierCategory, ownerItemId: String, draftId: String, withModifiers: Boolean): String {
        // Goes through save, so the copy is logged and queued like any new category; all fields
        // other than the id and owner match the source.
        val newId = save(source.copy(
            menu_item_modifier_category_id = draftId,
            modifier_category_meta = source.modifier_category_meta.copy(owner_item_id = ownerItemId)
        ))
        if (withModifiers) {
            // Only live modifiers are copied, in sort order; a blank id makes save give each one a
            // new id under newId. No transaction spans these inserts, so a throw midway keeps the
            // category and any earlier copies.
            ModifierItemModel.readMany(
                "SELECT * FROM oc_menu_item_modifier WHERE menu_item_modifier_category_id = ? AND is_void = 0 ORDER BY sort_order",
                arrayOf(source.menu_item_modifier_category_id)
            ).forEach { ModifierItemModel.save(it.copy(menu_item_modifier_id = "", menu_item_modifier_category_id = newId)) }
        }
        return newId
    }

    fun update(category: ModifierCategory) {
        val db = DBManager.shared.database()
        category.updated_at = Date()
        // No id column is written, so the id stays; an id with no row changes nothing but is still
        // logged and queued.
        db.update(
            "oc_menu_item_modifier_category",
            toContentValues(category),
            "menu_item_modifier_category_id = ?",
            arrayOf(category.menu_item_modifier_category_id)
        )
        ActivityLogger.log(
            ActivityAction.update, "ModifierCategory", category.menu_item_modifier_category_id,
            parseNameJson(category.menu_item_modifier_category_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow("menu_item_modifier_category", "oc_menu_item_modifier_category", "menu_item_modifier_category_id", category.menu_item_modifier_category_id)
    }

    fun delete(category: ModifierCategory) {
        val db = DBManager.shared.database()
        // Soft delete: the row is marked void instead of removed
        val values = ContentValues().apply {
            put("is_void", 1)
            // Only is_void and updated_at change; readers drop the row through their is_void = 0
            // filters.
            put("updated_at", isoFormatter.format(Date()))
        }
        db.update("oc_menu_item_modifier_category", values, "menu_item_modifier_category_id = ?", arrayOf(category.menu_item_modifier_category_id))
        ActivityLogger.log(
            ActivityAction.delete, "ModifierCategory", category.menu_item_modifier_category_id,
            parseNameJson(category.menu_item_modifier_category_name).values.firstOrNull { !it.isBlank() } ?: ""
        )
        MenuPushManager.enqueueRow("menu_item_modifier_category", "oc_menu_item_modifier_category", "menu_item_modifier_category_id", category.menu_item_modifier_category_id)
    }

    /** The POS display name is kept in the name JSON under "displayName", where getListBy reads it. */
    fun toContentValues(category: ModifierCategory): ContentValues {
        // Name text that isn't JSON gives null; the name is then stored as given, without the
        // display name.
        val name = try { JSONObject(category.menu_item_modifier_category_name.ifBlank { "{}" }) } catch (_: Exception) { null }
        // A blank display name removes the key, so it reads back blank. Example: {"en":"Sauces"}
        // with display name "Sauce" is stored as {"en":"Sauces","displayName":"Sauce"}.
        if (name != null) { if (category.pos_display_name.isBlank()) name.remove("displayName") else name.put("displayName", category.pos_display_name) }
        return ContentValues().apply {
            put("menu_item_modifier_category_name", name?.toString() ?: category.menu_item_modifier_category_name)
            put("menu_item_modifier_category_desc", category.menu_item_modifier_category_desc)
            put("menu_item_modifier_category_meta", metaJson(category.modifier_category_meta))
            put("sort_order", category.sort_order)
            // Booleans are stored as 1/0, and cursorToCategory counts only 1 as true.
            put("is_require", if (category.is_require) 1 else 0)
            put("is_active", if (category.is_active) 1 else 0)
            put("is_void", if (category.is_void) 1 else 0)
            // Written with isoFormatter, the format parseIsoOrNow tries first.
            put("updated_at", isoFormatter.format(category.updated_at))
        }
    }

    /** The keys ModifierCategoryMeta.fromJson reads; unset optional values are left out. */
    private fun metaJson(meta: ModifierCategoryMeta): String = JSONObject().apply {
        // select_type (by its raw value) and item_count are always written; the other keys only
        // when non-null.
        put("select_type", meta.select_type.raw)
        put("item_count", meta.item_count)
        meta.price_group?.let { put("price_group", it) }
        meta.owner_item_id?.let { put("owner_item_id", it) }
        meta.min_count?.let { put("min_count", it) }
        meta.color?.let { put("color", it) }
    }.toString()

    fun readMany(sql: String, args: Array<String>?): ArrayList<ModifierCategory> {
        val db = DBManager.shared.database()
        val list = arrayListOf<ModifierCategory>()
        // use closes the cursor even when mapping a row throws.
        db.rawQuery(sql, args).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(cursorToCategory(cursor))
            }
        }
        return list
    }

    /** Absent or NULL columns read as "" or 0; a name that is not JSON has no display name. */
    fun cursorToCategory(cursor: Cursor): ModifierCategory {
        val nameJson = cursor.readStringColumn("menu_item_modifier_category_name")
        // displayName is copied out, but the full JSON, displayName included, stays in the name
        // field.
        val displayName = try { JSONObject(nameJson.ifBlank { "{}" }).optString("displayName", "") } catch (_: Exception) { "" }
        // Only 1 counts as true for the flags; a blank or unreadable updated_at becomes the time
        // of reading.
        return ModifierCategory(
            menu_item_modifier_category_id = cursor.readStringColumn("menu_item_modifier_category_id"),
            menu_item_modifier_category_name = nameJson,
            menu_item_modifier_category_desc = cursor.readStringColumn("menu_item_modifier_category_desc"),
            pos_display_name = displayName,
            sort_order = cursor.readIntColumn("sort_order"),
            is_require = cursor.readIntColumn("is_require") == 1,
            is_active = cursor.readIntColumn("is_active") == 1,
            is_void = cursor.readIntColumn("is_void") == 1,
            updated_at = cursor.readStringColumn("updated_at").parseIsoOrNow(),
            modifier_category_meta = ModifierCategoryMeta.fromJson(cursor.readStringColumn("menu_item_modifier_category_meta"))
        )
    }

    private fun Cursor.readStringColumn(name: String): String {
        // getColumnIndex gives -1 for a column the query didn't select, so narrower SELECTs still
        // map.
        val idx = getColumnIndex(name)
        return if (idx < 0 || isNull(idx)) "" else getString(idx)
    }

    private fun Cursor.readIntColumn(name: String): Int {
        val idx = getColumnIndex(name)
        return if (idx < 0 || isNull(idx)) 0 else getInt(idx)
    }
}
