/*
 * Shows delivery orders and payments for a date range, splits them into display groups, and
 * renders them in a lazy grid with a detail view, a refund chooser, date pickers and a batch-close
 * flow. OrderManagementScreen owns all the state. A LaunchedEffect keyed on refreshTick and
 * appliedRange loads payments first and deliveries second. Closing a detail, a successful batch
 * close or a newly applied range changes those keys and so reloads both. Delivery alerts reload
 * only the deliveries, and only after payments have loaded once. The LazyGridScope helpers
 * deliveryGroup, paymentGroup and emptyState fill the grid, PaymentCard or PaymentListRow draws
 * each payment, and groupTotal sums the non-cancelled amounts for section headers and the
 * BatchSummary bar.
 */
package com.bravotix.app.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.DeliveryAlertManager
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.components.formCardColor
import com.bravotix.app.ui.components.fullSpanItem
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.formatDate
import com.bravotix.app.util.money
import com.bravotix.app.util.orderDateInFmts
import com.bravotix.app.util.orderDateOutFmt
import com.bravotix.app.util.parseIsoFlexible
import com.bravotix.app.viewmodels.OrderHistoryRow
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.PaymentRow
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The open-order statuses (pending → completed); Picked Up drops off the list.
val OPEN_STATUSES = setOf("pending", "received", "preparing", "completed")

/**
 * Manage Orders — delivery orders and the card / cash / other payments for the
 * selected range, with a batch close for the unsettled card payments.
 */
