package com.bravotix.app.ui

import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.printCheckout

// Finishes the order once it is fully paid: confirms it, prints the checkout,
//  then starts a new order.
suspend fun finishOrder(model: OrderListModel, onSessionComplete: () -> Unit) {
    // Nothing happens unless at least one payment exists and the remaining balance is zero or
    // below.
    if (model.order.payAmounts.isEmpty() || model.balanceDue().signum() > 0) return

    model.confirmOrder()

    // The order and its tax data are captured before newOrder() replaces the model's order, so
    // printing uses the finished order.
    val o = model.order
    val rate = model.taxRate
    val invoice = model.activeTaxes
    // A reprint is needed only when the order has items and its kitchen signature differs from the
    // last printed one.
    val reprint: Boolean = o.hasOrderItems() && !o.kitchenSignature().equals(o.kitchenPrintSig)
    val markLive = o.kitchenPrintSig.isNotEmpty()
    // Printing is launched and not awaited, so the new order starts while it runs.
    model.printCheckout(reprint, o, rate, invoice, model.lastPurchaseOrder, markLive)
    if (model.order.order_type == BRAVOTIXOrderType.quickOrder) {
        // Quick orders stay in the POS and return to the order home screen.
        model.newOrder()
        model.changePosModeToOrderHome()
    } else {
        model.newOrder()
        onSessionComplete()
    }
}

suspend fun payCardAndFinish(model: OrderListModel, onSessionComplete: () -> Unit) {
    // The order is finished (and its checkout printed) only when payCard() reports it settled.
    if (model.payCard()) finishOrder(model, onSessionComplete)
}
