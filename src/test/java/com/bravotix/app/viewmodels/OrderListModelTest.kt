package com.bravotix.app.viewmodels

import android.content.Context
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.DiscountItem
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.OrderModifierItem
import com.bravotix.app.data.models.OrderTaxExempt
import com.bravotix.app.data.models.PayType
import com.bravotix.app.data.models.PaymentMethod
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.CloudCache
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class OrderListModelTest {

    private val app = RuntimeEnvironment.getApplication()

    init {
        // As MainActivity does at start; the open database handle is kept.
        DBManager.shared.appContext = app
    }

    @Test
    fun chosenOrderTypeStartsTheNextOrders() = runBlocking {
        val model = OrderListModel()
        model.setOrderType(app, BRAVOTIXOrderType.dineIn)
        assertEquals(BRAVOTIXOrderType.dineIn, BRAVOTIXOrderType.lastUsed(app))
        // A settings reload keeps the device's choice.
        model.loadPosScreenMeta()
        model.prepareNewOrder()
        assertEquals(BRAVOTIXOrderType.dineIn, model.order.order_type)
        // The floor plan's type switch keeps its choice the same way.
        model.posScreenMeta = model.posScreenMeta.copy(bravotixOrderType = BRAVOTIXOrderType.quickOrder)
        model.persistPosScreenMeta()
        model.reload()
        assertEquals(BRAVOTIXOrderType.quickOrder, BRAVOTIXOrderType.lastUsed(app))
        assertEquals(BRAVOTIXOrderType.quickOrder, model.order.order_type)
    }

    @Test
    fun cartTotalsFollowDiscountsTaxAndPayments() = runBlocking {
        // The store's taxes as master data sync caches them: 6% and 4% active, one retired.
        app.getSharedPreferences("bravotix.cloudCache", Context.MODE_PRIVATE).edit().putString("cloud.taxRates", JSONArray()
            .put(JSONObject().put("tax_rate_id", "t1").put("tax_name", "State").put("tax_rate", "6"))
            .put(JSONObject().put("tax_rate_id", "t2").put("tax_name", "City").put("tax_rate", "4"))
            .put(JSONObject().put("tax_rate_id", "t3").put("tax_name", "Old").put("tax_rate", "5").put("is_active", false)).toString()).commit()
        CloudCache.setAppContext(app)
        val model = OrderListModel()
        model.refresh()
        assertEquals(BigDecimal("0.10"), model.taxRate)
        assertEquals(listOf("City", "State"), model.activeTaxes.map { it.tax_name })
        val tenOff = DiscountItem("d1", "10%", "", "%", BigDecimal("10"))
        val pasta = OrderItem(id = 1, name = "Pasta", unit_price = BigDecimal("12.00"), qty = 2, discounts = listOf(tenOff))
        val water = OrderItem(id = 2, name = "Water", unit_price = BigDecimal("1.50"), is_taxable = false)
        model.order = Order(items = listOf(pasta, water), discounts = listOf(DiscountItem("", "Coupon", "", "$", BigDecimal("2"))))
        // 25.50 less 2.40 (10% of 24.00) less 2.00, plus 10% tax on the taxable 24.00.
        assertEquals(BigDecimal("23.50"), model.balanceDue())
        // A voided line is neither charged, discounted nor taxed.
        model.order = model.order.copy(items = model.order.items + OrderItem(id = 3, name = "Cake", unit_price = BigDecimal("5.00"), is_void = true, discounts = listOf(tenOff)))
        assertEquals(BigDecimal("23.50"), model.balanceDue())
        model.removeDiscount(pasta, 0)
        assertEquals(BigDecimal("25.90"), model.balanceDue())
        // A tax-exempt order drops the tax.
        model.order = model.order.copy(taxExempt = OrderTaxExempt("school"))
        assertEquals(BigDecimal("23.50"), model.balanceDue())
        assertFalse(model.isFullyPaid)
        model.order = model.order.copy(payAmounts = listOf(PaymentMethod(PayType.cash, BigDecimal("30.00"), BigDecimal("6.50"))))
        assertEquals(BigDecimal("0.00"), model.balanceDue())
        assertTrue(model.isFullyPaid)
        model.payAmountInput = BigDecimal.ZERO
        model.onTaxChanged()
        assertEquals(BigDecimal.ZERO, model.payAmountInput)
    }

    @Test
    fun launchCleanupKeepsOrdersStillNeededOnThisDevice() {
        val db = DBManager.shared.database()
        fun stored(status: BRAVOTIXOrderStatus, batchNo: String?, date: String = "2000-01-01 10:00:00"): String {
            val saved = OrderModel().saveOrder(Order(items = listOf(OrderItem(id = 1, name = "Tea")), order_status = status, order_date = date), BigDecimal.ZERO)
            db.execSQL("UPDATE oc_order SET sync_status = 'synced' WHERE order_id = ?", arrayOf(saved.orderId))
            if (batchNo != null) db.execSQL(
                "INSERT INTO oc_payment (payment_id, order_id, payment_method, payment_amount, payment_status, batch_no) VALUES (?, ?, 'cash', '3.00', 'cash', ?)",
                arrayOf("p-${saved.orderId}", saved.orderId, batchNo))
            return saved.orderId
        }
        val settled = stored(BRAVOTIXOrderStatus.completed, "17")
        val held = stored(BRAVOTIXOrderStatus.holding, null)
        val unbatched = stored(BRAVOTIXOrderStatus.completed, "")
        val queued = stored(BRAVOTIXOrderStatus.received, null)
        val today = stored(BRAVOTIXOrderStatus.completed, "17", "")
        OrderModel.enqueue("order", queued, "{}")

        OrderListModel().cleanupOnAppLaunch()

        val model = OrderModel()
        assertEquals(null, model.getOrder(settled))
        assertEquals(0, db.rawQuery("SELECT COUNT(*) FROM oc_payment WHERE order_id = ?", arrayOf(settled)).use { it.moveToFirst(); it.getInt(0) })
        for (kept in listOf(held, unbatched, queued, today)) assertEquals("Tea", model.getOrder(kept)!!.items.single().name)
    }

    @Test
    fun cardRefundCancelsAnOrderWithNoOtherPayment() {
        val saved = OrderModel().saveOrder(Order(items = listOf(OrderItem(id = 1, name = "Tea", unit_price = BigDecimal("3.00"))),
            order_status = BRAVOTIXOrderStatus.received), BigDecimal.ZERO)
        val card = PaymentModel().savePayment(saved.orderId, PayType.creditCard, BigDecimal("3.00"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO)

        val sync = OrderListModel.creditReturned(card.paymentId, saved.orderId, BigDecimal("3.00"), null, "Wrong order", "Manager")

        assertEquals("refund", JSONObject(sync.paymentDtoJson!!).getString("payment_status"))
        assertEquals("Wrong order", JSONObject(sync.paymentDtoJson!!).getJSONObject("void_meta").getString("reason"))
        assertEquals("cancelled", JSONObject(sync.orderDtoJson!!).getString("order_status"))
        assertTrue(OrderModel().getOrder(saved.orderId)!!.payAmounts.isEmpty())
    }

    @Test
    fun floorPlanShowsTheOpenDineInOrders() = runBlocking {
        fun dineIn(table: String, paid: Boolean) = OrderModel().saveOrder(Order(items = listOf(OrderItem(id = 1, name = "Soup")),
            order_type = BRAVOTIXOrderType.dineIn, order_status = BRAVOTIXOrderStatus.received, table_number = table, paidLocked = paid), BigDecimal.ZERO)
        val open = dineIn("T1", false)
        dineIn("T2", true)
        val model = OrderListModel()
        model.loadDineInTables()
        assertEquals(listOf(open.orderId to "T1"), model.dineInTables.filter { it.tableNumber in setOf("T1", "T2") }.map { it.orderId to it.tableNumber })
    }

    @Test
    fun modifierPicksFollowTheirCategorysRule() {
        val model = OrderListModel()
        val latte = OrderItem(id = 1, name = "Latte", unit_price = BigDecimal("4.50"))
        model.order = Order(items = listOf(latte))
        fun mod(id: String, category: String) = OrderModifierItem(id, category, id, BigDecimal("0.50"), 1, 0)
        fun picked() = model.order.items.single().orderModifierItems.map { it.menu_item_modifier_id }

        // One choice: a pick replaces the category's other one, and picking it again drops it.
        model.toggleModifier(latte, mod("oat", "milk"), single = true, max = 0)
        model.toggleModifier(latte, mod("whole", "milk"), single = true, max = 0)
        assertEquals(listOf("whole"), picked())
        model.toggleModifier(latte, mod("whole", "milk"), single = true, max = 0)
        assertEquals(emptyList<String>(), picked())
        // Up to two syrups; a third isn't taken, and other categories don't count.
        model.toggleModifier(latte, mod("oat", "milk"), single = true, max = 0)
        listOf("vanilla", "caramel", "hazelnut").forEach { model.toggleModifier(latte, mod(it, "syrup"), single = false, max = 2) }
        assertEquals(listOf("oat", "vanilla", "caramel"), picked())
        assertEquals(BigDecimal("6.00"), model.order.items.single().lineTotal)
    }

    @Test
    fun aDiscountGoesOnceOnTheLineOrTheOrderAndNotOnAPaidOrder() {
        val model = OrderListModel()
        val soup = OrderItem(id = 1, name = "Soup", unit_price = BigDecimal("10.00"))
        model.order = Order(items = listOf(soup))
        val tenOff = DiscountItem("d1", "10%", "10%", "%", BigDecimal("10"))
        model.addDiscount(soup, tenOff)
        model.addDiscount(soup, tenOff)
        model.addDiscount(null, DiscountItem("d2", "Coupon", "\$1.00", "$", BigDecimal("1")))
        assertEquals(1, model.order.items.single().discounts.size)
        // 1.00 off the line, then 1.00 off the order.
        assertEquals(BigDecimal("2.00"), model.order.discountTotal)
        model.order = model.order.copy(paidLocked = true)
        model.addDiscount(null, DiscountItem("d3", "Staff", "50%", "%", BigDecimal("50")))
        assertEquals(1, model.order.discounts.size)
    }

    @Test
    fun aHeldOrderIsKeptOnTheDeviceAndANewOneStarts() = runBlocking {
        val model = OrderListModel()
        model.order = Order(items = listOf(OrderItem(id = 1, name = "Pie", unit_price = BigDecimal("3.00"))), customer_name = "Kim")
        model.holdOrder()
        assertFalse(model.order.hasOrderItems())
        val held = DBManager.shared.database().rawQuery("SELECT order_id FROM oc_order WHERE order_status = 'holding' AND order_meta LIKE '%Kim%'", null)
            .use { c -> c.moveToFirst(); c.getString(0) }
        assertEquals(listOf("Pie"), OrderModel().getOrder(held)!!.items.map { it.name })
    }
}

