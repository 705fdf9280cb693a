/*
 * Shows Order History as a column of tabs on the left and the chosen pane on the right: the paged
 * history, scheduled pre-orders, delivery orders, or this device's unsynced orders. Each pane
 * loads its own rows in LaunchedEffects keyed by its filters and a reloadKey counter, doing the
 * work on Dispatchers.IO. The panes share one selectedOrderId. A click sets it, Back or changing
 * tab clears it, and while it matches one of the pane's rows the pane shows OrderHistoryDetail in
 * place of its list. Deleting from the detail clears the selection; the History, Scheduled and
 * Unsynced panes also bump their reloadKey so their lists load again.
 */
package com.bravotix.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.PosBackgroundQueries
import com.bravotix.app.managers.DeliveryAlertManager
import com.bravotix.app.managers.KitchenTicketPrintLambda
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.PrintableOrder
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.toPrintable
import com.bravotix.app.ui.components.AppBackground
import com.bravotix.app.ui.components.BackIconButton
import com.bravotix.app.ui.components.EmptyStateView
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.components.fullSpanItem
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money
import com.bravotix.app.util.orderHistoryDateTime
import com.bravotix.app.util.parseIsoFlexible
import com.bravotix.app.viewmodels.OrderHistoryRow
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.SyncQueueIssue
import com.bravotix.app.viewmodels.SyncQueueItem
import com.bravotix.app.viewmodels.TaxRateModel
import com.bravotix.app.viewmodels.deleteOrderCash
import com.bravotix.app.viewmodels.loadDeliveryOrders
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Order History: the cloud's orders page by page (payment and amount filters), the scheduled
 * pre-orders, the delivery orders, and this device's orders not yet uploaded; an order opens its
 * detail, where it can be deleted.
 */
@Composable
fun OrderHistoryScreen(onBack: () -> Unit) {
    // The tab state is nullable, and a null value is read as History at the next line.
    val selectedTab = remember { mutableStateOf<HistoryTab?>(HistoryTab.History) }
    val unsyncedCount = remember { mutableIntStateOf(0) }
    val selectedOrderId = remember { mutableStateOf<String?>(null) }
    val tab = selectedTab.value ?: HistoryTab.History

    // A delivery alert's "open" lands on the Delivery tab.
    LaunchedEffect(DeliveryAlertManager.requestedOrderId, DeliveryAlertManager.requestedList) { syncDeliveryAlertTab(selectedTab) }
    // The unsynced count is recomputed whenever the tab changes or the sync engine's pending count
    // changes. The background query runs on IO and its result is cast to Int.
    LaunchedEffect(tab, SyncEngine.shared.pendingCount) {
        unsyncedCount.intValue = withContext(Dispatchers.IO) { PosBackgroundQueries(23)() as Int }
    }
    // Back is taken over only while a detail is open, and then it closes the detail instead of
    // leaving the screen.
    BackHandler(enabled = selectedOrderId.value != null) { selectedOrderId.value = null }

    Box(Modifier.fillMaxSize()) {
        AppBackground()
        Row(Modifier.fillMaxSize()) {
            Column(
                Modifier.width(240.dp).fillMaxHeight().verticalScroll(rememberScrollState()).padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                BackIconButton(onBack)
                // Which tabs are listed depends on both the current tab and the unsynced count.
                for (t in visibleHistoryTabs(tab, unsyncedCount.intValue)) {
                    // Only the Unsynced tab carries a badge. Choosing any tab also clears the
                    // selection, so a detail opened in one pane doesn't reopen in the next.
                    HistoryTabItem(t, t === tab, if (t == HistoryTab.Unsynced) unsyncedCount.intValue else 0) {
                        selectedTab.value = t
                        selectedOrderId.value = null
                    }
                }
            }
            Box(Modifier.weight(1f).fillMaxHeight().padding(12.dp)) {
                when (tab) {
                    HistoryTab.History -> HistoryPane(false, selectedOrderId)
                    HistoryTab.Scheduled -> HistoryPane(true, selectedOrderId)
                    HistoryTab.Delivery -> DeliveryOrdersPane(selectedOrderId)
                    HistoryTab.Unsynced -> UnsyncedPane(selectedOrderId)
                }
            }
        }
    }
}

