package com.bravotix.app.managers

/** Everything the POS shows for one order's docs. */
data class OrderDocsData(
    val taxExemption: TaxExemptionDoc?,
    val purchaseOrders: List<PurchaseOrderDoc>,
)
