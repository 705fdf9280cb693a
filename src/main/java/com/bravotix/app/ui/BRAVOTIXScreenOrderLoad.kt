/*
 * Runs one order-screen loading step against a shared OrderListModel, chosen by an integer code.
 * Steps 0 to 7 update the model and return Unit. Step 8 returns a computed order status, and any
 * other code returns the editable order for the current order id. Steps 5 and 6 read whatever
 * posScreenMeta an earlier step stored.
 */
package com.bravotix.app.ui

import com.bravotix.app.data.models.AskCustomerNameTiming
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import kotlin.text.isBlank

/** Background steps run from BRAVOTIXScreen; [loadStep] selects which one. */
internal class BRAVOTIXScreenOrderLoad(
    private val orderVM: OrderListModel,
    private val loadStep: Int,
) {
    suspend operator fun invoke(): Any? {
        when (loadStep) {
            0 -> orderVM.setStoreInfo()
            1 -> orderVM.posScreenMeta = SettingsStore.posScreenMeta()
            2 -> {
                DBManager.shared.database()
                orderVM.setStoreInfo()
                orderVM.posScreenMeta = SettingsStore.posScreenMeta()
            }
            3 -> orderVM.posScreenMeta = SettingsStore.posScreenMeta()
            4 -> orderVM.posScreenMeta = SettingsStore.posScreenMeta()
            5 -> {
                // A new order is started only when the current one has no items, so existing items
                // are never discarded.
                if (orderVM.posScreenMeta.bravotixOrderType == BRAVOTIXOrderType.quickOrder
                    && !orderVM.order.hasOrderItems()
                ) {
                    orderVM.newOrder()
                }
            }
            6 -> {
                // customerNamePrompted makes the prompt fire at most once, even if this step
                // reruns while the name is still blank.
                if (orderVM.posScreenMeta.bravotixAskCustomerName
                    && orderVM.posScreenMeta.askCustomerNameAt(orderVM.order.order_type) == AskCustomerNameTiming.orderStart
                    && !orderVM.customerNamePrompted
                    && orderVM.order.customer_name.isBlank()
                ) {
                    orderVM.customerNamePrompted = true
                    orderVM.showCustomerNameEntryPrompt = true
                }
            }
            7 -> {
                // A zero or negative balance leaves the payment input untouched.
                if (orderVM.balanceDue().signum() > 0) {
                    orderVM.payAmountInput = orderVM.balanceDue()
                }
            }
            8 -> {
                // Keep the server's status only while the kitchen-relevant contents are unchanged.
                var libStatus = BRAVOTIXOrderStatus.received
                // An empty id, a failed lookup or a null result all yield received. The server
                // status is kept only if it is one of the four listed and the kitchen signatures
                // match. For example, a preparing order whose signature differs falls back to
                // received.
                if (orderVM.order.order_id.isNotEmpty()) {
                    runCatching {
                        OrderModel.getEditableOrder(orderVM.order.order_id)
                    }.getOrNull()?.let { checkServerOrder ->
                        libStatus = if ((setOf(
                                BRAVOTIXOrderStatus.received,
                                BRAVOTIXOrderStatus.preparing,
                                BRAVOTIXOrderStatus.completed,
                                BRAVOTIXOrderStatus.pickedup
                            )).contains(checkServerOrder.order_status)
                            && checkServerOrder.kitchenSignature() == orderVM.order.kitchenSignature()
                        ) {
                            checkServerOrder.order_status
                        } else {
                            BRAVOTIXOrderStatus.received
                        }
                    }
                }
                return libStatus
            }
            else -> return OrderModel.getEditableOrder(orderVM.order.order_id)
        }
        return Unit
    }
}