@Composable
private fun HistoryTabItem(tab: HistoryTab, selected: Boolean, badge: Int, onSelect: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))
            .background(if (selected) IOSColors.Blue.copy(alpha = 0.15f) else Color.Transparent)
            .clickable(onClick = onSelect).padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Icon(tab.icon, null, Modifier.size(20.dp), tint = if (selected) IOSColors.Blue else MaterialTheme.colorScheme.onSurface)
        Text(tab.title, Modifier.weight(1f), fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal)
        // A badge of 0 is hidden.
        if (badge > 0) {
            Text(badge.toString(), Modifier.clip(CircleShape).background(IOSColors.Red).padding(horizontal = 7.dp, vertical = 1.dp),
                color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
private fun Spinner() {
    Box(Modifier.fillMaxWidth().padding(top = 60.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

/** The history page by page ([showScheduled] false), or the scheduled orders grouped by day. */
@Composable
private fun HistoryPane(showScheduled: Boolean, selectedOrderId: MutableState<String?>) {
    // This scope belongs to the pane, so a Load More still running is cancelled when the pane
    // leaves the screen.
    val scope = rememberCoroutineScope()
    val loading = remember { mutableStateOf(false) }
    val errored = remember { mutableStateOf(false) }
    val prepLeadMinutes = remember { mutableIntStateOf(0) }
    val scheduled = remember { mutableStateOf<List<OrderHistoryRow>>(emptyList()) }
    val total = remember { mutableIntStateOf(0) }
    val loaded = remember { mutableStateOf(false) }
    val rows = remember { mutableStateOf<List<OrderHistoryRow>>(emptyList()) }
    val payFilter = remember { mutableStateOf<String?>(null) }
    val amountFilter = remember { mutableStateOf<Pair<BigDecimal, BigDecimal>?>(null) }
    // The clock stays null until the ticker sets it; rows fall back to a fresh Date meanwhile.
    val now = remember { mutableStateOf<Date?>(null) }
    var start by remember { mutableStateOf(midnight(-1)) }
    var end by remember { mutableStateOf(midnight(0)) }
    var picking by remember { mutableStateOf<String?>(null) }
    var showAmount by remember { mutableStateOf(false) }
    // Bumped after a delete so the load effect runs again with the same filters.
    var reloadKey by remember { mutableIntStateOf(0) }
    // The picked start and end become one range value, and that value is a key of the load effect.
    val range = historyRange(start, end)

    // A change to the range, either filter, the mode or reloadKey reloads the list. This call
    // passes true, while Load More passes false.
    LaunchedEffect(showScheduled, range, payFilter.value, amountFilter.value, reloadKey) {
        loadOrderHistory(true, showScheduled, range, loading, errored, prepLeadMinutes, scheduled, total, loaded, rows, payFilter, amountFilter)
    }
    // Keyed only by the mode, so the ticker restarts when switching between history and scheduled.
    LaunchedEffect(showScheduled) { OrderHistoryNowTicker(showScheduled, now)() }

    val list = if (showScheduled) scheduled.value else rows.value
    // The detail only opens if the selected id is in this pane's current list. If a reload drops
    // that order, the list shows instead.
    val selected = list.firstOrNull { it.orderId == selectedOrderId.value }
    if (selected != null) {
        OrderHistoryDetail(selected, onClose = { selectedOrderId.value = null }, onDeleted = { selectedOrderId.value = null; reloadKey++ })
        return
    }

    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(if (showScheduled) "Scheduled" else "Order History", fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // picking records which end of the range the picker edits; the dialog at the bottom
            // reads it.
            TextButton(onClick = { picking = "start" }) { Text(SimpleDateFormat("MMM d", Locale.US).format(start)) }
            Text("\u2013")
            TextButton(onClick = { picking = "end" }) { Text(SimpleDateFormat("MMM d", Locale.US).format(end)) }
        }
        if (!showScheduled) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // A null filter means All. This row sets no pay filter other than "deleted".
                FilterChip("All", payFilter.value == null) { payFilter.value = null }
                FilterChip("Deleted", payFilter.value == "deleted") { payFilter.value = "deleted" }
                val amounts = amountFilter.value
                // When an amount filter is set, the chip shows both bounds and Clear appears
                // beside it.
                FilterChip(if (amounts == null) "Filter by Amount" else "${money(amounts.first)} \u2013 ${money(amounts.second)}", amounts != null) { showAmount = true }
                if (amounts != null) TextButton(onClick = { amountFilter.value = null }) { Text("Clear") }
                Spacer(Modifier.weight(1f))
                // The count is shown only after a load has finished, e.g. "50 of 132".
                if (loaded.value) Text("${rows.value.size} of ${total.intValue}", fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            }
        }
        LazyVerticalGrid(
            columns = GridCells.Adaptive(320.dp),
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The spinner, error and empty states show only while the list is empty, so a failed
            // Load More leaves the loaded rows on screen. Loading takes precedence over error, and
            // error over empty.
            if (loading.value && list.isEmpty()) fullSpanItem { Spinner() }
            else if (errored.value && list.isEmpty()) fullSpanItem {
                EmptyStateView("exclamationmark.icloud", "Couldn't Load Orders", "Check the connection and try again.",
                    Modifier.fillMaxWidth().padding(top = 40.dp))
            } else if (loaded.value && list.isEmpty()) fullSpanItem {
                if (showScheduled) EmptyStateView("calendar.badge.clock", "No Scheduled Orders",
                    "Pre-orders from delivery apps appear here, grouped by day.", Modifier.fillMaxWidth().padding(top = 40.dp))
                else EmptyStateView("cart", "No Orders", "Orders of the selected days appear here.", Modifier.fillMaxWidth().padding(top = 40.dp))
            }
            if (showScheduled) {
                val dayFmt = SimpleDateFormat("EEEE, MMMM d", Locale.US)
                // groupBy keeps first-seen order, so day headers follow the order of the loaded
                // list. Each header is a full-width item above that day's rows.
                scheduled.value.groupBy { dayFmt.format(parseIsoFlexible(it.scheduledForIso)!!) }.forEach { (day, orders) ->
                    fullSpanItem { Text(day, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp)) }
                    for (order in orders) fullSpanItem {
                        ScheduledOrderRow(order, now.value ?: Date(), false, prepLeadMinutes.intValue) { selectedOrderId.value = order.orderId }
                    }
                }
            } else {
                // Each card sets the shared selection to its own order id.
                items(rows.value.size) { i ->
                    val row = rows.value[i]
                    OrderHistoryCard(row) { deliveryOrderClick(row, selectedOrderId) }
                }
                // Load More stays shown while fewer rows than the total have loaded. It is
                // disabled during a load, so taps can't stack requests.
                if (rows.value.size < total.intValue) fullSpanItem {
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        TextButton(enabled = !loading.value, onClick = {
                            scope.launch {
                                loadOrderHistory(false, false, range, loading, errored, prepLeadMinutes, scheduled, total, loaded, rows, payFilter, amountFilter)
                            }
                        }) { Text("Load More") }
                    }
                }
            }
        }
    }

    // Dismissing the picker returns null, which leaves the date unchanged. picking is reset in
    // either case, and start isn't checked against end.
    picking?.let { which ->
        DateRangePicker(if (which == "start") start else end) { picked ->
            if (picked != null) { if (which == "start") start = picked else end = picked }
            picking = null
        }
    }
    // Applying the dialog changes amountFilter, a key of the load effect, so the history reloads.
    if (showAmount) AmountFilterDialog(amountFilter.value, onDismiss = { showAmount = false }) { amountFilter.value = it; showAmount = false }
}

@Composable
private fun FilterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label,
        Modifier.clip(CircleShape).background(if (selected) IOSColors.Blue else IOSColors.Blue.copy(alpha = 0.12f))
            .clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp),
        color = if (selected) Color.White else IOSColors.Blue, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
    )
}

