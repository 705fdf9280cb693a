package com.bravotix.app.data.models

import com.bravotix.app.util.parseNameJson
import org.json.JSONObject
import java.util.Date

/**
 * A modifier category of a menu item.
 *
 * @property menu_item_modifier_category_name JSON name dictionary keyed by language code, localised via [withNameArray].
 * @property modifier_category_meta Decoded selection rules of the category.
 */
data class ModifierCategory(
    var menu_item_modifier_category_id: String = "",
    val menu_item_modifier_category_name: String = "{}",
    val menu_item_modifier_category_desc: String = "",
    val pos_display_name: String = "",
    val sort_order: Int,
    val is_require: Boolean = false,
    val is_active: Boolean = true,
    val is_void: Boolean = false,
    var updated_at: Date = Date(),
    val modifier_category_meta: ModifierCategoryMeta
) {
    /** Maps the localised-name dictionary onto the supplied language codes. */
    fun nameArray(langs: List<Language>): ArrayList<String> {
        val map = parseNameJson(menu_item_modifier_category_name)
        // The result is index-aligned with langs; a code absent from the dictionary yields ""
        // rather than being dropped.
        return ArrayList(langs.map { map[it.code] ?: "" })
    }

    /**
     * Rewrites the name JSON: codes not in langs are kept as they were, and each listed code takes
     * the string at its index. A missing index gives "", so passing fewer strings than langs
     * blanks the remaining names.
     */
    fun withNameArray(langs: List<Language>, arr: List<String>): ModifierCategory {
        val j = JSONObject()
        // preserve any pre-existing codes outside the current list
        val existing = parseNameJson(menu_item_modifier_category_name)
        // Codes in langs are skipped here because line 37 writes every one of them anyway.
        existing.filterKeys { k -> langs.none { it.code == k } }
            .forEach { (k, v) -> j.put(k, v) }
        langs.forEachIndexed { i, l -> j.put(l.code, arr.getOrNull(i) ?: "") }
        return copy(menu_item_modifier_category_name = j.toString())
    }
}
