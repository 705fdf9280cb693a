package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.managers.PosBackgroundQueries
import com.bravotix.app.managers.BatchCloseOutcome
import com.bravotix.app.managers.BatchCloseRunner
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.ui.components.AppBarScreen
import com.bravotix.app.ui.components.AppContentMaxWidth
import com.bravotix.app.ui.components.AppContentPadding
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.components.OcSegmented
import com.bravotix.app.ui.components.SegmentOption
import com.bravotix.app.ui.components.formCardColor
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.BatchCloseRow
import com.bravotix.app.viewmodels.TerminalModel
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** An amount the terminals report in cents, as money. */
internal fun centsToDollar(cents: String): String = money(cents.toBigDecimalOrNull()?.movePointLeft(2) ?: BigDecimal.ZERO)

/**
 * Pulls from the cloud first, then reads the local list on IO. If the pull throws, the list and
 * the ready flag keep their previous values.
 */
internal suspend fun refreshHistory(
    batchCloses: MutableState<List<BatchCloseRow>>,
    autoBatchCloseReady: MutableState<Boolean>,
) {
    SyncEngine.shared.pullBatchCloses()
    batchCloses.value = withContext(Dispatchers.IO) {
        PosBackgroundQueries(17)() as List<BatchCloseRow>
    }
    // Set only after the list is loaded, so auto batch close never acts on stale history.
    autoBatchCloseReady.value = true
}

/**
 * The store's terminals as batch rows, the ones that are this device's terminal first. A terminal on the
 * network is reachable when it takes a connection within 1.5 s; one without an address (reached through an
 * app on the device) always is.
 */
internal suspend fun loadTerminalRows(): List<TerminalBatchRow> = withContext(Dispatchers.IO) {
    // With no active terminal the store order is kept and no row is marked as this device's.
    val mine = TerminalModel().getActive()
    // Puts this device's terminals first; sortedWith is stable, so the rest keep their store
    // order.
    val terminals = BatchCloseRunner.storeTerminals().let { if (mine != null) it.sortedWith(SameTerminalComparator(mine)) else it }
    // Terminals are probed one at a time, so three unreachable ones can take about 3 × 1.5 s = 4.5
    // s.
    terminals.map { t ->
        val reach = if (reachable(t)) BatchCloseRunner.Reach.OK else BatchCloseRunner.Reach.UNREACHABLE
        TerminalBatchRow(t, reach, mine != null && BatchCloseRunner.sameTerminal(t, mine))
    }
}

private fun reachable(t: Terminal): Boolean {
    // No address or a blank one counts as reachable. A port that isn't a number counts as
    // unreachable.
    val host = t.ip_address?.takeIf { it.isNotBlank() } ?: return true
    val port = t.port.toIntOrNull() ?: return false
    // The socket is closed right after connecting; only whether the connection is accepted
    // matters.
    return runCatching { Socket().use { it.connect(InetSocketAddress(host, port), 1_500) } }.isSuccess
}

/** Asks a reachable terminal for its open batch's totals; this device's own terminal starts selected. */
internal suspend fun loadTotals(row: TerminalBatchRow) {
    // Rows that aren't selectable are never queried. Clearing loading is enough to stop their
    // "Loading…" text.
    if (!row.selectable) {
        row.loading = false
        return
    }
    // Only this device's own row becomes selected on success. A failure records the message,
    // leaves totals null and doesn't change the selection.
    runCatching { PaymentTerminalManager.shared.withTerminal(row.terminal) { it.batchTotals() } }
        .onSuccess { row.totals = it; row.selected = row.isMine }
        .onFailure { row.error = it.message ?: "Couldn't read the totals." }
    row.loading = false
}

