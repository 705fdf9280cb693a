package com.bravotix.app.viewmodels

import java.math.BigDecimal

/** A line of an order as its detail lists it. */
class OrderItemRow

/**
 * An entry of an order's change history: the original order ([kind] "original", with its [items]) or a
 * later change ("table" when a table tablet made it), with the lines it changed ([diff]).
 */
data class OrderChange(
    val kind: String,
    val changedAt: String,
    val deviceName: String,
    val amountTotal: BigDecimal,
    val items: List<OrderChangeItem>,
    val diff: List<OrderChangeDiff>,
)

/** What a delivery app sent with its order. */
class OrderDeliveryInfo

/** A payment of an order and the POS that took it. */
data class OrderPaymentRow(val paymentId: String, val deviceId: String, val deviceName: String)
