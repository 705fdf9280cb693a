package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.ui.components.AppBackground
import com.bravotix.app.ui.components.BackIconButton
import com.bravotix.app.ui.components.EmptyStateView
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.HeldOrderRow
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * SimpleDateFormat holds mutable state. In this file it is used only by HeldOrderCard during
 * composition. Times are read in the device's time zone.
 */
private val heldDateFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

/**
 * The orders on hold on this device: tapping one offers to resume it (it becomes [model]'s order and
 * [onResume] opens the order screen) or to delete it.
 */
@Composable
fun HoldView(model: OrderListModel, onBack: () -> Unit, onResume: () -> Unit) {
    val scope = rememberCoroutineScope()
    var held by remember { mutableStateOf<List<HeldOrderRow>>(emptyList()) }
    var loaded by remember { mutableStateOf(false) }
    // Bumping this reruns the load effect; it is done after a delete so the grid drops the removed
    // order.
    var reloadKey by remember { mutableIntStateOf(0) }
    // Kept as a state object rather than a delegate, because the grid item content needs the
    // holder to set the viewed order.
    val viewing = remember { mutableStateOf<HeldOrderRow?>(null) }
    var confirmDelete by remember { mutableStateOf(false) }
    // Passed as the holder so the ticking clock recomposes the cards.
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }

    LaunchedEffect(reloadKey) {
        // Loaded off the main thread; the result is assigned back in the composition's context.
        held = withContext(Dispatchers.IO) { OrderModel().getHeldOrders() }
        // Until the first load ends, the empty state stays hidden, so "No Held Orders" doesn't
        // flash on entry. Later reloads keep this true.
        loaded = true
    }
    // The held-for times move on every 30 seconds.
    LaunchedEffect(Unit) { tickHoldClock(now) }

    Box(Modifier.fillMaxSize()) {
        AppBackground()
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                BackIconButton(onBack)
                Text("Held Orders", fontSize = 22.sp, fontWeight = FontWeight.Bold)
            }
            if (loaded && held.isEmpty()) {
                EmptyStateView("pause.circle", "No Held Orders", "Orders put on hold appear here.", Modifier.fillMaxWidth().padding(top = 40.dp))
            }
            LazyVerticalGrid(
                columns = GridCells.Adaptive(240.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // A tapped card becomes the order viewed (HoldViewAction), which offers Resume or Delete.
                val rows = held
                // rows is captured once, so the key and the content index into the same list even
                // if held changes. Keys must be unique and non-null; !! throws on null.
                items(rows.size, key = { HoldViewLambda(0)(rows[it])!! }, itemContent = HoldViewItemContent(rows, now, viewing, 0))
            }
        }
    }

    val row = viewing.value
    // The two dialogs exclude each other by confirmDelete. viewing stays set while confirming, so
    // the delete dialog still knows its order.
    if (row != null && !confirmDelete) {
        OcAlertDialog(
            onDismissRequest = { viewing.value = null },
            confirmButton = {
                TextButton(onClick = {
                    viewing.value = null
                    scope.launch {
                        // If the order no longer loads, nothing happens: the dialog is already
                        // closed and no screen opens.
                        val order = withContext(Dispatchers.IO) { OrderModel().getOrder(row.orderId) } ?: return@launch
                        model.order = order
                        model.path = emptyList()
                        // Called only after model holds the resumed order and an empty path, so
                        // the order screen opens on it.
                        onResume()
                    }
                }) { Text("Resume Order", fontWeight = FontWeight.SemiBold, fontSize = 16.sp) }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = true }) { Text("Delete", fontWeight = FontWeight.SemiBold, fontSize = 16.sp, color = IOSColors.Red) }
            },
            title = { Text(if (row.orderNumber.isBlank()) "Held Order" else "Order #${row.orderNumber}") },
            text = { Text("${row.itemCount} item" + (if (row.itemCount == 1) "" else "s") + " \u00b7 " + money(row.amountTotal)) },
        )
    }
    if (row != null && confirmDelete) {
        OcAlertDialog(
            onDismissRequest = { confirmDelete = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    viewing.value = null
                    scope.launch {
                        withContext(Dispatchers.IO) { OrderModel().deleteHeldOrder(row.orderId) }
                        // Bumped only after the delete has finished, so the reload cannot still
                        // see the deleted order.
                        reloadKey++
                    }
                }) { Text("Delete") }
            },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text("Cancel") } },
            title = { Text("Delete?") },
            text = { Text("The held order and its items are removed from this device.") },
        )
    }
}

/** A held order: its number and table, what it holds, and how long it has been held against [nowMillis]. */
@Composable
fun HeldOrderCard(row: HeldOrderRow, nowMillis: Long, onClick: () -> Unit) {
    val muted = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    // A missing or unparseable orderDate gives null, and the card then shows 0m.
    val since = runCatching { heldDateFmt.parse(row.orderDate)?.time }.getOrNull()
    // Clamped so a date in the future, for example from clock differences, shows 0m rather than a
    // negative time.
    val minutes = if (since == null) 0L else ((nowMillis - since) / 60_000L).coerceAtLeast(0L)
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f))
            .clickable(onClick = onClick).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A blank order number shows an em dash.
            Text(if (row.orderNumber.isBlank()) "\u2014" else "#${row.orderNumber}", fontSize = 20.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f))
            // 135 minutes shows "2h 15m"; 59 shows "59m".
            Text(if (minutes >= 60) "${minutes / 60}h ${minutes % 60}m" else "${minutes}m", color = IOSColors.Orange,
                fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }
        if (row.tableNumber.isNotBlank()) Text("Table ${row.tableNumber}", color = muted, fontSize = 13.sp)
        Row {
            // Only exactly 1 is singular; 0 shows "0 items".
            Text("${row.itemCount} item" + (if (row.itemCount == 1) "" else "s"), color = muted, fontSize = 13.sp, modifier = Modifier.weight(1f))
            Text(money(row.amountTotal), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}
