package com.bravotix.app.viewmodels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.OrderModifierItem
import com.bravotix.app.data.models.POSDestination
import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.data.models.PosMode
import com.bravotix.app.data.models.TabFromWhere
import com.bravotix.app.data.models.TaxLine
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.managers.payment.PaymentResult
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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

    val selectedItem: OrderItem? get() = selectedOrderItemIndex?.let { order.items.getOrNull(it) }

    val cartPriceStyle get() = posScreenMeta.bravotixCartPriceStyle

    /** At least one payment was taken and nothing is left to pay. */
    val isFullyPaid: Boolean get() = order.payAmounts.isNotEmpty() && balanceDue().signum() <= 0

    fun balanceDue(): BigDecimal = order.balanceDue(taxRate)

    /** When the order screen opens: the store's active taxes and their summed rate (the last ones stay when none are cached). */
    suspend fun refresh() {
        val rows = withContext(Dispatchers.IO) { TaxRateModel.activeTaxes() } ?: return
        activeTaxes = rows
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

    /** Reads the store's POS screen settings; the order type chosen on this device stays while the store offers it. */
    suspend fun loadPosScreenMeta() {
        setStoreInfo()
        val meta = withContext(Dispatchers.IO) { SettingsStore.posScreenMeta() }
        DBManager.shared.appContext?.let { ctx ->
            val chosen = BRAVOTIXOrderType.lastUsed(ctx)
            if (chosen in meta.bravotixEnabledOrderTypes) meta.bravotixOrderType = chosen
        }
        posScreenMeta = meta
    }

    /** New orders take [type]; it is kept as this device's last used type. */
    fun setOrderType(ctx: Context, type: BRAVOTIXOrderType) {
        posScreenMeta = posScreenMeta.copy(bravotixOrderType = type)
        ctx.getSharedPreferences(BRAVOTIXOrderType.PREFS, Context.MODE_PRIVATE).edit()
            .putString(BRAVOTIXOrderType.KEY_LAST_USED, type.name).apply()
    }

    /** Starts an empty order of the current type, with nothing selected. */
    fun newOrder() {
        order = Order(order_type = posScreenMeta.bravotixOrderType)
        selectedOrderItemIndex = null
        selectedOrderModifierItemOptionId = null
        customerNamePrompted = false
        showCustomerNameEntryPrompt = false
        payAmountInput = BigDecimal.ZERO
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
     * Drops the stored orders this device no longer needs, as the order sync screen tells the user:
     * never orders still waiting to reach the cloud, held orders, or orders with payments that have
     * not been batched out.
     */
    fun cleanupOnAppLaunch() {
        val db = DBManager.shared.database()
        db.beginTransaction()
        try {
            db.execSQL(
                """
                DELETE FROM oc_order WHERE order_status <> 'holding' AND sync_status = 'synced'
                  AND NOT EXISTS (SELECT 1 FROM oc_sync_queue q WHERE q.entity_type = 'order' AND q.entity_id = oc_order.order_id)
                  AND NOT EXISTS (SELECT 1 FROM oc_payment p WHERE p.order_id = oc_order.order_id
                        AND (IFNULL(p.batch_no, '') = ''
                             OR EXISTS (SELECT 1 FROM oc_sync_queue q WHERE q.entity_type = 'payment' AND q.entity_id = p.payment_id)))
                """.trimIndent()
            )
            db.execSQL("DELETE FROM oc_order_item WHERE order_id NOT IN (SELECT order_id FROM oc_order)")
            db.execSQL("DELETE FROM oc_order_item_modifier WHERE order_item_id NOT IN (SELECT order_item_id FROM oc_order_item)")
            db.execSQL("DELETE FROM oc_payment WHERE order_id NOT IN (SELECT order_id FROM oc_order)")
            db.execSQL("DELETE FROM oc_payment_transaction WHERE payment_id NOT IN (SELECT payment_id FROM oc_payment)")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error("OrderListModel", "cleanupOnAppLaunch failed", e)
        } finally { db.endTransaction() }
    }

    // ── Cart ────────────────────────────────────────────────────────────────

    /** Selects the line and opens its editor. */
    fun selectOrderItem(item: OrderItem) {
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
        if (order.paidLocked) return
        val selected = selectedItem
        order = order.copy(items = order.items.filter { it.id != item.id })
        selectedOrderItemIndex = selected?.let { s -> order.items.indexOfFirst { it.id == s.id }.takeIf { it >= 0 } }
        if (selectedOrderItemIndex == null) selectedOrderModifierItemOptionId = null
    }

    fun removeOrderModifierItem(item: OrderItem, modifier: OrderModifierItem) =
        updateItem(item) { it.copy(orderModifierItems = it.orderModifierItems - modifier) }

    fun removeDiscount(item: OrderItem, index: Int) =
        updateItem(item) { it.copy(discounts = it.discounts.filterIndexed { i, _ -> i != index }) }

    fun removeMemo(item: OrderItem) = updateItem(item) { it.copy(memo = "", memoPrice = BigDecimal.ZERO) }

    fun setCustomerName(name: String) {
        order = order.copy(customer_name = name.trim())
    }

    private fun updateItem(item: OrderItem, change: (OrderItem) -> OrderItem) {
        if (order.paidLocked) return
        order = order.copy(items = order.items.map { if (it.id == item.id) change(it) else it })
    }
}
