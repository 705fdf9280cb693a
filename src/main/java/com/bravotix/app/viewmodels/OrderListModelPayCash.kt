package com.bravotix.app.viewmodels

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.PayType
import com.bravotix.app.data.models.PrinterConnection
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.managers.AwsApiError
import com.bravotix.app.managers.PAXNetworkScanner
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.testPrint
import com.bravotix.app.ui.components.AppSnackbar
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Pay-Cash save (money IO on IO). Creates the SavedPayment row, then tells the sync engine
 * about the new payment.
 */
internal suspend fun savePaymentCash(
    orderId: String, method: PayType,
    tendered: BigDecimal, tax: BigDecimal, disc: BigDecimal, change: BigDecimal, po: JSONObject? = null
) {
    val payment = withContext(Dispatchers.IO) {
        PaymentModel().savePayment(orderId, method, tendered, tax, disc, change, po = po)
    }
    // A payment without an id is not passed to sync, so nothing is queued for it.
    if (payment.paymentId.isNotEmpty()) {
        SyncEngine.shared.notifyPaymentChanged(payment.paymentId, orderId, payment.dtoJson)
    }
}

/** Refunds a cash payment in the cloud and reports the outcome. */
internal suspend fun refundCashPayment(payment: OrderPaymentLine, reason: String, approvedBy: String, status: MutableState<String?>, refundTick: MutableState<Int>, isRefunding: MutableState<Boolean>) {
    try {
        // A non-null return is a user-facing error message; null means the refund went through.
        val error = PaymentModel().refundCashCloud(payment.paymentId, reason, approvedBy)
        if (error != null) {
            status.value = error
        } else {
            AppSnackbar.show("Payment refunded")
            refundTick.value++
        }
    } catch (e: Throwable) {
        // A thrown exception without a message falls back to a generic connection hint.
        status.value = e.message ?: "Couldn't refund this payment. Check the connection and try again."
    } finally {
        // Cleared in every path so the refund button is enabled again.
        isRefunding.value = false
    }
}

/** Loads the delivery orders for the given range; on failure shows an empty list and flags the error. */
internal suspend fun loadDeliveryOrders(range: com.bravotix.app.ui.HistoryRange, orders: MutableState<List<OrderHistoryRow>>, isLoading: MutableState<Boolean>, loadFailed: MutableState<Boolean>, isLoaded: MutableState<Boolean>) {
    isLoading.value = true
    // The error flag is reset before each load so a retry that succeeds clears it.
    loadFailed.value = false
    try {
        orders.value = OrderModel().getDeliveryOrdersCloud(range.startIso, range.endIso)
    } catch (e: Throwable) {
        orders.value = emptyList()
        loadFailed.value = true
    } finally {
        isLoading.value = false
        // Set even on failure, so the screen counts the load as finished and shows the empty list.
        isLoaded.value = true
    }
}

/** Runs the refund off the main thread, then pushes the changed payment and order to sync. */
internal suspend fun refundAndNotify(paymentId: String, orderId: String, amount: BigDecimal, reason: String, approvedBy: String, refundTick: MutableState<Int>) {
    val result = withContext(Dispatchers.IO) {
        PaymentModel().recordRefund(paymentId, orderId, amount, null, reason, approvedBy)
    }
    // Each part is pushed only when the refund produced its JSON; the tick still advances, so the
    // screen refreshes either way.
    result.paymentDtoJson?.let { SyncEngine.shared.notifyPaymentChanged(paymentId, orderId, it) }
    result.orderDtoJson?.let { SyncEngine.shared.notifyOrderChanged(orderId, it) }
    refundTick.value++
}

/** Drains a scanner channel into UI state. */
internal suspend fun drainChannelToStates(
    channel: kotlinx.coroutines.channels.Channel<Any>,
    scope: CoroutineScope,
    animatable: Animatable<*, *>,
    mutableState: MutableState<Boolean>, mutableState1: MutableState<Boolean>
) {
    // The loop ends only when the channel is closed; until then it suspends waiting for the next
    // entry.
    for (e in channel) {
        // Skip ahead to the newest entry if more arrived in the meantime.
        val latest = channel.tryReceive().getOrNull() ?: e
        // Each entry is sent in its own coroutine, so the loop keeps draining while earlier sends
        // are still running.
        scope.launch {
            com.bravotix.app.managers.DeviceBrowser.sendEntry(latest, animatable, mutableState, mutableState1)
        }
    }
}

