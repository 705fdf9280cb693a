/*
 * Confirms the model's order, then records a cash payment of the given type, then sets cashMode to
 * false.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.PayType
import com.bravotix.app.viewmodels.OrderListModel

suspend fun confirmAndPay(
    model: OrderListModel,
    cashMode: MutableState<Boolean>,
    payType: PayType,
) {
    model.confirmOrder()
    model.payCash(payType)
    cashMode.value = false
}
