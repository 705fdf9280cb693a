package com.bravotix.app.viewmodels

import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.PayType
import com.bravotix.app.db.DBManager
import com.bravotix.app.clearLocalOrders
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UnsyncedOrdersTest {
    private fun save(status: BRAVOTIXOrderStatus = BRAVOTIXOrderStatus.received) = OrderModel().saveOrder(
        Order(items = listOf(OrderItem(id = 1, menu_item_id = "1", name = "Tea", unit_price = BigDecimal("3.00"))), order_status = status),
        BigDecimal.ZERO)

    @Before
    fun setUp() {
        DBManager.shared.appContext = RuntimeEnvironment.getApplication()
        clearLocalOrders()
    }

    @After
    fun tearDown() = clearLocalOrders()

    @Test
    fun unsyncedOrdersLeaveOutHeldAndSyncedOnesAndCarryTheirWorstQueueEntry() {
        val never = save()
        val failing = save()
        save(BRAVOTIXOrderStatus.holding)
        val synced = save()
        DBManager.shared.database().execSQL("UPDATE oc_order SET sync_status = 'synced' WHERE order_id = ?", arrayOf(synced.orderId))

        OrderModel.enqueue("order", failing.orderId, failing.dtoJson)
        val pay = PaymentModel().savePayment(failing.orderId, PayType.cash, BigDecimal("3.00"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)
        OrderModel.enqueue("payment", pay.paymentId, pay.dtoJson)
        val queue = OrderModel.pending(50, Int.MAX_VALUE)
        OrderModel.markFailed(queue.single { it.entityType == "order" }.syncQueueId, "timeout")
        repeat(3) { OrderModel.markFailed(queue.single { it.entityType == "payment" }.syncQueueId, "HTTP 500") }

        assertEquals(setOf(never.orderId, failing.orderId), OrderModel().getUnsyncedOrders().map { it.orderId }.toSet())
        assertEquals(2, OrderModel().unsyncedOrderCount())
        val row = OrderModel().getUnsyncedOrders().single { it.orderId == failing.orderId }
        assertEquals(listOf("cash"), row.methods)
        assertEquals(BigDecimal("3.00"), row.paySum)
        // The payment failed more often than the order, so it stands for the order.
        assertEquals(SyncQueueIssue("payment", 3, "HTTP 500"), OrderModel.issuesByOrderId()[failing.orderId])
        assertEquals(null, OrderModel.issuesByOrderId()[never.orderId])
        // A voided payment does not count as paid.
        val voided = PaymentModel().savePayment(never.orderId, PayType.cash, BigDecimal("3.00"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)
        DBManager.shared.database().execSQL("UPDATE oc_payment SET payment_status = 'void' WHERE payment_id = ?", arrayOf(voided.paymentId))
        val unpaid = OrderModel().getUnsyncedOrders().single { it.orderId == never.orderId }
        assertEquals(BigDecimal.ZERO, unpaid.paySum)
        assertEquals(emptyList<String>(), unpaid.methods)
    }
}