@Composable
fun OrderManagementScreen(
    orderListModel: OrderListModel,
    onBack: () -> Unit,
    onOpenPayment: (String) -> Unit = {},
) {
    // Compact width forces a single grid column and makes each SummaryStat share the row width
    // equally.
    val compact = LocalWindowSize.current.widthClass == WidthSizeClass.Compact
    // Remembered scope for the batch-close coroutine, so the close keeps running across
    // recompositions of this screen.
    val scope = rememberCoroutineScope()
    // Starts on the Delivery tab; the LaunchedEffect on showOther moves it back here if the Other
    // tab disappears while it is selected.
    var filter by remember { mutableStateOf(ManageOrdersFilter.Delivery) }

    // Replaced wholesale by loadPayments; every payment list below (card, cash, other, tipped,
    // untipped) is derived from it on each recomposition.
    var payments by remember { mutableStateOf(emptyList<PaymentRow>()) }
    // Stays false until the first loadPayments finishes. Until then the delivery-alert reload, the
    // refresh-on-detail-close and the batch-close button are all held off.
    var paymentsLoaded by remember { mutableStateOf(false) }
    var deliveries by remember { mutableStateOf(emptyList<OrderHistoryRow>()) }
    var deliveryLoading by remember { mutableStateOf(false) }
    // True only when a fetch throws while no deliveries are shown yet, so a failed refresh keeps
    // the old rows instead of showing the error state.
    var deliveryFailed by remember { mutableStateOf(false) }
    // Holds the payment's order number, not its paymentId: every tap handler stores it.orderNumber
    // here, and the detail view looks it up by orderNumber.
    var selectedPaymentId by remember { mutableStateOf<String?>(null) }
    var selectedOrderId by remember { mutableStateOf<String?>(null) }
    // Non-null while the order has several unrefunded payments to choose from; the
    // PaymentChoiceDialog below is shown exactly while this is set.
    var refundChoices by remember { mutableStateOf<List<RefundChoice>?>(null) }
    var showClearAllConfirm by remember { mutableStateOf(false) } // batch close confirmation
    var clearing by remember { mutableStateOf(false) }           // batch settlement in flight
    // A failed close's message; non-null shows the error dialog, and dismissing it sets this back
    // to null.
    var batchError by remember { mutableStateOf<String?>(null) }
    // Incrementing this re-runs the load effect keyed on it; the detail-close effect and a
    // successful batch close both bump it.
    var refreshTick by remember { mutableIntStateOf(0) }
    var loadGeneration by remember { mutableIntStateOf(0) }

    // Remembered once, so the default range stays the same for the whole time the screen is
    // composed, even across refreshes.
    val startupSeed = remember { yesterdayAndTodayRange() }
    // The pickers edit customStart and customEnd, but the list uses them only after a pick stores
    // historyRange(customStart, customEnd) in appliedRange.
    var customStart by remember { mutableStateOf(midnight(-6)) }
    var customEnd by remember { mutableStateOf(midnight(0)) }
    var appliedRange by remember { mutableStateOf<HistoryRange?>(null) }
    // The range that loadPayments reads, as a start/end pair of ISO strings. The load effect sets
    // it right before each payment load.
    var paymentRange by remember { mutableStateOf<Pair<String, String>?>(null) }
    var showStartPicker by remember { mutableStateOf(false) }
    var showEndPicker by remember { mutableStateOf(false) }

    // A custom range also shows orders that are no longer open.
    val customRange = appliedRange != null
    // With no applied custom range, the remembered startup range is used, and delivery loads then
    // keep only open statuses.
    val range = appliedRange ?: startupSeed

    // Cancelled/refunded payments stay visible (flagged), but excluded from totals.
    val cardSessions = payments.filter { it.method == "creditCard" }
    val cashSessions = payments.filter { it.method == "cash" }
    val otherSessions = payments.filter { it.method != "creditCard" && it.method != "cash" }
    // Read once per screen lifetime, so a tip-setting change shows up only after the screen is
    // composed again.
    val tipEnabled = remember { SettingsStore.paymentPrefs().tipEnabled }
    // With tipping off this list is empty, so the "No Tip" group and the Tip Pending chip
    // disappear and the Card group takes every card payment.
    val untipped = if (tipEnabled) cardSessions.filter { !it.hasTip } else emptyList()
    val tipped = cardSessions.filter { it.hasTip }

    // Every pending order waits here, whether or not it has a schedule; the scheduled and active
    // filters both exclude pending.
    val awaiting = deliveries.filter { it.orderStatus == "pending" }
    // Only an accepted order whose scheduledForIso parses counts as scheduled (a pending one waits
    // among the awaiting), and the list is sorted earliest first; everything else is unscheduled.
    val scheduled = deliveries.filter { it.orderStatus != "pending" && parseIsoFlexible(it.scheduledForIso) != null }
        .sortedBy { parseIsoFlexible(it.scheduledForIso) }
    // Includes pending orders too; the active filter below removes them, so the awaiting, active
    // and scheduled lists never share a row.
    val unscheduled = deliveries.filter { parseIsoFlexible(it.scheduledForIso) == null }
    // With the default range only open statuses are active. With a custom range every non-pending
    // unscheduled order is shown, for example one already picked up.
    val active = unscheduled.filter { it.orderStatus != "pending" && (customRange || it.orderStatus in OPEN_STATUSES) }
    // Used only to decide the empty state; awaiting comes first, matching the group order in the
    // grid.
    val awaitingAndActive = awaiting + active
    // An unparsable orderDate counts as Long.MAX_VALUE, so it is picked only if no awaiting order
    // parses. Its parsed time is then null and the timer badge is hidden.
    val oldestAwaiting = awaiting.minByOrNull { parseLocalStamp(it.orderDate)?.time ?: Long.MAX_VALUE }

    // Fetches deliveries for the range and replaces the list. It sets deliveryLoading for the
    // grid's empty-state check and clears deliveryFailed before each attempt.
    suspend fun loadDelivery(range: HistoryRange, includeHistory: Boolean) {
        deliveryLoading = true
        deliveryFailed = false
        try {
            // Runs in the caller's context: unlike loadPayments there is no withContext here.
            val fetched = OrderModel().getDeliveryOrdersCloud(range.startIso, range.endIso)
            // includeHistory is customRange at both call sites, so only the default range drops
            // orders whose status is outside OPEN_STATUSES.
            val scoped = fetched.filter { includeHistory || it.orderStatus in OPEN_STATUSES }
            // Never move a known order backwards in its status progression.
            deliveries = scoped.map { row ->
                val old = deliveries.firstOrNull { it.orderId == row.orderId }
                val oldProgress = old?.orderStatus?.statusProgress()
                val newProgress = row.orderStatus.statusProgress()
                // Example: shown "preparing" (2) and fetched "received" (1) gives 2 > 1, so
                // "preparing" is kept. If either status is unknown to statusProgress, the fetched
                // row wins unchanged.
                if (old != null && oldProgress != null && newProgress != null && oldProgress > newProgress) {
                    row.copy(orderStatus = old.orderStatus)
                } else row
            }
        } catch (_: Throwable) {
            // Any throwable is swallowed. The failure state appears only when there is nothing to
            // show, and otherwise the previous rows remain.
            if (deliveries.isEmpty()) deliveryFailed = true
        } finally {
            // Runs on success and failure alike, so the "No active deliveries" state can appear
            // once loading stops.
            deliveryLoading = false
        }
    }

    suspend fun loadPayments() {
        // Snapshot of paymentRange taken before switching to IO, so the fetch uses the range set
        // by the load effect just before this call.
        val range = paymentRange
        // Nothing is caught here, so an exception from getPayments propagates to the calling
        // effect, and paymentsLoaded is left unchanged.
        payments = withContext(Dispatchers.IO) { OrderModel().getPayments(range) }
        // Set only after a successful fetch; this flag gates the later alert- and detail-driven
        // reloads and the batch-close button.
        paymentsLoaded = true
    }

    // Ticks the "Awaiting Accept" timer while any order waits.
    var now by remember { mutableStateOf(Date()) }
    // Used as the effect key: the ticking loop starts when the first order starts waiting and is
    // cancelled when none are left.
    val hasAwaiting = awaiting.isNotEmpty()
    // When hasAwaiting turns false the effect restarts and the while condition is false at once,
    // so the clock stops updating.
    LaunchedEffect(hasAwaiting) {
        while (hasAwaiting) {
            // A fresh Date each second recomposes ActionBar, which recomputes the elapsed wait
            // from this value.
            now = Date()
            delay(1_000L)
        }
    }

    // Runs on first composition, on each refreshTick bump, and when a custom range is applied or
    // reset.
    LaunchedEffect(refreshTick, appliedRange) {
        loadGeneration++
        paymentRange = range.startIso to range.endIso
        // Payments load before deliveries, so an exception thrown by loadPayments ends this run
        // before loadDelivery is called.
        loadPayments()
        // The second argument is customRange, so a custom range keeps orders that are no longer
        // open and the default range does not.
        loadDelivery(range, customRange)
    }

    // Reload deliveries when a delivery alert arrives.
    LaunchedEffect(DeliveryAlertManager.pendingCount, DeliveryAlertManager.banner?.orderId) {
        // Before the first payment load has finished this does nothing, so the first composition
        // does not add a delivery load to the one the main effect starts.
        if (paymentsLoaded) loadDelivery(range, customRange)
    }

    val context = LocalContext.current
    // The list-or-cards choice is read from shared preferences once per screen lifetime and
    // written back on each toggle, so it survives leaving the screen.
    var listView by remember {
        mutableStateOf(
            context.getSharedPreferences("bravotix.prefs", Context.MODE_PRIVATE)
                .getBoolean("bravotix.manageOrdersListView", false)
        )
    }

    // A payment or an order being selected means the detail view is shown instead of the grid.
    val hasDetail = selectedPaymentId != null || selectedOrderId != null
    // Enabled only while a detail is open, so system back closes the detail; otherwise back goes
    // to the default handling.
    BackHandler(enabled = hasDetail) {
        selectedPaymentId = null
        selectedOrderId = null
    }
    // Refresh once a detail closes.
    LaunchedEffect(hasDetail) {
        // On first composition hasDetail is false but paymentsLoaded is too, so only an actual
        // detail close triggers the reload.
        if (!hasDetail && paymentsLoaded) refreshTick++
    }

    // Read once. A non-blank custom tender name keeps the Other tab visible even when no
    // other-method payments exist.
    val customTenderName = remember { SettingsStore.paymentPrefs().customTenderName.trim() }
    val showOther = customTenderName.isNotEmpty() || otherSessions.isNotEmpty()
    // Keeps every filter in declared order, dropping Other only when it has neither a tender name
    // nor any payments.
    val filters = ManageOrdersFilter.entries.filter { it != ManageOrdersFilter.Other || showOther }
    LaunchedEffect(showOther) {
        // Moves the selection back to Delivery when the Other tab disappears while it is selected.
        if (!showOther && filter == ManageOrdersFilter.Other) filter = ManageOrdersFilter.Delivery
    }

    // Box layers the batch-close overlay drawn after AnimatedContent on top of both the grid and
    // the detail view.
    Box(Modifier.fillMaxSize()) {
        // The target is the selected payment's order number, or the selected order id if no
        // payment is selected. Null shows the grid, and each change cross-fades.
        AnimatedContent(
            targetState = selectedPaymentId ?: selectedOrderId,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "orderManagementDetail",
        ) { detailId ->
            if (detailId != null) {
                Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    TextButton(onClick = { selectedPaymentId = null; selectedOrderId = null }) { Text("Back") }
                    // Payments are searched first by order number. Only if none matches is
                    // detailId looked up as a delivery orderId.
                    val payment = payments.firstOrNull { it.orderNumber == detailId }
                    if (payment != null) {
                        // A tap opens the payment's detail; when the order has more than one payment
                        // still to refund, the one to open is chosen first.
                        PaymentCard(payment, IOSColors.Blue) { _ ->
                            val open = payments.filter { it.orderNumber == detailId && !it.isCancelled }
                            // Example: two non-cancelled payments on one order give two choices,
                            // labelled by method name and last four digits. The label is trimmed,
                            // so a payment with empty cardLast4 loses the trailing space.
                            if (open.size > 1) refundChoices = open.map { RefundChoice(it.paymentId, "${it.methodDisplayName} ${it.cardLast4}".trim(), it.amountTotalValue) }
                            else onOpenPayment(payment.paymentId)
                        }
                    } else {
                        // If neither lookup matches, the detail column shows only the Back button.
                        deliveries.firstOrNull { it.orderId == detailId }?.let { order ->
                            Text(order.orderId, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                            Text(order.orderStatus, fontSize = 14.sp)
                        }
                    }
                }
            } else {
                Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Leaves the whole screen through the caller's callback; it does not clear
                        // a selection, since this row is only drawn while nothing is selected.
                        TextButton(onClick = onBack) { Text("Back") }
                        filters.forEach { option ->
                            TextButton(onClick = { filter = option }) {
                                // The filter's enum name is the tab label, and the selected tab is
                                // shown in bold.
                                Text(option.name, fontWeight = if (option == filter) FontWeight.Bold else FontWeight.Normal)
                            }
                        }
                        Spacer(Modifier.weight(1f))
                        TextButton(onClick = { showStartPicker = true }) {
                            // Shows the pending picker values even when they are not applied yet;
                            // the grid keeps using range until a pick updates appliedRange.
                            Text(SimpleDateFormat("MMM d", Locale.US).format(customStart))
                        }
                        TextButton(onClick = { showEndPicker = true }) {
                            Text(SimpleDateFormat("MMM d", Locale.US).format(customEnd))
                        }
                        // Reset clears only appliedRange, which reloads with the startup range and
                        // open-only filtering; customStart and customEnd keep their picked values.
                        if (customRange) TextButton(onClick = { appliedRange = null }) { Text("Reset") }
                        TextButton(onClick = {
                            listView = !listView
                            context.getSharedPreferences("bravotix.prefs", Context.MODE_PRIVATE).edit()
                                .putBoolean("bravotix.manageOrdersListView", listView).apply()
                        }) { Text(if (listView) "Cards" else "List") }
                    }
                    // The timer start is re-parsed from the oldest awaiting order, and a null
                    // start hides the elapsed badge while the count stays.
                    ActionBar(
                        awaitingCount = awaiting.size,
                        awaitingSince = oldestAwaiting?.let { parseLocalStamp(it.orderDate) },
                        now = now,
                        tipPendingCount = untipped.size,
                        showBatchClose = filter != ManageOrdersFilter.Delivery,
                        batchCloseEnabled = paymentsLoaded && !clearing,
                        onAwaitingClick = { filter = ManageOrdersFilter.Delivery },
                        onTipPendingClick = { untipped.firstOrNull()?.let { selectedPaymentId = it.orderNumber } },
                        onBatchClose = { showClearAllConfirm = true },
                    )
                    // The summary bar and the Batch Close button appear on every tab except
                    // Delivery.
                    if (filter != ManageOrdersFilter.Delivery) {
                        // The third figure is the non-cancelled gross of otherSessions. It is
                        // shown under the delivery label only when that list is non-empty.
                        BatchSummary(
                            ArrayList(cardSessions), ArrayList(cashSessions), groupTotal(otherSessions).first,
                            otherSessions.isNotEmpty(), compact,
                        )
                    }
                    // One column in list view or at compact width. Otherwise the grid fits as many
                    // columns of at least 320dp as the width allows.
                    LazyVerticalGrid(
                        columns = if (listView || compact) GridCells.Fixed(1) else GridCells.Adaptive(320.dp),
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        when (filter) {
                            ManageOrdersFilter.Delivery -> {
                                // The failure state takes precedence. The groups below are still
                                // emitted, but each returns without output when its list is empty.
                                if (deliveryFailed) {
                                    emptyState("Delivery load failed", "Couldn't reach the delivery server.", "Check your connection.")
                                } else if (!deliveryLoading && awaitingAndActive.isEmpty() && scheduled.isEmpty()) {
                                    // Shown only when no load is in flight and all three delivery
                                    // lists are empty.
                                    emptyState("No active deliveries", "New deliveries appear here.", "")
                                }
                                // The groups are drawn in the order Awaiting Accept, Active,
                                // Scheduled; a tap stores the orderId for the detail view.
                                deliveryGroup(listView, "Awaiting Accept", AppIcons.Schedule, IOSColors.Red, ArrayList(awaiting)) { selectedOrderId = it.orderId }
                                deliveryGroup(listView, "Active", AppIcons.Schedule, IOSColors.Blue, ArrayList(active)) { selectedOrderId = it.orderId }
                                deliveryGroup(listView, "Scheduled", AppIcons.Schedule, IOSColors.Orange, ArrayList(scheduled)) { selectedOrderId = it.orderId }
                            }
                            ManageOrdersFilter.Other -> {
                                // Only this tab lists other-method payments; the card/cash tab
                                // never shows them.
                                paymentGroup(listView, "Other", AppIcons.PriceChange, IOSColors.Orange, otherSessions) { selectedPaymentId = it.orderNumber }
                            }
                            else -> {
                                // Checks all payments, including other-method ones. If only those
                                // exist, this state is skipped and the card and cash groups draw
                                // nothing.
                                if (paymentsLoaded && payments.isEmpty()) {
                                    emptyState("No payments", "Payments for the selected range appear here.", "")
                                }
                                // The No Tip and Card groups are disjoint by hasTip when tipping
                                // is on. When it is off, untipped is empty and Card takes every
                                // card session.
                                paymentGroup(listView, "No Tip", AppIcons.CreditCard, IOSColors.Orange, untipped) { selectedPaymentId = it.orderNumber }
                                paymentGroup(listView, "Card", AppIcons.CreditCard, IOSColors.Blue, if (tipEnabled) tipped else cardSessions) { selectedPaymentId = it.orderNumber }
                                paymentGroup(listView, "Cash", AppIcons.PriceChange, IOSColors.Green, cashSessions) { selectedPaymentId = it.orderNumber }
                            }
                        }
                    }
                }
            }
        }

        // Immersive "Closing batch…" overlay while every remaining session settles.
        if (clearing) {
            // A 35% black scrim over the whole screen with a centred progress card; it shows for
            // as long as clearing is true.
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)), contentAlignment = Alignment.Center) {
                Column(
                    modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(MaterialTheme.colorScheme.surface).padding(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    CircularProgressIndicator(color = IOSColors.Blue)
                    Text("Closing batch…", fontSize = 16.sp, fontWeight = FontWeight.Medium)
                }
            }
        }
    }

    // Picking a choice closes the dialog and opens that payment's id; dismissing just closes it.
    refundChoices?.let { choices ->
        PaymentChoiceDialog(choices, { refundChoices = null; onOpenPayment(it.paymentId) }, { refundChoices = null })
    }

    if (showStartPicker) {
        // A null result means the picker was dismissed: the range is left untouched and only the
        // picker closes.
        DateRangePicker(customStart) { picked ->
            picked?.let { customStart = it; appliedRange = historyRange(customStart, customEnd) }
            showStartPicker = false
        }
    }
    if (showEndPicker) {
        // Same flow as the start picker, but for the end value.
        DateRangePicker(customEnd) { picked ->
            picked?.let { customEnd = it; appliedRange = historyRange(customStart, customEnd) }
            showEndPicker = false
        }
    }

    // Confirm the batch close; card payments without a tip are called out first.
    if (showClearAllConfirm) {
        // Read when the dialog opens. With tipping off it is always 0, so the plain confirmation
        // text is used.
        val untippedCount = untipped.size
        // Example: a count of 1 reads "There is 1 card payment without a tip", and a count of 3
        // reads "There are 3 card payments without a tip".
        val message = if (untippedCount > 0) {
            "There ${if (untippedCount == 1) "is" else "are"} $untippedCount card payment${if (untippedCount == 1) "" else "s"} without a tip. Do you still want to perform a Batch Close?"
        } else {
            "Are you sure you want to perform a Batch Close?"
        }
        OcAlertDialog(
            onDismissRequest = { showClearAllConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showClearAllConfirm = false
                    scope.launch {
                        // Setting clearing shows the overlay and disables the Batch Close button
                        // until the call returns, either way.
                        clearing = true
                        // runCatching catches any throwable from closeBatch, so clearing is always
                        // reset on the next line.
                        val result = runCatching { OrderModel().closeBatch() }
                        clearing = false
                        // Success reloads payments and deliveries via refreshTick. A failure shows
                        // its message, or a fixed fallback when the throwable has none.
                        result.onSuccess { refreshTick++ }
                            .onFailure { batchError = it.message ?: "Batch close failed." }
                    }
                }) { Text("Batch Close") }
            },
            dismissButton = { TextButton(onClick = { showClearAllConfirm = false }) { Text("Cancel") } },
            title = { Text("Batch Close") },
            text = { Text(message) },
        )
    }

    // Copied to a local val so that the non-null check smart-casts it for Text below.
    val error = batchError
    if (error != null) {
        OcAlertDialog(
            onDismissRequest = { batchError = null },
            confirmButton = { TextButton(onClick = { batchError = null }) { Text("OK") } },
            title = { Text("Batch Close") },
            text = { Text(error) },
        )
    }
}

