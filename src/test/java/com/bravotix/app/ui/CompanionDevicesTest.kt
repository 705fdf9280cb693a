/*
 * Tests companion devices from the running app: it launches MainActivity against the test cloud,
 * opens Settings › Devices, and feeds a CompanionDeviceStandIn to DeviceBrowser by calling the
 * shadow NsdManager listeners itself. start builds the whole scene for a licence with the given
 * services, and announce plays the DNS-SD find and resolve. idleUntil and awaitState spin the main
 * looper and Compose until a condition holds or 10 s pass, then assert it. One test checks that a
 * KDS receives its policy, then an order after checkout with a kitchen ticket printed on an
 * EscPosPrinterStandIn, and is disconnected once the licence drops KDS. Another checks that a CFD
 * receives the latest order, and the third that a device paired under another key is refused and
 * logged.
 */
package com.bravotix.app.ui

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.bravotix.app.MainActivity
import com.bravotix.app.data.models.DeviceMeta
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.DeviceType
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.PayType
import com.bravotix.app.data.models.PaymentMethod
import com.bravotix.app.data.models.PrintMode
import com.bravotix.app.data.models.PrinterBrand
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.BRAVOTIXDeviceUi
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.LicenseInfo
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.printCheckout
import com.bravotix.standin.CloudStandIn
import com.bravotix.standin.CompanionDeviceStandIn
import com.bravotix.standin.EscPosPrinterStandIn
import java.math.BigDecimal
import java.net.InetAddress
import java.util.Date
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings › Devices from the running app: a companion device stand-in found, picked, paired and sent the app's messages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class CompanionDevicesTest {
    /**
     * An empty rule is used because ActivityScenario launches the activity itself.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var cloud: CloudStandIn
    private lateinit var device: CompanionDeviceStandIn

    @After
    fun tearDown() {
        // device and cloud are set in start, so every test must call start before tearDown runs.
        device.stop()
        cloud.stop()
        DBManager.shared.database().execSQL("DELETE FROM oc_device")
        // Robolectric drops the NsdManager listeners after each test; the shared browser searches again in the next.
        DeviceBrowser.shared.setSearching(false)
    }

    /** The app with a licence for [services] and the stand-in [name] of [type] paired under [key], on Settings › Devices. */
    private fun start(services: Set<String>, name: String, type: String, key: String = "KEY-1"): ActivityScenario<MainActivity> {
        // The given services go into the licence the test cloud serves.
        cloud = startTestCloud(services)
        app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("serverURL", "http://127.0.0.1:9").commit()
        // The device is created with port 0 as its last argument, and announce reads the bound
        // port through port().
        device = CompanionDeviceStandIn(name, type, key, 0).start()
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // Home counts as ready once "New Order" appears, which can take up to 20 s.
        compose.waitUntil(20_000) { compose.onAllNodesWithText("New Order").fetchSemanticsNodes().isNotEmpty() }
        // More than one node can carry the text "Settings", so the match is narrowed to the one
        // that is laid out.
        compose.onNode(hasText("Settings") and SemanticsMatcher("is placed") { it.layoutInfo.isPlaced }).performClick()
        compose.onNodeWithContentDescription("Settings").performClick()
        // Scrolls the Devices entry into view before clicking, since it may start off screen.
        compose.onNode(hasText("Devices") and hasClickAction()).performScrollTo().performClick()
        // announce waits for a discovery listener, so it must come after the Devices screen has
        // started the search.
        announce()
        // Clicking the device's row picks it and sets off pairing.
        compose.onNode(hasText(name) and hasClickAction()).performClick()
        return scenario
    }

    /** The network's part, played by the Android host: the device's DNS-SD record reaches the app's search, then resolves. */
    private fun announce() {
        val nsd = shadowOf(app.getSystemService(NsdManager::class.java))
        // The discovery listener exists only once DeviceBrowser has started its search.
        compose.waitUntil(10_000) { nsd.getDiscoveryListeners(DeviceBrowser.SERVICE_TYPE).orEmpty().isNotEmpty() }
        val record = NsdServiceInfo().apply { serviceName = device.name(); serviceType = DeviceBrowser.SERVICE_TYPE }
        nsd.getDiscoveryListeners(DeviceBrowser.SERVICE_TYPE).orEmpty().forEach { it.onServiceFound(record) }
        val resolved = NsdServiceInfo().apply {
            serviceName = device.name(); serviceType = DeviceBrowser.SERVICE_TYPE
            host = InetAddress.getLoopbackAddress(); port = device.port()
            // The type and name attributes are the record's TXT data that the app reads to show
            // the device.
            setAttribute("type", device.type()); setAttribute("name", device.name())
        }
        // Resolve listeners are looked up by the record just found and given the loopback host and
        // the device's port.
        nsd.getResolveListeners(record).orEmpty().forEach { it.onServiceResolved(resolved) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText(device.name()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Lets the main looper run (where the browser's connections publish) until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        // The assert follows the loop so a timeout fails the test instead of passing silently.
        assertTrue(done())
    }

    private fun awaitState(check: (BRAVOTIXDeviceUi) -> Boolean) =
        idleUntil { DeviceBrowser.shared.bravotixDevices.any { it.name == device.name() && check(it) } }

    private fun message(line: String) = JSONObject(line)

    @Test
    fun aPickedKdsGetsThePolicyThenAPaidOrdersKitchenTicketAndALicenceWithoutKdsDisconnectsIt() {
        // The printer server is created with port 0, and its bound port is read through port() for
        // the device row below.
        val printer = EscPosPrinterStandIn("127.0.0.1", 0, "BRAVOTIX", "STAND-IN 80").start()
        // Stores a kitchen-role thermal printer at the printer server's port in text print mode,
        // so checkout prints the kitchen ticket there.
        DBManager.shared.database().insertOrThrow("oc_device", null, DeviceModel.toContentValues(PrinterDevice(0, "Kitchen", "",
            DeviceType.thermal, "", "127.0.0.1", printer.port(), 3, 576, PrinterBrand.escpos, DeviceRole.kitchen, true, Date(),
            DeviceMeta(printMode = PrintMode.text)), false))
        start(setOf("KDS"), "Kitchen Display", "KDS").use { scenario ->
            awaitState { it.isConnected }
            idleUntil { device.messages().isNotEmpty() }
            // single() requires the policy to be the only message sent so far.
            val policy = message(device.messages().single())
            assertEquals("updateKDSPolicy", policy.getString("cmd"))
            assertEquals(30.0, policy.getJSONObject("payloadKDSPolicy").getDouble("dismissTime"), 0.0)

            // A paid order: checkout prints its kitchen ticket, and the KDS gets the order.
            val order = Order(items = listOf(OrderItem(id = 1, menu_item_id = "m1", name = "Pasta", unit_price = BigDecimal("12.00"), qty = 2)),
                payAmounts = listOf(PaymentMethod(PayType.cash, BigDecimal("30.00"), BigDecimal("3.60"))))
            val saved = OrderModel().saveOrder(order, BigDecimal("0.10"))
            OrderListModel().printCheckout(true, order.copy(order_id = saved.orderId), BigDecimal("0.10"), emptyList(), null, false)
            // The second message must be the order sent after checkout.
            idleUntil { device.messages().size == 2 }
            val sent = message(device.messages()[1])
            assertEquals("newOrder", sent.getString("cmd"))
            assertEquals(saved.orderId, sent.getJSONArray("payload").getJSONObject(0).getString("order_id"))
            // The ticket shows the item's quantity of 2 before its name.
            assertTrue(printer.awaitJobs(1, 10_000).single().text.contains("2 x Pasta"))
            // The printer is stopped here because tearDown does not stop it.
            printer.stop()

            // The licence no longer includes KDS: home's licence check disconnects it.
            app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit()
                .putString("saved", LicenseInfo("KEY-1", "store-1", "Test Store", null, emptySet(), Date()).toJson().toString()).commit()
            // Pressing back leaves Settings so home runs its licence check.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // The device side must show no paired connection before the UI state is checked.
            idleUntil { device.pairedConnections() == 0 }
            awaitState { !it.isConnected }
        }
    }

    @Test
    fun aPickedCfdGetsTheLatestOrder() {
        start(setOf("CFD"), "Counter Display", "CFD").use {
            awaitState { it.isConnected }
            val saved = OrderModel().saveOrder(Order(items = listOf(OrderItem(id = 1, menu_item_id = "m1", name = "Latte",
                unit_price = BigDecimal("4.50"), qty = 1))), BigDecimal.ZERO)
            // The order number comes from the saved order so it can be matched in the CFD's
            // messages.
            val number = JSONObject(saved.dtoJson).getString("order_number")
            idleUntil {
                // Any updateCFD message carrying this order's number satisfies the wait.
                device.messages().map(::message).any { it.getString("cmd") == "updateCFD" && it.getJSONObject("payloadCFD").optString("order_number") == number }
            }
        }
    }

    @Test
    fun aDevicePairedUnderAnotherKeyIsRefusedAndTheLogSaysSo() {
        start(setOf("KDS"), "Bar Display", "KDS", key = "OTHER-KEY").use {
            // The device is paired under OTHER-KEY instead of the default KEY-1 the other tests
            // use.
            awaitState { it.pairingFailed }
            compose.onNodeWithContentDescription("Log").performClick()
            idleUntil { compose.onAllNodesWithText("Secure pairing rejected (bad proof): Bar Display").fetchSemanticsNodes().isNotEmpty() }
            // A refused device receives no messages, not even the policy.
            assertTrue(device.messages().isEmpty())
        }
    }
}
