/*
 * Click handler object: invoking it selects this row by writing its order id into the shared
 * selectedOrderId state.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.viewmodels.OrderHistoryRow

class DeliveryOrdersPaneSelectAction(
    @JvmField public val row: OrderHistoryRow,
    @JvmField public val selectedOrderId: MutableState<String?>,
) : () -> Unit {
    @JvmSynthetic
    public override fun invoke() {
        selectedOrderId.value = row.orderId
    }
}
