package com.bravotix.app.viewmodels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.DiningTable
import com.bravotix.app.data.models.DiscountItem
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.OrderModifierItem
import com.bravotix.app.data.models.OrderTaxExempt
import com.bravotix.app.data.models.POSDestination
import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.data.models.PosMode
import com.bravotix.app.data.models.PayType
import com.bravotix.app.data.models.PaymentMethod
import com.bravotix.app.data.models.StoreTableLayout
import com.bravotix.app.data.models.TabFromWhere
import com.bravotix.app.data.models.TaxLine
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.OrderDocs
import com.bravotix.app.managers.PrintableOrder
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.payment.PaymentResult
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.ui.BRAVOTIXScreenOrderLoad
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The order being taken on this device (the cart) and the POS screen settings it is taken with.
 * Screens read its state directly; it is Compose state, so they recompose when it changes.
 */
class OrderListModel : ViewModel() {

    companion object {
        /** Records a card refund the terminal made: the payment is refunded, with the terminal's result and who approved it. */
        fun creditReturned(paymentId: String, orderId: String, amount: BigDecimal, result: PaymentResult?, reason: String, approvedBy: String): RefundResult =
            PaymentModel().recordRefund(paymentId, orderId, amount, result?.toJson(), reason, approvedBy)
    }

    var order by mutableStateOf(Order())

    var posScreenMeta by mutableStateOf(POSScreenMeta())

    var storeInfo by mutableStateOf(StoreInfo("", "", 3))
        private set

    /** Sum of the active tax rates as a fraction (8.25% + 5% = 0.1325). */
    var taxRate by mutableStateOf(BigDecimal.ZERO)

    var activeTaxes by mutableStateOf<List<TaxLine>>(emptyList())

    /** Index in order.items of the line being edited; null when none. */
    var selectedOrderItemIndex by mutableStateOf<Int?>(null)

    var selectedOrderModifierItemOptionId by mutableStateOf<String?>(null)

    var selectedMenuCategory by mutableStateOf<MenuCategory?>(null)

    /** The order screen's navigation stack (item and option editors). */
    var path by mutableStateOf<List<POSDestination>>(emptyList())

    /** Whether this order has already asked for the customer's name at its start. */
    var customerNamePrompted by mutableStateOf(false)

    var showCustomerNameEntryPrompt by mutableStateOf(false)

    /** The amount the payment screen offers to take. */
    var payAmountInput by mutableStateOf(BigDecimal.ZERO)

    /** The terminal's answer to the last card sale, for the receipt's card lines. */
    var lastCardResult by mutableStateOf<PaymentResult?>(null)

    /** The purchase order the order was last charged to, for the receipt. */
    var lastPurchaseOrder by mutableStateOf<JSONObject?>(null)

    /** A receipt waiting for the "Print Receipt?" answer (receipt print mode "ask"). */
    var pendingReceipt by mutableStateOf<PrintableOrder?>(null)

    /** The table picked on the floor plan for the order being opened. */
    var currentTable by mutableStateOf<DiningTable?>(null)

    /** A table chosen before the floor plan opened. */
    var preSelectedTable by mutableStateOf<DiningTable?>(null)

    /** The open dine-in orders, as [loadDineInTables] last read them. */
    var dineInTables by mutableStateOf<List<DineInOrderRow>>(emptyList())
        private set

    /**
     * This is null when the index is past the end of items.
     */
    val selectedItem: OrderItem? get() = selectedOrderItemIndex?.let { order.items.getOrNull(it) }

    val cartPriceStyle get() = posScreenMeta.bravotixCartPriceStyle

    /** At least one payment was taken and nothing is left to pay. */
    val isFullyPaid: Boolean get() = order.payAmounts.isNotEmpty() && balanceDue().signum() <= 0

    fun balanceDue(): BigDecimal = order.balanceDue(taxRate)

