/*
 * Builds the licence screen in Compose and picks one of three bodies from the licence manager's
 * current state. Valid and grace-period licences show the activated details, a locked licence
 * shows the lock notice, and any other state shows the key entry form. Each body keeps its own
 * busy flag in remembered state and runs its server call on a scope tied to the composition. Its
 * button is therefore disabled while the call is in flight and enabled again when the call ends.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.LicenseInfo
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.LicenseState
import com.bravotix.app.ui.components.AppBackground
import com.bravotix.app.ui.theme.IOSColors
import java.text.DateFormat
import kotlinx.coroutines.launch

/** The licence screen: the activated licence, a lock notice, or the activation form, as [LicenseManager.state] stands. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivationScreen(onBack: () -> Unit, manager: LicenseManager = LicenseManager.shared) {
    // Captured here so the tap handler below can clear focus from whichever field holds it.
    val focusManager = LocalFocusManager.current
    Scaffold(
        containerColor = Color.Transparent,
        topBar = {
            TopAppBar(
                title = { Text("License") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back") }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        },
    ) { values: PaddingValues ->
        // A tap outside the fields drops the keyboard focus.
        Box(Modifier.fillMaxSize().pointerInput(Unit) { detectTapGestures(onTap = ClearFocusAction(focusManager)) }) {
            // Drawn first inside the Box so the scrolling column is laid on top of it.
            AppBackground()
            // A screen width of 1000dp or more counts as wide: a 900dp content cap and three
            // columns; narrower ones get 560dp and two columns.
            val wide = LocalConfiguration.current.screenWidthDp >= 1000
            // The IME inset keeps the key field above the on-screen keyboard, and the scaffold
            // padding keeps content below the top bar. The column scrolls when its content is
            // taller than the space that is left.
            Column(
                Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.ime)
                    .padding(values)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The width cap comes before fillMaxWidth, so the box fills the screen only up to
                // 560 or 900dp and the column centres it. The 40dp side padding then applies
                // inside that cap.
                Box(
                    Modifier
                        .widthIn(max = if (wide) 900.dp else 560.dp)
                        .fillMaxWidth()
                        .padding(40.dp, 8.dp, 40.dp, 40.dp),
                ) {
                    val columns = if (wide) 3 else 2
                    // Valid and grace-period states both show the activated view; only the grace
                    // period adds a notice with the days left.
                    when (val state = manager.state) {
                        is LicenseState.Valid -> ActivatedContent(manager, state.info, null, columns)
                        is LicenseState.GracePeriod -> ActivatedContent(
                            manager, state.info,
                            "Offline mode \u2014 re-verification required within ${state.daysLeft} day(s)",
                            columns,
                        )
                        is LicenseState.Locked -> LockedContent(manager, state.reason)
                        else -> ActivationForm(manager)
                    }
                }
            }
        }
    }
}

/** The activated licence's details in [columns] columns, with [notice] above them when given. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ActivatedContent(manager: LicenseManager, info: LicenseInfo, notice: String?, columns: Int) {
    // The scope lasts as long as this view stays in the composition, so leaving the view cancels a
    // check that is still running.
    val scope = rememberCoroutineScope()
    var checking by remember { mutableStateOf(false) }
    // Created once and reused across recompositions; it uses the default locale's medium date
    // style.
    val dateFormat = remember { DateFormat.getDateInstance(DateFormat.MEDIUM) }
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Icon(AppIcons.Verified, contentDescription = null, tint = IOSColors.Green, modifier = Modifier.size(32.dp))
            Text("Activated", fontSize = 28.sp, fontWeight = FontWeight.Bold)
        }
        notice?.let { Text(it, color = IOSColors.Orange, fontWeight = FontWeight.SemiBold) }
        // Six label/value pairs in display order. A null expiry shows "Never". Services are sorted
        // so their order is stable, for example b and a show as "a, b", and an empty collection
        // joins to an empty string, which ifEmpty turns into "None".
        val fields = listOf(
            "Store" to info.storeName,
            "Store ID" to info.storeId,
            "License Key" to info.keyCode,
            "Expires" to (info.expiresAt?.let { dateFormat.format(it) } ?: "Never"),
            "Last Verified" to dateFormat.format(info.verifiedAt),
            "Services" to info.services.sorted().joinToString(", ").ifEmpty { "None" },
        )
        // With three columns the six fields fill two rows of three; with two columns they fill
        // three rows of two.
        FlowRow(
            maxItemsInEachRow = columns,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            for ((label, value) in fields) {
                // weight(1f) splits each row's width evenly among its cells, so the labels line up
                // in columns.
                Column(Modifier.weight(1f)) {
                    Text(label, color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f), fontSize = 13.sp)
                    Text(value, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                }
            }
        }
        // Disabled while a check runs, so a second tap cannot start a parallel check.
        Button(
            enabled = !checking,
            onClick = {
                checking = true
                scope.launch {
                    // The trailing () invokes what BRAVOTIXScreenLicenseCheck(manager) returns.
                    // The finally re-enables the button whether the check returns normally or ends
                    // with an exception.
                    try { BRAVOTIXScreenLicenseCheck(manager)() } finally { checking = false }
                }
            },
        ) { Text(if (checking) "Checking…" else "Check License") }
    }
}

/** Why the licence is locked, with a way to check it again. */
@Composable
fun LockedContent(manager: LicenseManager, reason: String) {
    // Uses the same check-and-disable flow as ActivatedContent's button, with its own flag and the
    // label "Check Again".
    val scope = rememberCoroutineScope()
    var checking by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            Icon(AppIcons.Lock, contentDescription = null, tint = IOSColors.Red, modifier = Modifier.size(32.dp))
            Text("License Locked", fontSize = 28.sp, fontWeight = FontWeight.Bold)
        }
        Text(reason)
        Button(
            enabled = !checking,
            onClick = {
                checking = true
                scope.launch {
                    try { BRAVOTIXScreenLicenseCheck(manager)() } finally { checking = false }
                }
            },
        ) { Text(if (checking) "Checking…" else "Check Again") }
    }
}

