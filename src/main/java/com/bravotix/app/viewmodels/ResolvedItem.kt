/*
 * Groups an item's resolved sizes, size label, optional base price and channels.
 */
package com.bravotix.app.viewmodels

data class ResolvedItem(
    val sizes: List<ResolvedSize>,
    val sizeLabel: String?,
    val basePrice: Double?,
    val channels: List<ResolvedChannel>
)
