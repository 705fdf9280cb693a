package com.bravotix.app.viewmodels

import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.PayType
import com.bravotix.app.db.DBManager
import com.bravotix.app.startTestCloud
import com.bravotix.app.managers.AwsApiClient
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class OrderModelTest {

    private fun tea(status: BRAVOTIXOrderStatus = BRAVOTIXOrderStatus.received): SavedOrder {
        if (DBManager.shared.appContext == null) DBManager.shared.appContext = RuntimeEnvironment.getApplication()
        val order = Order(items = listOf(OrderItem(id = 1, menu_item_id = "1", name = "Tea", unit_price = BigDecimal("3.00"))), order_status = status)
        return OrderModel().saveOrder(order, BigDecimal.ZERO)
    }

    @Test
    fun outboxKeepsAnOrderUntilItIsPushed() {
        val saved = tea()
        OrderModel.enqueue("order", saved.orderId, "{}")
        // A newer payload of the same order replaces the one still waiting.
        OrderModel.enqueue("order", saved.orderId, saved.dtoJson)
        val item = OrderModel.pending(50, 5).single { it.entityId == saved.orderId }
        assertEquals(saved.dtoJson, item.payload)
        // After five failed pushes the sync loop stops trying; "Upload all" (no retry limit) still sees it.
        repeat(5) { OrderModel.markFailed(item.syncQueueId, "offline") }
        assertTrue(OrderModel.pending(50, 5).none { it.entityId == saved.orderId })
        assertEquals(5, OrderModel.pending(500, Int.MAX_VALUE).single { it.entityId == saved.orderId }.retryCount)
        OrderModel.markSynced(item.syncQueueId)
        assertTrue(OrderModel.pending(500, Int.MAX_VALUE).none { it.entityId == saved.orderId })
    }

    @Test
    fun historyListsPushedOrders() = runBlocking {
        val cloud = startTestCloud()
        try {
            val saved = tea()
            // The sync engine posts the queued DTOs as they stand.
            AwsApiClient.post("/orders", JSONObject(saved.dtoJson), false)
            val paid = PaymentModel().savePayment(saved.orderId, PayType.cash, BigDecimal("5.00"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal("2.00"))
            AwsApiClient.post("/payments", JSONObject(paid.dtoJson), false)

            val (rows, total) = OrderModel().getOrderHistoryCloud(
                "2000-01-01T00:00:00Z", "2100-01-01T00:00:00Z", 50, 0, emptyList(), false, true, null, null)
            assertEquals(1, total)
            val row = rows.single()
            assertEquals(saved.orderId, row.orderId)
            assertEquals("received", row.orderStatus)
            assertEquals(BigDecimal("3.00"), row.amountTotal)
            // Tendered 5.00 with 2.00 change: 3.00 kept.
            assertEquals(BigDecimal("3.00"), row.paySum)
            assertEquals(listOf("cash"), row.methods)
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun deletedOrderStaysInHistoryMarkedDeleted() = runBlocking {
        val cloud = startTestCloud()
        try {
            val saved = tea()
            val number = JSONObject(saved.dtoJson).getString("order_number")
            // Not pushed yet: the cloud has nothing to mark.
            assertEquals("Order #$number isn't in the cloud yet. Try again once it has synced.",
                OrderModel().deleteOrderCloud(saved.orderId, number, "Customer left"))
            AwsApiClient.post("/orders", JSONObject(saved.dtoJson), false)
            assertEquals(null, OrderModel().deleteOrderCloud(saved.orderId, number, "Customer left"))

            val row = OrderModel().getOrderHistoryCloud(
                "2000-01-01T00:00:00Z", "2100-01-01T00:00:00Z", 50, 0, emptyList(), false, true, null, null).first.single()
            assertEquals("Customer left", row.deletedReason)
            assertTrue(row.deletedAt.isNotEmpty())
        } finally {
            cloud.stop()
        }
    }
}
