package com.bravotix.app.viewmodels

/**
 * Payment and order DTOs of a refund, each as a JSON string.
 */
data class RefundResult(
    val paymentDtoJson: String?,
    val orderDtoJson: String?,
)
