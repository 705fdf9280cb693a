/*
 * Keeps a saved optional base price together with the chosen option ids.
 */
package com.bravotix.app.viewmodels

data class SavedPricing(
    val basePrice: Double?,
    val optionIds: ArrayList<String>
)
