/*
 * Models one option within a modifier category. Its price adjustment is a decimal string, and its
 * name is a JSON dictionary keyed by language code. nameArray reads the names in the order of the
 * given languages, using "" for missing codes, and withNameArray writes them back.
 */
package com.bravotix.app.data.models

import com.bravotix.app.util.parseNameJson
import com.bravotix.app.util.money
import org.json.JSONObject
import java.math.BigDecimal
import java.util.Date

data class ModifierItem(
    var menu_item_modifier_id: String = "",
    val menu_item_modifier_category_id: String,
    val menu_item_modifier_name: String = "{}",
    val price_adjustment: String,
    val sort_order: Int,
    val is_active: Boolean = true,
    val is_void: Boolean = false,
    var updated_at: Date = Date(),
    val price_adjustment_copy: String = "0",
    val is_active_copy: Boolean = true,
    val color: String = ""
) {
    companion object {
        @JvmStatic
        fun dollarOf(adj: String): String = adj.toBigDecimalOrNull()?.let { money(it) } ?: money(BigDecimal.ZERO)
    }

    fun nameArray(langs: List<Language>): ArrayList<String> {
        val m = parseNameJson(menu_item_modifier_name)
        return ArrayList(langs.map { m[it.code] ?: "" })
    }
    fun withNameArray(langs: List<Language>, arr: List<String>): ModifierItem {
        // Unlike ModifierCategory.withNameArray, this drops codes that are not in langs, and
        // missing arr entries become "".
        val j = JSONObject(); langs.forEachIndexed { i, l -> j.put(l.code, arr.getOrNull(i) ?: "") }
        return copy(menu_item_modifier_name = j.toString())
    }
}