/**
 * Top bar row: an Awaiting Accept chip with a live wait timer when orders are pending, a Tip
 * Pending chip when untipped card payments exist, and a Batch Close button pushed to the far end
 * by a weighted spacer. Each chip appears only when its count is above zero. The button appears
 * only when showBatchClose is true, and it takes taps only when batchCloseEnabled is true.
 */
@Composable
fun ActionBar(
    awaitingCount: Int,
    awaitingSince: Date?,
    now: Date,
    tipPendingCount: Int,
    showBatchClose: Boolean,
    batchCloseEnabled: Boolean,
    onAwaitingClick: () -> Unit,
    onTipPendingClick: () -> Unit,
    onBatchClose: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (awaitingCount > 0) {
            // Elapsed wait of the oldest awaiting order, as h:mm:ss or m:ss.
            val elapsed = if (awaitingSince != null) {
                // Integer division drops milliseconds, and a start later than now is clamped to
                // zero instead of showing a negative time.
                var seconds = (now.time - awaitingSince.time) / 1000L
                if (seconds < 0L) seconds = 0L
                val hours = seconds / 3600L
                val minutes = seconds % 3600L / 60L
                val secs = seconds % 60L
                // Example: 3725 seconds gives 1 hour, 2 minutes, 5 seconds, shown as "1:02:05". 65
                // seconds has no hours, so it shows "1:05".
                if (hours > 0L) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                else String.format(Locale.US, "%d:%02d", minutes, secs)
            } else null
            // The awaiting chip is filled and carries the elapsed badge; the tip chip below is
            // tinted and has no badge.
            AlertChip("Awaiting Accept", awaitingCount, AppIcons.Schedule, IOSColors.Red, true, elapsed, onAwaitingClick)
        }
        if (tipPendingCount > 0) {
            AlertChip("Tip Pending", tipPendingCount, AppIcons.PriceChange, IOSColors.Orange, false, null, onTipPendingClick)
        }
        Spacer(Modifier.weight(1f))
        if (showBatchClose) BatchCloseButton(batchCloseEnabled, onBatchClose)
    }
}

