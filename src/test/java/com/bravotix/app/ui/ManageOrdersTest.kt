/*
 * Checks the order management screen end to end. Deliveries are seeded in the cloud, a card sale
 * is run on the terminal server, and a local order is split between cash and card. The test then
 * reads the delivery list, opens the card payment from the payments tab and runs a batch close.
 * setUp empties the terminal table and makes the terminal server the active terminal. tearDown
 * clears terminals, batch-close rows and local orders before it stops both servers.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravotix.app.clearLocalOrders
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.PayType
import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.BatchCloseLogRecorder
import com.bravotix.app.managers.BatchCloseRunner
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.PaymentModel
import com.bravotix.app.viewmodels.TerminalModel
import com.bravotix.app.viewmodels.isoFmt
import com.bravotix.standin.CloudStandIn
import com.bravotix.standin.PaxTerminalStandIn
import java.math.BigDecimal
import java.net.InetAddress
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class ManageOrdersTest {
    /**
     * Order 0, so ComponentActivity is registered in Robolectric's package manager before the
     * compose rule launches it.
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
    private val pax = PaxTerminalStandIn(0, "1850000055", InetAddress.getLoopbackAddress())
    private lateinit var cloud: CloudStandIn

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Before
    fun setUp() {
        cloud = startTestCloud()
        clearLocalOrders()
        // The payment and batch-close managers get the application context before the sale and the
        // close that use them.
        PaymentTerminalManager.shared.appContext = app
        BatchCloseLogRecorder.appContext = app
        pax.start()
        val db = DBManager.shared.database()
        db.execSQL("DELETE FROM oc_terminal")
        val model = TerminalModel()
        // This is a TCP terminal row pointing at the terminal server's loopback port, with a 10 s
        // timeout.
        model.applyCloudRow(Terminal(name = "Counter", brand = PaymentTerminalBrand.PAX, comm_type = PaymentTerminalCommType.TCP,
            ip_address = "127.0.0.1", port = pax.port().toString(), timeout_ms = 10_000))
        // oc_terminal was emptied just above, so its first row's terminal_id is the row just
        // applied, and that terminal is made the only active one.
        model.setActiveOnly(db.rawQuery("SELECT terminal_id FROM oc_terminal", null).use { it.moveToFirst(); it.getInt(0) })
    }

    @After
    fun tearDown() {
        val db = DBManager.shared.database()
        db.execSQL("DELETE FROM oc_terminal")
        db.execSQL("DELETE FROM oc_batch_close")
        clearLocalOrders()
        // runCatching stops a failing pax.stop() from skipping cloud.stop().
        runCatching { pax.stop() }
        cloud.stop()
    }

    @Test
    fun manageOrdersShowsTheDeliveriesAndPaymentsOfTheRangeAndClosesTheBatch() {
        runBlocking {
            // dd-7 is a plain pending delivery with no scheduled time.
            AwsApiClient.post("/orders", JSONObject().put("order_id", "dd-7").put("order_number", "7").put("order_status", "pending")
                .put("kh_provider", "doordash").put("created_at", isoFmt.format(Date())).put("amount_total", "18.00"))
            // A pending order with a time set waits for acceptance, not among the scheduled ones.
            AwsApiClient.post("/orders", JSONObject().put("order_id", "dd-8").put("order_number", "8").put("order_status", "pending")
                .put("kh_provider", "doordash").put("created_at", isoFmt.format(Date())).put("amount_total", "9.00")
                .put("scheduled_for", isoFmt.format(Date(System.currentTimeMillis() + 3_600_000))))
            // A 15.00 card sale through the active terminal, so the batch close has an unsettled
            // card payment to settle.
            PaymentTerminalManager.shared.creditSale(BigDecimal("15.00"), BigDecimal("15.00"), BigDecimal.ZERO)
        }
        // A 20.00 Ramen order, paid next as 5.00 in cash plus 15.00 by card, so two payments cover
        // its total.
        val saved = OrderModel().saveOrder(Order(items = listOf(OrderItem(id = 1, menu_item_id = "1", name = "Ramen", unit_price = BigDecimal("20.00")))), BigDecimal.ZERO)
        PaymentModel().savePayment(saved.orderId, PayType.cash, BigDecimal("5.00"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)
        PaymentModel().savePayment(saved.orderId, PayType.creditCard, BigDecimal("15.00"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)
        // single fails unless this order has exactly one card payment. Its order number and
        // payment id drive the taps and the final check.
        val card = OrderModel().getPayments(null).single { it.orderId == saved.orderId && it.method == "creditCard" }
        var opened: String? = null

        compose.setContent { OrderManagementScreen(OrderListModel(), {}) { opened = it } }
        compose.waitUntil(10_000) { shown("Awaiting Accept") && shown("dd-7") && shown("dd-8") }
        // There is exactly one dd-8 node, so the scheduled pending order is listed once and not a
        // second time under another heading.
        assertEquals(1, compose.onAllNodesWithText("dd-8").fetchSemanticsNodes().size)

        compose.onNodeWithText("Payments").performClick()
        compose.waitUntil(10_000) { shown("Unsettled Card") && shown("Cash") }
        // The order paid in two parts: its detail's card asks which payment to open.
        compose.onNode(hasText(card.orderNumber) and hasText("Cash") and hasClickAction()).performClick()
        // onNode requires a single match, so only one clickable node carries the order number at
        // this point.
        compose.onNode(hasText(card.orderNumber) and hasClickAction()).performClick()
        // Choosing Card in the dialog passes the card payment's id to the open callback, which the
        // next line checks.
        compose.onNode(hasText("Card") and hasAnyAncestor(isDialog())).performClick()
        assertEquals(card.paymentId, opened)
        compose.onNodeWithText("Back").performClick()
        compose.onNodeWithText("Batch Close").performClick()
        compose.onNodeWithText("Are you sure you want to perform a Batch Close?").assertExists()
        // Both the screen's button and the confirmation read Batch Close, and the last of those
        // nodes is taken as the confirmation.
        compose.onAllNodesWithText("Batch Close").onLast().performClick()
        // Polled for up to 15 s until no unsettled payment remains.
        compose.waitUntil(15_000) { runBlocking { BatchCloseRunner.unsettledCount() } == 0 }
        // Exactly one batch-close row is written for the one close.
        assertEquals(1, DBManager.shared.database().rawQuery("SELECT COUNT(*) FROM oc_batch_close", null).use { it.moveToFirst(); it.getInt(0) })
    }
}
