/*
 * Runs the take-out board, a grid of this device's board orders with their waiting time, and hands
 * off to OrderMainScreen when an order is opened or started. A shared refreshTick state drives the
 * board's reloads. It is bumped after a status change, on return from the order screen, and
 * shortly after a remote sync update. Card taps go through TakeoutOrderBoardAction, which may
 * download a remote order before TakeoutOrderOpenAction loads it into the OrderListModel. Pick-up,
 * status and download-error dialogs are driven by nullable target states that the card actions set
 * and the dialogs clear.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.bravotix.app.data.models.BRAVOTIXColor
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.KDSPolicy
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.ESCPOSPrinterManager
import com.bravotix.app.managers.NetworkMonitor
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.ui.components.AppBackground
import com.bravotix.app.ui.components.BackIconButton
import com.bravotix.app.ui.components.CircleIconButton
import com.bravotix.app.ui.components.EmptyStateView
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.BOARD_STATUSES
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.TakeoutOrderRow
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The take-out board: the quick orders of this device still on the board (received, preparing,
 * completed), each with how long it has waited. A quick order starts here as a dine-in order starts
 * on the floor plan: New Order opens the order screen on a new order, a card opens its order (a paid
 * one offers its status, a completed one its pick up), and Switch Order Type changes the type.
 */
