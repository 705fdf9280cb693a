package com.bravotix.app.viewmodels

import android.content.Context
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.LicenseInfo
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.LicenseState
import com.bravotix.standin.CloudStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal
import java.util.Date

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
        val app = RuntimeEnvironment.getApplication()
        val cloud = CloudStandIn(0, 0, null, 10).apply { start() }
        try {
            app.getSharedPreferences("bravotix.aws", Context.MODE_PRIVATE).edit()
                .putString("bravotix.aws.baseURL", "http://127.0.0.1:${cloud.port()}").commit()
            AwsApiClient.appContext = app
            LicenseManager.shared.appContext = app
            val licence = LicenseInfo("KEY-1", "store-1", "Test Store", null, emptySet(), Date())
            app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit()
                .putString("saved", licence.toJson().toString()).commit()
            LicenseManager.shared.setState(LicenseState.Valid(licence))

            val saved = tea()
            // The sync engine posts the queued DTOs as they stand.
            AwsApiClient.post("/orders", JSONObject(saved.dtoJson), false)

            val (rows, total) = OrderModel().getOrderHistoryCloud(
                "2000-01-01T00:00:00Z", "2100-01-01T00:00:00Z", 50, 0, emptyList(), false, true, null, null)
            assertEquals(1, total)
            val row = rows.single()
            assertEquals(saved.orderId, row.orderId)
            assertEquals("received", row.orderStatus)
            assertEquals(BigDecimal("3.00"), row.amountTotal)
            assertEquals(BigDecimal.ZERO, row.paySum)
        } finally {
            cloud.stop()
        }
    }
}
