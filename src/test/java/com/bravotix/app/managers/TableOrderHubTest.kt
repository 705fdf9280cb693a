package com.bravotix.app.managers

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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
            for (name in listOf("Cola", "Beer")) remote.getJSONArray("items").put(JSONObject()
                .put("item_number", 1).put("menu_item_id", name).put("name", name).put("unit_price", "3.00").put("qty", 1).put("source", "table"))
            AwsApiClient.post("/orders", remote, false)

            val editor = OrderListModel()
            editor.order = OrderModel().getOrder(saved.orderId)!!.copy(
                items = listOf(OrderItem(id = 1, name = "Steak", unit_price = BigDecimal("20.00")), OrderItem(id = 2, name = "Salad")))
            TableOrderHub.mergeInto(editor, tableNumber = "T4")

            // Local lines first, then the table's, numbered from 1.
            assertEquals(listOf("Steak", "Salad", "Cola", "Beer"), editor.order.items.map { it.name })
            assertEquals(listOf(1, 2, 3, 4), editor.order.items.map { it.id })
            assertEquals("T4", TableOrderHub.editorNotice)
        } finally {
            cloud.stop()
        }
    }
}
