/*
 * Builds the settings panes for printers, payment terminals and companion displays. Printers come
 * from ESCPOSPrinterManager.shared; each row offers a test print, new printers come from a scan
 * sheet, and layouts open by route through onOpen. Terminals are read from fresh TerminalModel
 * instances into local state and re-read by reload after each change. Each change writes the row
 * and meta with dirty set, then calls TerminalCloudSync.localChanged(). Each scan sheet remembers
 * a scanner that starts on creation and whose viewModelScope is cancelled on disposal, all drawn
 * through ScanDialog.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.PrinterConnection
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.managers.BuiltInCfd
import com.bravotix.app.managers.CodePayNetworkScanner
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.ESCPOSFoundPrinter
import com.bravotix.app.managers.ESCPOSNetworkScanner
import com.bravotix.app.managers.ESCPOSPrinterManager
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.PAXNetworkScanner
import com.bravotix.app.managers.TerminalCloudSync
import com.bravotix.app.ui.components.CircleIconButton
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.components.OcDialog
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.viewmodels.PrintLayoutType
import com.bravotix.app.viewmodels.TerminalModel
import com.bravotix.app.viewmodels.testPrintCash
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

// ── Printers ─────────────────────────────────────────────────────────────────

/** The print layouts, as the screens that edit them are titled; each opens on the route `printLayout/<type>`. */
private val printLayouts = listOf(
    PrintLayoutType.receipt to "Receipt Layout", PrintLayoutType.receiptText to "Text Receipt Layout",
    PrintLayoutType.kitchen to "Kitchen Layout", PrintLayoutType.kitchenText to "Kitchen Layout (Text)",
    PrintLayoutType.dotKitchen to "Dot Kitchen Layout", PrintLayoutType.label to "Label Layout",
)

/**
 * Lists the printers, each with a Test Print, followed by links to the layout editors, the scan
 * sheet and the test result dialog.
 */
@Composable
internal fun PrintersPane(onOpen: (String) -> Unit) {
    val manager = ESCPOSPrinterManager.shared
    val scope = rememberCoroutineScope()
    var scanning by remember { mutableStateOf(false) }
    // These holders are plain MutableState rather than delegates because testPrintCash receives
    // the holders themselves, together with the dialog flag, the title, the status and the
    // connection.
    val isTestBusy = remember { mutableStateOf(false) }
    val testTitle = remember { mutableStateOf("") }
    val testStatus = remember { mutableStateOf<String?>(null) }
    val selectedConnection = remember { mutableStateOf(PrinterConnection.network) }
    val showTestResult = remember { mutableStateOf(false) }
    Button(onClick = { scanning = true }) { Text("Find Printers") }
    if (manager.printerDevices.isEmpty()) Text("No printers", color = IOSColors.Gray)
    PrefCard {
        for (p in manager.printerDevices) {
            PrefRow(p.custom_name.ifBlank { p.device_name }, "${p.ip_address}:${p.port} · ${p.device_role.rawValue}") {
                // While a test is busy, every Test Print button is disabled, so only one test
                // starts at a time. The busy flag and the printer's connection are set before the
                // coroutine launches.
                TextButton(enabled = !isTestBusy.value, onClick = {
                    isTestBusy.value = true
                    selectedConnection.value = p.device_meta.connection
                    scope.launch { testPrintCash(p, isTestBusy, testTitle, testStatus, selectedConnection, showTestResult) }
                }) { Text("Test Print") }
            }
        }
    }
    // The route is printLayout/ followed by the constant's name, e.g. printLayout/receipt for the
    // receipt layout.
    PrefCard { for ((type, title) in printLayouts) PrefRow(title, onClick = { onOpen("printLayout/${type.name}") }) }
    // The sheet exists only while scanning is true, so closing it disposes the sheet, and the next
    // scan builds a fresh scanner.
    if (scanning) ESCPOSScanSheet(manager, onDismiss = { scanning = false })
    if (showTestResult.value) {
        OcAlertDialog(
            onDismissRequest = { showTestResult.value = false },
            confirmButton = { TextButton(onClick = { showTestResult.value = false }) { Text("OK") } },
            title = { Text(testTitle.value) },
            text = { Text(testStatus.value.orEmpty()) },
        )
    }
}