/** Closes the batch on every selected terminal, updating each row's status as it goes. */
internal suspend fun closeSelectedBatches(
    rows: List<TerminalBatchRow>,
    isClosing: MutableState<Boolean>,
    showDone: MutableState<Boolean>,
) {
    // Rows that are selected but not selectable are skipped and keep their previous status.
    val targets = rows.filter { it.selected && it.selectable }
    // Terminals are closed one after another, so each row shows "Closing…" only while its own turn
    // runs.
    for (row in targets) {
        // While closing is set, the row's checkbox is disabled.
        row.closing = true
        row.status = "Closing…"
        // runCatching also catches CancellationException, so cancelling the scope marks the
        // current row failed and the loop moves on.
        val outcome = runCatching { BatchCloseRunner.runFor(row.terminal, true, totals = row.totals) }
        row.closing = false
        row.failed = outcome.isFailure
        row.status = outcome.fold(
            onSuccess = { out ->
                when (out) {
                    is BatchCloseOutcome.Closed -> {
                        val r = out.result
                        // A blank batch number leaves out the "Batch #" part rather than showing
                        // an empty number.
                        if (r.batchNumber.isNotBlank()) "Closed · Batch #${r.batchNumber}" else "Closed"
                    }
                    is BatchCloseOutcome.Adopted -> "Closed by ${out.closedBy}"
                    is BatchCloseOutcome.NothingToSettle -> "Nothing to settle"
                }
            },
            onFailure = { e -> "Failed: ${e.message ?: e::class.java.simpleName}" },
        )
    }
    // Reached only after every target row has a final status; an empty selection goes straight to
    // the done state.
    isClosing.value = false
    // The dialog then lists every row that has a status, including rows closed in an earlier run
    // on this screen.
    showDone.value = true
}

/**
 * Batch History: the store's terminals with their open batch, to close the selected ones, the batch closes
 * kept on this device (pulled from the cloud first), and the audit log of every close attempt.
 */
@Composable
fun BatchCloseHistoryScreen(onBack: () -> Unit, onHome: () -> Unit) {
    val scope = rememberCoroutineScope()
    val view = remember { mutableStateOf("list") }
    val terminalRows = remember { mutableStateOf<List<TerminalBatchRow>>(emptyList()) }
    val batchCloses = remember { mutableStateOf<List<BatchCloseRow>>(emptyList()) }
    val historyReady = remember { mutableStateOf(false) }
    val isClosing = remember { mutableStateOf(false) }
    val showDone = remember { mutableStateOf(false) }
    val logLoading = remember { mutableStateOf(false) }
    val logPage = remember { mutableStateOf(0) }
    val outcome = remember { mutableStateOf<String?>(null) }
    val logs = remember { mutableStateOf<List<BatchLogRow>>(emptyList()) }
    val logTotal = remember { mutableStateOf(0) }
    val logAvailable = remember { mutableStateOf(true) }
    val logError = remember { mutableStateOf<String?>(null) }
    // The log covers the last seven days.
    val toDay = remember { Date() }
    // 6 × 86,400,000 ms = 518,400,000 ms back, so counting today the range spans seven days. Both
    // dates are fixed when the screen is first composed.
    val fromDay = remember { Date(toDay.time - 6 * 86_400_000L) }
    val secondary = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)

    // Keyed on Unit, so this runs once. Each row's totals load in its own child coroutine, and
    // refreshHistory starts without waiting for them.
    LaunchedEffect(Unit) {
        terminalRows.value = loadTerminalRows()
        terminalRows.value.forEach { row -> launch { loadTotals(row) } }
        refreshHistory(batchCloses, historyReady)
    }
    launchLogLoad(view, scope, logLoading, logPage, fromDay, toDay, outcome, logs, logTotal, logAvailable, logError)

    AppBarScreen(onBack, onHome, "Batch History", maxWidth = AppContentMaxWidth, contentPadding = AppContentPadding) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(vertical = 16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            OcSegmented(listOf(SegmentOption("list", "Batches"), SegmentOption("log", "Log")), view.value, {
                view.value = it
                // Switching to the log reloads it from the start.
                if (it == "log") scope.launch { loadLogs(true, logLoading, logPage, fromDay, toDay, outcome, logs, logTotal, logAvailable, logError) }
            }, fillWidth = true)
            if (view.value == "list") {
                Column(
                    Modifier.fillMaxWidth().background(formCardColor(), RoundedCornerShape(16.dp)).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text("Terminals", fontSize = 17.sp, fontWeight = FontWeight.Bold)
                    if (terminalRows.value.isEmpty()) Text("No payment terminals.", color = secondary, fontSize = 14.sp)
                    for (row in terminalRows.value) TerminalBatchLine(row, secondary)
                    // Uses the same filter as closeSelectedBatches, so the button's count matches
                    // the number of terminals it closes.
                    val count = terminalRows.value.count { it.selected && it.selectable }
                    Button(
                        onClick = {
                            isClosing.value = true
                            scope.launch {
                                closeSelectedBatches(terminalRows.value, isClosing, showDone)
                                // History reloads only after every selected terminal has finished.
                                refreshHistory(batchCloses, historyReady)
                            }
                        },
                        enabled = count > 0 && !isClosing.value,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(if (isClosing.value) "Closing…" else if (count > 0) "Batch Close ($count)" else "Batch Close")
                    }
                }
                Column(
                    Modifier.fillMaxWidth().background(formCardColor(), RoundedCornerShape(16.dp)).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // The empty message waits for the first load, so it doesn't show before the
                    // history arrives.
                    if (historyReady.value && batchCloses.value.isEmpty()) Text("No batch closes yet.", color = secondary, fontSize = 14.sp)
                    for (row in batchCloses.value) {
                        BatchCloseRowContent(row, secondary)
                        HorizontalDivider(color = Color.Gray.copy(alpha = 0.2f))
                    }
                }
            } else {
                OcSegmented(
                    listOf(SegmentOption<String?>(null, "All"), SegmentOption("closed", "Closed"),
                        SegmentOption("nothing_to_settle", "Nothing to settle"), SegmentOption("failed", "Failed")),
                    outcome.value,
                    {
                        outcome.value = it
                        // A new outcome filter reloads the log from the start.
                        scope.launch { loadLogs(true, logLoading, logPage, fromDay, toDay, outcome, logs, logTotal, logAvailable, logError) }
                    },
                    fillWidth = true,
                )
                logError.value?.let { Text(it, color = IOSColors.Red, fontSize = 13.sp) }
                if (!logAvailable.value) Text("The log isn't available.", color = secondary, fontSize = 14.sp)
                for (log in logs.value) BatchLogLine(log, secondary)
                // "Load more" shows while fewer rows are loaded than the total; unlike the reloads
                // above, it passes false.
                if (logs.value.size < logTotal.value) {
                    TextButton(onClick = {
                        scope.launch { loadLogs(false, logLoading, logPage, fromDay, toDay, outcome, logs, logTotal, logAvailable, logError) }
                    }, enabled = !logLoading.value) { Text("Load more") }
                }
            }
        }
    }
    if (showDone.value) {
        OcAlertDialog(
            onDismissRequest = { showDone.value = false },
            confirmButton = { TextButton(onClick = { showDone.value = false }) { Text("OK") } },
            title = { Text("Batch Close") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Only rows with a status are listed; rows never closed on this screen have
                    // none.
                    for (row in terminalRows.value.filter { it.status != null }) Text("${row.terminal.name}: ${row.status}")
                }
            },
        )
    }
}