/** The licence key form; the key is checked by the licence server. */
@Composable
fun ActivationForm(manager: LicenseManager) {
    // The typed key, busy flag and last error live in remembered state, and all three reset when
    // the form leaves the composition.
    val scope = rememberCoroutineScope()
    var keyCode by remember { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text("Activate This Device", fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Text("Enter your license key to start taking orders.")
        // Each edit is trimmed before it is stored, so a pasted " ABC-123 " reaches activate as
        // "ABC-123". The field is locked while an activation runs.
        OutlinedTextField(
            value = keyCode,
            onValueChange = { keyCode = it.trim() },
            singleLine = true,
            enabled = !busy,
            label = { Text("License Key") },
            modifier = Modifier.fillMaxWidth(),
            colors = OcFieldColors(),
        )
        // Shown only after a failed activation, and cleared when the next attempt starts.
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // The old error is cleared before the call so a stale message does not linger during the
        // new attempt.
        Button(
            enabled = !busy && keyCode.isNotEmpty(),
            onClick = {
                busy = true
                error = null
                scope.launch {
                    // runCatching turns any exception from activate into the error text, and uses
                    // "Activation failed" when the exception has no message. A success leaves
                    // error null, and busy is reset after either outcome.
                    error = runCatching { manager.activate(keyCode) }.exceptionOrNull()
                        ?.let { it.message ?: "Activation failed" }
                    busy = false
                }
            },
            colors = ButtonDefaults.buttonColors(containerColor = OCAccent, contentColor = Color.Black),
            modifier = Modifier.fillMaxWidth(),
        ) { Text(if (busy) "Activating…" else "Activate") }
    }
}
