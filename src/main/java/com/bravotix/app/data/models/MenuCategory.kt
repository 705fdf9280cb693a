/*
 * Holds one menu category, with defaults for a new record, and maps its JSON name to a
 * per-language list and back, pairing values with languages by index.
 */
package com.bravotix.app.data.models

import com.bravotix.app.util.parseNameJson
import org.json.JSONObject
import java.util.Date

data class MenuCategory(
    var menu_category_id: String = "",
    val menu_category_name: String = "{}",
    val menu_category_desc: String = "",
    val is_active: Boolean = true,
    val is_void: Boolean = false,
    val sort_order: Int = 0,
    var updated_at: Date = Date(),
    val color: String = ""
) {
    // menu_category_name is a JSON object keyed by language code; missing entries become ""
    fun nameArray(langs: List<Language>): List<String> {
        val map = parseNameJson(menu_category_name)
        return langs.map { map[it.code] ?: "" }
    }

    fun withNameArray(langs: List<Language>, values: List<String>): MenuCategory {
        val obj = JSONObject()
        // A repeated code keeps the later value, and codes absent from langs are dropped from the
        // rebuilt name.
        langs.forEachIndexed { i, lang -> obj.put(lang.code, values.getOrNull(i) ?: "") }
        return copy(menu_category_name = obj.toString())
    }
}
