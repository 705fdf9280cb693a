package com.bravotix.app.managers

import android.os.Looper
import com.bravotix.app.data.models.DeviceMeta
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.DeviceType
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.OrderModifierItem
import com.bravotix.app.data.models.PayType
import com.bravotix.app.data.models.PaymentMethod
import com.bravotix.app.data.models.PrintMode
import com.bravotix.app.data.models.PrinterBrand
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.db.DBManager
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.PrintLayoutType
import com.bravotix.app.viewmodels.ReceiptSettings
import com.bravotix.app.viewmodels.printCheckout
import com.bravotix.app.viewmodels.printKitchenTicket
import com.bravotix.standin.EscPosPrinterStandIn
import java.math.BigDecimal
import java.net.ServerSocket
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrintingTest {

    private val printer = EscPosPrinterStandIn("127.0.0.1", 0, "BRAVOTIX", "STAND-IN 80")

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        DBManager.shared.appContext = app
        val db = DBManager.shared.database()
        db.execSQL("DELETE FROM oc_device")
        db.execSQL("DELETE FROM oc_setting WHERE setting_key LIKE 'print_layout.%'")
        printer.start()
    }

    @After
    fun tearDown() {
        AppLogger.appContext = null
        printer.stop()
    }

    private fun addPrinter(role: DeviceRole, mode: PrintMode, dots: Int = 576, type: DeviceType = DeviceType.thermal, active: Boolean = true, port: Int = printer.port()) {
        val device = PrinterDevice(0, "Front", "", type, "", "127.0.0.1", port, 3, dots, PrinterBrand.escpos, role, active, Date(),
            DeviceMeta(printMode = mode))
        DBManager.shared.database().insertOrThrow("oc_device", null, DeviceModel.toContentValues(device, false))
    }

    /**
     * The name holds a JSON map of languages: a plain print shows "Pasta", while printOrder with
     * "es" shows "Pasta fresca". Each of the 2 units carries one 1.50 cheese modifier.
     */
    private val pasta = OrderItem(id = 1, menu_item_id = "m1", name = """{"en":"Pasta","es":"Pasta fresca"}""", unit_price = BigDecimal("12.00"), qty = 2,
        orderModifierItems = listOf(OrderModifierItem("x1", "c1", "Extra cheese", BigDecimal("1.50"), 1, 0)), memo = "no salt")

    /**
     * With no payments passed, the order goes out unpaid.
     */
    private fun paidOrder(vararg payments: PaymentMethod) =
        Order(order_id = "o1", order_number = "1001", items = listOf(pasta), payAmounts = payments.toList(), memo = "table by the window")

    /**
     * Converts with a tax rate of 0.10 and the card fields "VISA" and "****4242", which the card
     * receipt test looks for.
     */
    private fun printable(order: Order) = order.toPrintable("Bravo Cafe", "1 Main St", "555-0100", BigDecimal("0.10"), emptyList(),
        "2026-05-01 12:00:00", "VISA", "****4242", "A1B2C3", null)

    @Test
    fun checkoutPrintsTheKitchenTicketThenTheReceiptThatKicksTheDrawer() {
        addPrinter(DeviceRole.kitchen, PrintMode.text)
        addPrinter(DeviceRole.receipt, PrintMode.text)
        // A cash payment: 40.00 tendered, 10.30 change.
        OrderListModel().printCheckout(true, paidOrder(PaymentMethod(PayType.cash, BigDecimal("40.00"), BigDecimal("10.30"))),
            BigDecimal("0.10"), emptyList(), null, false)
        val (kitchen, receipt) = printer.awaitJobs(2, 10_000)
        assertTrue(kitchen.text.contains("2 x Pasta"))
        assertEquals(0, kitchen.kicks)
        assertEquals(1, receipt.kicks)
        assertEquals(1, receipt.cuts)
        // Worked figures: 2 x 12.00 = 24.00, cheese 2 x 1.50 = 3.00, subtotal 27.00, tax 10% =
        // 2.70, total 29.70, and change 40.00 - 29.70 = 10.30.
        for (text in listOf("#1001", "2 Pasta", "$24.00", "Extra cheese", "no salt", "table by the window",
            "Subtotal", "$27.00", "Tax", "$2.70", "Total", "$29.70", "Tendered", "$40.00", "Change", "$10.30")) {
            assertTrue(text, receipt.text.contains(text))
        }
        // The kick comes before the receipt.
        assertEquals(0x1B.toByte(), receipt.raw[0])
        assertEquals('p'.code.toByte(), receipt.raw[1])
    }

    @Test
    fun kitchenTicketGoesToTheKitchenPrinterWithoutPrices() {
        addPrinter(DeviceRole.kitchen, PrintMode.graphic, type = DeviceType.dot)
        addPrinter(DeviceRole.receipt, PrintMode.text)
        // The last argument true gives the ticket the CHANGED mark. The receipt printer gets
        // nothing, so single() holds.
        OrderListModel().printKitchenTicket(paidOrder(), BigDecimal("0.10"), emptyList(), true)
        val job = printer.awaitJobs(1, 10_000).single()
        assertTrue(job.text.contains("CHANGED"))
        assertTrue(job.text.contains("2 x Pasta"))
        assertTrue(job.text.contains("- Extra cheese"))
        // With no "$" in the text, no price was printed. The dot-type printer's job carries
        // readable text even though graphic mode is set.
        assertFalse(job.text.contains("$"))
        assertEquals(0, job.kicks)
        assertEquals(1, job.cuts)
    }

    @Test
    fun testPageReachesThePrinterAndAnUnreachableOneFails() {
        addPrinter(DeviceRole.both, PrintMode.text)
        val device = DeviceModel.getListAll().single()
        assertTrue(device.testPrint())
        assertTrue(printer.awaitJobs(1, 10_000).single().text.contains("Test Print"))
        // The socket binds a free port and closes at once, leaving a port where nothing listens,
        // so testPrint to it returns false.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertFalse(device.copy(port = closedPort).testPrint())
    }

    @Test
    fun scannerFindsThePrinterOnTheSubnetAndItIsSaved() {
        // The sweep covers a loopback /24 and finds a printer on its port, 9100. The /24 is picked at
        // random, so test runs side by side on one machine don't take each other's address.
        val subnet = "127.${(1..254).random()}.${(1..254).random()}"
        val lan = EscPosPrinterStandIn("$subnet.23", 9100, "BRAVOTIX", "STAND-IN 80").start()
        // The property points the scanner's sweep at the random subnet.
        System.setProperty("bravotix.escpos.subnet", subnet)
        try {
            val scanner = ESCPOSNetworkScanner()
            scanner.startScan()
            val end = System.currentTimeMillis() + 60_000
            // The sweep ends before the identification of a printer it found does.
            while ((scanner.isScanning || scanner.foundDevices.any { it.isProbing }) && System.currentTimeMillis() < end) {
                // Each pass idles the main looper so work posted to the main thread runs. The loop
                // gives up after 60 seconds.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            val found = scanner.foundDevices.single { it.ip == "$subnet.23" }
            assertEquals("BRAVOTIX", found.manufacturerName)
            assertEquals("STAND-IN 80", found.modelName)
            assertFalse(found.isProbing)
            // Saving the found printer writes one row; its device_name is the maker and the model
            // joined by a space.
            val saved = ESCPOSPrinterManager.shared.add(found, DeviceRole.receipt)
            val row = DeviceModel.getListAll().single()
            assertEquals(saved.device_id, row.device_id)
            assertEquals("$subnet.23", row.ip_address)
            assertEquals(9100, row.port)
            assertEquals("BRAVOTIX STAND-IN 80", row.device_name)
            assertEquals(listOf(row), ESCPOSPrinterManager.shared.printerDevices)
            // GS I asks the saved printer's maker and model; DLE EOT first tells that it answers.
            val enriched = runBlocking { scanner.enrichProbe(row.ip_address, 9100.toShort()) }
            assertTrue(enriched.isResponding)
            assertEquals("STAND-IN 80", enriched.modelName)
            // DLE EOT: the drawer reads open once the saved printer has kicked it.
            assertEquals(CashDrawerStatus.closed, runBlocking { scanner.cashDrawerStatus(row.ip_address, 9100.toShort()) })
            assertTrue(sendBytes(row, CASH_DRAWER_KICK))
            val kicked = System.currentTimeMillis() + 5_000
            while (!lan.drawerOpen() && System.currentTimeMillis() < kicked) Thread.sleep(10)
            assertEquals(CashDrawerStatus.open, runBlocking { scanner.cashDrawerStatus(row.ip_address, 9100.toShort()) })
        } finally {
            System.clearProperty("bravotix.escpos.subnet")
            lan.stop()
        }
    }

    @Test
    fun graphicPrintersGetARasterAsWideAsTheirPaper() = runBlocking {
        addPrinter(DeviceRole.receipt, PrintMode.graphic, dots = 384)
        // No width stored: 576 dots (80 mm).
        addPrinter(DeviceRole.both, PrintMode.graphic, dots = 0)
        // Returns 2: the receipt printer and the printer with role both each take the receipt.
        assertEquals(2, ESCPOSPrinterManager.shared.printReceipt(printable(paidOrder(PaymentMethod(PayType.cash, BigDecimal("29.70"), BigDecimal.ZERO)))))
        val jobs = printer.awaitJobs(2, 10_000)
        // A raster row packs 8 dots per byte: 384 / 8 = 48 bytes, and 576 / 8 = 72 for the printer
        // with no stored width.
        assertEquals(setOf(48, 72), jobs.map { it.rasterRowBytes }.toSet())
        for (job in jobs) {
            assertEquals(1, job.images)
            assertTrue(job.rasterRows > 0)
            // The receipt goes as one image, so no item name appears as text.
            assertFalse(job.text.contains("Pasta"))
        }
    }

    @Test
    fun cardReceiptWithPaperTipsPrintsMerchantThenCustomerCopyWithoutKick() = runBlocking {
        addPrinter(DeviceRole.receipt, PrintMode.text)
        // A card payment covering the full 29.70 total.
        ESCPOSPrinterManager.shared.printReceipt(printable(paidOrder(PaymentMethod(PayType.creditCard, BigDecimal("29.70"), BigDecimal.ZERO))))
        val jobs = printer.awaitJobs(2, 10_000)
        assertEquals(2, jobs.size)
        assertTrue(jobs[0].text.contains("Merchant Copy"))
        assertTrue(jobs[0].text.contains("Signature"))
        assertTrue(jobs[1].text.contains("Customer Copy"))
        // Both copies show the masked card number, and a card payment never kicks the drawer.
        assertTrue(jobs.all { it.text.contains("****4242") && it.kicks == 0 })
    }

    @Test
    fun noReceiptPrinterFoundWhenOnlyInactiveOrKitchenPrintersExist() = runBlocking {
        addPrinter(DeviceRole.receipt, PrintMode.text, active = false)
        addPrinter(DeviceRole.kitchen, PrintMode.text)
        // The receipt printer is inactive and the other is kitchen only, so 0 printers take the
        // order. jobs() is checked at once, since no job is expected.
        assertEquals(0, ESCPOSPrinterManager.shared.printOrder(printable(paidOrder()), "es"))
        assertTrue(printer.jobs().isEmpty())
    }

    @Test
    fun textPrintersFollowTheReceiptLayoutUntilATextLayoutIsSaved() = runBlocking {
        addPrinter(DeviceRole.receipt, PrintMode.text)
        // The default receipt settings, with the order number turned off.
        val hidden = JSONObject(ReceiptSettings.from(null).toJson())
        hidden.getJSONObject("order").put("showOrderNumber", false)
        savePrintLayoutJson(PrintLayoutType.receipt, hidden.toString())
        val order = printable(paidOrder())
        // No receiptText layout is saved yet, so the text printer follows the receipt layout and
        // leaves out #1001.
        ESCPOSPrinterManager.shared.printOrder(order, "es")
        // Once the default receiptText layout is saved, the second job shows the order number
        // again.
        savePrintLayoutJson(PrintLayoutType.receiptText, ReceiptSettings.from(null).toJson())
        ESCPOSPrinterManager.shared.printOrder(order, "es")
        val jobs = printer.awaitJobs(2, 10_000)
        assertFalse(jobs[0].text.contains("#1001"))
        assertTrue(jobs[1].text.contains("#1001"))
        // A reprint names the items in the language asked for.
        assertTrue(jobs[1].text.contains("2 Pasta fresca"))
    }
}
