package com.bravotix.app.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Delivery orders waiting for the store: their count (the Order History badge), the banner for a
 * new one, and the order or list the user asked to open from it. Failed deliveries go to
 * [FailedDeliveryAlert].
 */
object DeliveryAlertManager {
    data class Banner(val orderId: String, val message: String)

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var running = false
    /**
     * Compose state, so the badge redraws when the count changes.
     */
    var pendingCount by mutableIntStateOf(0)
    var banner by mutableStateOf<Banner?>(null)
    var requestedOrderId by mutableStateOf<String?>(null)
    var requestedList by mutableStateOf(false)
    var lastPendingCheck = 0L
    var lastFailedCheck = 0L

    fun clearBanner() {
        banner = null
    }

    /** Recounts the pending delivery orders; a new one shows the banner and is printed ([DeliveryAutoPrint]). */
    fun scheduleRefresh(now: Boolean) {
        scope.launch {
            lastPendingCheck = System.currentTimeMillis()
            // A failed request leaves the count and the banner unchanged.
            val orders = deliveryOrders("pending") ?: return@launch
            // The banner appears only when the count grows. It names the last order in the list.
            if (orders.size > pendingCount) {
                orders.lastOrNull()?.let { banner = Banner(it.optString("order_id"), "New delivery order") }
            }
            pendingCount = orders.size
            // Called on every refresh; printNew skips orders already printed.
            DeliveryAutoPrint.printNew(orders.map { it.optString("order_id") })
        }
    }

    /** Failed delivery orders not yet acknowledged become alerts. */
    suspend fun refreshFailed() {
        lastFailedCheck = System.currentTimeMillis()
        val orders = deliveryOrders("failed") ?: return
        val acked = FailedDeliveryAlert.acked()
        // Orders with no id, orders already acknowledged, and orders already alerted are dropped,
        // so each alert appears once.
        val fresh = orders.map { FailedDeliveryAlert.Alert(it.optString("order_id"), it.optString("order_number")) }
            .filter { it.id.isNotEmpty() && it.id !in acked && FailedDeliveryAlert.alerts.none { a -> a.id == it.id } }
        FailedDeliveryAlert.alerts.addAll(fresh)
    }

    /**
     * Returns null on failure, unlike an empty list, so callers can tell "none pending" from
     * "couldn't ask".
     */
    private suspend fun deliveryOrders(status: String): List<JSONObject>? = try {
        val list = AwsApiClient.post("/orders/list", JSONObject().put("order_status", status), false).optJSONArray("orders")
        (0 until (list?.length() ?: 0)).map { list!!.getJSONObject(it) }.filter { it.optString("kh_provider").isNotBlank() }
    } catch (e: Exception) {
        null
    }
}