    /** When the order screen opens: the store's active taxes and their summed rate (the last ones stay when none are cached). */
    suspend fun refresh() {
        val rows = withContext(Dispatchers.IO) { TaxRateModel.activeTaxes() } ?: return
        activeTaxes = rows
        // The rates are summed as percents and then divided by 100 once.
        taxRate = rows.fold(BigDecimal.ZERO) { acc, r -> acc.add(r.percent()) }.movePointLeft(2)
    }

    /** The tax shown changed: the amount to pay follows the new balance while something is due. */
    fun onTaxChanged() {
        if (balanceDue().signum() > 0) payAmountInput = balanceDue()
    }

    /** Why the order can't go to payment yet, or null when it can. */
    fun paymentBlockReason(): String? =
        if (!order.hasOrderItems()) "Add at least one item to the order before paying." else null

    fun setStoreInfo() {
        val license = LicenseManager.shared
        storeInfo = StoreInfo(license.storeId ?: "", license.storeName ?: "", 0)
    }

    /** Reads the store's name and POS screen settings (the order type chosen on this device stays while the store offers it). */
    suspend fun loadPosScreenMeta() {
        withContext(Dispatchers.IO) { BRAVOTIXScreenOrderLoad(this@OrderListModel, 2)() }
    }

    /** New orders take [type]; it is kept as this device's last used type. */
    fun setOrderType(ctx: Context, type: BRAVOTIXOrderType) {
        // Only the type changes here; the current order keeps its type until newOrder.
        posScreenMeta = posScreenMeta.copy(bravotixOrderType = type)
        ctx.getSharedPreferences(BRAVOTIXOrderType.PREFS, Context.MODE_PRIVATE).edit()
            .putString(BRAVOTIXOrderType.KEY_LAST_USED, type.name).apply()
    }

    /** Keeps the order type now in [posScreenMeta] as this device's choice (the only part of it a screen changes). */
    fun persistPosScreenMeta() {
        // Nothing is kept when no app context is set.
        DBManager.shared.appContext?.let { setOrderType(it, posScreenMeta.bravotixOrderType) }
    }

    /** After the order type changed: a new order of that type. */
    fun reload() = newOrder()

    /** Starts an empty order of the current type, with nothing selected. */
    fun newOrder() {
        order = Order(order_type = posScreenMeta.bravotixOrderType)
        selectedOrderItemIndex = null
        selectedOrderModifierItemOptionId = null
        customerNamePrompted = false
        showCustomerNameEntryPrompt = false
        payAmountInput = BigDecimal.ZERO
    }

    /** The store's floor plans in use: active and not voided. */
    suspend fun loadTableLayouts(): List<StoreTableLayout> = withContext(Dispatchers.IO) {
        val storeId = LicenseManager.shared.storeId ?: return@withContext emptyList()
        StoreTableLayoutQuery(storeId, StoreTableLayoutModel(), 1).invoke().filter { it.is_active }
    }

    /** Reads the dine-in orders stored on this device that are still open: not settled, deleted or cancelled. */
    suspend fun loadDineInTables() {
        dineInTables = withContext(Dispatchers.IO) {
            DBManager.shared.database().rawQuery(
                "SELECT order_id, order_status, order_date, total_amount, order_meta FROM oc_order WHERE order_type = ? AND order_status NOT IN ('holding', 'cancelled') ORDER BY order_date",
                arrayOf(BRAVOTIXOrderType.dineIn.name)
            ).use { c ->
                buildList {
                    while (c.moveToNext()) {
                        val meta = runCatching { JSONObject(c.getString(4) ?: "{}") }.getOrElse { JSONObject() }
                        // The SQL filters only on status; settled (paid_locked) and deleted orders
                        // are dropped here. order_meta that is not JSON reads as empty.
                        if (meta.optBoolean("paid_locked") || meta.optString("deleted_at").isNotBlank()) continue
                        // Order number, table and guest count come from order_meta, "" when
                        // absent; a total that is not a number reads as zero.
                        add(DineInOrderRow(c.getString(0), meta.optString("order_number"), c.getString(1) ?: "",
                            c.getString(2) ?: "", meta.optString("table_number"), meta.optString("guest_count"),
                            c.getString(3)?.toBigDecimalOrNull() ?: BigDecimal.ZERO))
                    }
                }
            }
        }
    }

