/*
 * Fetches order history into Compose state holders, either as one more page of non-scheduled
 * orders filtered by date range, payment status and amount, or as the full list of scheduled
 * delivery orders along with a prep lead time. The loading flag is raised on entry and lowered in
 * a finally block, and loaded is set after every attempt, whether it succeeded or failed. Failures
 * are caught and recorded in errored rather than thrown, so callers only read the state holders.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bravotix.app.managers.PosBackgroundQueries
import com.bravotix.app.util.parseIsoFlexible
import com.bravotix.app.viewmodels.OrderHistoryRow
import com.bravotix.app.viewmodels.OrderModel
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a page of non-scheduled history or the scheduled-order bucket. */
internal suspend fun loadOrderHistory(
    reset: Boolean,
    showScheduled: Boolean,
    range: HistoryRange,
    loading: MutableState<Boolean>,
    errored: MutableState<Boolean>,
    prepLeadMinutes: MutableIntState,
    scheduled: MutableState<List<OrderHistoryRow>>,
    total: MutableIntState,
    loaded: MutableState<Boolean>,
    rows: MutableState<List<OrderHistoryRow>>,
    payFilter: MutableState<String?>,
    amountFilter: MutableState<Pair<BigDecimal, BigDecimal>?>
) {
    // Loading is raised before any work so the UI can show progress, and the finally block clears
    // it even if an error escapes.
    setLoading(loading, true)
    // Only a reset clears an earlier error, while a later page keeps the flag until it loads.
    if (reset) errored.value = false
    try {
        if (!showScheduled) {
            try {
                // Paging continues from the rows already held, so with 100 rows held the next
                // request asks for 50 starting at offset 100.
                val offset = if (reset) 0 else rows.value.size
                val model = OrderModel()
                // "deleted" is a pseudo-filter and is not sent as a payment status
                val payList = payFilter.value?.takeIf { it != "deleted" }
                // A null filter means all orders including deleted ones, and "deleted" means
                // deleted orders only; any other value is sent as the single payment status and
                // leaves deleted orders out.
                val (page, count) = model.getOrderHistoryCloud(
                    startIso = range.startIso, endIso = range.endIso,
                    pageSize = 50, offset = offset,
                    deliveryPaymentStatuses = payList.listOrEmpty(),
                    deletedOnly = payFilter.value == "deleted",
                    includeDeleted = payFilter.value == null,
                    minTotal = amountFilter.value?.first, maxTotal = amountFilter.value?.second
                )
                // A reset replaces the list, and otherwise the page is appended after the existing
                // rows.
                rows.value = if (reset) page else rows.value + page
                total.intValue = count
                errored.value = false
            } catch (e: Throwable) {
                // A failed page keeps the rows already loaded unless this was a reset.
                if (reset) rows.value = emptyList()
                errored.value = true
            }
        } else {
            try {
                // The KDS policy's lead, read on the IO dispatcher, becomes the prep lead time
                // shown for scheduled orders.
                val lead = withContext(Dispatchers.IO) { PosBackgroundQueries(22)() as Int }
                prepLeadMinutes.intValue = lead
                val model = OrderModel()
                // Orders whose scheduled time cannot be parsed are dropped before sorting.
                scheduled.value = model
                    .getDeliveryOrdersCloud(range.startIso, range.endIso)
                    .filter { parseIsoFlexible(it.scheduledForIso) != null }
                    .sortedWith(scheduledOrderComparator)
                // In scheduled mode the total is the count of orders kept here, not a count from
                // the server.
                total.intValue = scheduled.value.size
                errored.value = false
            } catch (e: Throwable) {
                scheduled.value = emptyList()
                errored.value = true
            }
        }
    } finally {
        setLoading(loading, false)
        markLoaded(loaded)
    }
}

/**
 * A non-null value becomes a one-element list, and null becomes an empty list.
 */
private fun String?.listOrEmpty(): List<String> = if (this != null) listOf(this) else emptyList()

private fun setLoading(loading: MutableState<Boolean>, value: Boolean) {
    loading.value = value
}

private fun markLoaded(loaded: MutableState<Boolean>) {
    loaded.value = true
}