@Composable
fun TakeoutScreen(
    onBack: () -> Unit,
    browser: DeviceBrowser,
    ordersModel: OrderListModel,
    printerManager: ESCPOSPrinterManager,
) {
    // An order already in hand (a resumed held order) opens at once.
    val showOrderMain = remember { mutableStateOf(ordersModel.order.hasOrderItems()) }
    // Remembered above the early return, so it survives while the order screen is shown; every
    // increment reruns the load effect keyed on its value.
    val refreshTick = remember { mutableStateOf(0) }

    // While the order screen is shown, the board runs none of its own effects; coming back reloads it.
    if (showOrderMain.value) {
        OrderMainScreen(
            {
                showOrderMain.value = false
                refreshTick.value++
            },
            browser,
            ordersModel,
            printerManager,
        )
        // Nothing below is composed while the order screen shows, so the board's own states and
        // effects start fresh when it comes back.
        return
    }

    val scope = rememberCoroutineScope()
    val showOrderTypeSheet = remember { mutableStateOf(false) }
    // Null until the first load finishes, which keeps the empty-state view from flashing before
    // the data arrives.
    val rows = remember { mutableStateOf<List<TakeoutOrderRow>?>(null) }
    // The clock the cards measure waiting time against; it is handed to tickBoardClock in the
    // first effect.
    val now = remember { mutableStateOf(System.currentTimeMillis()) }
    val pickupTarget = remember { mutableStateOf<TakeoutOrderRow?>(null) }
    val statusTarget = remember { mutableStateOf<TakeoutOrderRow?>(null) }
    // The id of the remote order being downloaded, or null; while set, the card actions ignore
    // further taps.
    val downloadingOrderId = remember { mutableStateOf<String?>(null) }
    val downloadError = remember { mutableStateOf<String?>(null) }
    val offline = remember { mutableStateOf(false) }
    // Read once when the board enters composition; a change to the policy shows on the next visit.
    val kdsPolicy = remember { SettingsStore.kdsPolicy() }

    LaunchedEffect(Unit) { tickBoardClock(now) }
    // A remote update (another device's order or status) reloads the board shortly after.
    val lastRemoteUpdate = SyncEngine.shared.lastRemoteUpdate
    // Keyed on the update stamp, so a second update 300 ms after the first cancels the pending
    // delay, and the board reloads once, 800 ms after the second.
    LaunchedEffect(lastRemoteUpdate) { TakeoutRefreshEffect(lastRemoteUpdate, refreshTick)(this) }
    LaunchedEffect(refreshTick.value) {
        // The online flag is sampled at each reload, not watched.
        offline.value = !NetworkMonitor.shared.isOnline
        rows.value = withContext(Dispatchers.IO) { OrderModel().getTakeoutOrders() }
    }

    // The local write finishes before SyncEngine is told of the change, and the reload comes last,
    // so the board shows the stored status.
    fun setStatus(row: TakeoutOrderRow, status: BRAVOTIXOrderStatus) {
        scope.launch {
            withContext(Dispatchers.IO) { OrderModel().updateOrderStatus(row.orderId, status) }
            SyncEngine.shared.notifyOrderStatusChanged(row.orderId, status)
            refreshTick.value++
        }
    }

    val openBoardOrder: (TakeoutOrderRow) -> Unit = { r -> TakeoutOrderOpenAction(ordersModel, r, showOrderMain)() }
    // A paid order has nothing left to take: it offers its kitchen status instead.
    val openPaidOrder: (TakeoutOrderRow) -> Unit = { r -> statusTarget.value = r }

    Box(Modifier.fillMaxSize()) {
        AppBackground()
        Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.statusBars)) {
            Row(Modifier.fillMaxWidth().padding(16.dp, 16.dp, 16.dp, 8.dp), verticalAlignment = Alignment.CenterVertically) {
                BackIconButton(onBack)
                Text(ordersModel.posScreenMeta.bravotixOrderType.displayName, Modifier.padding(horizontal = 16.dp).weight(1f),
                    fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // Recomputed on every composition from the loaded rows.
                val completed = rows.value.orEmpty().filter { it.orderStatus == BRAVOTIXOrderStatus.completed.name }
                if (completed.isNotEmpty()) {
                    // Each completed order gets its own setStatus call, so marking three orders
                    // picked up triggers three reloads.
                    TextButton(onClick = { completed.forEach { setStatus(it, BRAVOTIXOrderStatus.pickedup) } }) { SoldOutListLambdas(29)() }
                    Spacer(Modifier.width(8.dp))
                }
                CircleIconButton(AppIcons.SwapHoriz, "Switch Order Type", { showOrderTypeSheet.value = true })
                Spacer(Modifier.width(8.dp))
                CircleIconButton(AppIcons.add, "New Order", {
                    // prepareNewOrder runs before the order screen is shown, so the screen opens
                    // on the new order.
                    ordersModel.prepareNewOrder()
                    showOrderMain.value = true
                })
            }
            val list = rows.value
            // A null list means not yet loaded and falls through to an empty grid; the empty-state
            // view needs a loaded, empty list.
            if (list != null && list.isEmpty()) {
                EmptyStateView("bag", "No Take-Out Orders", "Orders sent as take out wait here until they are picked up.",
                    Modifier.fillMaxSize())
            } else {
                LazyVerticalGrid(
                    GridCells.Adaptive(220.dp),
                    Modifier.fillMaxSize().padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    val boardRows = list.orEmpty()
                    // The pickup, status and error states passed here are the same ones the
                    // dialogs below read, so a tap on a cell opens those dialogs.
                    val cell = TakeoutOrderItemActions(boardRows, openPaidOrder, openBoardOrder,
                        scope, kdsPolicy, now, downloadingOrderId, offline, pickupTarget, downloadError, statusTarget)
                    // Lazy-grid keys must be unique, so each orderId may appear only once in the
                    // rows.
                    items(boardRows.size, key = { boardRows[it].orderId }) { cell(this, it) }
                }
            }
        }
    }

    // Picking a type stores it in posScreenMeta, persists it and reloads the model; the board
    // itself is not dismissed here.
    if (showOrderTypeSheet.value) {
        OrderTypeSelectionSheet(
            enabledTypes = ordersModel.posScreenMeta.bravotixEnabledOrderTypes,
            selectedType = ordersModel.posScreenMeta.bravotixOrderType,
            onDismiss = { showOrderTypeSheet.value = false },
            onSelect = { type ->
                showOrderTypeSheet.value = false
                // The order route follows the type: a dine-in order starts on the floor plan.
                ordersModel.posScreenMeta = ordersModel.posScreenMeta.copy(bravotixOrderType = type)
                ordersModel.persistPosScreenMeta()
                ordersModel.reload()
            },
        )
    }
    // The target is cleared before setStatus so the dialog closes while the write runs.
    pickupTarget.value?.let { row ->
        OcAlertDialog(
            onDismissRequest = { pickupTarget.value = null },
            confirmButton = {
                TextButton(onClick = {
                    pickupTarget.value = null
                    setStatus(row, BRAVOTIXOrderStatus.pickedup)
                }) { SoldOutListLambdas(25)() }
            },
            dismissButton = { TextButton(onClick = { pickupTarget.value = null }) { SoldOutListLambdas(8)() } },
            title = { Text(boardTitle(row)) },
            text = { Text("The order is ready. Hand it over and mark it picked up.") },
        )
    }
    statusTarget.value?.let { row ->
        OcAlertDialog(
            onDismissRequest = { statusTarget.value = null },
            confirmButton = { TextButton(onClick = { statusTarget.value = null }) { SoldOutListLambdas(8)() } },
            title = { SoldOutListLambdas(28)() },
            text = {
                Column {
                    Text(boardTitle(row), fontWeight = FontWeight.SemiBold)
                    // The choices are the BOARD_STATUSES names turned into enum values, plus
                    // pickedup; valueOf throws for a name that has no matching enum constant.
                    for (status in BOARD_STATUSES.map { BRAVOTIXOrderStatus.valueOf(it) } + BRAVOTIXOrderStatus.pickedup) {
                        // The row's current status is disabled by comparing its stored string with
                        // the enum name.
                        TextButton(onClick = {
                            statusTarget.value = null
                            setStatus(row, status)
                        }, enabled = status.name != row.orderStatus) { Text(statusLabel(status.name)) }
                    }
                }
            },
        )
    }
    downloadError.value?.let { message ->
        OcAlertDialog(
            onDismissRequest = { downloadError.value = null },
            confirmButton = { TextButton(onClick = { downloadError.value = null }) { Text("OK") } },
            title = { SoldOutListLambdas(26)() },
            text = { Text(message) },
        )
    }
}

