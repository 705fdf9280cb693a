package com.bravotix.app.ui

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.clearLocalOrders
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import java.math.BigDecimal
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Tests the held-orders list, both through the full navigation host and through HoldView on its
 * own.
 */
@RunWith(RobolectricTestRunner::class)
class HoldViewTest {
    @get:Rule(order = 0)
    val host = object : TestWatcher() {
        override fun starting(description: Description) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Saves a one-line order at 4.00 with the given status and returns the saved record, whose
     * dtoJson holds the order number shown in the list.
     */
    private fun save(status: BRAVOTIXOrderStatus, name: String) = OrderModel().saveOrder(
        Order(items = listOf(OrderItem(id = 1, menu_item_id = "1", name = name, unit_price = BigDecimal("4.00"))), order_status = status),
        BigDecimal.ZERO)

    @Before
    fun setUp() {
        // The database needs the context before clearLocalOrders runs.
        DBManager.shared.appContext = RuntimeEnvironment.getApplication()
        clearLocalOrders()
    }

    @After
    fun tearDown() = clearLocalOrders()

    @Test
    fun aHeldOrderIsResumedIntoTheOrderScreen() {
        // The held order is saved before the UI is composed, so the list finds it on its first
        // load.
        val held = save(BRAVOTIXOrderStatus.holding, "Soup")
        val number = JSONObject(held.dtoJson).getString("order_number")
        val cloud = startTestCloud()
        // The licence server is pointed at a port that does not answer, as in the other
        // home-screen tests, so home still opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit()
            .putString("serverURL", "http://127.0.0.1:9").commit()
        // Both are captured from the composition, so the test can navigate and inspect the order
        // afterwards.
        lateinit var model: OrderListModel
        lateinit var nav: NavHostController
        compose.setContent { BRAVOTIXNavHost(rememberNavController().also { nav = it }, viewModel<OrderListModel>().also { model = it }, DeviceBrowser()) }
        compose.waitUntil(10_000) { shown("New Order") }
        // runOnIdle runs the navigation once composition has settled and the navigation graph
        // exists.
        compose.runOnIdle { nav.navigate("heldOrders") }
        // Held orders are listed as "#" followed by their order number.
        compose.waitUntil(5_000) { shown("#$number") }

        compose.onNodeWithText("#$number").performClick()
        compose.onNodeWithText("Resume Order").performClick()
        // The order screen opens on it (a quick order in hand skips the take-out board).
        compose.waitUntil(10_000) { shown("Discount & Memo") }
        // Resuming leads to the order route itself.
        assertEquals("order", nav.currentDestination?.route)
        assertEquals(held.orderId, model.order.order_id)
        assertEquals(listOf("Soup"), model.order.items.map { it.name })
        cloud.stop()
    }

    @Test
    fun deletingRemovesOnlyTheHeldOrder() {
        val held = save(BRAVOTIXOrderStatus.holding, "Soup")
        val open = save(BRAVOTIXOrderStatus.received, "Tea")
        val number = JSONObject(held.dtoJson).getString("order_number")
        // Composes HoldView alone, with a fresh model and no-op callbacks, so no navigation is
        // involved.
        compose.setContent { HoldView(OrderListModel(), {}, {}) }
        compose.waitUntil(5_000) { shown("#$number") }
        // Only held orders are listed.
        assertEquals(false, shown("#" + JSONObject(open.dtoJson).getString("order_number")))

        compose.onNodeWithText("#$number").performClick()
        // Delete asks for confirmation first, and the second tap confirms it.
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete?").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(5_000) { shown("No Held Orders") }
        // After deletion the held order is gone from the local database.
        assertNull(OrderModel().getOrder(held.orderId))
        // A order not on hold is never deleted from here.
        OrderModel().deleteHeldOrder(open.orderId)
        assertNotNull(OrderModel().getOrder(open.orderId))
    }
}