/** "Filter by Amount": a Min and a Max total in dollars. */
@Composable
private fun AmountFilterDialog(current: Pair<BigDecimal, BigDecimal>?, onDismiss: () -> Unit, onApply: (Pair<BigDecimal, BigDecimal>) -> Unit) {
    // The fields start from the current filter. toPlainString keeps a bound from reappearing in
    // exponent form.
    var min by remember { mutableStateOf(current?.first?.toPlainString() ?: "") }
    var max by remember { mutableStateOf(current?.second?.toPlainString() ?: "") }
    // A blank Min counts as 0, but Max has to parse. Min "" with Max "20" gives 0 to 20. Min "30"
    // with Max "20", or an empty Max, leaves OK disabled.
    val lo = min.trim().ifEmpty { "0" }.toBigDecimalOrNull()
    val hi = max.trim().toBigDecimalOrNull()
    OcAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(enabled = lo != null && hi != null && lo <= hi, onClick = { onApply(lo!! to hi!!) }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Filter by Amount") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(min, { min = it }, label = { Text("Min") }, prefix = { Text("$") }, singleLine = true)
                OutlinedTextField(max, { max = it }, label = { Text("Max") }, prefix = { Text("$") }, singleLine = true)
            }
        },
    )
}

/** Delivery orders of yesterday and today, those awaiting acceptance first, by app. */
@Composable
private fun DeliveryOrdersPane(selectedOrderId: MutableState<String?>) {
    val rows = remember { mutableStateOf<List<OrderHistoryRow>>(emptyList()) }
    val loaded = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    val failed = remember { mutableStateOf(false) }
    val reloadKey = remember { mutableIntStateOf(0) }
    val listView = remember { mutableStateOf(false) }
    var app by remember { mutableStateOf<String?>(null) }

    // Orders for yesterday and today load again whenever reloadKey or the delivery alert manager's
    // pending count changes.
    LaunchedEffect(reloadKey.intValue, DeliveryAlertManager.pendingCount) {
        loadDeliveryOrders(yesterdayAndTodayRange(), rows, loading, failed, loaded)
    }
    // A delivery alert's order opens as soon as it is in the list.
    LaunchedEffect(rows.value, DeliveryAlertManager.requestedOrderId) { DeliveryOrdersPaneEffect(rows, selectedOrderId)() }
    val detailOpen = selectedOrderId.value != null
    // This effect runs again each time the detail opens or closes, and it receives loaded and
    // reloadKey.
    LaunchedEffect(detailOpen) { DeliveryOrdersPaneReloadEffect(loaded, detailOpen, reloadKey)() }

    val selected = rows.value.firstOrNull { it.orderId == selectedOrderId.value }
    if (selected != null) {
        OrderHistoryDetail(selected, onClose = { selectedOrderId.value = null }, onDeleted = { selectedOrderId.value = null })
        return
    }
    // Apps are de-duplicated by lower-cased provider id. The channel of the first order seen for
    // each app supplies the chip.
    val apps = rows.value.map { it.deliveryChannel }.distinctBy { it.providerId.lowercase() }
    // A null app shows every order. Otherwise provider ids are compared ignoring case, matching
    // the chip check below.
    val shown = rows.value.filter { app == null || it.deliveryProviderId.equals(app, ignoreCase = true) }
    val awaiting = shown.filter { it.orderStatus == "pending" }
    // Pending orders come first and the rest follow, each group keeping its load order.
    val items = awaiting + shown.filter { it.orderStatus != "pending" }
    val content = DeliveryOrdersPaneItemContent(items, awaiting, listView, selectedOrderId)

    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("Delivery", fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // List view uses one column with no gaps so OrderHistoryListRow corners join up; card
            // view uses adaptive columns.
            TextButton(onClick = { listView.value = !listView.value }) { Text(if (listView.value) "Cards" else "List") }
        }
        if (apps.isNotEmpty()) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                FilterChip("All", app == null) { app = null }
                for (c in apps) FilterChip(c.displayName, app.equals(c.providerId, ignoreCase = true)) { app = c.providerId }
            }
        }
        LazyVerticalGrid(
            columns = if (listView.value) GridCells.Fixed(1) else GridCells.Adaptive(320.dp),
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(if (listView.value) 0.dp else 12.dp),
        ) {
            // The states are checked in this order. Not loaded shows a spinner, then a failed
            // load, then no orders at all, then no orders for the chosen app.
            if (!loaded.value) fullSpanItem { Spinner() }
            else if (failed.value) fullSpanItem {
                EmptyStateView("exclamationmark.icloud", "Couldn't Load Orders", "Check the connection and try again.",
                    Modifier.fillMaxWidth().padding(top = 40.dp))
            } else if (rows.value.isEmpty()) fullSpanItem {
                EmptyStateView("cart", "No Delivery Orders", "Orders from GrubHub, Uber Eats, DoorDash and other\ndelivery apps will appear here.",
                    Modifier.fillMaxWidth().padding(top = 40.dp))
            } else if (items.isEmpty()) fullSpanItem {
                EmptyStateView("cart", "No Orders for This App", "No orders from this delivery app yesterday or today.",
                    Modifier.fillMaxWidth().padding(top = 40.dp))
            }
            // Each row is drawn by the content object from the grid scope and the row's index; an
            // empty items list adds nothing after the empty state.
            items(items.size) { i -> content(this, i) }
        }
    }
}

