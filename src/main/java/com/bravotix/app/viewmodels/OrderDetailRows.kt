package com.bravotix.app.viewmodels

/** A line of an order as its detail lists it. */
class OrderItemRow

/** A change made to an order after it was first sent. */
class OrderChange

/** What a delivery app sent with its order. */
class OrderDeliveryInfo

/** A payment of an order and the POS that took it. */
data class OrderPaymentRow(val paymentId: String, val deviceId: String, val deviceName: String)
