package com.bravotix.app.ui

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import com.bravotix.app.clearLocalOrders
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.DeviceMeta
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.DeviceType
import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.PrintMode
import com.bravotix.app.data.models.PrinterBrand
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.CloudCache
import com.bravotix.app.managers.OrderDocs
import com.bravotix.app.managers.QuickMemo
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.PaymentModel
import com.bravotix.app.viewmodels.TerminalModel
import com.bravotix.standin.CloudStandIn
import com.bravotix.standin.EscPosPrinterStandIn
import com.bravotix.standin.PaxTerminalStandIn
import java.math.BigDecimal
import java.net.InetAddress
import java.util.Date
import kotlinx.coroutines.Dispatchers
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

/** Order entry from the home screen: the menu grid, the cart and the payment panel. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class OrderEntryTest {
    /** The compose rule's host activity, which the app's manifest doesn't declare. */
    @get:Rule(order = 0)
    val host = object : TestWatcher() {
        // Registers ComponentActivity before the compose rule at order 1 launches it.
        override fun starting(description: Description) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var cloud: CloudStandIn
    private lateinit var model: OrderListModel
    /**
     * These are the menu tables that setUp fills and tearDown empties, so only the seeded menu
     * appears.
     */
    private val catalog = listOf("oc_menu", "oc_menu_category", "oc_menu_category_group", "oc_menu_item",
        "oc_menu_item_modifier_category", "oc_menu_item_modifier_category_group", "oc_menu_item_modifier")

    @Before
    fun setUp() {
        cloud = startTestCloud()
        // The licence server can't be reached: the saved licence holds in its grace period.
        app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("serverURL", "http://127.0.0.1:9").commit()
        val db = DBManager.shared.database()
        // Empties the catalog tables before seeding, so leftovers from other tests cannot add
        // items.
        catalog.forEach { db.execSQL("DELETE FROM $it") }
        // Lunch menu: Latte $4.50 with a Milk choice (Oat +$0.50, Whole), and Water $1.00.
        db.execSQL("INSERT INTO oc_menu (menu_id, store_id, menu_name) VALUES ('m1', 'store-1', '{\"en\":\"Lunch\"}')")
        db.execSQL("INSERT INTO oc_menu_category (menu_category_id, menu_category_name) VALUES ('c1', '{\"en\":\"Drinks\"}')")
        db.execSQL("INSERT INTO oc_menu_category_group (menu_id, menu_category_id) VALUES ('m1', 'c1')")
        db.execSQL("INSERT INTO oc_menu_item (menu_item_id, menu_category_id, menu_id, menu_item_name, base_price, is_taxable, sort_order) VALUES " +
            "('i1', 'c1', 'm1', '{\"en\":\"Latte\"}', '{\"pos\":4.5}', 1, 1), ('i2', 'c1', 'm1', '{\"en\":\"Water\"}', '{\"pos\":1}', 0, 2)")
        // The Milk category is a single-select and required (is_require 1), which is why Done
        // stays disabled until a milk is picked.
        db.execSQL("INSERT INTO oc_menu_item_modifier_category (menu_item_modifier_category_id, menu_item_modifier_category_name, menu_item_modifier_category_meta, is_require) " +
            "VALUES ('mc1', '{\"en\":\"Milk\"}', '{\"select_type\":\"single\"}', 1)")
        db.execSQL("INSERT INTO oc_menu_item_modifier_category_group (menu_item_id, menu_item_modifier_category_id) VALUES ('i1', 'mc1')")
        db.execSQL("INSERT INTO oc_menu_item_modifier (menu_item_modifier_id, menu_item_modifier_category_id, menu_item_modifier_name, price_adjustment, sort_order) " +
            "VALUES ('o1', 'mc1', '{\"en\":\"Oat\"}', '0.50', 1), ('o2', 'mc1', '{\"en\":\"Whole\"}', '0', 2)")
        // The store's one tax, 10%, as master data sync caches it.
        app.getSharedPreferences("bravotix.cloudCache", Context.MODE_PRIVATE).edit().putString("cloud.taxRates",
            JSONArray().put(JSONObject().put("tax_rate_id", "t1").put("tax_name", "Sales Tax").put("tax_rate", "10")).toString()).commit()
        // The context is set after the tax rate is written, so the cache reads it from the
        // preferences.
        CloudCache.setAppContext(app)
    }

    @After
    fun tearDown() {
        // Besides the catalog, this removes the printers, terminals and settings rows that
        // individual tests add. The payment, quick_memo and pos_screen keys are the ones written
        // by the tax-exempt, memo and remote-settings tests.
        val db = DBManager.shared.database()
        catalog.forEach { db.execSQL("DELETE FROM $it") }
        db.execSQL("DELETE FROM oc_device")
        db.execSQL("DELETE FROM oc_terminal")
        db.execSQL("DELETE FROM oc_setting WHERE setting_key IN ('payment', 'quick_memo', 'pos_screen')")
        cloud.stop()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String) = compose.waitUntil(10_000) { shown(text) }

    /**
     * Matches only clickable nodes, so a title with the same words as its button is not picked.
     */
    private fun tap(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    /** Home, New Order (a quick order: the take-out board), the board's New Order, then a Latte with oat milk into the cart. */
    private fun orderALatteWithOatMilk() {
        compose.setContent { BRAVOTIXNavHost(rememberNavController(), viewModel<OrderListModel>().also { model = it }, DeviceBrowser()) }
        compose.waitUntil(10_000) { shown("New Order") }
        // The home column composes each slot once more to measure it; the first node is the one placed.
        compose.onAllNodesWithText("New Order").onFirst().performClick()
        // The board's New Order is an icon found by content description. It appears only after the
        // board loads.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("New Order").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("New Order").performClick()
        waitFor("Latte")
        tap("Latte")
        // The option label carries its price adjustment, so "Oat $0.50" confirms the modifier list
        // is shown.
        waitFor("Oat \$0.50")
        // Milk is required: the line can't be closed before a pick.
        compose.onNodeWithText("Done").assertIsNotEnabled()
        tap("Oat \$0.50")
        tap("Done")
    }

    /**
     * Alternates running the main looper and letting Compose go idle, with 20 ms pauses, for up to
     * 10 seconds. The final assertTrue turns a timeout into a test failure. waitUntil alone does
     * not run the main looper's queued work.
     */
    private fun mainLooperUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun addReceiptPrinter(port: Int) {
        // A receipt printer on the loopback address at the given port, printing in text mode.
        val device = PrinterDevice(0, "Front", "", DeviceType.thermal, "", "127.0.0.1", port, 3, 576, PrinterBrand.escpos, DeviceRole.receipt, true, Date(),
            DeviceMeta(printMode = PrintMode.text))
        // insertOrThrow fails the test if the row cannot be written.
        DBManager.shared.database().insertOrThrow("oc_device", null, DeviceModel.toContentValues(device, false))
    }

    @Test
    fun newOrderOpensTheMenuAndAnItemLandsInTheCartWithItsModifierAndTotals() {
        orderALatteWithOatMilk()

        compose.onNodeWithText("+ Oat").assertExists()
        // 4.50 + 0.50, and 10% tax on it.
        compose.onNodeWithText("Subtotal").assertExists()
        // 5.00 appears at more than one node, so only the first is checked. 10% of 5.00 is 0.50,
        // which gives the 5.50 total.
        compose.onAllNodesWithText("\$5.00").onFirst().assertExists()
        compose.onNodeWithText("Sales Tax (10%)").assertExists()
        compose.onNodeWithText("\$5.50").assertExists()
        assertEquals(listOf("Latte"), model.order.items.map { it.name })
    }

    @Test
    fun anOrderSentAsTakeOutWaitsOnTheBoardAndOpensFromIt() {
        // With no earlier orders, getTakeoutOrders().single() finds just this one.
        clearLocalOrders()
        orderALatteWithOatMilk()
        tap("Take out")
        // Take out and opening a board order run in the order model's scope, on the main looper.
        mainLooperUntil { !model.order.hasOrderItems() }
        val sent = OrderModel().getTakeoutOrders().single()
        compose.onNodeWithContentDescription("Back").performClick()
        // The board: the order with what is due on it.
        waitFor("#${sent.orderNumber}")
        // Nothing has been paid, so the full 5.50 is due.
        compose.onNodeWithText("Due \$5.50").assertExists()
        compose.onNodeWithText("#${sent.orderNumber}").performClick()
        // Tapping the board entry loads the order into the model, which the wait checks by order
        // id.
        mainLooperUntil { model.order.order_id == sent.orderId }
        waitFor("+ Oat")
        assertEquals(listOf("Latte"), model.order.items.map { it.name })
    }

    @Test
    fun cashPaymentFinishesTheOrderAndPrintsTheReceipt() {
        // The listener is given port 0, and its real port is read back with port() for the printer
        // row.
        val printer = EscPosPrinterStandIn("127.0.0.1", 0, "BRAVOTIX", "STAND-IN 80").start()
        try {
            addReceiptPrinter(printer.port())
            orderALatteWithOatMilk()
            tap("Pay")
            // The customer's name is asked at payment; none is given.
            tap("Cancel")
            tap("Cash")
            // The keys 2, 0 and 00 enter 20.00 as the tendered cash.
            listOf("2", "0", "00").forEach { tap(it) }
            tap("Pay \$20.00")
            waitFor("Change")
            // The change is 20.00 minus the 5.50 total, which is 14.50.
            compose.onNodeWithText("\$14.50").assertExists()
            tap("OK")

            compose.waitUntil(10_000) { printer.jobs().isNotEmpty() }
            val receipt = printer.jobs().single()
            assertTrue(receipt.text, receipt.text.contains("Latte"))
            // The cash receipt job carries exactly one kick command.
            assertEquals(1, receipt.kicks)
            // A quick order stays in the POS with a new order.
            compose.waitUntil(10_000) { !model.order.hasOrderItems() }
            waitFor("No items in the order")
        } finally {
            printer.stop()
        }
    }

    @Test
    fun askModeOffersTheReceiptAfterPaymentAndPrintsItOnPrint() {
        val printer = EscPosPrinterStandIn("127.0.0.1", 0, "BRAVOTIX", "STAND-IN 80").start()
        // Ask mode makes printing wait for the user's answer. The preference is removed in
        // finally.
        app.getSharedPreferences("bravotix.device", Context.MODE_PRIVATE).edit().putString("bravotix.device.receiptPrintMode", "ask").commit()
        // AppLogger gets the context here and has it reset to null in finally.
        AppLogger.appContext = app
        try {
            addReceiptPrinter(printer.port())
            orderALatteWithOatMilk()
            tap("Pay")
            tap("Cancel")
            tap("Cash")
            listOf("2", "0", "00").forEach { tap(it) }
            tap("Pay \$20.00")
            waitFor("Change")
            tap("OK")

            waitFor("Print Receipt?")
            // Nothing prints until the user answers the prompt.
            assertTrue(printer.jobs().isEmpty())
            tap("Print")
            compose.waitUntil(10_000) { printer.jobs().isNotEmpty() }
            assertTrue(printer.jobs().single().text.contains("Latte"))
            // The prompt closes after printing.
            compose.onNodeWithText("Print Receipt?").assertDoesNotExist()
        } finally {
            AppLogger.appContext = null
            app.getSharedPreferences("bravotix.device", Context.MODE_PRIVATE).edit().remove("bravotix.device.receiptPrintMode").commit()
            printer.stop()
        }
    }

    @Test
    fun aRemoteSettingsChangeReloadsHomeAndKeepsTheDevicesOrderType() {
        compose.setContent { BRAVOTIXNavHost(rememberNavController(), viewModel<OrderListModel>().also { model = it }, DeviceBrowser()) }
        compose.waitUntil(10_000) { shown("New Order") }
        // The device picks dine-in locally before the store's setting changes.
        model.setOrderType(app, BRAVOTIXOrderType.dineIn)
        // The store's screen settings change in the cloud; a realtime "settings" message pulls them (off the main thread).
        runBlocking(Dispatchers.IO) {
            AwsApiClient.post("/settings", JSONObject().put("setting_key", "pos_screen")
                .put("setting_value", JSONObject().put("bravotixOrderType", "quickOrder").put("bravotixItemColumn", 6)))
            SettingsStore.refresh()
        }
        // The settings' new revision reaches home once the global snapshot's changes are sent, as the UI dispatcher does.
        compose.waitUntil(10_000) { Snapshot.sendApplyNotifications(); model.posScreenMeta.bravotixItemColumn == 6 }
        // The column count follows the cloud, but the device's own dine-in choice is kept over the
        // store's quickOrder.
        assertEquals(BRAVOTIXOrderType.dineIn, model.posScreenMeta.bravotixOrderType)
    }

    @Test
    fun cardSaleGoesThroughThePaxTerminal() {
        // The identifier passed here is the same string later matched in the payment's
        // transaction_meta.
        val pax = PaxTerminalStandIn(0, "1850000077", InetAddress.getLoopbackAddress()).apply { start() }
        try {
            PaymentTerminalManager.shared.appContext = app
            val terminals = TerminalModel()
            // Adds one TCP terminal pointing at the listener's port.
            terminals.applyCloudRow(Terminal(name = "Counter", brand = PaymentTerminalBrand.PAX, comm_type = PaymentTerminalCommType.TCP,
                ip_address = "127.0.0.1", port = pax.port().toString(), timeout_ms = 10_000))
            // tearDown empties oc_terminal, so the first row is the terminal just added. Making it
            // the only active terminal sends the card sale to it.
            terminals.setActiveOnly(DBManager.shared.database().rawQuery("SELECT terminal_id FROM oc_terminal", null).use { it.moveToFirst(); it.getInt(0) })
            orderALatteWithOatMilk()
            tap("Pay")
            tap("Cancel")
            // No amount is keyed for the card sale; the wait below ends when the cart is empty.
            tap("Card")

            // A longer timeout, since the sale has a terminal exchange to finish first.
            compose.waitUntil(20_000) { !model.order.hasOrderItems() }
            // The terminal's answer is kept with the payment.
            val card = PaymentModel().paymentRows("ocp.payment_method = ? AND ocp.transaction_meta LIKE ?", arrayOf("creditCard", "%1850000077%")).single()
            // The card was charged the whole 5.50 total.
            assertEquals(BigDecimal("5.50"), card.amount)
        } finally {
            pax.stop()
        }
    }

    @Test
    fun theCustomerAskedAtPaymentIsPickedFromTheStoresCustomers() {
        // The customer exists only in the cloud before payment, so the search has to reach it.
        runBlocking { AwsApiClient.post("/customers", JSONObject().put("first_name", "Ana").put("last_name", "Ruiz").put("phone_number", "555-0101")) }
        orderALatteWithOatMilk()
        tap("Pay")
        // Pay opens the customer-name prompt first, which the other payment tests cancel.
        waitFor("Customer Name")
        tap("Find Customer")
        waitFor("Ana Ruiz")
        tap("Ana Ruiz")
        tap("OK")

        assertEquals("Ana Ruiz", model.order.customer_name)
        // The cart's header names the customer.
        compose.onNodeWithText("Ana Ruiz").assertExists()
    }

    @Test
    fun taxExemptionDropsTheTaxAndTheRestIsChargedToAPurchaseOrder() {
        // A store-wide payment setting (store_id NULL, pending 0) that turns on both tax exemption
        // and purchase orders.
        DBManager.shared.database().execSQL("INSERT INTO oc_setting (setting_key, store_id, setting_value, pending) VALUES ('payment', NULL, ?, 0)",
            arrayOf(JSONObject().put("taxExemptEnabled", true).put("purchaseOrderEnabled", true).toString()))
        orderALatteWithOatMilk()
        tap("Pay")
        tap("Cancel")
        tap("Tax Exempt")
        tap("school")
        compose.onNode(hasText("Certificate Number")).performTextInput("EX-7")
        tap("OK")
        // Waits until the exemption is applied and its processing indicator has gone.
        compose.waitUntil(10_000) { shown("Remove Exemption") && !shown("Processing…") }
        val orderId = model.order.order_id
        compose.onNodeWithText("Sales Tax (10%)").assertDoesNotExist()
        // Without tax, the balance is just 4.50 plus 0.50, which is 5.00.
        assertEquals(BigDecimal("5.00"), model.balanceDue())
        // Reads the order's documents back and fails through !! if no exemption was stored.
        val exemption = runBlocking { OrderDocs.load(orderId) }.taxExemption!!
        assertEquals("school", exemption.exemptionType)
        assertEquals("EX-7", exemption.certificateNumber)

        tap("Charge to PO")
        compose.onNode(hasText("PO Number")).performTextInput("PO-9")
        // More than one clickable node reads "Charge to PO" here, and the last one is pressed
        // after the PO number is entered.
        compose.onAllNodes(hasText("Charge to PO") and hasClickAction()).onLast().performClick()
        compose.waitUntil(10_000) { !model.order.hasOrderItems() }
        val po = runBlocking { OrderDocs.load(orderId) }.purchaseOrders.single()
        assertEquals("PO-9", po.poNumber)
        // The PO covers the whole 5.00 balance.
        assertEquals(BigDecimal("5.00"), po.amount)
        // The PO is tied to the payment it settled.
        assertEquals(PaymentModel().getPaymentsForOrder(orderId).single().paymentId, po.paymentId)
    }

    @Test
    fun aQuickMemoPickedOnTheOrderAddsItsTextAndPrice() {
        runBlocking {
            // Two memos are stored, one adding 0.25 and one free. refresh reloads the settings so
            // the order screen can list them.
            persistQuickMemos(listOf(QuickMemo("No ice", BigDecimal("0.25")), QuickMemo("To go", BigDecimal.ZERO)))
            SettingsStore.refresh()
        }
        orderALatteWithOatMilk()
        tap("Discount & Memo")
        tap("Quick Memo")
        tap("No ice")
        tap("To go")
        tap("Close")
        tap("Done")

        // The memo line joins the picked texts with a comma, in the order they were tapped.
        compose.onNodeWithText("Memo - No ice, To go").assertExists()
        // Only "No ice" adds to the price, since "To go" is free.
        assertEquals(BigDecimal("0.25"), model.order.memoPrice)
        // The memo price is taxed with the order: 5.25 and 10%.
        compose.onNodeWithText("\$5.78").assertExists()
    }
}