/**
 * One terminal line: a checkbox, its name and pills, then totals or error, then the close status.
 */
@Composable
private fun TerminalBatchLine(row: TerminalBatchRow, secondary: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Disabled for unreachable rows, and for a row while its own close runs.
        Checkbox(row.selected, { row.selected = it }, enabled = row.selectable && !row.closing)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(row.terminal.name, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                if (row.isMine) StatusPill("This device", IOSColors.Blue)
                if (!row.selectable) StatusPill("Unreachable", IOSColors.Gray)
            }
            val totals = row.totals
            val detail = when {
                row.loading -> "Loading…"
                // An error is shown in place of totals.
                row.error != null -> row.error!!
                // Sums all four counts. For example, 12 credit sales + 1 credit return + 5 debit
                // sales + 0 debit returns shows "18 txns".
                totals != null -> "${totals.creditSaleCount + totals.creditReturnCount + totals.debitSaleCount + totals.debitReturnCount} txns"
                else -> ""
            }
            // An empty detail leaves no line at all.
            if (detail.isNotEmpty()) Text(detail, color = secondary, fontSize = 13.sp)
            row.status?.let { Text(it, color = if (row.failed) IOSColors.Red else IOSColors.Green, fontSize = 13.sp) }
        }
    }
}

/**
 * One audit-log entry: the terminal name (or "Terminal" when blank), an outcome pill, details, and
 * any error in up to two lines.
 */
@Composable
private fun BatchLogLine(log: BatchLogRow, secondary: Color) {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(log.terminalName.ifBlank { "Terminal" }, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            // "failed" is red and "closed" is green; every other outcome is gray.
            StatusPill(log.outcome, if (log.outcome == "failed") IOSColors.Red else if (log.outcome == "closed") IOSColors.Green else IOSColors.Gray)
        }
        // Null start time and trigger values are dropped, and so is a blank batch number, so no
        // empty parts are joined.
        val details = listOfNotNull(log.startedAt, log.trigger, log.batchNumber.takeIf { it.isNotBlank() }?.let { "Batch #$it" })
        // Parts are joined with a middle dot between them.
        Text(details.joinToString(" \u00b7 "), color = secondary, fontSize = 13.sp)
        if (log.errorMessage.isNotBlank()) Text(log.errorMessage, color = IOSColors.Red, fontSize = 12.sp, maxLines = 2)
    }
}