/** Sweeps the network for ESC/POS printers; a found one is added with the role picked for it. */
@Composable
private fun ESCPOSScanSheet(manager: ESCPOSPrinterManager, onDismiss: () -> Unit) {
    // The scanner is created and started once for each time the sheet enters composition.
    val scanner = remember { ESCPOSNetworkScanner().also { it.startScan() } }
    // Closing the sheet ends its sweep.
    DisposableEffect(scanner) { onDispose { scanner.viewModelScope.cancel() } }
    var picked by remember { mutableStateOf<ESCPOSFoundPrinter?>(null) }
    ScanDialog("Network Printers", scanner.isScanning, scanner.progress, onDismiss, onScanAgain = { scanner.startScan() }) {
        // The found list is re-sorted on every recomposition, using a comparator built from the
        // scanner.
        val found = scanner.foundDevices.sortedWith(ESCPOSIpComparator(scanner))
        // The empty message appears only after a sweep ends with nothing, not while one is still
        // running.
        if (!scanner.isScanning && found.isEmpty()) Text("No printers found", color = IOSColors.Gray)
        for (f in found) {
            // The name joins manufacturer and model, dropping nulls and repeats: when both are the
            // same text it appears once, and with neither the IP is shown.
            val name = listOfNotNull(f.manufacturerName, f.modelName).distinct().joinToString(" ").ifBlank { f.ip }
            // A printer still being probed can't be picked yet.
            PrefRow(name, f.ip, onClick = if (f.isProbing) null else { { picked = f } }) {
                if (f.isProbing) CircularProgressIndicator(Modifier.size(18.dp))
            }
        }
        // Once a printer is picked, one button per DeviceRole adds it with that role and closes
        // the sheet; tapping another row replaces the pick.
        picked?.let { f ->
            Text("Add ${f.ip} as", fontWeight = FontWeight.SemiBold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (role in DeviceRole.entries) {
                    TextButton(onClick = { manager.add(f, role); onDismiss() }) { Text(role.rawValue.replaceFirstChar { it.uppercase() }) }
                }
            }
        }
    }
}

/** A scan sheet: its [title], the sweep's progress, the [content] found, and Scan Again / Close. */
@Composable
private fun ScanDialog(
    title: String,
    isScanning: Boolean,
    progress: Float,
    onDismiss: () -> Unit,
    onScanAgain: () -> Unit,
    content: @Composable () -> Unit,
) {
    OcDialog(onDismiss) {
        Column(Modifier.padding(24.dp).widthIn(min = 320.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(title, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            // The bar shows only during a sweep, and Scan Again is enabled only after the sweep
            // ends, so this dialog never starts a second sweep on top of a running one.
            if (isScanning) LinearProgressIndicator(progress = { progress }, modifier = Modifier.fillMaxWidth())
            content()
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onScanAgain, enabled = !isScanning) { Text("Scan Again") }
                TextButton(onClick = onDismiss) { Text("Close") }
            }
        }
    }
}

// ── Payment terminal ─────────────────────────────────────────────────────────

/**
 * Saves a terminal a scan found (or finds the one already saved at that address), makes it the only
 * active one and queues both for the cloud.
 */
internal fun selectFoundTerminal(name: String, brand: PaymentTerminalBrand, commType: PaymentTerminalCommType, ip: String, port: String, serial: String, hasPrinter: Boolean) {
    // The lookup ignores voided rows and matches brand, IP and port, so rescanning a saved device
    // reuses its row instead of adding a duplicate.
    val vm = TerminalModel()
    val saved = vm.terminals.firstOrNull { !it.is_void && it.brand == brand && it.ip_address == ip && it.port == port }
    // A new terminal is stored through applyCloudRow, the same write a cloud row takes.
    val terminal = saved ?: Terminal(name = name, comm_type = commType, ip_address = ip, port = port, brand = brand).also { vm.applyCloudRow(it) }
    // An empty serial keeps the stored serial (CodePay always passes empty), hasPrinter always
    // takes the scan's value, and dirty marks the meta for the next push.
    vm.writeMeta(terminal.terminal_id, terminal.terminal_meta.copy(serialNumber = serial.ifEmpty { terminal.terminal_meta.serialNumber }, hasPrinter = hasPrinter, dirty = true))
    vm.setActiveOnly(terminal.terminal_id)
    // This is called only after both writes, so the sync sees the saved row and its dirty meta.
    TerminalCloudSync.localChanged()
}

