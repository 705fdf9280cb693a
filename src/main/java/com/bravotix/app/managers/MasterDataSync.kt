/*
 * Pulls cloud master data one entity at a time: each SyncEntity names an endpoint and a
 * destination, which is either a SQLite table or a cached list keyed by id. syncChangedMasterData
 * posts each entity's watermark, hands the rows to store, and only then advances the watermark, so
 * a failed store leaves it unchanged. syncAll clears the watermarks first to force full pulls.
 */
package com.bravotix.app.managers

import android.content.ContentValues
import android.content.Context
import com.bravotix.app.db.DBManager
import org.json.JSONArray
import org.json.JSONObject

/** Master data the cloud owns, each pulled from "/<key>/list" into a table or the cloud cache. */
enum class SyncEntity(val key: String, val table: String?, val cacheKey: String? = null, val idKey: String? = null) {
    /**
     * Cache entities: when a pull of changes is merged, rows are matched by their idKey field.
     */
    stores("stores", null, "cloud.stores", "store_id"),
    organizations("organizations", null, "cloud.organizations", "organization_id"),
    taxRates("tax-rates", null, "cloud.taxRates", "tax_rate_id"),
    discounts("discounts", null, "cloud.discounts", "discount_id"),
    timeBreakTypes("time-break-types", null, "cloud.timeBreakTypes", "time_break_type_id"),
    /**
     * Table entities: rows go into the named SQLite table by column name.
     */
    employees("employees", "oc_employee"),
    languages("languages", "oc_language"),
    salesChannels("sales-channels", "oc_sales_channel"),
    menus("menus", "oc_menu"),
    menuCategories("menu-categories", "oc_menu_category"),
    menuCategoryGroups("menu-category-groups", "oc_menu_category_group"),
    menuItems("menu-items", "oc_menu_item"),
    menuChannels("menu-channels", "oc_menu_channel"),
    modifierCategories("modifier-categories", "oc_menu_item_modifier_category"),
    modifierCategoryGroups("modifier-category-groups", "oc_menu_item_modifier_category_group"),
    modifierCategoryRules("modifier-category-rules", "oc_menu_item_modifier_category_rule"),
    modifiers("modifiers", "oc_menu_item_modifier"),
    modifierOverrides("modifier-overrides", "oc_menu_item_modifier_override"),
}

/**
 * Pulls the cloud's master data. Each entity keeps a watermark (prefs "bravotix.sync",
 * "watermark.<key>"): the newest updated_at it has seen, sent as updated_since so only changes
 * come back. Rows land in the entity's table by their column names, or in the cloud cache: a full
 * pull replaces the cached list, a pull of changes replaces the cached rows of the same id.
 */
object MasterDataSync {
    val MENU_ENTITIES = listOf(
        SyncEntity.menus, SyncEntity.menuCategories, SyncEntity.menuCategoryGroups, SyncEntity.menuItems,
        SyncEntity.menuChannels, SyncEntity.modifierCategories, SyncEntity.modifierCategoryGroups,
        SyncEntity.modifierCategoryRules, SyncEntity.modifiers, SyncEntity.modifierOverrides,
    )

    /**
     * Null when AwsApiClient holds no context; watermarks are then neither read nor saved, so each
     * pull is a full one.
     */
    private fun prefs() = AwsApiClient.appContext?.getSharedPreferences("bravotix.sync", Context.MODE_PRIVATE)

    /** Pulls what changed since each entity's watermark (all entities when [entities] is null); returns the rows received. */
    suspend fun syncChangedMasterData(entities: List<SyncEntity>?): Int {
        var received = 0
        // Null means all entities in declaration order; a failing post stops the loop.
        for (entity in entities ?: SyncEntity.entries) {
            val since = prefs()?.getString("watermark.${entity.key}", null)
            // Without a watermark the body is empty, and store is told these rows are a full pull
            // rather than changes.
            val body = JSONObject().apply { if (since != null) put("updated_since", since) }
            val rows = AwsApiClient.post("/${entity.key}/list", body).optJSONArray("items") ?: JSONArray()
            if (rows.length() == 0) continue
            store(entity, rows, since != null)
            received += rows.length()
            // updated_at values are compared as strings, so the watermark is the largest in string
            // order; blank ones are ignored, and with none the watermark stays as it was.
            val newest = (0 until rows.length()).mapNotNull { rows.getJSONObject(it).optString("updated_at").takeIf(String::isNotBlank) }.maxOrNull()
            if (newest != null) prefs()?.edit()?.putString("watermark.${entity.key}", newest)?.apply()
        }
        return received
    }

    /** Pulls every entity in full, ignoring the watermarks. */
    suspend fun syncAll(): Int {
        // Removing every watermark makes each entity look never pulled, so the call below asks for
        // everything; the time of this full pull is saved too.
        prefs()?.edit()?.apply { SyncEntity.entries.forEach { remove("watermark.${it.key}") } }
            ?.putLong("watermark.lastFullPull", System.currentTimeMillis())?.apply()
        return syncChangedMasterData(null)
    }

    private fun store(entity: SyncEntity, rows: JSONArray, changesOnly: Boolean) {
        entity.cacheKey?.let { key ->
            val prefs = AwsApiClient.appContext?.getSharedPreferences("bravotix.cloudCache", 0)
            // A full pull replaces the cached list outright.
            val list = if (!changesOnly) rows else {
                val changed = (0 until rows.length()).map { rows.getJSONObject(it).optString(entity.idKey) }.toSet()
                val cached = CloudCache.getArray(key)
                // Cached rows whose id changed are dropped and the new rows appended: cached [A,
                // B, C] plus changes [B2] gives [A, C, B2].
                JSONArray((0 until cached.length()).map { cached.get(it) }.filterNot { (it as? JSONObject)?.optString(entity.idKey) in changed } +
                    (0 until rows.length()).map { rows.get(it) })
            }
            prefs?.edit()?.putString(key, list.toString())?.apply()
            return
        }
        val table = entity.table ?: return
        val db = DBManager.shared.database()
        val columns = db.rawQuery("PRAGMA table_info($table)", null).use { c ->
            buildSet { while (c.moveToNext()) add(c.getString(1)) }
        }
        // All rows of one entity go in one transaction, so an exception rolls the whole batch
        // back.
        db.beginTransaction()
        try {
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                val values = ContentValues()
                for (column in columns) {
                    if (!row.has(column) || row.isNull(column)) continue
                    // Booleans become 1 or 0, Int and Long stay integers, other numbers become
                    // doubles, and anything else, nested objects included, is stored as its text.
                    when (val v = row.get(column)) {
                        is Boolean -> values.put(column, if (v) 1 else 0)
                        is Int -> values.put(column, v)
                        is Long -> values.put(column, v)
                        is Number -> values.put(column, v.toDouble())
                        else -> values.put(column, v.toString())
                    }
                }
                // REPLACE deletes a row with a clashing key before inserting, so columns this row
                // omits take their defaults, not their old values; a row sharing no column with
                // the table is skipped.
                if (values.size() > 0) db.insertWithOnConflict(table, null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
