package com.bravotix.app.viewmodels

import java.math.BigDecimal

// MARK: - 訂單歷史 Detail models

data class TakeoutOrderRow(
    val orderId: String,
    val orderNumber: String,
    val orderStatus: String,
    val orderType: String,
    val orderDate: String,
    val itemCount: Int,
    val amountTotal: BigDecimal,
    val paySum: BigDecimal,
    val completedCount: Int,
    val deviceName: String = "",
    val customerName: String = "",
    val isLocal: Boolean = true
)