/**
 * Pill-shaped clickable chip showing an icon, a label, a count and an optional badge. When filled,
 * it uses a solid color background with white content. Otherwise it uses a 15% tint of the color,
 * with content drawn in the color itself.
 */
@Composable
fun AlertChip(
    label: String,
    count: Int,
    icon: ImageVector,
    color: Color,
    filled: Boolean,
    badge: String?,
    onClick: () -> Unit,
) {
    val content = if (filled) Color.White else color
    Row(
        modifier = Modifier.clip(CircleShape)
            .background(if (filled) color else color.copy(alpha = 0.15f))
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 7.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(14.dp), tint = content)
        Text(label, color = content, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        Text(count.toString(), color = content, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // The badge gets a darker backing on a filled chip (22% black) than on a tinted one (10%),
        // so it stays visible on either.
        if (badge != null) {
            Text(
                badge,
                modifier = Modifier.clip(CircleShape)
                    .background(Color.Black.copy(alpha = if (filled) 0.22f else 0.1f))
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                color = content, fontSize = 13.sp, fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Pill button for the batch close. When disabled it drops to 40% alpha and has no clickable
 * modifier at all, so taps do nothing.
 */
@Composable
fun BatchCloseButton(enabled: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.clip(CircleShape)
            .background(if (enabled) IOSColors.Blue else IOSColors.Blue.copy(alpha = 0.4f))
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(imageVector = AppIcons.CloudUpload, contentDescription = null, modifier = Modifier.size(15.dp), tint = Color.White)
        Text("Batch Close", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * Summary row of settlement figures from card and cash rows, using groupTotal so cancelled rows
 * are left out. "To Settle" is card gross plus card tips, and Cash likewise adds its tips. The
 * Tips figure is shown only while tipping is enabled, and the excluded figure only when
 * showDelivery is true. Compact is passed as the divider flag, so the stats share the width
 * equally. In wide layouts they keep their natural width and a trailing spacer pushes them left.
 */
@Composable
fun BatchSummary(
    cardRows: ArrayList<PaymentRow>,
    cashRows: ArrayList<PaymentRow>,
    deliveryTotal: BigDecimal,
    showDelivery: Boolean,
    compact: Boolean,
) {
    val (cardGross, cardTips) = groupTotal(cardRows)
    val (cashGross, cashTips) = groupTotal(cashRows)
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp))
            .background(formCardColor().copy(alpha = 0.85f)).padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(if (compact) 12.dp else 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SummaryStat("Unsettled Card", money(cardGross), true, compact)
        // Read from settings on every recomposition, unlike the remembered flag in
        // OrderManagementScreen.
        if (SettingsStore.paymentPrefs().tipEnabled) {
            SummaryStat("Tips", "+" + money(cardTips), false, compact)
        }
        SummaryStat("To Settle", money(cardGross.add(cardTips)), true, compact)
        SummaryStat("Cash", money(cashGross.add(cashTips)), false, compact)
        if (showDelivery) {
            SummaryStat("Delivery (excluded)", money(deliveryTotal), false, compact)
        }
        if (!compact) Spacer(Modifier.weight(1f))
    }
}

/**
 * Tinted section header with a small icon badge and a bold title. When a trailing composable is
 * given, a weighted spacer pushes it to the end of the row. Without one, nothing follows the
 * title.
 */
@Composable
internal fun SectionLabel(title: kotlin.String, vector: androidx.compose.ui.graphics.vector.ImageVector, color: androidx.compose.ui.graphics.Color, trailing: (@Composable () -> Unit)? = null) {
androidx.compose.foundation.layout.Row(modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(top = 8.dp).clip(androidx.compose.foundation.shape.RoundedCornerShape(14.dp)).background(color.copy(alpha = 0.12f)).padding(horizontal = 14.dp, vertical = 10.dp), verticalAlignment = androidx.compose.ui.Alignment.CenterVertically, horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp)) {
    // icon badge with tinted background
    androidx.compose.foundation.layout.Box(
        modifier = androidx.compose.ui.Modifier
            .size(28.dp)
            .background(color.copy(alpha = 0.2f), androidx.compose.foundation.shape.RoundedCornerShape(8.dp)),
        contentAlignment = androidx.compose.ui.Alignment.Center
    ) {
        androidx.compose.material3.Icon(imageVector = vector, contentDescription = null, modifier = androidx.compose.ui.Modifier.size(16.dp), tint = color)
    }
    androidx.compose.material3.Text(text = title, color = color, fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
    trailing?.let { androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.weight(1f)); it() }
}
}

/**
 * One label-over-value stat in a row. When divider is true the column takes weight 1f, so several
 * stats split the row evenly. Emphasized values use the larger font, and both lines are limited to
 * one line each.
 */
@Composable
fun RowScope.SummaryStat(label: kotlin.String, value: kotlin.String, emphasized: Boolean, divider: Boolean) {
androidx.compose.foundation.layout.Column(modifier = if (divider) androidx.compose.ui.Modifier.weight(1f) else androidx.compose.ui.Modifier, horizontalAlignment = androidx.compose.ui.Alignment.Start, verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(3.dp)) {
    androidx.compose.material3.Text(text = label, color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 11.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold, maxLines = 1)
    // Emphasized stats use a larger font
    androidx.compose.material3.Text(text = value, fontSize = if (emphasized) 20.sp else 16.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, maxLines = 1)
}
}

/**
 * Header total for a payment group: a green "+tip" pill followed by the gross amount. The pill
 * appears only when the tip is above zero, so a zero or negative tip shows the gross alone.
 */
@Composable
fun GroupTotal(gross: java.math.BigDecimal, tip: java.math.BigDecimal) {
androidx.compose.foundation.layout.Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically, horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(8.dp)) {
    if (tip.signum() > 0) {
        androidx.compose.material3.Text(
            "+${money(tip)} tip",
            modifier = Modifier.clip(CircleShape).background(IOSColors.Green.copy(alpha = 0.12f)).padding(horizontal = 8.dp, vertical = 3.dp),
            color = IOSColors.Green, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
        )
    }
    androidx.compose.material3.Text(money(gross), fontSize = 18.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
}
}

/**
 * Card for one payment. It shows the order number (or a dash if blank), a VOIDED or REFUNDED badge
 * on cancelled rows, and a method chip. It also shows the card digits and the date, the tip status
 * when tipping is on, the item count and the total. Tapping anywhere on the card passes the row to
 * onOpen.
 */
@Composable
fun PaymentCard(row: PaymentRow, color: Color, onOpen: (PaymentRow) -> Unit) {
    val muted = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
            .clickable { onOpen(row) }
            .background(formCardColor().copy(alpha = 0.85f))
            .border(1.dp, color.copy(alpha = 0.25f), RoundedCornerShape(14.dp))
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                if (row.orderNumber.isBlank()) "\u2014" else row.orderNumber,
                modifier = Modifier.weight(1f), fontSize = 20.sp, fontWeight = FontWeight.Bold,
            )
            if (row.isCancelled) {
                // Status "void" gets an orange VOIDED badge; any other cancelled status is
                // labelled REFUNDED in red.
                val badgeColor = if (row.status == "void") IOSColors.Orange else IOSColors.Red
                Text(
                    if (row.status == "void") "VOIDED" else "REFUNDED",
                    modifier = Modifier.clip(CircleShape).background(badgeColor.copy(alpha = 0.15f)).padding(horizontal = 8.dp, vertical = 3.dp),
                    color = badgeColor, fontSize = 10.sp, fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.width(6.dp))
            }
            Row(
                modifier = Modifier.clip(CircleShape).background(color.copy(alpha = 0.15f)).padding(horizontal = 8.dp, vertical = 3.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only cash gets the cash icon; card and every other tender show the card icon.
                Icon(
                    imageVector = if (row.method == "cash") AppIcons.PriceChange else AppIcons.CreditCard,
                    contentDescription = null, modifier = Modifier.size(13.dp), tint = color,
                )
                Text(row.methodDisplayName, color = color, fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Masked digits appear only for credit cards with known last four digits.
            if (row.method == "creditCard" && row.cardLast4.isNotEmpty()) {
                Text("${row.cardType} \u2022\u2022\u2022\u2022${row.cardLast4}", color = muted, fontSize = 12.sp)
            }
            Spacer(Modifier.weight(1f))
            Text(formatDate(row.createdAt, orderDateInFmts, orderDateOutFmt), color = muted, fontSize = 12.sp)
        }
        HorizontalDivider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // With tipping disabled the tip pill is omitted, and the item count alone sits at the
            // right of the row.
            if (SettingsStore.paymentPrefs().tipEnabled) {
                if (row.hasTip) {
                    Text(
                        "Tip " + money(row.tip),
                        modifier = Modifier.clip(CircleShape).background(IOSColors.Green.copy(alpha = 0.12f)).padding(horizontal = 8.dp, vertical = 3.dp),
                        color = IOSColors.Green, fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
                    )
                } else {
                    Text(
                        "No Tip",
                        modifier = Modifier.clip(CircleShape).background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)).padding(horizontal = 8.dp, vertical = 3.dp),
                        color = muted, fontSize = 11.sp, fontWeight = FontWeight.Medium,
                    )
                }
            }
            Spacer(Modifier.weight(1f))
            // Example: 1 gives "1 item", while 0 or 2 give "0 items" and "2 items".
            Text("${row.itemCount} item" + (if (row.itemCount == 1) "" else "s"), color = muted, fontSize = 12.sp)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Total", color = muted, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.weight(1f))
            // A cancelled payment still shows its total, but struck through, matching its
            // exclusion from groupTotal.
            Text(
                row.amountTotal, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                textDecoration = if (row.isCancelled) TextDecoration.LineThrough else null,
            )
        }
    }
}

/**
 * Single-row form of PaymentCard for list view, following the same rules for the dash, the badge,
 * the icon, the card digits, the tip and the strike-through. Minimum widths on the order number
 * (56dp) and the right-aligned amount (90dp) keep those columns lined up from row to row.
 */
@Composable
fun PaymentListRow(row: PaymentRow, color: Color, onOpen: (PaymentRow) -> Unit) {
    val muted = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .clickable { onOpen(row) }
            .background(formCardColor().copy(alpha = 0.85f))
            .border(1.dp, color.copy(alpha = 0.25f), RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            if (row.orderNumber.isBlank()) "\u2014" else row.orderNumber,
            modifier = Modifier.widthIn(min = 56.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1,
        )
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = if (row.method == "cash") AppIcons.PriceChange else AppIcons.CreditCard,
                    contentDescription = null, modifier = Modifier.size(15.dp), tint = color,
                )
                Text(row.methodDisplayName, fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                if (row.method == "creditCard" && row.cardLast4.isNotEmpty()) {
                    Text("${row.cardType} \u2022\u2022\u2022\u2022${row.cardLast4}", color = muted, fontSize = 13.sp, maxLines = 1)
                }
            }
            Text(formatDate(row.createdAt, orderDateInFmts, orderDateOutFmt), color = muted, fontSize = 13.sp, maxLines = 1)
        }
        if (row.isCancelled) {
            val badgeColor = if (row.status == "void") IOSColors.Orange else IOSColors.Red
            Text(
                if (row.status == "void") "VOIDED" else "REFUNDED",
                modifier = Modifier.clip(CircleShape).background(badgeColor.copy(alpha = 0.15f)).padding(horizontal = 8.dp, vertical = 3.dp),
                color = badgeColor, fontSize = 11.sp, fontWeight = FontWeight.Bold,
            )
        }
        if (SettingsStore.paymentPrefs().tipEnabled) {
            Text(
                if (row.hasTip) "Tip " + money(row.tip) else "No Tip",
                color = if (row.hasTip) IOSColors.Green else muted,
                fontSize = 12.sp, fontWeight = FontWeight.SemiBold, maxLines = 1,
            )
        }
        Text("${row.itemCount} item" + (if (row.itemCount == 1) "" else "s"), color = muted, fontSize = 13.sp, maxLines = 1)
        Text(
            row.amountTotal,
            modifier = Modifier.widthIn(min = 90.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold,
            textDecoration = if (row.isCancelled) TextDecoration.LineThrough else null,
            textAlign = TextAlign.End, maxLines = 1,
        )
    }
}

