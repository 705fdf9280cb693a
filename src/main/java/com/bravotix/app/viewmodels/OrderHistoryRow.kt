/*
 * Holds one summary row of order history, with totals kept as BigDecimal and a delivery channel
 * that is worked out again from the provider id and name on each read.
 */
package com.bravotix.app.viewmodels

import com.bravotix.app.data.models.DeliveryChannel
import java.math.BigDecimal

/**
 * The device, deletion, scheduling and store fields default to empty strings or zero, so callers
 * can leave them out; the other fields must always be passed.
 */
data class OrderHistoryRow(
    val orderId: String,
    val orderNumber: String,
    val orderStatus: String,
    val orderType: String,
    val orderDate: String,
    val itemCount: Int,
    val amountTotal: BigDecimal,
    val paySum: BigDecimal,
    val methods: List<String>,
    val deviceName: String = "",
    val deliveryProviderId: String,
    val deliveryProviderName: String,
    val customerName: String,
    val deletedAt: String = "",
    val deletedBy: String = "",
    val deletedReason: String = "",
    val providerOrderNumber: String,
    val scheduledForIso: String = "",
    val providerAsap: String = "",
    val defaultPrepTime: Int = 0,
    /** Store id of the order; empty by default. */
    val storeId: String = "",
) {
    /// Delivery channel derived from the provider id and name.
    val deliveryChannel: DeliveryChannel get() = DeliveryChannel.from(deliveryProviderId, deliveryProviderName)
}