/**
 * An order with a blank number gets a generic title instead of "Order #".
 */
private fun boardTitle(row: TakeoutOrderRow): String =
    if (row.orderNumber.isBlank()) "Take-Out Order" else "Order #${row.orderNumber}"

/**
 * Unlisted statuses are only capitalised, so a status string "onhold" shows as "Onhold".
 */
private fun statusLabel(status: String): String = when (status) {
    "received" -> "Received"
    "preparing" -> "Preparing"
    "completed" -> "Completed"
    "pickedup" -> "Picked Up"
    else -> status.replaceFirstChar { it.uppercase() }
}

/**
 * Each component is passed as a Float, so it is read on Compose's 0 to 1 scale; alpha stays at its
 * default of 1.
 */
private fun BRAVOTIXColor.toColor(): Color = Color(red.toFloat(), green.toFloat(), blue.toFloat())

/**
 * A take-out order on the board: its number and customer, items, total with what is still due, its
 * status and how long it has waited, coloured by the kitchen's thresholds ([kdsPolicy]).
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TakeoutOrderCard(
    row: TakeoutOrderRow,
    kdsPolicy: KDSPolicy?,
    nowMs: Long,
    onClick: (() -> Unit)?,
    onLongPress: (() -> Unit)? = null,
    isDownloading: Boolean = false,
) {
    // An unparsable date, or a null parse result, leaves since null and the card shows 0:00.
    val since = runCatching { dineLocalFmt.parse(row.orderDate)?.time }.getOrNull()
    // A negative difference, from an order dated after nowMs, is clamped to 0 seconds.
    val seconds = if (since == null) 0L else maxOf(0L, (nowMs - since) / 1000)
    val minutes = seconds / 60
    // With no policy given, a default KDSPolicy supplies the thresholds and colours.
    val policy = kdsPolicy ?: KDSPolicy()
    // The first threshold the waiting minutes fall under picks the colour. With thresholds 5, 10
    // and 15, a 12-minute wait gets the third colour and a 15-minute wait gets the fourth.
    val tint = when {
        minutes < policy.firstThresholdMinutes -> policy.firstColor
        minutes < policy.secondThresholdMinutes -> policy.secondColor
        minutes < policy.thirdThresholdMinutes -> policy.thirdColor
        else -> policy.fourthColor
    }.toColor()
    // A positive difference is shown as due; zero or an overpayment counts as paid.
    val due = row.amountTotal.subtract(row.paySum)
    val muted = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f))
            .border(2.dp, tint, RoundedCornerShape(14.dp))
            .combinedClickable(enabled = onClick != null, onLongClick = onLongPress, onClick = { onClick?.invoke() })
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(if (row.orderNumber.isBlank()) "\u2014" else "#${row.orderNumber}", fontSize = 20.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f))
            // While its order downloads, the card swaps the timer for a spinner. Otherwise 754
            // seconds of waiting shows as "12:34".
            if (isDownloading) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            else Text(String.format(Locale.US, "%d:%02d", minutes, seconds % 60), color = tint, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
        if (row.customerName.isNotBlank()) Text(row.customerName, color = muted, fontSize = 13.sp)
        Row {
            // Only exactly one item takes the singular, so 0 shows "0 items".
            Text("${row.itemCount} item" + (if (row.itemCount == 1) "" else "s") + " \u00b7 " + statusLabel(row.orderStatus),
                color = muted, fontSize = 13.sp, modifier = Modifier.weight(1f))
            Text(money(row.amountTotal), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
        Text(if (due.signum() > 0) "Due ${money(due)}" else "Paid", color = if (due.signum() > 0) IOSColors.Orange else IOSColors.Green,
            fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Opens a board order: it becomes [orderVM]'s order (the cloud's copy first, when it can be had) and the order screen shows. */
