/*
 * Pairs a size modifier's id and name with its own and effective prices.
 */
package com.bravotix.app.viewmodels

data class ResolvedSize(
    val menu_item_modifier_id: String,
    val name: String,
    val own_amount: Double?,
    val effective: Double
)