/** This device's orders not yet in the cloud, why, and "Upload all". */
@Composable
private fun UnsyncedPane(selectedOrderId: MutableState<String?>) {
    val scope = rememberCoroutineScope()
    val rows = remember { mutableStateOf<List<OrderHistoryRow>>(emptyList()) }
    val issues = remember { mutableStateOf<Map<String, SyncQueueIssue>>(emptyMap()) }
    val loaded = remember { mutableStateOf(false) }
    val reloadKey = remember { mutableIntStateOf(0) }
    val uploadTotal = remember { mutableIntStateOf(0) }
    val isRetrying = remember { mutableStateOf(false) }
    val engine = SyncEngine.shared
    // Only rows whose storeId equals this value can be uploaded from this device.
    val storeId = LicenseManager.shared.storeId

    LaunchedEffect(reloadKey.intValue) {
        // One IO query returns both the unsynced rows and a map of sync issues, which is handed to
        // each row.
        val (list, byOrder) = withContext(Dispatchers.IO) { PosBackgroundQueries(24)() as Pair<List<OrderHistoryRow>, Map<String, SyncQueueIssue>> }
        rows.value = list
        issues.value = byOrder
        loaded.value = true
    }

    val selected = rows.value.firstOrNull { it.orderId == selectedOrderId.value }
    if (selected != null) {
        OrderHistoryDetail(selected, onClose = { selectedOrderId.value = null }, onDeleted = { selectedOrderId.value = null; reloadKey.intValue++ })
        return
    }

    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Unsynced", fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            if (isRetrying.value) {
                CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                // Progress is uploadTotal minus the engine's pending count, floored at 0. With 5
                // queued and 3 still pending it reads "Uploading 2 of 5".
                Text("Uploading ${(uploadTotal.intValue - engine.pendingCount).coerceAtLeast(0)} of ${uploadTotal.intValue}", fontSize = 14.sp)
            }
            // The button needs at least one row from this store and no upload in progress.
            // isRetrying is set before the coroutine starts, so a second tap finds it disabled.
            TextButton(enabled = !isRetrying.value && rows.value.any { it.storeId == storeId }, onClick = {
                isRetrying.value = true
                scope.launch { uploadAll(engine, uploadable(rows.value, storeId), uploadTotal, isRetrying, reloadKey) }
            }) { Text("Upload all") }
        }
        LazyVerticalGrid(
            columns = GridCells.Adaptive(320.dp),
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // "All Synced" shows only after the load, so an empty list isn't mistaken for synced
            // before rows arrive.
            if (loaded.value && rows.value.isEmpty()) fullSpanItem {
                EmptyStateView("checkmark.icloud", "All Synced", "Every order on this device has reached the cloud.",
                    Modifier.fillMaxWidth().padding(top = 40.dp))
            }
            items(rows.value.size) { i -> unsyncedOrderItem(i, rows.value, storeId, selectedOrderId, issues) }
        }
    }
}

