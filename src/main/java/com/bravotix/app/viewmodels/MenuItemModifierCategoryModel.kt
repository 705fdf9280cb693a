/*
 * Reads and writes a menu item's modifier setup in the local database, and queues each change to
 * be pushed through MenuPushManager. Companion functions read a menu item's category links, its
 * joined categories and its per-category selection rules. Instance methods replace the category
 * links, the per-modifier overrides and single rules. Each write changes the database first and
 * enqueues messages only after that returns without throwing, so a failed insert sends no push.
 * The instance holds one lazily built UTC formatter, which stamps updated_at on written rows.
 */
package com.bravotix.app.viewmodels

import android.content.ContentValues
import android.database.Cursor

import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.ModifierCategoryMeta
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.data.models.OptionSelectType
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.MenuPushManager

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONObject

class MenuItemModifierCategoryModel
{
    // Built on first use and kept for the life of this instance; it renders the current time in
    // UTC, and the trailing Z is a literal character in the pattern, not a zone field.
    private val isoFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    // One row of oc_menu_item_modifier_category_rule; the select type goes through
    // OptionSelectType.fromRaw when read and .raw when written.
    data class ItemRule(
        val selectType: OptionSelectType,
        val itemCount: Int,
        val minCount: Int
    )

    /** The modifier categories of [item]'s menu item, in the item's group order. */
    fun getCategories(item: OrderItem): List<ModifierCategory> = getListBy(item.menu_item_id)

    companion object
    {
        // -- Menu Build (오프라인 DB 읽기) --

        fun getModifierCategoryIdListBy(menuItemId: String): ArrayList<String>
        {
            val db = DBManager.shared.database()
            val map = ArrayList<String>()

            // Unlike getListBy, this query filters on neither is_active nor is_void, so every
            // linked category ID comes back, ordered by the link's own sort_order.
            val sql = "SELECT menu_item_modifier_category_id FROM oc_menu_item_modifier_category_group WHERE menu_item_id = ? ORDER BY sort_order ASC"
            val args = arrayOf(menuItemId)

            db.rawQuery(sql, args).use { c ->
                while (c.moveToNext())
                    map.add(c.getString(0))
            }

            return map
        }

        fun getListBy(menuItemId: String): ArrayList<ModifierCategory>
        {
            val db = DBManager.shared.database()
            val map = ArrayList<ModifierCategory>()

            // Categories are kept only if the link row is active and the category is not void.
            // They are ordered first by the link's sort_order and then by the category's
            // sort_order, which settles ties between links.
            val sql = "SELECT c.* FROM oc_menu_item_modifier_category c\nJOIN oc_menu_item_modifier_category_group g\n  ON g.menu_item_modifier_category_id = c.menu_item_modifier_category_id\nWHERE g.menu_item_id = ? AND g.is_active = 1 AND c.is_void = 0\nORDER BY g.sort_order, c.sort_order"

            val args = arrayOf(menuItemId)

            db.rawQuery(sql, args).use { c ->
                while (c.moveToNext()) {
                    val nameJson = getStrOrEmpty(c, "menu_item_modifier_category_name")
                    // A blank or NULL name column becomes "{}", so the JSON parse below yields an
                    // empty display name instead of throwing.
                    val safe = if (nameJson.isBlank()) "{}" else nameJson
                    // For a name value of {"displayName":"Size"} this gives "Size"; malformed JSON
                    // gives "" and the row is still added, with the raw text kept as the category
                    // name.
                    val displayName = try { JSONObject(safe).optString("displayName", "") } catch (_: Exception) { "" }

                    map.add(ModifierCategory(
                        menu_item_modifier_category_id   = getStrOrEmpty(c, "menu_item_modifier_category_id"),
                        menu_item_modifier_category_name = getStrOrEmpty(c, "menu_item_modifier_category_name"),
                        menu_item_modifier_category_desc = getStrOrEmpty(c, "menu_item_modifier_category_desc"),
                        pos_display_name = displayName,
                        sort_order      = getIntOrZero(c, "sort_order"),
                        is_require = (getIntOrZero(c, "is_require") == 1),
                        is_active    = (getIntOrZero(c, "is_active") == 1),
                        is_void    = (getIntOrZero(c, "is_void") == 1),
                        modifier_category_meta = ModifierCategoryMeta.fromJson(getStrOrEmpty(c, "menu_item_modifier_category_meta")),
                    ))
                }
            }

            return map
        }

        private fun getIntOrZero(c: Cursor, col: String): Int {
            // getColumnIndex returns -1 for a column absent from the result set, so both a missing
            // column and a NULL value read as 0.
            val idx = c.getColumnIndex(col)
            return if (idx >= 0 && !c.isNull(idx)) c.getInt(idx) else 0
        }

        private fun getStrOrEmpty(c: Cursor, col: String): String {
            val idx = c.getColumnIndex(col)
            return if (idx >= 0 && !c.isNull(idx)) c.getString(idx) else ""
        }

        fun getItemRules(menuItemId: String): LinkedHashMap<String, ItemRule> {
            val result = LinkedHashMap<String, ItemRule>()
            // Any failure, including a missing table, is swallowed, and the caller gets whatever
            // rows were read before it, possibly an empty map.
            try {
                val db = DBManager.shared.database()
                db.rawQuery(
                    "SELECT menu_item_modifier_category_id, select_type, item_count, min_count " +
                            "FROM oc_menu_item_modifier_category_rule WHERE menu_item_id = ?",
                    arrayOf(menuItemId)
                ).use { c ->
                    while (c.moveToNext()) {
                        // Keyed by category ID; if two rows share an ID, the later row overwrites
                        // the earlier one. The LinkedHashMap keeps the order in which the query
                        // returned the rows.
                        result[c.getString(0)] = ItemRule(
                            selectType = OptionSelectType.fromRaw(c.getString(1)),
                            itemCount  = c.getInt(2),
                            minCount   = c.getInt(3)
                        )
                    }
                }
            } catch (_: Throwable) {}
            return result
        }

        // Sends the whole replacement list in one message, so an empty list goes out as an empty
        // array for the menu item.
        private fun savePush(menuItemId: String, list: List<String>) {
            val msg = JSONObject()
                .put("action", "item_modifier_links_replace")
                .put("menu_item_id", menuItemId)
                .put("modifier_category_ids", JSONArray(list))
            MenuPushManager.enqueue(msg)
        }
    }

