/*
 * Holds one tender kind with two decimal amounts: paid sum and change total.
 */
package com.bravotix.app.data.models

import java.math.BigDecimal

data class PaymentMethod(
    val payType: PayType,
    val payAmount: BigDecimal,
    val changeTotal: BigDecimal
)
