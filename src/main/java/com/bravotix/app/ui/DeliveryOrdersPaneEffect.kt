package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.managers.DeliveryAlertManager
import com.bravotix.app.viewmodels.OrderHistoryRow

/**
 * Apply an incoming delivery push to THIS pane: when the requested order is in the
 * delivery list, open it and drain the request. Otherwise the request stays pending.
 */
class DeliveryOrdersPaneEffect(
    @JvmField public val rows: MutableState<List<OrderHistoryRow>>,
    @JvmField public val selectedOrderId: MutableState<String?>,
) {
    @JvmSynthetic
    public operator fun invoke() {
        // Returns early when no push is pending, so nothing is selected or cleared.
        val id = DeliveryAlertManager.requestedOrderId ?: return
        val list = rows.value
        // The request is cleared only after a match, so an order not yet in the rows stays pending
        // for a later run.
        if (list.any { it.orderId == id }) {
            selectedOrderId.value = id
            DeliveryAlertManager.requestedOrderId = null
        }
    }
}