    // -- Update --

    fun saveItemRule(menuItemId: String, groupId: String, rule: ItemRule?) {
        val db = DBManager.shared.database()

        // Deleting first turns the insert below into a replace. These two statements are not in a
        // transaction, so a failing insert leaves the rule deleted, and the exception skips the
        // push.
        db.delete(
            "oc_menu_item_modifier_category_rule",
            "menu_item_id = ? AND menu_item_modifier_category_id = ?",
            arrayOf(menuItemId, groupId)
        )

        // A null rule means removal: only the delete runs.
        if (rule != null) {
            db.insertOrThrow("oc_menu_item_modifier_category_rule", null, ContentValues().apply {
                put("menu_item_id",                 menuItemId)
                put("menu_item_modifier_category_id", groupId)
                put("select_type", rule.selectType.raw)
                put("item_count",  rule.itemCount)
                put("min_count",   rule.minCount)
                put("updated_at",  isoFormatter.format(Date()))
            })
        }

        // The push carries both keys and sets is_void to true when the rule was removed, in which
        // case the count and type fields are left out.
        MenuPushManager.enqueue(JSONObject().apply {
            put("entity", "menu_item_modifier_category_rule")
            put("row", JSONObject().apply {
                put("menu_item_id",                 menuItemId)
                put("menu_item_modifier_category_id", groupId)
                if (rule != null) {
                    put("select_type", rule.selectType.raw)
                    put("item_count",  rule.itemCount)
                    put("min_count",   rule.minCount)
                }
                put("is_void", rule == null)
            })
        })
    }

    fun save(menuItem: MenuItem, list: List<ModifierItem>) {
        val menuItemId = menuItem.menu_item_id

        // An empty list returns before touching the database, so no override rows change and
        // nothing is pushed.
        if (list.isNullOrEmpty())
            return

        val db = DBManager.shared.database()
        val now = isoFormatter.format(Date())

        // All deletes and inserts share one transaction. If any insert throws, endTransaction
        // rolls back every row and the exception leaves the method before the push loop.
        db.beginTransaction()
        try {
            list.forEach { modifierItem ->
                // replace 의미: 기존 (mi, mod) 오버라이드 삭제
                db.delete(
                    "oc_menu_item_modifier_override",
                    "menu_item_id = ? AND menu_item_modifier_id = ?",
                    arrayOf(menuItemId, modifierItem.menu_item_modifier_id)
                )

                // 삽입
                val cv = ContentValues().apply {
                    put("menu_item_modifier_id", modifierItem.menu_item_modifier_id)
                    put("menu_item_id",          menuItemId)
                    put("price_adjustment",      modifierItem.price_adjustment_copy)
                    put("is_active",             if (modifierItem.is_active_copy) 1 else 0)
                    put("is_void",               if (modifierItem.is_void)   1 else 0)
                    put("updated_at",            now)
                }
                db.insertOrThrow("oc_menu_item_modifier_override", null, cv)
            }

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        // Runs only after the commit, and enqueues one message per modifier. The database stores
        // is_active and is_void as 1 or 0, but the push carries them as booleans.
        list.forEach { modifierItem ->
            val msg = JSONObject().apply {
                put("entity", "menu_item_modifier_override")
                put("row", JSONObject().apply {
                    put("menu_item_modifier_id", modifierItem.menu_item_modifier_id)
                    put("menu_item_id",          menuItemId)
                    put("price_adjustment",      modifierItem.price_adjustment_copy)
                    put("is_active",             modifierItem.is_active_copy)
                    put("is_void",               modifierItem.is_void)
                })
            }
            MenuPushManager.enqueue(msg)
        }
    }

    fun save(menuItemId: String, list: List<String>) {
        val db = DBManager.shared.database()

        // The delete runs inside the transaction below, so if an insert then throws, the old
        // group rows are kept and no push is sent.

        if (list.isNullOrEmpty()) {
            // With no IDs, every link for the menu item is removed outside any transaction, and
            // the empty list is still pushed.
            db.delete("oc_menu_item_modifier_category_group", "menu_item_id = ?", arrayOf(menuItemId))
            savePush(menuItemId = menuItemId, list = list)
            return
        }

        val now = isoFormatter.format(Date())

        db.beginTransaction()
        try {
            db.delete("oc_menu_item_modifier_category_group", "menu_item_id = ?", arrayOf(menuItemId))
            list.forEachIndexed { index, id ->
                val cv = ContentValues().apply {
                    put("menu_item_id",                  menuItemId)
                    put("menu_item_modifier_category_id", id)
                    // Sort order is 1-based and follows list position: for IDs [a, b, c], a gets
                    // 1, b gets 2 and c gets 3. Every inserted link is marked active.
                    put("sort_order",                    index + 1)
                    put("is_active",                     1)
                    put("updated_at",                    now)
                }

                db.insertOrThrow("oc_menu_item_modifier_category_group", null, cv)
            }

            db.setTransactionSuccessful()
        }
        finally {
            db.endTransaction()
        }

        savePush(menuItemId = menuItemId, list = list)
    }
}
