/*
 * Takes a payment through its detail screen to a refund or void, each confirmed with a reason and
 * a manager PIN, then checks the local database and the cloud. setUp starts the cloud, adds an
 * active employee whose login_pw is 4321, and puts one 3.00 tea into the shared OrderListModel
 * with the pay amount set to the balance due. Each test then pays that order by card through a PAX
 * terminal or by purchase order, or posts another POS's cash payment to the cloud. approve is the
 * shared path: it opens the detail, tries a wrong PIN, waits for the rejection and retries with
 * 4321. tearDown deletes the employee and all terminal rows and stops the cloud.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.OrderDocs
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.PaymentModel
import com.bravotix.app.viewmodels.TerminalModel
import com.bravotix.standin.CloudStandIn
import com.bravotix.standin.PaxTerminalStandIn
import java.math.BigDecimal
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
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

/** Void, refund and the like from the payment detail, each approved by a manager's PIN. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class PaymentDetailTest {
    /** The compose rule's host activity, which the app's manifest doesn't declare. */
    @get:Rule(order = 0)
    val host = object : TestWatcher() {
        override fun starting(description: Description) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    /**
     * Order 1 starts this rule after the host activity is registered.
     */
    @get:Rule(order = 1)
    val compose = createComposeRule()

    private lateinit var cloud: CloudStandIn
    /**
     * A new instance is made for each test, so every test starts from the order that setUp fills
     * in.
     */
    private val model = OrderListModel()

    @Before
    fun setUp() {
        cloud = startTestCloud()
        DBManager.shared.database().execSQL(
            "INSERT INTO oc_employee (employee_id, first_name, last_name, login_pw, is_active) VALUES ('emp-pd', 'Mia', 'Chen', '4321', 1)")
        model.order = model.order.copy(items = listOf(OrderItem(id = 1, name = "Tea", unit_price = BigDecimal("3.00"))))
        // Paying the whole balance lets a single payment settle the order.
        model.payAmountInput = model.balanceDue()
    }

    @After
    fun tearDown() {
        DBManager.shared.database().execSQL("DELETE FROM oc_employee WHERE employee_id = 'emp-pd'")
        DBManager.shared.database().execSQL("DELETE FROM oc_terminal")
        cloud.stop()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * onLast picks the most recent clickable match, such as a dialog's button over a screen button
     * with the same label.
     */
    private fun tapLast(text: String) = compose.onAllNodes(hasText(text) and hasClickAction()).onLast().performClick()

    /**
     * Opens the payment's detail from home's Manage Orders (its [tab], the payment's card, then the card in the order's
     * detail), taps [action] and approves it with [reason] and the manager's PIN.
     */
    private fun approve(paymentId: String, tab: String?, card: String, action: String, reason: String) {
        if (tab == null) {
            // Another POS's payment isn't in this device's Manage Orders: its detail opens by its route.
            lateinit var nav: NavHostController
            // Builds the app's real nav host and waits for home before navigating, so the graph
            // exists when navigate runs on the UI thread through runOnIdle.
            compose.setContent { nav = rememberNavController(); BRAVOTIXNavHost(nav, OrderListModel(), DeviceBrowser()) }
            compose.waitUntil(20_000) { nav.currentDestination?.route == "home" }
            compose.runOnIdle { nav.navigate("paymentDetail/$paymentId") }
        } else {
            // The payment row gives the order number whose card is looked up in the tab.
            val number = PaymentModel().paymentRows("ocp.payment_id = ?", arrayOf(paymentId)).single().orderNumber
            compose.openFromHome("Manage Orders")
            tapLast(tab)
            compose.waitUntil(10_000) { shown(number) }
            // Both taps hit text with the order number: the first opens the order from the tab's
            // list, the second its payment card in the order's detail.
            tapLast(number)
            tapLast(number)
        }
        compose.waitUntil(10_000) { shown(card) }
        // The first tap on the action opens the reason and PIN fields; the later taps confirm.
        tapLast(action)
        compose.onNode(hasText("Reason (required)")).performTextInput(reason)
        compose.onNode(hasText("Manager PIN")).performTextInput("0000")
        // 0000 is rejected on purpose, so "Wrong PIN" is checked before performTextReplacement
        // puts in the right PIN.
        tapLast(action)
        compose.waitUntil(5_000) { shown("Wrong PIN") }
        compose.onNode(hasText("Manager PIN")).performTextReplacement("4321")
        tapLast(action)
    }

    @Test
    fun aCardRefundGoesBackThroughTheTerminalOnceAManagerApproves() {
        // Port 0 gives a free port on loopback, which the terminal row reads from pax.port().
        val pax = PaxTerminalStandIn(0, "1850000088", InetAddress.getLoopbackAddress()).apply { start() }
        try {
            PaymentTerminalManager.shared.appContext = RuntimeEnvironment.getApplication()
            val terminals = TerminalModel()
            terminals.applyCloudRow(Terminal(name = "Counter", brand = PaymentTerminalBrand.PAX, comm_type = PaymentTerminalCommType.TCP,
                ip_address = "127.0.0.1", port = pax.port().toString(), timeout_ms = 10_000))
            // Makes the only inserted terminal the active one, by the terminal_id the database
            // generated for it.
            terminals.setActiveOnly(DBManager.shared.database().rawQuery("SELECT terminal_id FROM oc_terminal", null).use { it.moveToFirst(); it.getInt(0) })
            // Paying by card fills in the order and its single card payment, whose ids are read
            // next.
            runBlocking { model.payCard() }
            val orderId = model.order.order_id
            val paymentId = PaymentModel().getPaymentsForOrder(orderId).single().paymentId

            approve(paymentId, "Payments", "Card Transaction", "Refund", "Customer changed mind")
            // Allows 20 seconds for the return to go to the terminal and back.
            compose.waitUntil(20_000) { shown("REFUNDED") }

            // The refund is the terminal's answer to the return, kept with who approved it and why.
            val refund = PaymentModel().getTransactions(paymentId).first { it.type == "refund" }
            // compareTo ignores scale, so 3.00 equals 3.0 here, where equals would fail.
            assertEquals(0, BigDecimal("3.00").compareTo(refund.approvedAmount))
            assertEquals("refund", PaymentModel().paymentRows("ocp.payment_id = ?", arrayOf(paymentId)).single().status)
            // With no other payment the order is cancelled.
            assertEquals("cancelled", DBManager.shared.database().rawQuery("SELECT order_status FROM oc_order WHERE order_id = ?", arrayOf(orderId))
                .use { it.moveToFirst(); it.getString(0) })
        } finally {
            pax.stop()
        }
    }

    @Test
    fun aCashPaymentTakenOnAnotherPosIsRefundedInTheCloud() {
        // Another POS's cash sale, as the cloud keeps it.
        runBlocking {
            AwsApiClient.post("/payments", JSONObject().put("payment_id", "p-other").put("order_id", "o-other").put("device_id", "other-pos")
                .put("payment_method", "cash").put("payment_amount", "3.00").put("payment_status", "cash"))
        }

        approve("p-other", null, "Cash", "Refund", "Wrong order")

        // The cloud refunds it, and the detail reads it back refunded.
        compose.waitUntil(10_000) { PaymentModel().paymentRows("ocp.payment_id = ?", arrayOf("p-other")).singleOrNull()?.status == "refund" }
        val cloudPayment = runBlocking { AwsApiClient.post("/payments/list", JSONObject().put("payment_ids", JSONArray().put("p-other"))) }
            .getJSONArray("payments").getJSONObject(0)
        // The reason typed in the dialog is stored in the cloud payment's void_meta.
        assertEquals("Wrong order", cloudPayment.getJSONObject("void_meta").getString("reason"))
    }

    @Test
    fun voidingAPurchaseOrderPaymentVoidsThePurchaseOrder() {
        // Charges the order to a purchase order, which becomes its only payment.
        runBlocking { model.chargeToPurchaseOrder(JSONObject().put("po_number", "PO-31").put("organization_name", "City School")) }
        val orderId = model.order.order_id
        val paymentId = PaymentModel().getPaymentsForOrder(orderId).single().paymentId

        approve(paymentId, "Other", "Purchase Order", "Void", "Issued in error")
        compose.waitUntil(10_000) { shown("VOIDED") }

        // Voiding the payment also voids the purchase order kept in the order's documents.
        assertEquals("void", runBlocking { OrderDocs.load(orderId) }.purchaseOrders.single().status)
        // The voided payment leaves no pay amount on the order.
        assertEquals(null, OrderModel().getOrder(orderId)?.payAmounts?.firstOrNull())
    }
}
