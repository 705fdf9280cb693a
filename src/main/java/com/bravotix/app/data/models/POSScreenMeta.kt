/*
 * Holds the POS screen's display and ordering settings as one value object and turns them into a
 * JSON string. askCustomerNameAt resolves the name-prompt timing for a single order type. toJson
 * writes every constructor property under a key spelled exactly like the property's name. No state
 * is shared beyond the object's own properties, and the members can be called in any order.
 */
package com.bravotix.app.data.models

import com.bravotix.app.managers.HomeButtons
import org.json.JSONArray
import org.json.JSONObject

/**
 * Every property has a default, so POSScreenMeta() is a complete configuration. bravotixOrderType is
 * the only var and can change after construction, while toJson writes whatever value it holds at
 * the call.
 */
data class POSScreenMeta(
    val bravotixAppearance: Appearance = Appearance.system,
    var bravotixOrderType: BRAVOTIXOrderType = BRAVOTIXOrderType.quickOrder,
    val bravotixEnabledOrderTypes: List<BRAVOTIXOrderType> = BRAVOTIXOrderType.values().toList(),
    val bravotixShowItemPrice: ShowItemPrice = ShowItemPrice.show,
    val bravotixShowItemAlias: ShowItemPrice = ShowItemPrice.show,
    val bravotixItemColumn: Int = 4,
    val bravotixItemNameScale: Int = 100,
    val bravotixAskCustomerName: Boolean = true,
    val bravotixAskCustomerNameAt: AskCustomerNameTiming = AskCustomerNameTiming.payment,
    val bravotixAskCustomerNameAtByType: Map<String, AskCustomerNameTiming> = emptyMap(),
    val bravotixRequireCustomerName: Boolean = false,
    val bravotixCartPriceStyle: CartPriceStyle = CartPriceStyle.itemTotal,
    val bravotixShowModifierQty: Boolean = true,
    val bravotixShowItemMemo: Boolean = true,
    val bravotixShowItemDiscount: Boolean = true,
    val bravotixMenuBookBoxColor: String = "",
    val bravotixMenuCategoryBoxColor: String = "",
    val bravotixItemBoxColor: String = "",
    val bravotixMenuBookNameScale: Int = 100,
    val bravotixMenuCategoryNameScale: Int = 100,
    val bravotixModifierCategoryNameScale: Int = 100,
    val bravotixModifierNameScale: Int = 100,
    val bravotixMenuBookTextColor: String = "",
    val bravotixMenuCategoryTextColor: String = "",
    val bravotixItemTextColor: String = "",
    val bravotixModifierCategoryTextColor: String = "",
    val bravotixModifierTextColor: String = "",
    val bravotixMenuBookNameBold: Boolean = false,
    val bravotixMenuCategoryNameBold: Boolean = false,
    val bravotixItemNameBold: Boolean = false,
    val bravotixModifierCategoryNameBold: Boolean = false,
    val bravotixModifierNameBold: Boolean = false,
    val bravotixHomeButtons: List<String> = HomeButtons.getAllIds(),
    // The screen's own switches as the designer's screen inspector sets them.
    val is_active: Boolean = true,
    val hide_expand_all: Boolean = false,
    val order_page_payment_mode: ShowItemPrice = ShowItemPrice.show,
    val display_countdown: Boolean = false,
    val display_finish_on_pos: Boolean = false,
    val modifiers_display_mode: ShowItemPrice = ShowItemPrice.show,
    val disable_autocount_display: Boolean = false,
) {
    // A per-type entry keyed by the enum's name overrides the global bravotixAskCustomerNameAt. Types
    // with no entry, including an empty map, fall back to the global timing.
    fun askCustomerNameAt(type: BRAVOTIXOrderType) =
        bravotixAskCustomerNameAtByType[type.name] ?: bravotixAskCustomerNameAt

    /** Serializes all screen settings to a JSON string. */
    fun toJson(): String = JSONObject().apply {
        // Appearance is written through its rawValue, as are the name timings and the cart price
        // style below. Order types and ShowItemPrice values are written by enum name instead, so
        // anything reading this JSON back must use each key's matching form.
        put("bravotixAppearance", bravotixAppearance.rawValue)
        put("bravotixOrderType", bravotixOrderType.name)
        // The enabled types become a JSON array of enum names in list order. An empty list gives
        // an empty array, not a missing key.
        put("bravotixEnabledOrderTypes", JSONArray(bravotixEnabledOrderTypes.map { it.name }))
        put("bravotixShowItemPrice", bravotixShowItemPrice.name)
        put("bravotixShowItemAlias", bravotixShowItemAlias.name)
        // The column count and the scales go in as JSON numbers, not strings, and the 100 defaults
        // are written unchanged.
        put("bravotixItemColumn", bravotixItemColumn)
        put("bravotixItemNameScale", bravotixItemNameScale)
        put("bravotixAskCustomerName", bravotixAskCustomerName)
        put("bravotixAskCustomerNameAt", bravotixAskCustomerNameAt.rawValue)
        // Keys stay as the order-type names that askCustomerNameAt looks up, and only the values
        // switch to rawValue. For example, a map from quickOrder to payment becomes a nested
        // object with the key quickOrder and payment's rawValue as its value. An empty map still
        // writes an empty nested object.
        put("bravotixAskCustomerNameAtByType", JSONObject().apply {
            bravotixAskCustomerNameAtByType.forEach { (k, v) -> put(k, v.rawValue) }
        })
        put("bravotixRequireCustomerName", bravotixRequireCustomerName)
        put("bravotixCartPriceStyle", bravotixCartPriceStyle.rawValue)
        put("bravotixShowModifierQty", bravotixShowModifierQty)
        put("bravotixShowItemMemo", bravotixShowItemMemo)
        put("bravotixShowItemDiscount", bravotixShowItemDiscount)
        // Colors are written as the raw strings held, so an unset color appears as an empty string
        // rather than as an absent key or null.
        put("bravotixMenuBookBoxColor", bravotixMenuBookBoxColor)
        put("bravotixMenuCategoryBoxColor", bravotixMenuCategoryBoxColor)
        put("bravotixItemBoxColor", bravotixItemBoxColor)
        put("bravotixMenuBookNameScale", bravotixMenuBookNameScale)
        put("bravotixMenuCategoryNameScale", bravotixMenuCategoryNameScale)
        put("bravotixModifierCategoryNameScale", bravotixModifierCategoryNameScale)
        put("bravotixModifierNameScale", bravotixModifierNameScale)
        put("bravotixMenuBookTextColor", bravotixMenuBookTextColor)
        put("bravotixMenuCategoryTextColor", bravotixMenuCategoryTextColor)
        put("bravotixItemTextColor", bravotixItemTextColor)
        put("bravotixModifierCategoryTextColor", bravotixModifierCategoryTextColor)
        put("bravotixModifierTextColor", bravotixModifierTextColor)
        put("bravotixMenuBookNameBold", bravotixMenuBookNameBold)
        put("bravotixMenuCategoryNameBold", bravotixMenuCategoryNameBold)
        put("bravotixItemNameBold", bravotixItemNameBold)
        put("bravotixModifierCategoryNameBold", bravotixModifierCategoryNameBold)
        put("bravotixModifierNameBold", bravotixModifierNameBold)
        // Home button ids are already strings, so they go into the array directly, in the same
        // order as the list.
        put("bravotixHomeButtons", JSONArray(bravotixHomeButtons))
        // The screen switches keep their snake_case property names as keys, unlike the
        // bravotix-prefixed keys above.
        put("is_active", is_active)
        put("hide_expand_all", hide_expand_all)
        // These two settings share the ShowItemPrice type with item price display, and like
        // bravotixShowItemPrice they are written by enum name, not by rawValue.
        put("order_page_payment_mode", order_page_payment_mode.name)
        put("display_countdown", display_countdown)
        put("display_finish_on_pos", display_finish_on_pos)
        put("modifiers_display_mode", modifiers_display_mode.name)
        put("disable_autocount_display", disable_autocount_display)
    }.toString()
}