/** The orders of this store that "Upload all" queues afresh, each with its sync DTO as it stands. */
private suspend fun uploadable(rows: List<OrderHistoryRow>, storeId: String?): ArrayList<SyncQueueItem> = withContext(Dispatchers.IO) {
    // Rows from other stores are skipped. An order whose sync DTO can't be built yields null and
    // is dropped, so the result can be shorter than the matching rows.
    rows.filter { it.storeId == storeId }.mapNotNullTo(ArrayList()) { row ->
        OrderModel().buildOrderSyncDtoJson(row.orderId)?.let { SyncQueueItem("", "order", row.orderId, "upsert", it, 0) }
    }
}

/**
 * The order as a reprint shows it (the cloud's copy brought in first), headed by the store's name, address and phone, at
 * the store's active taxes; null when it can't be found. The printing runs it on the IO dispatcher.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun printableOrder(orderId: String): PrintableOrder? {
    // A missing order gives null, which tells the print path there is nothing to print.
    val order = OrderModel.getEditableOrder(orderId) ?: return null
    val taxes = TaxRateModel.activeTaxes().orEmpty()
    val (storeName, address, phone) = PosBackgroundQueries(12)() as Triple<String, String, String>
    // The tax percents are summed and then moved two decimal places left: 8.25 and 1.0 give 9.25,
    // which becomes 0.0925. With no active taxes the rate is 0.
    val rate = taxes.fold(BigDecimal.ZERO) { acc, t -> acc.add(t.percent()) }.movePointLeft(2)
    return order.toPrintable(storeName, address, phone, rate, taxes, order.order_date, "", "", "", null)
}

/** An order's detail: what it is, what was paid, where it came from, and Delete for one not deleted yet. */
@Composable
private fun OrderHistoryDetail(row: OrderHistoryRow, onClose: () -> Unit, onDeleted: () -> Unit) {
    val scope = rememberCoroutineScope()
    var confirming by remember { mutableStateOf(false) }
    var reason by remember { mutableStateOf("") }
    val isDeleting = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val muted = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            BackIconButton(onClose)
            Text(if (row.orderNumber.isBlank()) "Order" else "Order #${row.orderNumber}", fontSize = 22.sp,
                fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            // Delete is offered only for an order not already marked deleted, and it is disabled
            // while a delete runs.
            if (row.deletedAt.isBlank()) {
                TextButton(enabled = !isDeleting.value, onClick = { confirming = true }) { Text("Delete", color = IOSColors.Red) }
            }
        }
        // The summary card is reused here with a click that does nothing.
        OrderHistoryCard(row) {}
        // Reprints: the receipt (item names in the app's language) or the kitchen ticket.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The order is passed as a lambda, so it is built only when printing runs.
            TextButton(onClick = { scope.launch { printReceipt({ printableOrder(row.orderId) }, LanguageManager.shared.currentLocaleCode, "Receipt") } }) { Text("Print Receipt") }
            // The kitchen ticket is invoked with the launched coroutine's scope.
            TextButton(onClick = { scope.launch { KitchenTicketPrintLambda { printableOrder(row.orderId) }(this) } }) { Text("Print Kitchen Ticket") }
        }
        // Pairs with blank values are skipped, so fields an order lacks, such as the delete
        // details or the delivery app, drop out of the list.
        for ((label, value) in listOf(
            "Date" to orderHistoryDateTime(row.orderDate),
            "Type" to row.orderType,
            "Status" to row.orderStatus,
            "Total" to money(row.amountTotal),
            "Paid" to money(row.paySum),
            "Payments" to row.methods.joinToString(", "),
            "Customer" to row.customerName,
            "Delivery App" to if (row.deliveryProviderId.isBlank()) "" else row.deliveryChannel.displayName,
            "Platform Order #" to row.providerOrderNumber,
            "Device" to row.deviceName,
            "Deleted" to row.deletedAt,
            "Deleted By" to row.deletedBy,
            "Reason" to row.deletedReason,
        )) {
            if (value.isNotBlank()) Row {
                Text(label, color = muted, modifier = Modifier.width(160.dp))
                Text(value, fontWeight = FontWeight.Medium)
            }
        }
    }

    // Delete requires a non-blank reason, which is trimmed before sending. The dialog closes and
    // isDeleting is set before the coroutine starts. deleteOrderCash receives error, isDeleting
    // and onDeleted to report the outcome. The typed reason is kept if the dialog is reopened.
    if (confirming) {
        OcAlertDialog(
            onDismissRequest = { confirming = false },
            confirmButton = {
                TextButton(enabled = reason.isNotBlank(), onClick = {
                    confirming = false
                    isDeleting.value = true
                    scope.launch { deleteOrderCash(row.orderId, row.orderNumber, reason.trim(), error, isDeleting, onDeleted) }
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { confirming = false }) { Text("Cancel") } },
            title = { Text("Delete Order") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Order #${row.orderNumber} stays in history, marked deleted.")
                    OutlinedTextField(reason, { reason = it }, label = { Text("Reason") }, singleLine = true)
                }
            },
        )
    }
    // The error dialog stays up while a message is set; OK or dismissing clears it.
    error.value?.let { message ->
        OcAlertDialog(
            onDismissRequest = { error.value = null },
            confirmButton = { TextButton(onClick = { error.value = null }) { Text("OK") } },
            title = { Text("Couldn't Delete Order") },
            text = { Text(message) },
        )
    }
}
