/*
 * Drives the delivery alert UI against a cloud started per test and a printer server on loopback.
 * setUp registers a kitchen printer row pointing at that server and hands the application context
 * to the two alert managers. Each test posts an order to the cloud, has the managers fetch it, and
 * checks the banner, the printed ticket or the failure dialog. Alert state lives on singleton
 * objects and in shared preferences, so tearDown resets each piece of it by hand. The rule order
 * matters: the package-manager entry must exist before the compose rule starts its activity.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravotix.app.clearLocalOrders
import com.bravotix.app.data.models.DeviceMeta
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.DeviceType
import com.bravotix.app.data.models.PrintMode
import com.bravotix.app.data.models.PrinterBrand
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.DeliveryAlertManager
import com.bravotix.app.managers.DeliveryAutoPrint
import com.bravotix.app.managers.FailedDeliveryAlert
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.standin.CloudStandIn
import com.bravotix.standin.EscPosPrinterStandIn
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

/** Delivery orders from the cloud: the banner of a new one and its kitchen ticket, and failed deliveries. */
@RunWith(RobolectricTestRunner::class)
class DeliveryAlertsTest {
    /**
     * Runs before the compose rule (order 0 against 1), because Robolectric's package manager must
     * list ComponentActivity before createComposeRule can launch it.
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
    private lateinit var printer: EscPosPrinterStandIn

    @Before
    fun setUp() {
        cloud = startTestCloud()
        printer = EscPosPrinterStandIn("127.0.0.1", 0, "BRAVOTIX", "STAND-IN 80").start()
        // Both managers get the application context here, before any order is posted or fetched.
        DeliveryAutoPrint.appContext = app
        FailedDeliveryAlert.appContext = app
        // This is a kitchen-role thermal device on the printer server's port, in text print mode,
        // so the ticket can be checked below through its text.
        val kitchen = PrinterDevice(0, "Kitchen", "", DeviceType.thermal, "", "127.0.0.1", printer.port(), 3, 576, PrinterBrand.escpos,
            DeviceRole.kitchen, true, Date(), DeviceMeta(printMode = PrintMode.text))
        // insertOrThrow makes a failed insert fail setUp, instead of returning -1 and leaving no
        // kitchen printer.
        DBManager.shared.database().insertOrThrow("oc_device", null, DeviceModel.toContentValues(kitchen, false))
    }

    @After
    fun tearDown() {
        DBManager.shared.database().execSQL("DELETE FROM oc_device")
        // Both managers' preference files are emptied with commit(), which writes synchronously,
        // so the next test starts with none of this test's stored state.
        for (prefs in listOf("bravotix.failedDeliveryAlert", "bravotix.deliveryAutoPrint")) app.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit()
        // These are fields on singleton objects, so the alert list, banner, pending count and
        // requested id would otherwise carry over into the next test.
        FailedDeliveryAlert.alerts.clear()
        DeliveryAlertManager.clearBanner()
        DeliveryAlertManager.pendingCount = 0
        DeliveryAlertManager.requestedOrderId = null
        clearLocalOrders()
        printer.stop()
        cloud.stop()
    }

    /**
     * Posts one delivery order whose number is its id upper-cased, so "d-2" is shown as "#D-2".
     * The order has a single Burrito line of qty 2 at 9.00.
     */
    private fun deliveryOrder(id: String, status: String) = runBlocking {
        AwsApiClient.post("/orders", JSONObject().put("order_id", id).put("order_number", id.uppercase()).put("order_status", status)
            .put("order_type", "quickOrder").put("kh_provider", "doordash")
            .put("items", JSONArray().put(JSONObject().put("item_number", 1).put("name", "Burrito").put("unit_price", "9.00").put("qty", 2))), false)
    }

    @Test
    fun aNewDeliveryOrderShowsTheBannerPrintsOnceAndOpensInOrderHistory() {
        deliveryOrder("d-1", "pending")
        var opened = false
        // The banner goes by itself after 10 s: the test's clock moves only when told.
        compose.mainClock.autoAdvance = false
        compose.setContent { DeliveryAlerts({ opened = true }) }

        // The fetch is started by hand; each poll of waitUntil then steps the paused clock one
        // frame until the banner text appears.
        DeliveryAlertManager.scheduleRefresh(true)
        compose.waitUntil(10_000) { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithText("New delivery order").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("1 waiting").assertExists()
        // single() also asserts that the printer received exactly one job within 10 s for the one
        // pending order.
        val ticket = printer.awaitJobs(1, 10_000).single()
        assertTrue(ticket.text, ticket.text.contains("Burrito"))

        // Its slide-in done, the banner is tapped.
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText("New delivery order").performClick()
        compose.waitUntil(5_000) { compose.mainClock.advanceTimeByFrame(); opened }
        // The tap both ran the open callback and recorded which order is to be opened.
        assertEquals("d-1", DeliveryAlertManager.requestedOrderId)
        // Counted again, the same order is not printed twice.
        runBlocking { DeliveryAutoPrint.printNew(listOf("d-1")) }
        // No event signals that a second print did not happen, so the test waits half a second
        // before it counts the jobs.
        Thread.sleep(500)
        assertEquals(1, printer.jobs().size)
    }

    @Test
    fun aFailedDeliveryIsShownUntilAcknowledged() {
        deliveryOrder("d-2", "failed")
        compose.setContent { DeliveryAlerts({}) }
        // Called directly, with the clock left on auto-advance. The dialog quotes the upper-cased
        // order number.
        runBlocking { DeliveryAlertManager.refreshFailed() }
        compose.onNodeWithText("Order #D-2 could not be delivered.").assertExists()

        compose.onNodeWithText("OK").performClick()
        // The dialog title disappearing shows that OK closed it.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Delivery Failed").fetchSemanticsNodes().isEmpty() }
        // Acknowledged, it doesn't come back.
        runBlocking { DeliveryAlertManager.refreshFailed() }
        // A second refresh leaves the alert list empty, so the acknowledged order is not added
        // again.
        assertEquals(0, FailedDeliveryAlert.alerts.size)
    }
}
