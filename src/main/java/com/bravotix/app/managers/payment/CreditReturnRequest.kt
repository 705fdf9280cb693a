package com.bravotix.app.managers.payment

import java.math.BigDecimal

/** Parameters of a credit card return. */
data class CreditReturnRequest(
    val reference: TransactionReference,
    val amount: BigDecimal,
    val subAmount: BigDecimal,
    val tipAmount: BigDecimal,
    val taxAmount: BigDecimal,
    val printReceipt: Boolean,
)