@Composable
internal fun PaymentTerminalPane() {
    // This holds a snapshot of the non-void terminals. TerminalModel isn't observed here, so each
    // change calls reload to re-read the list.
    var terminals by remember { mutableStateOf(TerminalModel().terminals.filter { !it.is_void }) }
    var scan by remember { mutableStateOf<PaymentTerminalBrand?>(null) }
    var deleting by remember { mutableStateOf<Terminal?>(null) }
    fun reload() { terminals = TerminalModel().terminals.filter { !it.is_void } }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = { scan = PaymentTerminalBrand.PAX }) { Text("Find PAX Terminals") }
        Button(onClick = { scan = PaymentTerminalBrand.CODE_PAY }) { Text("Find CodePay Terminals") }
    }
    if (terminals.isEmpty()) Text("No payment terminals.", color = IOSColors.Gray)
    PrefCard {
        for (t in terminals) {
            // A tap makes this terminal the only active one, queues the change, then reloads so
            // the Selected pill moves to this row.
            PrefRow(t.name.ifBlank { t.ip_address }, "${t.ip_address}:${t.port}", onClick = {
                TerminalModel().setActiveOnly(t.terminal_id)
                TerminalCloudSync.localChanged()
                reload()
            }) {
                if (t.is_active) StatusPill("Selected", IOSColors.Blue)
                IconButton(onClick = { deleting = t }) { Icon(Icons.Rounded.Delete, "Delete", tint = IOSColors.Red) }
            }
        }
    }
    // Closing either scan sheet also reloads, which picks up a terminal the sheet saved.
    when (scan) {
        PaymentTerminalBrand.PAX -> PaxScanSheet(onDismiss = { scan = null; reload() })
        PaymentTerminalBrand.CODE_PAY -> CodePayScanSheet(onDismiss = { scan = null; reload() })
        null -> Unit
    }
    // The terminal to delete is held until Delete or Cancel is pressed, and both buttons clear it.
    deleting?.let { t ->
        OcAlertDialog(
            onDismissRequest = { deleting = null },
            confirmButton = {
                TextButton(onClick = {
                    // The row stays, voided, so the cloud learns of the delete on the next push.
                    val vm = TerminalModel()
                    vm.applyCloudRow(t.copy(is_void = true, updated_at = java.util.Date()))
                    vm.writeMeta(t.terminal_id, t.terminal_meta.copy(dirty = true))
                    TerminalCloudSync.localChanged()
                    deleting = null
                    reload()
                }) { Text("Delete", color = IOSColors.Red) }
            },
            dismissButton = { TextButton(onClick = { deleting = null }) { Text("Cancel") } },
            title = { Text("Delete") },
            text = { Text("Do you want to delete this Payment Terminal?") },
        )
    }
}

@Composable
private fun PaxScanSheet(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The context is captured once and passed to startScan both at creation and on Scan Again.
    val scanner = remember { PAXNetworkScanner().also { it.startScan(context) } }
    DisposableEffect(scanner) { onDispose { scanner.viewModelScope.cancel() } }
    ScanDialog("PAX Terminals", scanner.isScanning, scanner.progress, onDismiss, onScanAgain = { scanner.startScan(context) }) {
        val found = scanner.foundDevices.sortedWith(PAXIpComparator(scanner))
        if (!scanner.isScanning && found.isEmpty()) Text("No terminals found", color = IOSColors.Gray)
        for (d in found) {
            val name = d.modelName ?: "PAX"
            // The subtitle joins IP, serial and any enrichment error with " · ", skipping nulls. A
            // row can't be tapped while its terminal is still being enriched.
            PrefRow(name, listOfNotNull(d.ip, d.serialNumber, d.enrichError).joinToString(" · "), onClick = if (d.isEnriching) null else { {
                // The comm type is read from the lowercased connected comm type (null when
                // unknown). The saved name is the model, or PAX when the model is missing,
                // followed by the IP.
                selectFoundTerminal(
                    "$name ${d.ip}", PaymentTerminalBrand.PAX, PaymentTerminalCommType.from(d.connectedCommType?.lowercase()),
                    d.ip, d.port, d.serialNumber.orEmpty(), d.hasPrinter,
                )
                // The sheet closes after saving, and its onDismiss reloads the pane.
                onDismiss()
            } }) {
                if (d.isEnriching) CircularProgressIndicator(Modifier.size(18.dp))
            }
        }
    }
}

