/*
 * One pricing option row: nullable id, name, price and default flag.
 */
package com.bravotix.app.viewmodels

data class PricingRow(
    val optionId: String?,
    val name: String,
    val price: Double,
    val isDefault: Boolean,
)
