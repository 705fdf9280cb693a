/*
 * Checks the reports screens and the ReportsRepository queries against a fixed set of orders.
 * setUp saves two paid orders and a third whose only payment is voided. Each test then reads them
 * back, either through the UI tabs and a printed summary or directly through the repository. The
 * listed tables are emptied both before seeding and after each test, so the counts asserted here
 * see only these three orders. The cloud started in setUp is stopped in tearDown, and the
 * EscPosPrinterStandIn lives only inside the UI test.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.DeviceMeta
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.DeviceType
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.PayType
import com.bravotix.app.data.models.PrintMode
import com.bravotix.app.data.models.PrinterBrand
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.db.DBManager
import androidx.navigation.compose.rememberNavController
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.ReportsRepository
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.PaymentModel
import com.bravotix.standin.CloudStandIn
import com.bravotix.standin.EscPosPrinterStandIn
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class ReportsTest {
    /**
     * Order 0 so ComponentActivity is registered before the compose rule at order 1 launches it.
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

    private lateinit var cloud: CloudStandIn
    /**
     * Every table the seeded orders, payments and the printer row touch; cleared in setUp and
     * tearDown alike.
     */
    private val tables = listOf("oc_order", "oc_order_item", "oc_order_item_modifier", "oc_payment", "oc_payment_transaction", "oc_device")

    /**
     * fetchSemanticsNodes returns an empty list rather than failing, so this can be polled inside
     * waitUntil.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Saves a single-item order in received status and returns its id for savePayment; each call
     * adds a new order, so the two Tea orders stay separate.
     */
    private fun order(name: String, price: String, qty: Int): String =
        OrderModel().saveOrder(Order(items = listOf(OrderItem(id = 1, menu_item_id = "1", name = name, unit_price = BigDecimal(price), qty = qty)),
            order_status = BRAVOTIXOrderStatus.received), BigDecimal.ZERO).orderId

    /** Two paid orders (Tea x2 in cash, Coffee by card) and a third whose payment was voided, which cancels it. */
    @Before
    fun setUp() {
        cloud = startTestCloud()
        val db = DBManager.shared.database()
        tables.forEach { db.execSQL("DELETE FROM $it") }
        val payments = PaymentModel()
        // The order total is 6.00 (2 x 3.00), and the last argument 4.00 equals 10.00 tendered
        // minus 6.00.
        payments.savePayment(order("Tea", "3.00", 2), PayType.cash, BigDecimal("10.00"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal("4.00"))
        payments.savePayment(order("Coffee", "4.50", 1), PayType.creditCard, BigDecimal("4.50"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)
        val voided = order("Tea", "3.00", 1)
        val paid = payments.savePayment(voided, PayType.cash, BigDecimal("3.00"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)
        // recordVoid takes the payment id from savePayment's result plus the order id; this third
        // order is the one the status report's cancel rate counts.
        payments.recordVoid(paid.paymentId, voided, null, "Mistake", "Manager")
    }

    @After
    fun tearDown() {
        val db = DBManager.shared.database()
        tables.forEach { db.execSQL("DELETE FROM $it") }
        cloud.stop()
    }

    /** [tab] from the reports drawer. */
    private fun openTab(tab: String) {
        compose.onNodeWithContentDescription("Reports").performClick()
        compose.onNode(hasText(tab) and hasClickAction()).performClick()
    }

    @Test
    fun salesSummaryOfTheDayAddsUpTheSavedOrdersAndPrints() {
        // Port 0 is passed in and the bound port is read back with port(), so the oc_device row
        // points at wherever the printer actually listens.
        val printer = EscPosPrinterStandIn("127.0.0.1", 0, "BRAVOTIX", "STAND-IN 80").apply { start() }
        try {
            // A receipt-role thermal printer row in text print mode; it is the only device row,
            // which is why exactly one job is awaited below.
            DBManager.shared.database().insertOrThrow("oc_device", null, DeviceModel.toContentValues(
                PrinterDevice(0, "Front", "", DeviceType.thermal, "", "127.0.0.1", printer.port(), 3, 576, PrinterBrand.escpos,
                    DeviceRole.receipt, true, Date(), DeviceMeta(printMode = PrintMode.text)), false))
            // A float top-up in this device's drawer today.
            runBlocking { addCash(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date()), "in", BigDecimal("5.00"), "Float top-up", null) }
            // The whole nav host is composed, so Reports is reached from the home screen as in the
            // app.
            compose.setContent { BRAVOTIXNavHost(rememberNavController(), OrderListModel(), DeviceBrowser()) }
            compose.waitUntil(10_000) { shown("New Order") }
            // The home column composes each tile once more to measure it; the placed one is tapped.
            compose.onNode(hasText("Reports") and SemanticsMatcher("is placed") { it.layoutInfo.isPlaced }).performClick()
            // Total Collected marks the sales summary that Reports opens on; the float line, Cash
            // (1) and Card (1) are all checked on it.
            compose.waitUntil(10_000) { shown("Total Collected") }
            compose.onNodeWithText("Float top-up").performScrollTo().assertExists()
            compose.onNodeWithText("Cash (1)").assertExists()
            compose.onNodeWithText("Card (1)").assertExists()

            compose.onNodeWithContentDescription("Print").performClick()
            compose.waitUntil(10_000) { shown("Sent to 1 printer(s).") }
            // Cash kept 6.00 of the 10.00 tendered; the voided order counts nowhere.
            val text = printer.awaitJobs(1, 10_000).single().text
            // Orders 2 and Net Sales $10.50 = 6.00 cash + 4.50 card; the cancelled 3.00 Tea adds
            // nothing.
            for (line in listOf("Orders", "2", "Cash (1)", "$6.00", "Card (1)", "$4.50", "Net Sales", "$10.50", "$11.00")) {
                assertTrue(text, text.contains(line))
            }

            // The other tabs, over the last 7 days: the same two orders, and the cancelled one only by status.
            openTab("Sales")
            compose.waitUntil(10_000) { shown("By Payment") }
            // onFirst because $10.50 can match more than one node on the Sales tab.
            compose.onAllNodesWithText("\$10.50").onFirst().assertExists()
            // Cash's share of net sales: 6.00 / 10.50 is about 57%, shown next to its order count
            // of 1.
            compose.onNodeWithText("1 \u00b7 57%").assertExists()
            openTab("Top Items")
            compose.waitUntil(10_000) { shown("1. Tea") }
            // 2 sold, not 3, because the voided Tea order is left out.
            compose.onNodeWithText("2 sold").assertExists()
            openTab("Hourly Sales")
            compose.waitUntil(10_000) { shown("Sales by Hour") }
            compose.onNodeWithText("2 orders").assertExists()
            openTab("Order Status")
            compose.waitUntil(10_000) { shown("Cancel Rate") }
            // 1 cancelled out of 3 orders gives 33.3%.
            compose.onNodeWithText("33.3%").assertExists()
        } finally {
            // Stopped in finally so a failed assertion still stops the printer.
            printer.stop()
        }
    }

    @Test
    fun cancelledOrdersCountOnlyInTheStatusReport() {
        // Period.Today covers the orders setUp has just saved.
        val sales = ReportsRepository.salesReport(ReportsRepository.Period.Today)
        assertEquals(2, sales.summary.orderCount)
        assertEquals(BigDecimal("10.50"), sales.summary.netSales)
        // Listed in this order, Cash first, and each with the amount kept rather than the amount
        // tendered.
        assertEquals(listOf("Cash" to BigDecimal("6.00"), "Card" to BigDecimal("4.50")), sales.byPayment.map { it.label to it.amount })

        val top = ReportsRepository.topItemsReport(ReportsRepository.Period.Today)
        // Tea leads the list with 2 sold for 6.00.
        assertEquals(ReportsRepository.TopItem("Tea", 2, BigDecimal("6.00")), top.items.first())
        // 3 = 2 Tea + 1 Coffee; the voided Tea is not counted.
        assertEquals(3, top.totalQty)

        val status = ReportsRepository.orderStatusReport(ReportsRepository.Period.Today)
        assertEquals(3, status.orderCount)
        assertEquals(1, status.cancelledCount)
        // 1 of 3 as a percentage, compared within 0.001 because it is a Double.
        assertEquals(100.0 / 3, status.cancelRate, 0.001)
        // Yesterday had none of them.
        assertEquals(0, ReportsRepository.salesReport(ReportsRepository.Period.Yesterday).summary.orderCount)
    }
}
