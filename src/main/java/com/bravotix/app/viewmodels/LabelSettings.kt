/*
 * Holds the label layout as two sections and converts it to and from JSON. from builds an instance
 * and fills both properties inside apply. copy, equals, hashCode, toString and toJson all read
 * both properties, so an instance made with the bare constructor must have both assigned first.
 */
package com.bravotix.app.viewmodels

import org.json.JSONObject

class LabelSettings {
    /**
     * Reading either property before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var items: LabelItemsSettings
    lateinit var order: LabelOrderSettings

    /**
     * Builds a fresh instance and assigns both properties, replacing only the sections passed in;
     * the section objects themselves are assigned by reference, not rebuilt.
     */
    fun copy(order: LabelOrderSettings = this.order, items: LabelItemsSettings = this.items): LabelSettings {
        val settings = LabelSettings()
        settings.order = order
        settings.items = items
        return settings
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabelSettings) return false
        return order == other.order && items == other.items
    }

    override fun hashCode(): Int = order.hashCode() * 31 + items.hashCode()

    override fun toString(): String = "LabelSettings(order=$order, items=$items)"

    /** The layout as [from] reads it. */
    fun toJson(): String = JSONObject()
        .put("order", JSONObject().put("showOrderNumber", order.showOrderNumber).put("orderNumber", order.orderNumber.toJson())
            .put("showDate", order.showDate).put("date", order.date.toJson()))
        .put("items", JSONObject().put("showItem", items.showItem).put("item", items.item.toJson())
            .put("showModifierItem", items.showModifierItem).put("modifierItem", items.modifierItem.toJson())
            .put("showMemo", items.showMemo).put("memo", items.memo.toJson())
            .put("showItemIndex", items.showItemIndex).put("itemIndex", items.itemIndex.toJson()))
        .toString()

    companion object {
        /** Null or malformed JSON, or a missing key, takes the default: every line shown. */
        fun from(json: String?): LabelSettings {
            // Any parse failure yields an empty root, so o and i are null and every elvis default
            // below applies.
            val root = runCatching { JSONObject(json ?: "{}") }.getOrDefault(JSONObject())
            val o = root.optJSONObject("order")
            val i = root.optJSONObject("items")
            return LabelSettings().apply {
                // Arguments are positional and must follow the constructor order of flag, then
                // style, for the order number and then the date; the order number style falls back
                // to a 42.0 font.
                order = LabelOrderSettings(
                    o?.optBoolean("showOrderNumber", true) ?: true, SectionStyle.from(o?.optJSONObject("orderNumber"), SectionStyle(false, fontSize = 42.0)),
                    o?.optBoolean("showDate", true) ?: true, SectionStyle.from(o?.optJSONObject("date")),
                )
                // The item style falls back to a 30.0 font, and the other item styles to the
                // SectionStyle.from default.
                items = LabelItemsSettings(
                    i?.optBoolean("showItem", true) ?: true, SectionStyle.from(i?.optJSONObject("item"), SectionStyle(false, fontSize = 30.0)),
                    i?.optBoolean("showModifierItem", true) ?: true, SectionStyle.from(i?.optJSONObject("modifierItem")),
                    i?.optBoolean("showMemo", true) ?: true, SectionStyle.from(i?.optJSONObject("memo")),
                    i?.optBoolean("showItemIndex", true) ?: true, SectionStyle.from(i?.optJSONObject("itemIndex")),
                )
            }
        }
    }
}
