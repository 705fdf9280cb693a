package com.bravotix.app.ui

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.bravotix.app.clearLocalOrders
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.TableOrderHub
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.standin.CloudStandIn
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A dine-in order from the home screen: the floor plan, then the order of the picked table. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class DineInTest {
    /**
     * Registers ComponentActivity first, so the compose rule at order 1 can start it.
     */
    @get:Rule(order = 0)
    val host = object : TestWatcher() {
        override fun starting(description: Description) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started in setUp and stopped in tearDown for each test.
     */
    private lateinit var cloud: CloudStandIn
    /**
     * Captured from the composition in openFloorPlan. Tests read and change the live order model
     * through it.
     */
    private lateinit var model: OrderListModel

    @Before
    fun setUp() {
        cloud = startTestCloud()
        // The licence server can't be reached: the saved licence holds in its grace period.
        app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("serverURL", "http://127.0.0.1:9").commit()
        // Starts with no local orders, so no table begins occupied.
        clearLocalOrders()
        // The store's floor plan: tables 1 and 2; this device takes dine-in orders.
        val tables = JSONArray()
            .put(JSONObject().put("name", "Table 1").put("gridPosition", JSONArray(listOf(0, 0))).put("size", JSONArray(listOf(6, 4))))
            .put(JSONObject().put("name", "Table 2").put("gridPosition", JSONArray(listOf(8, 0))).put("size", JSONArray(listOf(6, 4))))
        // Layout content is a JSON array of tables, each with a name, a gridPosition and a size.
        // is_active 1 and is_void 0 let the layout be listed.
        DBManager.shared.database().execSQL(
            "INSERT INTO oc_store_table_layout (store_table_layout_id, store_id, store_table_layout_name, store_table_layout_content, is_active, is_void) VALUES (?, ?, ?, ?, 1, 0)",
            arrayOf("L1", "store-1", "Main Hall", tables.toString()))
        // With dineIn as the last used order type, New Order leads to the floor plan; the tests
        // wait for "Table 1" right after it.
        app.getSharedPreferences(BRAVOTIXOrderType.PREFS, Context.MODE_PRIVATE).edit().putString(BRAVOTIXOrderType.KEY_LAST_USED, "dineIn").commit()
    }

    @After
    fun tearDown() {
        // Removes every layout, including L2 added by one test.
        DBManager.shared.database().execSQL("DELETE FROM oc_store_table_layout")
        // Clears the whole order-type preferences file, not just the key set in setUp.
        app.getSharedPreferences(BRAVOTIXOrderType.PREFS, Context.MODE_PRIVATE).edit().clear().commit()
        clearLocalOrders()
        cloud.stop()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun openFloorPlan() {
        // Composes the whole navigation host and keeps the OrderListModel the composition creates.
        compose.setContent { BRAVOTIXNavHost(rememberNavController(), viewModel<OrderListModel>().also { model = it }, DeviceBrowser()) }
        compose.waitUntil(10_000) { shown("New Order") }
        // More than one node can carry "New Order", so the first one is clicked.
        compose.onAllNodesWithText("New Order").onFirst().performClick()
        compose.waitUntil(10_000) { shown("Table 1") }
    }

    @Test
    fun pickingAFreeTableOpensANewOrderThatIsSavedWithTheTable() {
        openFloorPlan()
        // The layout with its table count.
        compose.onNodeWithText("Main Hall (2)").assertExists()

        // "Discount & Memo" only shows on the order screen, so waiting for it confirms the screen
        // opened.
        compose.onNodeWithText("Table 1").performClick()
        compose.waitUntil(10_000) { shown("Discount & Memo") }
        assertEquals("Table 1", model.order.table_number)
        assertEquals(BRAVOTIXOrderType.dineIn, model.order.order_type)

        // Adds one item, Soup at 6.00, so confirmOrder has a line to save.
        model.order = model.order.copy(items = listOf(OrderItem(id = 1, name = "Soup", unit_price = BigDecimal("6.00"))))
        runBlocking { model.confirmOrder() }
        // Reads the order back from the local database by id. The !! fails the test if it was not
        // saved.
        val saved = OrderModel().getOrder(model.order.order_id)!!
        assertEquals("Table 1", saved.table_number)
        // Only tables with an open order are listed. Table 2 has none, so the list holds just
        // Table 1.
        runBlocking { model.loadDineInTables() }
        assertEquals(listOf("Table 1"), model.dineInTables.map { it.tableNumber })
    }

    @Test
    fun thePickedLayoutStaysWhenTheOrderScreenGoesBack() {
        // A second active layout, Patio, with its single Table 3.
        val patio = JSONArray().put(JSONObject().put("name", "Table 3").put("gridPosition", JSONArray(listOf(0, 0))).put("size", JSONArray(listOf(6, 4))))
        DBManager.shared.database().execSQL(
            "INSERT INTO oc_store_table_layout (store_table_layout_id, store_id, store_table_layout_name, store_table_layout_content, is_active, is_void) VALUES (?, ?, ?, ?, 1, 0)",
            arrayOf("L2", "store-1", "Patio", patio.toString()))
        openFloorPlan()
        // A layout's label is its name followed by its table count in parentheses.
        compose.onNodeWithText("Patio (1)").performClick()
        compose.waitUntil(10_000) { shown("Table 3") }
        compose.onNodeWithText("Table 3").performClick()
        compose.waitUntil(10_000) { shown("Discount & Memo") }
        // After going back, the floor plan must still show Patio's tables: Table 3 is listed and
        // Main Hall's Table 1 is not.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitUntil(10_000) { shown("Patio (1)") }
        compose.waitUntil(10_000) { shown("Table 3") }
        assertFalse(shown("Table 1"))
    }

    @Test
    fun pickingAnOccupiedTableOpensItsOrder() {
        // An open dine-in order already seated at Table 2, with one 20.00 steak.
        val open = OrderModel().saveOrder(Order(
            items = listOf(OrderItem(id = 1, name = "Steak", unit_price = BigDecimal("20.00"))),
            order_type = BRAVOTIXOrderType.dineIn, order_status = BRAVOTIXOrderStatus.received, table_number = "Table 2",
        ), BigDecimal.ZERO)
        openFloorPlan()
        // The occupied table shows its order's number and total.
        compose.waitUntil(10_000) { shown(JSONObject(open.dtoJson).getString("order_number")) }
        // The total shown on the table is the single steak, 20.00.
        compose.onNodeWithText("\$20.00").assertExists()

        compose.onNodeWithText("Table 2").performClick()
        compose.waitUntil(10_000) { shown("Discount & Memo") }
        // Tapping an occupied table loads that table's existing order rather than starting a new
        // one.
        assertEquals(open.orderId, model.order.order_id)
        assertEquals(listOf("Steak"), model.order.items.map { it.name })

        // The table's tablet orders a drink: the open order screen takes it into the cart.
        val remote = JSONObject(open.dtoJson)
        remote.getJSONArray("items").put(JSONObject().put("item_number", 2).put("menu_item_id", "Cola").put("name", "Cola")
            .put("unit_price", "3.00").put("qty", 1).put("source", "table"))
        // First the updated order is written to the cloud, then TableOrderHub is told its id. The
        // open screen picks up the added item only after both steps.
        runBlocking { AwsApiClient.post("/orders", remote, false); TableOrderHub.publish(open.orderId) }
        compose.waitUntil(10_000) { shown("Cola") }
        assertEquals(listOf("Steak", "Cola"), model.order.items.map { it.name })
    }
}