    /** Before the order screen opens: a new order on the screen's first page. */
    fun prepareNewOrder() {
        newOrder()
        path = emptyList()
    }

    fun changePosModeToOrderHome() {
        order = order.copy(posMode = PosMode.orderHome)
        path = emptyList()
    }

    /**
     * Drops the stored orders of past days this device no longer needs, as the order sync screen
     * tells the user: never orders still waiting to reach the cloud, held orders, or orders with
     * payments that have not been batched out.
     */
    fun cleanupOnAppLaunch() {
        val db = DBManager.shared.database()
        db.beginTransaction()
        try {
            // The first 10 characters of order_date are compared as text with the same prefix of
            // now in localFmt, so this orders by day only when both begin year-month-day.
            db.execSQL(
                """
                DELETE FROM oc_order WHERE substr(order_date, 1, 10) < ? AND order_status <> 'holding' AND sync_status = 'synced'
                  AND NOT EXISTS (SELECT 1 FROM oc_sync_queue q WHERE q.entity_type = 'order' AND q.entity_id = oc_order.order_id)
                  AND NOT EXISTS (SELECT 1 FROM oc_payment p WHERE p.order_id = oc_order.order_id
                        AND (IFNULL(p.batch_no, '') = ''
                             OR EXISTS (SELECT 1 FROM oc_sync_queue q WHERE q.entity_type = 'payment' AND q.entity_id = p.payment_id)))
                """.trimIndent(),
                arrayOf(localFmt.format(Date()).take(10))
            )
            // Orphans are removed parent before child: items of removed orders before their
            // modifiers, and payments before their transactions. In the other order, children of
            // parents removed in this run would stay.
            db.execSQL("DELETE FROM oc_order_item WHERE order_id NOT IN (SELECT order_id FROM oc_order)")
            db.execSQL("DELETE FROM oc_order_item_modifier WHERE order_item_id NOT IN (SELECT order_item_id FROM oc_order_item)")
            db.execSQL("DELETE FROM oc_payment WHERE order_id NOT IN (SELECT order_id FROM oc_order)")
            db.execSQL("DELETE FROM oc_payment_transaction WHERE payment_id NOT IN (SELECT payment_id FROM oc_payment)")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error("OrderListModel", "cleanupOnAppLaunch failed", e)
        } finally { db.endTransaction() }
    }

    // ── Sending and paying ──────────────────────────────────────────────────

    /**
     * Saves the order as it stands and hands it to the sync engine. Its status is the one step 8 of
     * BRAVOTIXScreenOrderLoad works out: the cloud's while the kitchen's part is unchanged, else
     * received (to the kitchen again).
     */
    suspend fun confirmOrder() {
        // An order with no items is neither saved nor synced.
        if (!order.hasOrderItems()) return
        val saved = withContext(Dispatchers.IO) {
            // The cast throws unless step 8 yields a BRAVOTIXOrderStatus.
            val status = BRAVOTIXScreenOrderLoad(this@OrderListModel, 8)() as BRAVOTIXOrderStatus
            OrderModel().saveOrder(order.copy(order_status = status), taxRate)
        }
        // An empty id means nothing was saved; the exception reaches callers such as takeOut's
        // onFailed.
        if (saved.orderId.isEmpty()) throw IllegalStateException("The order couldn't be saved.")
        withContext(Dispatchers.IO) { OrderModel().getOrder(saved.orderId) }?.let {
            // The reloaded order replaces the cart, but from, posMode and orderStart are carried
            // over from the cart's copy.
            order = it.copy(from = order.from, posMode = order.posMode, orderStart = order.orderStart)
        }
        // Sync is notified only after the reload, and never when saving threw.
        SyncEngine.shared.notifyOrderChanged(saved.orderId, saved.dtoJson)
    }

