/*
 * Exercises OrderHistoryScreen in Compose under Robolectric against the cloud from startTestCloud.
 * It covers listing and deleting orders, reprinting from the detail, uploading orders saved only
 * on this device, and opening the order a delivery alert asked for. setUp and tearDown start and
 * stop the cloud for each test and clear local orders on both sides. tearDown also resets
 * DeliveryAlertManager.requestedOrderId, which one test sets. Orders are seeded through cloudOrder
 * or saved locally through OrderModel, and the screen is either set directly or reached with
 * openFromHome. shown is the condition most waits poll.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.bravotix.app.data.models.DeviceMeta
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.DeviceType
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.PrintMode
import com.bravotix.app.data.models.PrinterBrand
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.DeliveryAlertManager
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.clearLocalOrders
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.isoFmt
import com.bravotix.standin.CloudStandIn
import com.bravotix.standin.EscPosPrinterStandIn
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {
    /**
     * Registers ComponentActivity before the compose rule at order 1 launches it as its host.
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
    private lateinit var cloud: CloudStandIn

    /**
     * fetchSemanticsNodes returns an empty list instead of failing when nothing matches, which
     * makes this usable as a polling condition inside waitUntil.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * runBlocking finishes the post before the screen is composed, so its first load already sees
     * the order; extra can overwrite status or add fields such as items.
     */
    private fun cloudOrder(id: String, number: String, total: String, extra: JSONObject.() -> Unit = {}) = runBlocking {
        AwsApiClient.post("/orders", JSONObject().put("order_id", id).put("order_number", number).put("order_status", "received")
            .put("order_type", "quickOrder").put("created_at", isoFmt.format(Date())).put("amount_total", total).put("item_count", 1).apply(extra))
    }

    @Before
    fun setUp() {
        cloud = startTestCloud()
        clearLocalOrders()
    }

    @After
    fun tearDown() {
        clearLocalOrders()
        // requestedOrderId lives on DeliveryAlertManager, not on this test instance, so without
        // this reset a value set by one test would carry into the next.
        DeliveryAlertManager.requestedOrderId = null
        cloud.stop()
    }

    @Test
    fun historyListsTheCloudsOrdersAndDeletingOneKeepsItMarkedDeleted() {
        cloudOrder("h-1", "101", "12.50")
        cloudOrder("h-2", "102", "30.00")
        compose.setContent { OrderHistoryScreen({}) }
        compose.waitUntil(10_000) { shown("#101") && shown("#102") }

        // Opening #102 shows its detail, titled "Order #102".
        compose.onNodeWithText("#102").performClick()
        compose.onNodeWithText("Order #102").assertExists()
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Reason").performTextInput("Duplicate")
        // The dialog's confirm button is the last node labelled Delete, after the detail's own
        // Delete button.
        compose.onAllNodesWithText("Delete").onLast().performClick()
        // The reloaded list keeps #102, marked deleted.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("#102") and hasText("Deleted")).fetchSemanticsNodes().isNotEmpty() }

        // "Deleted" asks the cloud for deleted orders only.
        compose.onNode(hasText("Deleted") and !hasText("#102")).performClick()
        // #101 disappears because it was never deleted, while #102 stays.
        compose.waitUntil(10_000) { !shown("#101") && shown("#102") }
        // Reads the order straight from the cloud to check that the typed reason was stored with
        // it.
        val kept = runBlocking { AwsApiClient.post("/orders/list", JSONObject().put("order_ids", JSONArray().put("h-2"))) }
            .getJSONArray("orders").getJSONObject(0)
        assertEquals("Duplicate", kept.getString("deleted_reason"))
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun anOrderIsReprintedFromItsDetail() {
        // Port 0 lets the system choose a free port, which printer.port() reads back.
        val printer = EscPosPrinterStandIn("127.0.0.1", 0, "BRAVOTIX", "STAND-IN 80").start()
        try {
            // A receipt printer and a kitchen printer both point at the same server, so all jobs
            // land in one list in the order they were printed.
            for (role in listOf(DeviceRole.receipt, DeviceRole.kitchen)) {
                DBManager.shared.database().insertOrThrow("oc_device", null, DeviceModel.toContentValues(PrinterDevice(0, role.name, "", DeviceType.thermal, "",
                    "127.0.0.1", printer.port(), 3, 576, PrinterBrand.escpos, role, true, Date(), DeviceMeta(printMode = PrintMode.text)), false))
            }
            // Two burritos at 9.00 make the 18.00 amount_total that the receipt should show.
            cloudOrder("h-3", "103", "18.00") {
                put("items", JSONArray().put(JSONObject().put("item_number", 1).put("name", "Burrito").put("unit_price", "9.00").put("qty", 2)))
            }
            compose.openFromHome("Order History")
            compose.waitUntil(10_000) { shown("#103") }
            compose.onNodeWithText("#103").performClick()

            // The printing runs in the detail's scope, on the main looper the waits turn.
            compose.onNodeWithText("Print Receipt").performClick()
            // Printing happens asynchronously, so this waits on the job count instead of reading
            // the jobs at once.
            compose.waitUntil(10_000) { printer.jobs().size == 1 }
            val receipt = printer.jobs().single().text
            // The receipt text is the assertion message, so a failure shows the whole receipt.
            assertTrue(receipt, receipt.contains("Test Store") && receipt.contains("2 Burrito") && receipt.contains("\$18.00"))
            compose.onNodeWithText("Print Kitchen Ticket").performClick()
            compose.waitUntil(10_000) { printer.jobs().size == 2 }
            val ticket = printer.jobs().last().text
            // The kitchen ticket names the item as "2 x Burrito" and carries no dollar sign at
            // all.
            assertTrue(ticket, ticket.contains("2 x Burrito") && !ticket.contains("$"))
        } finally {
            // Removes both printer rows so later tests start with no devices.
            DBManager.shared.database().execSQL("DELETE FROM oc_device")
            printer.stop()
        }
    }

    @Test
    fun uploadAllSendsTheOrdersThatNeverReachedTheCloud() {
        // Adds the internet capability to the active network's shadowed capabilities, so code that
        // checks NET_CAPABILITY_INTERNET finds it.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // The sync engine is given the application context before the screen can start an upload.
        SyncEngine.shared.appContext = app
        // Saved on this device but never handed to the sync engine.
        val saved = OrderModel().saveOrder(Order(items = listOf(OrderItem(id = 1, menu_item_id = "1", name = "Tea", unit_price = BigDecimal("3.00")))), BigDecimal.ZERO)
        // The order number comes from the saved DTO, so its row can be found as "#number".
        val number = JSONObject(saved.dtoJson).getString("order_number")

        compose.setContent { OrderHistoryScreen({}) }
        compose.waitUntil(10_000) { shown("Unsynced") }
        compose.onNodeWithText("Unsynced").performClick()
        compose.waitUntil(10_000) { shown("#$number") }
        // This notice marks a local order that the sync engine has no queued upload for.
        compose.onNodeWithText("Not queued for upload. Upload all sends it.").assertExists()

        compose.onNodeWithText("Upload all").performClick()
        // The upload is given up to 15 seconds to finish and show "All Synced".
        compose.waitUntil(15_000) { shown("All Synced") }
        // Exactly one cloud order carries the saved order's id.
        val orders = runBlocking { AwsApiClient.post("/orders/list", JSONObject().put("order_ids", JSONArray().put(saved.orderId))) }
        assertEquals(1, orders.getJSONArray("orders").length())
    }

    @Test
    fun uploadAllLeavesAnotherStoresOrderForThatStore() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        SyncEngine.shared.appContext = app
        val tea = listOf(OrderItem(id = 1, menu_item_id = "1", name = "Tea", unit_price = BigDecimal("3.00")))
        val own = OrderModel().saveOrder(Order(items = tea), BigDecimal.ZERO)
        val other = OrderModel().saveOrder(Order(items = tea), BigDecimal.ZERO)
        // Moving the second order to store-2 makes it another store's order, which the screen
        // should not upload from here.
        DBManager.shared.database().execSQL("UPDATE oc_order SET store_id = 'store-2' WHERE order_id = ?", arrayOf(other.orderId))

        compose.setContent { OrderHistoryScreen({}) }
        compose.waitUntil(10_000) { shown("Unsynced") }
        compose.onNodeWithText("Unsynced").performClick()
        compose.waitUntil(10_000) { shown("Taken under another store (store-2); it uploads from there.") }
        compose.onNodeWithText("Upload all").performClick()
        // The upload has finished once the not-queued notice is gone and the Upload all button is
        // back.
        compose.waitUntil(15_000) { !shown("Not queued for upload. Upload all sends it.") && shown("Upload all") }
        val ids = runBlocking { AwsApiClient.post("/orders/list", JSONObject()) }.getJSONArray("orders")
            .let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("order_id") } }
        // Only this store's order reached the cloud, and the store-2 order keeps its notice.
        assertEquals(listOf(own.orderId), ids)
        compose.onNodeWithText("Taken under another store (store-2); it uploads from there.").assertExists()
    }

    @Test
    fun aDeliveryAlertOpensItsOrderOnTheDeliveryTab() {
        cloudOrder("d-1", "55", "21.00") { put("order_status", "pending").put("kh_provider", "doordash").put("customer_name", "Ann") }
        // Set before the screen is composed, so its first load has to open this order by itself.
        DeliveryAlertManager.requestedOrderId = "d-1"

        compose.setContent { OrderHistoryScreen({}) }
        // The detail opens with no tap, names the provider, and the request is set back to null
        // once it has been used.
        compose.waitUntil(10_000) { shown("Order #55") }
        assertTrue(shown("DoorDash"))
        assertEquals(null, DeliveryAlertManager.requestedOrderId)
    }
}
