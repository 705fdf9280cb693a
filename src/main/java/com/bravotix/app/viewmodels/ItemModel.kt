/*
 * Reads and writes menu items in the oc_menu_item table through the shared database from
 * DBManager, turning each cursor row into a MenuItem with cursorToMenuItem and each MenuItem back
 * into column values with contentValues. The two list reads skip voided rows, getById does not,
 * and deletion only sets is_void to 1. save, updateAll and delete also write an activity log entry
 * and queue the row on MenuPushManager after the database write, while updateSortOrder queues one
 * sort message for the whole list. update and the two Raw methods change the row only. Every
 * timestamp comes from the one isoFormatter.
 */
package com.bravotix.app.viewmodels

import android.content.ContentValues
import android.database.Cursor

import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.ActivityLogger
import com.bravotix.app.managers.MenuPushManager
import com.bravotix.app.util.parseNameJson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

object ItemModel {

    /**
     * The pattern has no zone or milliseconds, so stamps are in the device's default time zone;
     * the formatter is built on first use and shared by every write below.
     */
    private val isoFormatter by lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    }

    // ---------- 共通 ----------

    private fun getStringOrEmpty(cursor: Cursor, columnName: String): String {
        // getColumnIndex gives -1 when the column is missing, so a missing column or SQL NULL
        // yields an empty string rather than an error.
        val idx = cursor.getColumnIndex(columnName)
        return if (idx >= 0 && !cursor.isNull(idx)) cursor.getString(idx) else ""
    }

    /**
     * Same rule as getStringOrEmpty: a missing column or NULL counts as 0, which the flag reads
     * below treat as false.
     */
    private fun getIntOrZero(cursor: Cursor, columnName: String): Int {
        val idx = cursor.getColumnIndex(columnName)
        return if (idx >= 0 && !cursor.isNull(idx)) cursor.getInt(idx) else 0
    }

    private fun cursorToMenuItem(cursor: Cursor): MenuItem {
        val id = getStringOrEmpty(cursor, "menu_item_id")
        // Unlike the other text columns, the category is kept nullable, so an unset category
        // reaches MenuItem as null and contentValues writes it back as NULL.
        val categoryId = run {
            val idx = cursor.getColumnIndex("menu_category_id")
            if (idx >= 0 && !cursor.isNull(idx)) cursor.getString(idx) else null
        }
        val menuId = getStringOrEmpty(cursor, "menu_id")
        val nameJsonRaw = getStringOrEmpty(cursor, "menu_item_name")
        // Blank JSON columns become "{}" so later parsing always gets object text; alias and desc
        // stay empty.
        val nameJson = nameJsonRaw.ifBlank { "{}" }
        val alias = getStringOrEmpty(cursor, "menu_item_alias")
        val desc = getStringOrEmpty(cursor, "menu_item_desc")
        val priceJsonRaw = getStringOrEmpty(cursor, "base_price")
        val priceJson = priceJsonRaw.ifBlank { "{}" }
        val availJsonRaw = getStringOrEmpty(cursor, "is_available")
        val availJson = availJsonRaw.ifBlank { "{}" }

        // Flags are true only for exactly 1; NULL, 0 or any other number is false.
        val isSpecial = getIntOrZero(cursor, "is_special") == 1
        val isActive = getIntOrZero(cursor, "is_active") == 1
        val isVoid = getIntOrZero(cursor, "is_void") == 1
        val isTaxable = getIntOrZero(cursor, "is_taxable") == 1
        val sortOrder = getIntOrZero(cursor, "sort_order")

        val createdAtText = getStringOrEmpty(cursor, "created_at")
        val updatedAtText = getStringOrEmpty(cursor, "updated_at")

        // Meta stays null when absent, so contentValues can substitute its default color on the
        // next write.
        val metaText = run {
            val idx = cursor.getColumnIndex("menu_item_meta")
            if (idx >= 0 && !cursor.isNull(idx)) cursor.getString(idx) else null
        }

        return MenuItem(
            menu_item_id = id,
            menu_category_id = categoryId,
            menu_id = menuId,
            menu_item_name = nameJson,
            menu_item_alias = alias,
            menu_item_desc = desc,
            base_price = priceJson,
            is_available = availJson,
            is_special = isSpecial,
            is_active = isActive,
            is_void = isVoid,
            is_taxable = isTaxable,
            sort_order = sortOrder,
            created_at = createdAtText.parseIsoOrNow(),
            updated_at = updatedAtText.parseIsoOrNow(),
            menu_item_meta = metaText
        )
    }

    // ---------- 取得系 ----------

    /**
     * 指定カテゴリID配下の商材一覧を取得
     * @param menuId メニューID
     * @param menuCategoryId メニューカテゴリID（空の場合はカテゴリ未設定の商品）
     */
    fun getListBy(menuId: String, menuCategoryId: String): ArrayList<MenuItem> {
        val db = DBManager.shared.database()
        val result = ArrayList<MenuItem>()

        // An empty menuCategoryId selects items with no category, matching both NULL and ''
        // because contentValues can store either; rows sort by sort_order, with ties broken by id.
        val (sql, args) = if (menuCategoryId.isNotEmpty()) {
            """
            SELECT * FROM oc_menu_item
            WHERE is_void = 0
              AND menu_id = ?
              AND menu_category_id = ?
            ORDER BY sort_order, menu_item_id
            """.trimIndent() to arrayOf(menuId, menuCategoryId)
        } else {
            """
            SELECT * FROM oc_menu_item
            WHERE is_void = 0
              AND menu_id = ?
              AND (menu_category_id IS NULL OR menu_category_id = '')
            ORDER BY sort_order, menu_item_id
            """.trimIndent() to arrayOf(menuId)
        }

        // use closes the cursor even if mapping a row throws; no matching rows gives an empty
        // list, never null.
        db.rawQuery(sql, args).use { cursor ->
            while (cursor.moveToNext()) {
                result += cursorToMenuItem(cursor)
            }
        }
        return result
    }

    /**
     * 全商材を取得
     */
    fun getListAll(): ArrayList<MenuItem> {
        val db = DBManager.shared.database()
        val result = ArrayList<MenuItem>()

        // Sorting by menu first keeps each menu's items together, in sort_order within the menu.
        val sql = """
            SELECT * FROM oc_menu_item
            WHERE is_void = 0
            ORDER BY menu_id, sort_order, menu_item_id
        """.trimIndent()

        db.rawQuery(sql, null).use { cursor ->
            while (cursor.moveToNext()) {
                result += cursorToMenuItem(cursor)
            }
        }
        return result
    }

    /**
     * 指定IDの商材を1件取得
     */
    fun getById(menuItemId: String): MenuItem? {
        val db = DBManager.shared.database()
        // There is no is_void filter here, so a logically deleted item is still returned.
        val sql = """
            SELECT * FROM oc_menu_item
            WHERE menu_item_id = ?
            LIMIT 1
        """.trimIndent()

        // Returning from inside use still closes the cursor; no row gives null.
        db.rawQuery(sql, arrayOf(menuItemId)).use { cursor ->
            return if (cursor.moveToFirst()) {
                cursorToMenuItem(cursor)
            } else null
        }
    }


    // ---------- 追加 ----------

    /**
     * 商材を新規追加 → 追加ID（UUID文字列）を返す
     */
    fun save(menuItem: MenuItem): String {
        val db = DBManager.shared.database()
        // A non-empty given id is used as is. Any exception from the insert, the log or the queue
        // is swallowed and the method returns "", so callers must treat an empty string as
        // failure.
        return try {
            // IDが未設定なら UUID のIDを発行
            val menuItemId = menuItem.menu_item_id.takeIf { it.isNotEmpty() }
                ?: UUID.randomUUID().toString().lowercase()

            // 並び順を末尾(+1)に
            val sortOrder = db.rawQuery(
                "SELECT MAX(sort_order) FROM oc_menu_item",
                null
            ).use { c ->
                if (c.moveToFirst() && !c.isNull(0)) c.getInt(0) else 0
            } + 1

            // The new row goes after the highest sort_order in the whole table, not per menu or
            // category: a maximum of 7 gives 8, and an empty table or all-NULL column gives 0 + 1
            // = 1. These three values are added here because contentValues leaves them out for
            // updates.
            val values = contentValues(menuItem, true, menuItemId).apply {
                put("sort_order", sortOrder)
                put("is_void", 0)
                put("created_at", isoFormatter.format(Date()))
            }

            // insertOrThrow raises on a constraint failure such as a duplicate id, which skips the
            // log and queue.
            db.insertOrThrow("oc_menu_item", null, values)
            // The log label is the first non-blank value from parseNameJson of the name, otherwise
            // the alias; updateAll and delete use the same rule.
            ActivityLogger.log(
                ActivityAction.create,
                "MenuItem",
                menuItemId,
                parseNameJson(menuItem.menu_item_name).values.firstOrNull { it.isNotBlank() }
                    ?: menuItem.menu_item_alias
            )

            // キューイング
            MenuPushManager.enqueueRow("menu_item", "oc_menu_item", "menu_item_id", menuItemId)

            // Returned only after the row has been inserted, logged and queued.
            menuItemId
        } catch (_: Throwable) {
            // 想定外は空文字を返す
            ""
        }

    }


    // ---------- 更新 ----------

    /**
     * 全項目更新(名称やタグの類を含む）
     */
    fun updateAll(menuItem: MenuItem) {
        val db = DBManager.shared.database()
        // With isInsert false, menu_item_id stays out of the values, and sort_order, is_void and
        // created_at are not set, so they keep their stored values while updated_at is refreshed.
        val values = contentValues(menuItem, false, "")
        // An unknown id updates no rows, yet the log entry and queue item below are still written.
        db.update(
            "oc_menu_item",
            values,
            "menu_item_id = ?",
            arrayOf(menuItem.menu_item_id.toString())
        )

        ActivityLogger.log(
            ActivityAction.update,
            "MenuItem",
            menuItem.menu_item_id,
            parseNameJson(menuItem.menu_item_name).values.firstOrNull { it.isNotBlank() }
                ?: menuItem.menu_item_alias
        )

        // キューイング
        MenuPushManager.enqueueRow("menu_item", "oc_menu_item", "menu_item_id", menuItem.menu_item_id)
    }

    /**
     * 利用可能ステータス更新(名称やタグの類を含まない）
     */
    fun update(menuItem: MenuItem) {
        val db = DBManager.shared.database()
        // Only availability, meta and updated_at change. Unlike updateAll, this neither logs nor
        // queues the row, and a null meta is stored as an empty string rather than the default
        // color.
        val is_available = menuItem.is_available
        val meta = menuItem.menu_item_meta ?: ""

        val sql = """
            UPDATE oc_menu_item
            SET
              is_available  = ?,
              menu_item_meta = ?,
              updated_at     = ?
            WHERE menu_item_id = ?
        """.trimIndent()

        db.execSQL(
            sql,
            arrayOf(
                is_available,
                meta,
                isoFormatter.format(Date()),
                menuItem.menu_item_id.toString()
            )
        )
    }

    /**
     * Stores isAvailableJson exactly as given, without the "{}" fallback that contentValues
     * applies, and does not log or queue.
     */
    fun updateAvailabilityRaw(menuItemId: String, isAvailableJson: String) {
        val db = DBManager.shared.database()
        db.execSQL(
            "UPDATE oc_menu_item SET is_available = ?, updated_at = ? WHERE menu_item_id = ?",
            arrayOf(isAvailableJson, isoFormatter.format(Date()), menuItemId.toString())
        )
    }

    fun updateSoldOutRaw(menuItemId: String, soldOutJson: String) {
        val db = DBManager.shared.database()
        // 既存メタを取得
        val sql = "SELECT menu_item_meta FROM oc_menu_item WHERE menu_item_id = ?"
        var metaStr: String? = null
        // A missing row or NULL meta leaves metaStr null.
        db.rawQuery(sql, arrayOf(menuItemId.toString())).use { c ->
            if (c.moveToFirst() && !c.isNull(0)) {
                metaStr = c.getString(0)
            }
        }

        // 既存 JSON をオブジェクト化（壊れていた場合は空で再構成）
        val metaObj = try {
            // Null, blank or unparseable meta becomes an empty object, so in that case only
            // soldOut survives in the rewritten meta.
            JSONObject(metaStr?.ifBlank { "{}" } ?: "{}")
        } catch (_: Exception) {
            JSONObject()
        }

        // soldOut を差し替え（またはセット）
        val newMetaStr = try {
            // Other meta keys are kept: meta {"customColorHex":"x"} with soldOut {"a":1} becomes
            // {"customColorHex":"x","soldOut":{"a":1}}. If soldOutJson is not a JSON object, the
            // stored meta text is written back unchanged, or "{}" when there was none.
            val soldOutObj = JSONObject(soldOutJson)
            metaObj.put("soldOut", soldOutObj)
            metaObj.toString()
        } catch (_: Exception) {
            // 失敗したら既存维持
            metaStr ?: "{}"
        }

        // updated_at is bumped even when the meta text did not change; a missing id matches no
        // row.
        db.execSQL(
            "UPDATE oc_menu_item SET menu_item_meta = ?, updated_at = ? WHERE menu_item_id = ?",
            arrayOf(newMetaStr, isoFormatter.format(Date()), menuItemId.toString())
        )
    }


    // ---------- 削除 ----------

    /**
     * 商材を論理削除（is_void = 1）
     */
    fun delete(menuItem: MenuItem) {
        val db = DBManager.shared.database()
        // This is a soft delete: the row stays, the list queries skip it through is_void = 0, and
        // getById still finds it.
        val values = ContentValues().apply {
            put("is_void", 1)
            put("updated_at", isoFormatter.format(Date()))
        }
        db.update(
            "oc_menu_item",
            values,
            "menu_item_id = ?",
            arrayOf(menuItem.menu_item_id.toString())
        )

        ActivityLogger.log(
            ActivityAction.delete,
            "MenuItem",
            menuItem.menu_item_id,
            parseNameJson(menuItem.menu_item_name).values.firstOrNull { it.isNotBlank() }
                ?: menuItem.menu_item_alias
        )

        // キューイング
        MenuPushManager.enqueueRow("menu_item", "oc_menu_item", "menu_item_id", menuItem.menu_item_id)
    }


    // ---------- 並び順更新 ----------

    /**
     * 商材の並び順を更新
     */
    fun updateSortOrder(orderedIds: List<String>): Boolean {
        // An empty list returns true without touching the database or queueing a sort message.
        if (orderedIds.isEmpty()) return true
        val db = DBManager.shared.database()
        return runCatching {
            // All updates commit together. An exception inside skips setTransactionSuccessful, so
            // endTransaction rolls back and runCatching turns the error into false.
            db.beginTransaction()
            try {
                // One timestamp is shared by every row in this reorder.
                val now = isoFormatter.format(Date())
                // Positions are 1-based in list order: ["b", "a"] gives b 1 and a 2. Ids not in
                // the table match no row and are skipped; a duplicate id ends with its last
                // position.
                orderedIds.forEachIndexed { index, id ->
                    val newOrder = index + 1
                    val values = ContentValues().apply {
                        put("sort_order", newOrder)
                        put("updated_at", now)
                    }
                    db.update("oc_menu_item", values, "menu_item_id = ?", arrayOf(id.toString()))
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // キューイング
            MenuPushManager.enqueue(
                JSONObject()
                    .put("action", "sort")
                    .put("entity", "menu_item")
                    .put("ids", JSONArray(orderedIds))
            )
            // Reached only after the commit and after the sort message, which carries the whole
            // ordered id list rather than one message per row, has been queued.
            true
        }.getOrElse { false }
    }


    /**
     * Builds the column set shared by save and updateAll; menu_item_id goes in only for inserts.
     */
    private fun contentValues(
        menuItem: MenuItem,
        isInsert: Boolean,
        menuItemId: String
    ): ContentValues {
        return ContentValues().apply {
            if (isInsert) {
                put("menu_item_id", menuItemId)
            }
            val categoryId = menuItem.menu_category_id
            // A null category is written as an explicit NULL so an update clears it; an empty
            // string is stored as ''.
            if (categoryId == null) {
                putNull("menu_category_id")
            } else {
                put("menu_category_id", categoryId)
            }
            put("menu_id", menuItem.menu_id)
            // Blank JSON fields are stored as "{}", matching the fallback cursorToMenuItem applies
            // on read.
            put("menu_item_name", menuItem.menu_item_name.ifBlank { "{}" })
            put("menu_item_alias", menuItem.menu_item_alias)
            put("menu_item_desc", menuItem.menu_item_desc)
            put("base_price", menuItem.base_price.ifBlank { "{}" })
            put("is_available", menuItem.is_available.ifBlank { "{}" })

            put("is_special", if (menuItem.is_special) 1 else 0)
            put("is_active", if (menuItem.is_active) 1 else 0)
            put("is_taxable", if (menuItem.is_taxable) 1 else 0)
            put("updated_at", isoFormatter.format(Date()))

            // メタJSON（未設定・空の場合は既定色）
            val meta =
                menuItem.menu_item_meta?.ifBlank { null } ?: "{\"customColorHex\":\"system:gray6\"}"
            // Null or blank meta is replaced by a default color object, so meta written through
            // here is never empty.
            put("menu_item_meta", meta)
        }
    }
}
