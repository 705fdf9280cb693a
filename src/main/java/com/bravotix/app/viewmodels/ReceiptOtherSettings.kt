/*
 * Receipt metadata strings, barcode and customer-name visibility, and the customer-name style.
 */
package com.bravotix.app.viewmodels

data class ReceiptOtherSettings(
    val generatedAt: String,
    val storeId: String,
    val showBarcode: Boolean,
    val showCustomerName: Boolean,
    val customerName: SectionStyle,
)
