/*
 * Holds one menu record and turns its JSON name into a per-language list and back, keeping list
 * order equal to the given language order.
 */
package com.bravotix.app.data.models

import com.bravotix.app.util.parseNameJson
import org.json.JSONObject
import java.util.Date

data class MenuBook(
    var menu_id: String,
    val store_id: String,
    val menu_name: String,
    val menu_desc: String,
    val is_active: Boolean,
    val is_void: Boolean,
    val sort_order: Int,
    var created_at: Date,
    var updated_at: Date,
    val menu_meta: String,
    val color: String
) {
    // menu_name is a JSON object keyed by language code; missing entries become ""
    fun nameArray(langs: List<Language>): List<String> {
        val map = parseNameJson(menu_name)
        return langs.map { map[it.code] ?: "" }
    }

    fun withNameArray(langs: List<Language>, values: List<String>): MenuBook {
        val obj = JSONObject()
        // Values pair with langs by index: langs [en, fr] with values ["Lunch"] yields
        // {"en":"Lunch","fr":""}; surplus values are dropped.
        langs.forEachIndexed { i, lang -> obj.put(lang.code, values.getOrNull(i) ?: "") }
        return copy(menu_name = obj.toString())
    }
}
