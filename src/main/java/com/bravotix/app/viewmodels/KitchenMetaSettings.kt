/*
 * Immutable value grouping store, language, margin and customer-name display settings with a
 * SectionStyle.
 */
package com.bravotix.app.viewmodels

data class KitchenMetaSettings(
    val generatedAt: String,
    val storeId: String,
    val topMarginRows: Int,
    val language: String,
    val showCustomerName: Boolean,
    val customerName: SectionStyle
)