    /**
     * Takes [payAmountInput] as a [payType] payment of the confirmed order. Cash and other tenders
     * give back what is over the balance; the payment carries its share of the tax, and the one
     * that settles the order its discount. A settled order is locked. A purchase order payment keeps
     * its PO ([po]).
     */
    suspend fun payCash(payType: PayType, po: JSONObject? = null) {
        val tendered = payAmountInput
        val due = balanceDue()
        // Nothing happens until the order has an id and a positive amount is entered.
        if (order.order_id.isEmpty() || tendered.signum() <= 0) return
        // Only cash and other give change: tendering 20.00 on 12.50 due gives 7.50 change and
        // applies 12.50. Other types apply the whole tender.
        val change = if (payType == PayType.cash || payType == PayType.other) tendered.subtract(due).max(BigDecimal.ZERO) else BigDecimal.ZERO
        val applied = tendered.subtract(change)
        val tax = order.taxShareFor(taxRate, applied)
        // The discount goes only with the payment that covers the whole balance.
        val disc = if (applied >= due) order.discountTotal else BigDecimal.ZERO
        savePaymentCash(order.order_id, payType, tendered, tax, disc, change, po)
        // The tender and its change are both recorded in payAmounts.
        order = order.copy(payAmounts = order.payAmounts + PaymentMethod(payType, tendered, change))
        // The order is locked once nothing is due, which blocks every later cart edit.
        if (balanceDue().signum() <= 0) order = order.copy(paidLocked = true)
        // The amount never goes negative, so an overpaid order offers zero.
        payAmountInput = balanceDue().max(BigDecimal.ZERO)
    }

    /**
     * Charges the amount to pay (at most the balance) on the active payment terminal and records
     * what it approved as a card payment of the confirmed order, with the terminal's answer; a
     * declined or failed sale throws. True when the order is then settled (and locked).
     */
    suspend fun payCard(): Boolean {
        // The order is confirmed first so it has an id and the balance is that of the saved order.
        confirmOrder()
        // The amount is capped at the balance, because a card payment records no change.
        val amount = payAmountInput.min(balanceDue())
        if (order.order_id.isEmpty() || amount.signum() <= 0) return false
        val tax = order.taxShareFor(taxRate, amount)
        // The pretax part and the tax are sent separately. A null result returns false with
        // nothing recorded.
        val result = PaymentTerminalManager.shared.creditSale(amount, amount.subtract(tax), tax) ?: return false
        lastCardResult = result
        // A partial approval is what gets recorded; without an approved amount the requested one
        // is used.
        val approved = result.getApprovedAmount() ?: amount
        // The approval is compared with the balance before this payment is added, so only a
        // payment covering all of it carries the discount.
        val disc = if (approved >= balanceDue()) order.discountTotal else BigDecimal.ZERO
        val payment = withContext(Dispatchers.IO) {
            PaymentModel().savePayment(order.order_id, PayType.creditCard, approved, tax, disc, BigDecimal.ZERO, result.toJson())
        }
        // Sync is told only when the payment got an id; the cart adds the payment either way.
        if (payment.paymentId.isNotEmpty()) SyncEngine.shared.notifyPaymentChanged(payment.paymentId, order.order_id, payment.dtoJson)
        order = order.copy(payAmounts = order.payAmounts + PaymentMethod(PayType.creditCard, approved, BigDecimal.ZERO))
        val settled = balanceDue().signum() <= 0
        if (settled) order = order.copy(paidLocked = true)
        payAmountInput = balanceDue().max(BigDecimal.ZERO)
        return settled
    }

