/*
 * Holds payment settings as an immutable value whose defaults apply to any field left out, and
 * writes them as one flat JSON object string. Each constructor property is written under a key
 * spelled exactly like the property. The WriteMethod and TipUnit fields are stored by their
 * rawValue rather than as the enum itself.
 */
package com.bravotix.app.data.models

import org.json.JSONException
import org.json.JSONObject

/**
 * The tip options are plain Ints with no range check, and their defaults are 15, 18 and 20.
 * autoBatchCloseTime is a free String that is neither parsed nor checked here.
 */
data class PaymentPreferences(
    val useInternalPrinter: Boolean = false,
    val allowDuplicates: Boolean = false,
    val tipEnabled: Boolean = false,
    val tipMethod: WriteMethod = WriteMethod.paper,
    val tipUnit: TipUnit = TipUnit.percent,
    val tipOption1: Int = 15,
    val tipOption2: Int = 18,
    val tipOption3: Int = 20,
    val customTipEnabled: Boolean = false,
    val noTipEnabled: Boolean = false,
    val sigMethod: WriteMethod = WriteMethod.paper,
    val customTenderName: String = "",
    val autoBatchClose: Boolean = false,
    val autoBatchCloseTime: String = "23:00",
    val autoBatchCloseAll: Boolean = false,
    val taxExemptEnabled: Boolean = false,
    val purchaseOrderEnabled: Boolean = false,
    val mixed_payment_disabled: Boolean = false,
    val multi_customer_payment_disabled: Boolean = false,
    val unsettle_payment_disabled: Boolean = false,
    val eftpos_payment_disabled: Boolean = false,
    val cash_payment_disabled: Boolean = false,
    val voucher_payment_disabled: Boolean = false,
    val voucher_sell_disabled: Boolean = false,
    val room_payment_disabled: Boolean = false
) {
    /**
     * Declares JSONException so that Java callers must handle the checked exception that
     * JSONObject.put declares.
     */
    @Throws(JSONException::class)
    fun toJson(): String {
        val o = JSONObject()
        o.put("useInternalPrinter", useInternalPrinter)
        o.put("allowDuplicates", allowDuplicates)
        o.put("tipEnabled", tipEnabled)
        // The enums are written by rawValue, so any reader of this JSON must map those raw values
        // back to the enum constants.
        o.put("tipMethod", tipMethod.rawValue)
        o.put("tipUnit", tipUnit.rawValue)
        o.put("tipOption1", tipOption1)
        o.put("tipOption2", tipOption2)
        o.put("tipOption3", tipOption3)
        o.put("customTipEnabled", customTipEnabled)
        o.put("noTipEnabled", noTipEnabled)
        o.put("sigMethod", sigMethod.rawValue)
        o.put("customTenderName", customTenderName)
        o.put("autoBatchClose", autoBatchClose)
        o.put("autoBatchCloseTime", autoBatchCloseTime)
        o.put("autoBatchCloseAll", autoBatchCloseAll)
        o.put("taxExemptEnabled", taxExemptEnabled)
        o.put("purchaseOrderEnabled", purchaseOrderEnabled)
        o.put("mixed_payment_disabled", mixed_payment_disabled)
        o.put("multi_customer_payment_disabled", multi_customer_payment_disabled)
        o.put("unsettle_payment_disabled", unsettle_payment_disabled)
        o.put("eftpos_payment_disabled", eftpos_payment_disabled)
        o.put("cash_payment_disabled", cash_payment_disabled)
        o.put("voucher_payment_disabled", voucher_payment_disabled)
        o.put("voucher_sell_disabled", voucher_sell_disabled)
        o.put("room_payment_disabled", room_payment_disabled)
        // toString returns compact JSON text with no added whitespace.
        return o.toString()
    }
}
