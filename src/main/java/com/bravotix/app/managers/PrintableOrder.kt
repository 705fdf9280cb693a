package com.bravotix.app.managers

import java.math.BigDecimal

/**
 * Formatted values a receipt or kitchen ticket needs for one order. Money fields are display
 * strings, while cardAmountValue stays a BigDecimal so card amounts remain numeric. Card fields
 * only matter when isCard is true; provider fields are empty for non-provider orders.
 * purchaseOrder is null when no purchase order applies.
 */
data class PrintableOrder(
    val orderNumber: String,
    val orderType: String,
    val orderTypeRaw: String,
    val dateText: String,
    val items: List<PrintableItem>,
    val subTotal: String,
    val discountTotal: String,
    val taxTotal: String,
    val amountTotal: String,
    val payments: List<PrintablePayment>,
    val taxLines: List<PrintableTaxLine> = emptyList(),
    val storeName: String,
    val storeAddress: String,
    val storePhone: String,
    val isCard: Boolean = false,
    val cardType: String = "",
    val cardAccount: String = "",
    val authCode: String = "",
    val cardAmountValue: BigDecimal = BigDecimal.ZERO,
    val customerName: String,
    /** ID of the order's third-party provider. Empty when the order isn't a provider order. */
    val providerId: String = "",
    val providerName: String = "",
    /** Provider's order number/reference. */
    val providerOrderNumber: String = "",
    val orderMemo: String,
    /** Kitchen-only note on the order, separate from [orderMemo]. Empty when no
     *  kitchen memo is set. */
    val kitchenMemo: String = "",
    /** True when the order was changed after the kitchen had already printed it. */
    val isChange: Boolean = false,
    val openCashDrawer: Boolean = false,
    /** "" = taxable; non-empty when the order is tax exempt. */
    val taxExemptType: String = "",
    /** Tax amount that was not charged because of the exemption, formatted
     *  like [taxTotal], or "" when nothing was exempted. */
    val exemptTaxAmount: String = "",
    /** Optional tax-exempt certificate / transaction number. "" = none. */
    val taxExemptCertificate: String = "",
    val purchaseOrder: PrintablePurchaseOrder? = null
)