    /** Sends the order as take out (saved and synced, to be paid later) and starts a new one; [onFailed] when it couldn't be sent. */
    fun takeOut(onFailed: () -> Unit) {
        // On failure the cart is not cleared, so the same order can be sent again.
        viewModelScope.launch {
            try {
                confirmOrder()
                newOrder()
            } catch (e: Exception) {
                AppLogger.error("OrderListModel", "takeOut failed", e)
                onFailed()
            }
        }
    }

    // ── Cart ────────────────────────────────────────────────────────────────

    /** Selects the line and opens its editor. */
    fun selectOrderItem(item: OrderItem) {
        // The line is matched by id, not position; a line no longer in the order leaves nothing
        // selected.
        selectedOrderItemIndex = order.items.indexOfFirst { it.id == item.id }.takeIf { it >= 0 }
        selectedOrderModifierItemOptionId = null
        path = listOf(POSDestination.Item(item, TabFromWhere.orderListRow))
    }

    /** Selects one of the line's modifiers and opens the line's editor on it. */
    fun selectOrderModifierItem(item: OrderItem, modifier: OrderModifierItem) {
        selectedOrderItemIndex = order.items.indexOfFirst { it.id == item.id }.takeIf { it >= 0 }
        selectedOrderModifierItemOptionId = modifier.menu_item_modifier_id
        path = listOf(POSDestination.Item(item, TabFromWhere.modifier))
    }

    fun removeItem(item: OrderItem) {
        // A settled order's lines cannot be removed.
        if (order.paidLocked) return
        val selected = selectedItem
        order = order.copy(items = order.items.filter { it.id != item.id })
        // The selection is found again by id, since removing an earlier line shifts the selected
        // line's index.
        selectedOrderItemIndex = selected?.let { s -> order.items.indexOfFirst { it.id == s.id }.takeIf { it >= 0 } }
        if (selectedOrderItemIndex == null) selectedOrderModifierItemOptionId = null
    }

    fun removeOrderModifierItem(item: OrderItem, modifier: OrderModifierItem) =
        updateItem(item) { it.copy(orderModifierItems = it.orderModifierItems - modifier) }

    fun removeDiscount(item: OrderItem, index: Int) =
        updateItem(item) { it.copy(discounts = it.discounts.filterIndexed { i, _ -> i != index }) }

    fun removeMemo(item: OrderItem) = updateItem(item) { it.copy(memo = "", memoPrice = BigDecimal.ZERO) }

    fun setCustomerName(name: String) {
        // The name is stored trimmed; an all-space name becomes "".
        order = order.copy(customer_name = name.trim())
    }

    /** Quantity of the line; at least one. */
    fun setQty(item: OrderItem, qty: Int) = updateItem(item) { it.copy(qty = qty.coerceAtLeast(1)) }

    /**
     * Picks [modifier] for the line, or drops it when it is picked already. In a category that takes
     * one choice the pick replaces the category's other one; [max] caps how many a category takes
     * (0 for no cap).
     */
    fun toggleModifier(item: OrderItem, modifier: OrderModifierItem, single: Boolean, max: Int) = updateItem(item) { line ->
        val mods = line.orderModifierItems
        val sameCategory = mods.filter { it.menu_item_modifier_category_id == modifier.menu_item_modifier_category_id }
        when {
            // Removing an already-picked modifier comes before the single and cap rules.
            mods.any { it.menu_item_modifier_id == modifier.menu_item_modifier_id } ->
                line.copy(orderModifierItems = mods.filter { it.menu_item_modifier_id != modifier.menu_item_modifier_id })
            // The category's earlier picks are all replaced by this one.
            single -> line.copy(orderModifierItems = mods - sameCategory.toSet() + modifier)
            // At the cap the pick is ignored; dropping one first makes room.
            max > 0 && sameCategory.size >= max -> line
            else -> line.copy(orderModifierItems = mods + modifier)
        }
    }

