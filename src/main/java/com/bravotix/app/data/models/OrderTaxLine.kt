/*
 * Holds one tax entry; tax_rate_id may be null and rate is kept as text.
 */
package com.bravotix.app.data.models

import java.math.BigDecimal

data class OrderTaxLine(
    val tax_rate_id: String?,
    val name: String,
    val rate: String,
    val amount: BigDecimal
)
