package com.bravotix.app.viewmodels

// 已結算的付款紀錄
data class SettledPayment(
    val paymentId: String,
    val orderId: String,
    val dtoJson: String
)