    /** Adds [discount] to the line, or to the whole order when [item] is null; a discount already there isn't added again. */
    fun addDiscount(item: OrderItem?, discount: DiscountItem) {
        if (order.paidLocked) return
        if (item == null) {
            // isSameDiscount decides what counts as a duplicate.
            if (order.discounts.none { it.isSameDiscount(discount) }) order = order.copy(discounts = order.discounts + discount)
        } else updateItem(item) { line -> if (line.discounts.any { it.isSameDiscount(discount) }) line else line.copy(discounts = line.discounts + discount) }
    }

    /** Memo and memo price of the line, or of the whole order when [item] is null. */
    fun setMemo(item: OrderItem?, memo: String, price: BigDecimal) {
        if (order.paidLocked) return
        if (item == null) order = order.copy(memo = memo, memoPrice = price)
        else updateItem(item) { it.copy(memo = memo, memoPrice = price) }
    }

    fun removeOrderDiscount(index: Int) {
        if (!order.paidLocked) order = order.copy(discounts = order.discounts.filterIndexed { i, _ -> i != index })
    }

    fun removeOrderMemo() = setMemo(null, "", BigDecimal.ZERO)

    /** Keeps the order on this device as held, to be taken up again later, and starts a new one. */
    suspend fun holdOrder() {
        // An empty order is not saved, but a new one starts either way.
        if (order.hasOrderItems()) withContext(Dispatchers.IO) {
            OrderModel().saveOrder(order.copy(order_status = BRAVOTIXOrderStatus.holding), taxRate)
        }
        newOrder()
        path = emptyList()
    }

    /**
     * Exempts the order from tax with [exempt] (null lifts the exemption). The order is saved, and the
     * exemption record ([fields], snake_case) is kept with it in the cloud.
     */
    suspend fun applyTaxExempt(exempt: OrderTaxExempt?, fields: JSONObject) {
        // This is set before confirmOrder so the saved order carries the exemption, or its
        // removal.
        order = order.copy(taxExempt = exempt)
        confirmOrder()
        // Only an exemption is written to the docs; lifting one only saves the order.
        if (exempt != null) OrderDocs.saveExemption(order.order_id, fields)
        // The tax changed the balance, so the amount to pay follows it.
        onTaxChanged()
    }

    /**
     * Charges what is left to pay to a purchase order: the PO ([fields], snake_case) is opened in the
     * cloud for that amount, the order is paid with it, and the PO is kept for the receipt.
     */
    suspend fun chargeToPurchaseOrder(fields: JSONObject) {
        confirmOrder()
        val amount = balanceDue()
        if (order.order_id.isEmpty() || amount.signum() <= 0) return
        // The caller's fields object is changed in place, and it is what lastPurchaseOrder keeps.
        fields.put("order_id", order.order_id).put("amount", amount.toPlainString())
        // An empty id opens a new PO; its poId is used below to link the payment.
        val po = OrderDocs.savePurchaseOrder("", fields)
        payAmountInput = amount
        // A copy carrying po_id goes with the payment, so fields itself never gets po_id.
        payCash(PayType.purchaseOrder, JSONObject(fields.toString()).put("po_id", po.poId))
        // The order's last payment is taken to be the one just made, and its id is linked to the
        // PO.
        withContext(Dispatchers.IO) { PaymentModel().getPaymentsForOrder(order.order_id).lastOrNull() }?.let {
            OrderDocs.savePurchaseOrder(po.poId, JSONObject().put("payment_id", it.paymentId))
        }
        lastPurchaseOrder = fields
    }

    private fun updateItem(item: OrderItem, change: (OrderItem) -> OrderItem) {
        // Every line edit is refused once the order is settled.
        if (order.paidLocked) return
        order = order.copy(items = order.items.map { if (it.id == item.id) change(it) else it })
    }
}
