/*
 * Holds a modifier category's selection rules, decoded from a JSON string by fromJson, and derives
 * a minimum pick count and a short badge text from them. On blank or unparseable input, fromJson
 * returns the no-arg defaults: single select, zero items and every optional field null. badgeLabel
 * reads effectiveMinCount, so any change to the clamping there also changes the badge text.
 */
package com.bravotix.app.data.models

import org.json.JSONObject

/**
 * Selection rules of a modifier category. A null or negative min_count
 * counts as 0.
 */
data class ModifierCategoryMeta(
    val select_type: OptionSelectType,
    val item_count: Int,
    val price_group: Boolean?,
    val owner_item_id: String?,
    val min_count: Int?,
    val color: String?,
) {
    constructor() : this(OptionSelectType.single, 0, null, null, null, null)

    val isPriceGroup: Boolean
        get() = price_group ?: false

    val effectiveMinCount: Int
        get() {
            val raw = (min_count ?: 0).let { if (it < 0) 0 else it }
            // Single always needs 0 picks and size always needs 1. For fixed, the minimum is
            // capped at item_count: item_count 3 with min_count 5 gives 3, while item_count 0
            // keeps the raw minimum.
            return when (select_type) {
                OptionSelectType.single -> 0
                OptionSelectType.multi -> raw
                OptionSelectType.fixed -> if (item_count > 0 && raw > item_count) item_count else raw
                OptionSelectType.size -> 1
            }
        }

    fun badgeLabel(): String {
        val min = effectiveMinCount
        // A null maximum means no upper bound. Fixed has none when item_count is 0 or less.
        val totalMax: Int? = when (select_type) {
            OptionSelectType.single -> 1
            OptionSelectType.multi -> null
            OptionSelectType.fixed -> if (item_count > 0) item_count else null
            OptionSelectType.size -> 1
        }
        return when (select_type) {
            OptionSelectType.multi -> when { min >= 1 -> "At least $min"; else -> "" }
            OptionSelectType.fixed -> when {
                // With fixed, item_count 3 and min_count 2 give "Choose 2–3", and min_count 3
                // gives "Choose 3".
                totalMax != null && min >= 1 -> if (min == totalMax) "Choose $min" else "Choose $min–$totalMax"
                totalMax != null -> "Up to $totalMax"
                min >= 1 -> "At least $min"
                else -> ""
            }
            OptionSelectType.single, OptionSelectType.size -> ""
        }
    }

    companion object {
        fun fromJson(raw: String): ModifierCategoryMeta {
            if (raw.isBlank()) return ModifierCategoryMeta()
            return try {
                val json = JSONObject(raw)
                val selectType = OptionSelectType.fromRaw(json.optString("select_type"))
                val itemCount = json.optInt("item_count", 0)
                // Each has() check leaves an absent key as null, so isPriceGroup and
                // effectiveMinCount fall back to their own defaults.
                val priceGroup = if (json.has("price_group")) json.optBoolean("price_group") else null
                val ownerItemId = if (json.has("owner_item_id")) json.optString("owner_item_id") else null
                val minCount = if (json.has("min_count")) json.optInt("min_count", 0) else null
                // Color stays null when the key is missing or holds JSON null.
                val color = if (json.has("color") && !json.isNull("color")) json.optString("color") else null
                ModifierCategoryMeta(selectType, itemCount, priceGroup, ownerItemId, minCount, color)
            } catch (e: Exception) {
                ModifierCategoryMeta()
            }
        }
    }
}
