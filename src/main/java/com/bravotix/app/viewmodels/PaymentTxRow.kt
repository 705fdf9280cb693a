/*
 * One payment transaction; PaymentDetail checks its type for void and refund.
 */
package com.bravotix.app.viewmodels

import java.math.BigDecimal

data class PaymentTxRow(
    val type: String,             // void | refund …
    val amount: BigDecimal,
    val createdAt: String,
    val approvedAmount: BigDecimal?
)
