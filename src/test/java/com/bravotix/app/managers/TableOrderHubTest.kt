package com.bravotix.app.managers

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class TableOrderHubTest {

    @Test
    fun tableItemsAreMergedIntoTheOpenDineInOrder() = runBlocking {
        val cloud = startTestCloud()
        try {
            val saved = OrderModel().saveOrder(Order(
                items = listOf(OrderItem(id = 1, name = "Steak", unit_price = BigDecimal("20.00"))),
                order_type = BRAVOTIXOrderType.dineIn, order_status = BRAVOTIXOrderStatus.received, table_number = "T4",
            ), BigDecimal.ZERO)
            AwsApiClient.post("/orders", JSONObject(saved.dtoJson), false)
            // A table tablet adds two drinks to the order in the cloud.
            val remote = JSONObject(saved.dtoJson)
            // Both table lines carry item_number 1, the same as the steak; the merge has to
            // renumber them.
            for (name in listOf("Cola", "Beer")) remote.getJSONArray("items").put(JSONObject()
                .put("item_number", 1).put("menu_item_id", name).put("name", name).put("unit_price", "3.00").put("qty", 1).put("source", "table"))
            // The edited copy is posted under the same order_id.
            AwsApiClient.post("/orders", remote, false)

            val editor = OrderListModel()
            // The local order gains a Salad that the cloud copy lacks.
            editor.order = OrderModel().getOrder(saved.orderId)!!.copy(
                items = listOf(OrderItem(id = 1, name = "Steak", unit_price = BigDecimal("20.00")), OrderItem(id = 2, name = "Salad")))
            TableOrderHub.mergeInto(editor, tableNumber = "T4")

            // Local lines first, then the table's, numbered from 1.
            assertEquals(listOf("Steak", "Salad", "Cola", "Beer"), editor.order.items.map { it.name })
            // Worked numbers: the local Steak and Salad keep 1 and 2, then Cola gets 3 and Beer 4,
            // although both were sent with item_number 1.
            assertEquals(listOf(1, 2, 3, 4), editor.order.items.map { it.id })
            assertEquals("T4", TableOrderHub.editorNotice)
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun tableItemsAreFetchedBeforePaymentOnlyWithTheTableOrderService() = runBlocking {
        for (service in listOf(false, true)) {
            val cloud = startTestCloud(if (service) setOf("TABLE_ORDER") else emptySet())
            try {
                // The device is online.
                val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
                // Gives the active network the INTERNET capability in the shadow
                // ConnectivityManager.
                shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().apply {
                    shadowOf(this).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                })
                val saved = OrderModel().saveOrder(Order(
                    items = listOf(OrderItem(id = 1, name = "Steak", unit_price = BigDecimal("20.00"))),
                    order_type = BRAVOTIXOrderType.dineIn, order_status = BRAVOTIXOrderStatus.received, table_number = "T7",
                ), BigDecimal.ZERO)
                val remote = JSONObject(saved.dtoJson)
                remote.getJSONArray("items").put(JSONObject()
                    .put("item_number", 2).put("menu_item_id", "Cola").put("name", "Cola").put("unit_price", "3.00").put("qty", 1).put("source", "table"))
                AwsApiClient.post("/orders", remote, false)
                val model = OrderListModel()
                model.order = OrderModel().getOrder(saved.orderId)!!

                // Returns whether table items were merged into the model's order.
                val merged = TableOrderHub.refreshBeforePayment(model)

                if (service) {
                    assertTrue(merged)
                    assertEquals(listOf("Steak", "Cola"), model.order.items.map { it.name })
                } else {
                    // Without the licence's table ordering the order is paid as it stands.
                    assertFalse(merged)
                    assertEquals(listOf("Steak"), model.order.items.map { it.name })
                }
            } finally {
                cloud.stop()
            }
        }
    }
}
