/*
 * Builds a whole receipt layout from a JSON string and writes it back to JSON. from parses the
 * text into a root object and pulls out the store, order, items, prices, cash and meta
 * sub-objects. It reads each scalar with an explicit fallback and hands each style object to
 * OrderModel.from. toJson writes the store, items, prices, cash and meta fields under the same
 * keys that from reads, and it delegates the order section to order.toJson. A null or unparsable
 * string still yields a root object, so every section falls back to its defaults.
 */
package com.bravotix.app.viewmodels

import org.json.JSONObject

/**
 * Receipt layout settings decoded from a JSON string. Missing or
 * malformed sections fall back to default values.
 */
data class ReceiptSettings(
    val store: StoreSettings,
    val order: OrderSettings,
    val items: ReceiptItemsSettings,
    val prices: PriceSettings,
    val cash: ReceiptCashSettings,
    val meta: ReceiptOtherSettings,
) {
    /** The layout as [from] reads it. */
    fun toJson(): String = JSONObject()
        .put("store", JSONObject().put("showLogo", store.showLogo).put("fontName", store.fontName).put("fontSize", store.fontSize))
        .put("order", order.toJson())
        .put("items", JSONObject().put("item", items.item.toJson()).put("modifierItem", items.modifierItem.toJson())
            .put("memo", items.memo.toJson()).put("discount", items.discount.toJson()).put("orderMemo", items.orderMemo.toJson()))
        .put("prices", JSONObject().put("subtotal", prices.subtotal.toJson()).put("discount", prices.discount.toJson())
            .put("tax", prices.tax.toJson()).put("total", prices.total.toJson()))
        .put("cash", JSONObject().put("cash", cash.cash.toJson()).put("showTendered", cash.showTendered)
            .put("tendered", cash.tendered.toJson()).put("showChange", cash.showChange).put("change", cash.change.toJson()))
        .put("meta", JSONObject().put("generatedAt", meta.generatedAt).put("storeId", meta.storeId).put("showBarcode", meta.showBarcode)
            .put("showCustomerName", meta.showCustomerName).put("customerName", meta.customerName.toJson()))
        .toString()

    /**
     * Holds the parser so callers can build settings without an instance, as
     * ReceiptSettings.from(text).
     */
    companion object {
        // Every lookup uses an opt call, so a missing key never throws. Each scalar default is
        // given twice and kept equal: once as the opt fallback for a present section, and once as
        // the elvis value for a null section. For example, fontSize is 28.0 either way.
        fun from(json: String?): ReceiptSettings {
            // A null string is parsed as "{}" and a malformed one is caught by runCatching, so
            // both give an empty root object. from(null) therefore gives showLogo true, fontName
            // "System" and fontSize 28.0, with showBarcode false.
            val root = runCatching { JSONObject(json ?: "{}") }.getOrDefault(JSONObject())
            // optJSONObject returns null when the key is absent or holds a non-object such as a
            // string or array, and that null then flows through the ?. chains below.
            val store = root.optJSONObject("store")
            val order = root.optJSONObject("order")
            val items = root.optJSONObject("items")
            val prices = root.optJSONObject("prices")
            val meta = root.optJSONObject("meta")
            val cash = root.optJSONObject("cash")

            // Only orderNumber, orderMemo, change and customerName pass an explicit default style
            // to OrderModel.from, orderNumber with fontSize 42.0 and customerName with 32.0. Every
            // other section relies on the default parameter of OrderModel.from. Each show flag
            // defaults to true except showBarcode and showCustomerName, which default to false.
            return ReceiptSettings(
                store = StoreSettings(
                    showLogo = store?.optBoolean("showLogo", true) ?: true,
                    fontName = store?.optString("fontName", "System") ?: "System",
                    fontSize = store?.optDouble("fontSize", 28.0) ?: 28.0,
                ),
                order = OrderSettings(
                    showOrderNumber = order?.optBoolean("showOrderNumber", true) ?: true,
                    orderNumber = OrderModel.from(
                        order?.optJSONObject("orderNumber"),
                        default = SectionStyle(false, fontSize = 42.0),
                    ),
                    showOrderType = order?.optBoolean("showOrderType", true) ?: true,
                    orderType = OrderModel.from(order?.optJSONObject("orderType")),
                    orderTypeInverted = invertedMapFrom(order?.optJSONObject("orderTypeInverted")),
                    showDate = order?.optBoolean("showDate", true) ?: true,
                    date = OrderModel.from(order?.optJSONObject("date")),
                ),
                items = ReceiptItemsSettings(
                    item = OrderModel.from(items?.optJSONObject("item")),
                    modifierItem = OrderModel.from(items?.optJSONObject("modifierItem")),
                    memo = OrderModel.from(items?.optJSONObject("memo")),
                    discount = OrderModel.from(items?.optJSONObject("discount")),
                    orderMemo = OrderModel.from(
                        items?.optJSONObject("orderMemo"),
                        default = SectionStyle(true),
                    ),
                ),
                prices = PriceSettings(
                    subtotal = OrderModel.from(prices?.optJSONObject("subtotal")),
                    discount = OrderModel.from(prices?.optJSONObject("discount")),
                    tax = OrderModel.from(prices?.optJSONObject("tax")),
                    total = OrderModel.from(prices?.optJSONObject("total")),
                ),
                cash = ReceiptCashSettings(
                    cash = OrderModel.from(cash?.optJSONObject("cash")),
                    showTendered = cash?.optBoolean("showTendered", true) ?: true,
                    tendered = OrderModel.from(cash?.optJSONObject("tendered")),
                    showChange = cash?.optBoolean("showChange", true) ?: true,
                    change = OrderModel.from(
                        cash?.optJSONObject("change"),
                        default = SectionStyle(true),
                    ),
                ),
                meta = ReceiptOtherSettings(
                    generatedAt = meta?.optString("generatedAt", "") ?: "",
                    storeId = meta?.optString("storeId", "") ?: "",
                    showBarcode = meta?.optBoolean("showBarcode", false) ?: false,
                    showCustomerName = meta?.optBoolean("showCustomerName", false) ?: false,
                    customerName = OrderModel.from(
                        meta?.optJSONObject("customerName"),
                        default = SectionStyle(false, fontSize = 32.0),
                    ),
                ),
            )
        }
    }
}