@Composable
private fun CodePayScanSheet(onDismiss: () -> Unit) {
    // This sheet follows the same flow as the PAX one but needs no context, and it lists
    // codePayDevices.
    val scanner = remember { CodePayNetworkScanner().also { it.startScan() } }
    DisposableEffect(scanner) { onDispose { scanner.viewModelScope.cancel() } }
    ScanDialog("CodePay Terminals", scanner.isScanning, scanner.progress, onDismiss, onScanAgain = { scanner.startScan() }) {
        if (!scanner.isScanning && scanner.codePayDevices.isEmpty()) Text("No terminals found", color = IOSColors.Gray)
        for (d in scanner.codePayDevices.sortedWith(CodePayIpComparator(scanner))) {
            // CodePay terminals are saved as TCP with no printer and an empty serial, so any
            // serial already stored on a matching row is kept.
            PrefRow("CodePay", d.ip, onClick = {
                selectFoundTerminal("CodePay ${d.ip}", PaymentTerminalBrand.CODE_PAY, PaymentTerminalCommType.TCP, d.ip, d.port, "", false)
                onDismiss()
            })
        }
    }
}

// ── Companion displays ───────────────────────────────────────────────────────

/**
 * The companion devices (KDS, CFD, OSB, OMS) found on the LAN: a tap picks one (or drops it), and each
 * shows whether it is connected, its service is not licensed, or its pairing failed. The log opens
 * once there is one.
 */
@Composable
internal fun DevicesPane(browser: DeviceBrowser) {
    var showLog by remember { mutableStateOf(false) }
    // Browsing starts when the pane opens, unless a search is running already.
    LaunchedEffect(browser) { if (!browser.isSearching) browser.startSearching() }
    PrefCard {
        PrefRow("Built-in Customer Display", if (BuiltInCfd.hasBuiltInCfd) "Connected" else "Not available")
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (browser.isSearching) Text("Searching…", color = IOSColors.Gray)
        // The log button appears only once the browser has logged at least one line.
        if (browser.log.isNotEmpty()) CircleIconButton(AppIcons.History, "Log", { showLog = true })
    }
    if (browser.bravotixDevices.isEmpty()) Text("No companion devices", color = IOSColors.Gray)
    PrefCard {
        for (d in browser.bravotixDevices) {
            // The first matching case wins: a device whose type isn't targetable reads Not
            // licensed even when connected, and Connected outranks a pairing failure or
            // reconnecting.
            val (status, color) = when {
                !DeviceBrowser.isDeviceTargetable(d.deviceType) -> "Not licensed" to IOSColors.Gray
                d.isConnected -> "Connected" to IOSColors.Green
                d.pairingFailed -> "Pairing failed" to IOSColors.Red
                d.isReconnecting -> "Connecting…" to IOSColors.Orange
                d.connectedElsewhere -> "In use" to IOSColors.Orange
                !d.isDiscovered -> "Not found" to IOSColors.Gray
                else -> "" to IOSColors.Gray
            }
            PrefRow(d.name, d.deviceType.rawValue, onClick = { browser.select(d.id) }) {
                // The check mark follows browser.selectedDeviceIds, which is separate from the
                // status pill.
                if (d.id in browser.selectedDeviceIds) Icon(Icons.Rounded.Check, "Selected", tint = IOSColors.Blue)
                // An empty status, for a discovered device in none of the listed states, draws no
                // pill.
                if (status.isNotEmpty()) StatusPill(status, color)
            }
        }
    }
    if (showLog) {
        OcDialog({ showLog = false }) {
            Column(Modifier.padding(24.dp).widthIn(min = 320.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text("Log", fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // Only the last 50 log lines are shown, oldest first.
                for (line in browser.log.takeLast(50)) Text(line, fontSize = 13.sp)
                TextButton(onClick = { showLog = false }) { Text("Close") }
            }
        }
    }
}
