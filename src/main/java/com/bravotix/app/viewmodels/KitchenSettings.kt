/*
 * Parses and writes the kitchen ticket layout as JSON, split into order, items and meta sections.
 * from never throws on bad input: each section and key is read with opt calls, so a missing or
 * mistyped value falls back to a fixed default. toJson writes the same keys back, and nested
 * styles go through OrderModel.from and each part's own toJson.
 */
package com.bravotix.app.viewmodels

import org.json.JSONObject

data class KitchenSettings(
    val order: OrderSettings,
    val items: KitchenItemsSettings,
    val meta: KitchenMetaSettings
) {
    /** The layout as [from] reads it. */
    fun toJson(): String = JSONObject()
        .put("order", order.toJson())
        .put("items", JSONObject().put("showMenuCategory", items.showMenuCategory).put("menuCategory", items.menuCategory.toJson())
            .put("item", items.item.toJson()).put("modifierItem", items.modifierItem.toJson())
            .put("memo", items.memo.toJson()).put("orderMemo", items.orderMemo.toJson()))
        .put("meta", JSONObject().put("generatedAt", meta.generatedAt).put("storeId", meta.storeId)
            .put("topMarginRows", meta.topMarginRows).put("language", meta.language)
            .put("showCustomerName", meta.showCustomerName).put("customerName", meta.customerName.toJson()))
        .toString()

    companion object {
        // Null input is parsed as an empty object, the same path as malformed text. For example,
        // {"meta":{"topMarginRows":5}} yields topMarginRows 5, language English and every show
        // flag at its default.
        fun from(json: String?): KitchenSettings {
            // Malformed JSON falls back to an empty object so every field takes its default
            val root = try { JSONObject(json ?: "{}") } catch (_: Throwable) { JSONObject() }
            // optJSONObject yields null when a section is absent or not an object, which is why
            // every read below ends in an elvis default.
            val o = root.optJSONObject("order")
            val it = root.optJSONObject("items")
            val meta = root.optJSONObject("meta")
            // The order number falls back to a style with a 42.0 font, and the other order parts
            // to the OrderModel.from default.
            val order = OrderSettings(
                showOrderNumber = o?.optBoolean("showOrderNumber", true) ?: true,
                orderNumber = OrderModel.from(o?.optJSONObject("orderNumber"), SectionStyle(false, fontSize = 42.0)),
                showOrderType = o?.optBoolean("showOrderType", true) ?: true,
                orderType = OrderModel.from(o?.optJSONObject("orderType")),
                orderTypeInverted = invertedMapFrom(o?.optJSONObject("orderTypeInverted")),
                showDate = o?.optBoolean("showDate", true) ?: true,
                date = OrderModel.from(o?.optJSONObject("date"))
            )
            // Only the order memo gets a non-default fallback style, SectionStyle(true).
            val items = KitchenItemsSettings(
                showMenuCategory = it?.optBoolean("showMenuCategory", true) ?: true,
                menuCategory = OrderModel.from(it?.optJSONObject("menuCategory")),
                item = OrderModel.from(it?.optJSONObject("item")),
                modifierItem = OrderModel.from(it?.optJSONObject("modifierItem")),
                memo = OrderModel.from(it?.optJSONObject("memo")),
                orderMemo = OrderModel.from(it?.optJSONObject("orderMemo"), SectionStyle(true))
            )
            // Meta defaults to three top margin rows, English, a hidden customer name and a 32.0
            // font for that name.
            val meta2 = KitchenMetaSettings(
                generatedAt = meta?.optString("generatedAt", "") ?: "",
                storeId = meta?.optString("storeId", "") ?: "",
                topMarginRows = meta?.optInt("topMarginRows", 3) ?: 3,
                language = meta?.optString("language", "English") ?: "English",
                showCustomerName = meta?.optBoolean("showCustomerName", false) ?: false,
                customerName = OrderModel.from(meta?.optJSONObject("customerName"), SectionStyle(false, fontSize = 32.0))
            )
            return KitchenSettings(order, items, meta2)
        }
    }
}