/** Probes every host of the subnet (1..254) in parallel. */
internal suspend fun scanSubnet(
    scope: CoroutineScope, subnet: String, sem: Semaphore, found: java.util.concurrent.atomic.AtomicInteger,
    scanner: PAXNetworkScanner, context: Context
): List<*> {
    // Hosts 1 to 254 skip the network and broadcast addresses; all 254 probes are started at once,
    // and any limit on concurrency comes from the semaphore passed to scanHost.
    val jobs = (1..254).map { i ->
        scope.async { scanner.scanHost(subnet, i, sem, found, context) }
    }
    // awaitAll fails as soon as any probe throws, so one failing host fails the whole scan.
    return jobs.awaitAll()
}

/** Runs one cloud sync step and presents its result or failure. */
internal suspend fun syncWithFallback(
    name: String,
    sync: suspend () -> String,
    present: (ok: Boolean, message: String) -> Unit,
    isSyncing: MutableState<Boolean>,
) {
    try {
        // sync() runs before present, so any exception it throws skips the success message.
        present(true, sync())
    } catch (e: AwsApiError) {
        present(false, "$name sync failed: ${e.message}")
    } catch (e: Throwable) {
        present(false, "$name sync failed: ${e.message ?: "error"}")
    } finally {
        // Runs after present in every path, so the syncing flag clears even if present throws.
        isSyncing.value = false
    }
}

/** Sends a test page off-thread and shows the result. */
internal suspend fun testPrintCash(d: PrinterDevice, isTestBusy: MutableState<Boolean>, testTitle: MutableState<String>, testStatus: MutableState<String?>, selectedConnection: MutableState<PrinterConnection>, showTestResult: MutableState<Boolean>) {
    val ok = withContext(Dispatchers.IO) { d.testPrint() }
    // Cleared before the texts are set, so the busy indicator stops whether or not printing
    // worked.
    isTestBusy.value = false
    testTitle.value = "Test Print"
    testStatus.value = if (ok) "Test page sent to the printer."
        else if (selectedConnection.value == PrinterConnection.usb)
            "Couldn't print over USB. Check the cable and power, and tap OK when Android asks for USB access."
        else "Couldn't reach the printer. Check that it is on, paired, and in range."
    showTestResult.value = true
}

/** Deletes the order in the cloud and closes the screen on success. */
internal suspend fun deleteOrderCash(orderId: String, orderNumber: String, reason: String, error: MutableState<String?>, isDeleting: MutableState<Boolean>, onClose: () -> Unit) {
    try {
        val e = OrderModel().deleteOrderCloud(orderId, orderNumber, reason)
        // A non-null return is an error message and the screen stays open.
        if (e != null) {
            error.value = e
        } else {
            AppSnackbar.show("Order deleted")
            onClose()
        }
    } catch (e: Throwable) {
        error.value = e.message ?: "Couldn't delete this order. Check the connection and try again."
    } finally {
        // Cleared in every path, including after onClose.
        isDeleting.value = false
    }
}

/** Loads the modifier categories of an item. */
internal suspend fun loadModifierCategories(model: MenuItemModifierCategoryModel, selectedItem: MutableState<String>, modifierCategories: MutableState<List<ModifierCategory>>, item: OrderItem, selectedModifier: MutableState<ModifierCategory?>) {
    // Fetch this item's modifier categories; pick the first one when nothing is selected yet.
    modifierCategories.value = withContext(Dispatchers.IO) { model.getCategories(item) }
    // An existing selection is kept; an empty result leaves the selection untouched.
    if (selectedItem.value.isEmpty() && modifierCategories.value.isNotEmpty()) {
        selectedItem.value = modifierCategories.value.first().menu_item_modifier_category_id
        selectedModifier.value = modifierCategories.value.first()
    }
}