internal class TakeoutOrderOpenAction(
    private val orderVM: OrderListModel,
    private val r: TakeoutOrderRow,
    private val showOrderMainState: MutableState<Boolean>,
) : () -> Unit {
    /**
     * The launch runs in the view model's scope, so it outlives the board. A null editable order
     * leaves the board as it is, with no message.
     */
    override fun invoke() {
        orderVM.viewModelScope.launch {
            val order = OrderModel.getEditableOrder(r.orderId) ?: return@launch
            orderVM.order = order
            // The navigation path is reset so the order screen opens at its root for this order.
            orderVM.path = emptyList()
            showOrderMainState.value = true
        }
    }
}

/**
 * A board card's tap: a completed order is offered for pick up; any other is opened, a paid one with
 * [openPaidOrder], an unpaid one with [openBoardOrder]. An order of another device is downloaded
 * first (one at a time); when that fails, the reason is shown.
 */
internal class TakeoutOrderBoardAction(
    private val r: TakeoutOrderRow,
    private val openPaidOrder: (TakeoutOrderRow) -> Unit,
    private val openBoardOrder: (TakeoutOrderRow) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val pickupTargetState: MutableState<TakeoutOrderRow?>,
    private val downloadingOrderIdState: MutableState<String?>,
    private val downloadErrorState: MutableState<String?>,
) : () -> Unit {
    /**
     * The pick-up check comes before the download guard, so a completed order's dialog opens even
     * while another order downloads.
     */
    override fun invoke() {
        if (r.orderStatus == BRAVOTIXOrderStatus.completed.name) {
            pickupTargetState.value = r
            return
        }
        // A tap while any download is running is dropped, local orders included.
        if (downloadingOrderIdState.value != null) return
        coroutineScope.launch {
            // Only remote orders are downloaded first; a local one goes straight to opening.
            if (!r.isLocal) {
                downloadingOrderIdState.value = r.orderId
                val downloaded = try {
                    withContext(Dispatchers.IO) { OrderModel().downloadOrderForEdit(r.orderId) }
                } catch (e: Exception) {
                    downloadErrorState.value = e.message ?: "The order could not be downloaded."
                    return@launch
                } finally {
                    // The finally clause also runs on the catch's early return, so the spinner
                    // clears on success and on failure.
                    downloadingOrderIdState.value = null
                }
                if (downloaded == null) {
                    downloadErrorState.value = "The order could not be found."
                    return@launch
                }
            }
            // Paid means a positive total fully covered, compared by value. A zero-total order
            // therefore opens as a board order, not through the status choice.
            if (r.amountTotal.signum() > 0 && r.paySum >= r.amountTotal) openPaidOrder(r) else openBoardOrder(r)
        }
    }
}

/**
 * The board's refresh after a remote update (TakeoutRefreshEffect's variant 0; its variant 1 is
 * compose foundation's magnifier animation and stays out with that file).
 */
internal class TakeoutRefreshEffect(
    private val remoteUpdate: Long,
    private val refreshTick: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * A stamp of 0 means no remote update yet, so the first composition does not reload.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val updateTick = refreshTick
        if (remoteUpdate == 0L) {
            return
        }
        delay(800L)
        // The tick rises by one after the 800 ms delay, which reruns the board's load effect.
        updateTick.value = (updateTick.value as Number).toInt() + 1
    }
}