/**
 * Adds a full-width header with the row count and then one clickable row per order. Nothing is
 * added for an empty list. Each item is keyed by orderId, which lazy grids require to be unique.
 * The awaiting, active and scheduled lists split rows disjointly, so a given row appears in one
 * group only.
 */
fun LazyGridScope.deliveryGroup(
    listView: Boolean,
    title: String,
    icon: ImageVector,
    color: Color,
    rows: ArrayList<OrderHistoryRow>,
    onOpen: (OrderHistoryRow) -> Unit,
) {
    if (rows.isEmpty()) return
    fullSpanItem {
        SectionLabel(title, icon, color) {
            Text(rows.size.toString(), color = color, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
    }
    items(rows, key = { it.orderId }) { row ->
        Row(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                .clickable { onOpen(row) }
                .background(formCardColor().copy(alpha = 0.85f))
                .padding(horizontal = 14.dp, vertical = if (listView) 10.dp else 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(row.orderId, modifier = Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            Text(row.orderStatus, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * Full-span centred message inside the grid, for the error and empty states; the hint line is left
 * out when the hint is empty.
 */
fun LazyGridScope.emptyState(title: String, message: String, hint: String) {
    fullSpanItem {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(title, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(message, fontSize = 14.sp)
            if (hint.isNotEmpty()) Text(hint, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
        }
    }
}

// Gross and tip totals of the rows that are not cancelled.
fun groupTotal(rows: List<PaymentRow>): Pair<BigDecimal, BigDecimal> {
    // Cancelled rows are dropped first. Example: amounts 10.00 with tip 2.00, 5.00 with no tip,
    // and 7.00 cancelled give (15.00, 2.00). An empty list gives (0, 0).
    val live = rows.filter { !it.isCancelled }
    var gross = BigDecimal.ZERO
    for (row in live) gross = gross.add(row.amountTotalValue)
    var tips = BigDecimal.ZERO
    for (row in live) tips = tips.add(row.tip)
    return Pair(gross, tips)
}

/**
 * Parses a local "yyyy-MM-dd HH:mm:ss" stamp with a new formatter on each call; any parse failure
 * becomes null instead of an exception.
 */
fun parseLocalStamp(s: String): java.util.Date? = runCatching { java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US).parse(s) }.getOrNull()

/**
 * Adds a full-width header carrying the group's gross and tip totals, then one PaymentListRow or
 * PaymentCard per payment. Nothing at all is added for an empty list. The totals are computed
 * once, before the header item is built.
 */
fun LazyGridScope.paymentGroup(
    listView: Boolean,
    title: String,
    icon: ImageVector,
    color: Color,
    rows: List<PaymentRow>,
    onOpen: (PaymentRow) -> Unit,
) {
    if (rows.isEmpty()) return
    val totals = groupTotal(rows)
    fullSpanItem {
        SectionLabel(title, icon, color) { GroupTotal(totals.first, totals.second) }
    }
    // Payment ids are the item keys: an order paid in parts within one second has two payments of the
    // same number and time, each in its own group of the one grid.
    items(rows, key = { it.paymentId }) { row ->
        if (listView) PaymentListRow(row, color, onOpen) else PaymentCard(row, color, onOpen)
    }
}

/**
 * Orders the delivery statuses from pending (0) to pickedup (4) for the guard in loadDelivery. Any
 * other string maps to null, and the guard then takes the fetched status. "pickedup" is not in
 * OPEN_STATUSES, so such orders are kept only under a custom range.
 */
fun String.statusProgress(): Int? = when (this) {
    "pending" -> 0; "received" -> 1; "preparing" -> 2; "completed" -> 3; "pickedup" -> 4; else -> null
}
