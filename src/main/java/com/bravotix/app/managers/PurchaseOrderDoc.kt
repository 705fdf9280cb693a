package com.bravotix.app.managers

import java.math.BigDecimal

/** A purchase order charged for an order's payment, with the money collected against it so far. */
data class PurchaseOrderDoc(
    val poId: String,
    val paymentId: String,
    val poNumber: String,
    val organizationName: String,
    val contactName: String,
    val contactPhone: String,
    val contactEmail: String,
    val billingAddress: String,
    val amount: BigDecimal,
    val collectedAmount: BigDecimal,
    val balance: BigDecimal,
    val dueDate: String,
    val overdue: Boolean,
    /** "void" once the payment it was charged for is voided. */
    val status: String,
    val note: String,
    val collections: List<PoCollection>,
)

/** One collection received against a purchase order; [method] is a key of [OrderDocs.COLLECTION_METHODS]. */
data class PoCollection(
    val collectionId: String,
    val amount: BigDecimal,
    val method: String,
    val reference: String,
    val collectedAt: String,
    val note: String,
    val recordedBy: String,
)
