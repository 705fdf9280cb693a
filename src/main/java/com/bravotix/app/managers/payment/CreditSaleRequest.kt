package com.bravotix.app.managers.payment

/**
 * Terminal-agnostic credit sale request.
 */
data class CreditSaleRequest(
    val amount: java.math.BigDecimal,
    val subAmount: java.math.BigDecimal,
    val taxAmount: java.math.BigDecimal,
    val allowDuplicate: Boolean,
    val printReceipt: Boolean,
    val onScreenTip: Boolean,
    val onScreenSignature: Boolean
)
