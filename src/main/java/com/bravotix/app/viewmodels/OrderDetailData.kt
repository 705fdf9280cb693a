package com.bravotix.app.viewmodels

import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.OrderTaxExempt
import com.bravotix.app.data.models.OrderTaxLine
import com.bravotix.app.managers.OrderDocsData
import org.json.JSONObject

/**
 * Detailed data for a single order (header + items + payments + changes).
 */
data class OrderDetailData(
    val orderId: String,
    val orderNumber: String,
    val orderStatus: String,
    val orderType: String,
    val orderDate: String,
    val subTotal: String,
    val taxTotal: String,
    val discountTotal: String,
    val amountTotal: String,
    val items: List<OrderItemRow>,
    val payments: List<OrderPaymentRow>,
    val taxLines: List<OrderTaxLine>,
    val deviceName: String,
    val customerName: String,
    val delivery: OrderDeliveryInfo?,
    val memo: String,
    val kitchenMemo: String,
    val changes: List<OrderChange>,
    val deletedAt: String,
    val deletedBy: String,
    val deletedReason: String,
    /// Tax exemption snapshot.
    val taxExempt: OrderTaxExempt?,
    val taxExemptAmount: String,
    val taxExemptCertificate: String,
    /// Raw purchase order JSON, passed through as is.
    val purchaseOrder: org.json.JSONObject? = null,
    /// Documents attached to the order.
    val docs: OrderDocsData? = null,
) {
    /**
     * Deletion is judged only by a non-empty deletedAt; deletedBy and deletedReason are never
     * checked. An order with a reason but an empty timestamp therefore counts as not deleted. "No
     * deletion" is an empty string, not null, so callers must pass "" rather than a placeholder.
     */
    val isDeleted: Boolean get() = deletedAt.isNotEmpty()

    /** A delivery app's order that is still waiting to be accepted or rejected. */
    val awaitingDecision: Boolean get() = orderStatus == BRAVOTIXOrderStatus.pending.name
}
