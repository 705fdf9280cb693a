/*
 * Shows the store's table-order tablets, issues a pairing code for a named table, and releases a
 * paired tablet. One effect loads the list again whenever reloadKey changes. A second effect polls
 * the list while a code is on screen and removes the code once the in-use count rises above the
 * count the code was issued with. The button and dialog handlers change the shared state: code,
 * releasing, limitReached and reloadKey. Those changes drive both effects and the two dialogs at
 * the end.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.TableOrderApi
import com.bravotix.app.ui.components.AppBackground
import com.bravotix.app.ui.components.BackIconButton
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.shortServerTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The table-order tablets: a pairing code issued for a table (a tablet enters it to join), the
 * tablets paired with the store against its allowance, and releasing one.
 */
@Composable
fun TableTabletsScreen(onBack: () -> Unit) {
    val scope = rememberCoroutineScope()
    var tablets by remember { mutableStateOf<TableOrderApi.Tablets?>(null) }
    var error by remember { mutableStateOf<String?>(null) }
    // Each increment runs the load effect below again; the release dialog increments it after
    // every release attempt.
    var reloadKey by remember { mutableIntStateOf(0) }
    var tableName by remember { mutableStateOf("") }
    // Non-null while a pairing code is on screen; it also keys the polling effect, so issuing a
    // new code cancels the old loop and starts a new one.
    var code by remember { mutableStateOf<TableOrderApi.PairingCode?>(null) }
    // The tablet the release dialog asks about; null hides the dialog.
    var releasing by remember { mutableStateOf<TableOrderApi.Tablet?>(null) }
    var limitReached by remember { mutableStateOf(false) }

    LaunchedEffect(reloadKey) {
        try {
            tablets = TableOrderApi.list()
            error = null
        } catch (e: Exception) {
            // On failure the previously loaded list stays on screen with the message under it.
            error = e.message ?: "Couldn't load the tablets."
        }
    }

    // While a code is shown the list is polled; once a tablet has paired with it, the code goes away.
    LaunchedEffect(code) {
        // A null code, including the one set when pairing is seen, ends the effect at once.
        val issued = code ?: return@LaunchedEffect
        while (true) {
            delay(3_000)
            // A failed poll is skipped and the loop keeps polling three seconds later.
            val now = runCatching { TableOrderApi.list() }.getOrNull() ?: continue
            tablets = now
            // Pairing is inferred from the count: issued with used 3, a poll returning used 4
            // clears the code and ends the loop.
            if (now.used > issued.used) {
                code = null
                break
            }
        }
    }

    Box(Modifier.fillMaxSize()) {
        AppBackground()
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                BackIconButton(onBack)
                Text("Table Order Tablets", fontSize = 22.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                // The count appears only after the first successful load.
                tablets?.let { Text("${it.used} / ${it.limit} in use", fontSize = 14.sp) }
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(tableName, { tableName = it }, label = { Text("Table") }, singleLine = true, modifier = Modifier.weight(1f))
                TextButton(enabled = tableName.isNotBlank(), onClick = {
                    val t = tablets
                    if (t != null && t.limit > 0 && t.used >= t.limit) {
                        limitReached = true
                    } else scope.launch {
                        try {
                            // The trimmed name is sent, so "  T4 " issues a code for "T4".
                            code = TableOrderApi.issueCode(tableName.trim())
                        } catch (e: Exception) {
                            error = e.message ?: "Couldn't issue a pairing code."
                        }
                    }
                }) { Text("Pairing Code") }
            }
            code?.let { c ->
                Column(
                    Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(IOSColors.Blue.copy(alpha = 0.10f)).padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(c.code, fontSize = 40.sp, fontWeight = FontWeight.Bold, color = IOSColors.Blue)
                    Text("Enter this code on the tablet for ${c.tableName}.", fontSize = 14.sp)
                }
            }
            error?.let { Text(it, color = IOSColors.Red, fontSize = 14.sp) }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Before the first load, or after a failed one, there are no rows.
                items(tablets?.tablets.orEmpty()) { t ->
                    Row(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f))
                            .padding(horizontal = 14.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(t.deviceName.ifBlank { "Tablet" }, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                            Text("${t.tableName} \u00b7 ${shortServerTime(t.lastSeenAt)}", fontSize = 13.sp,
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
                        }
                        TextButton(onClick = { releasing = t }) { Text("Release", color = IOSColors.Red) }
                    }
                }
            }
        }
    }

    // The dialog works on the captured tablet t. releasing is cleared before the coroutine starts,
    // so the dialog closes at once.
    releasing?.let { t ->
        OcAlertDialog(
            onDismissRequest = { releasing = null },
            confirmButton = {
                TextButton(onClick = {
                    releasing = null
                    scope.launch {
                        try {
                            TableOrderApi.release(t.tabletId)
                        } catch (e: Exception) {
                            error = e.message ?: "Couldn't release the tablet."
                        }
                        // The list reloads whether or not the release succeeded.
                        reloadKey++
                    }
                }) { Text("Release") }
            },
            dismissButton = { TextButton(onClick = { releasing = null }) { Text("Cancel") } },
            title = { Text("Release this tablet?") },
            text = { Text("${t.deviceName.ifBlank { "The tablet" }} at ${t.tableName} must pair again to take orders.") },
        )
    }
    if (limitReached) {
        OcAlertDialog(
            onDismissRequest = { limitReached = false },
            confirmButton = { TextButton(onClick = { limitReached = false }) { Text("OK") } },
            title = { Text("Heads up") },
            text = { Text("Every tablet place is in use. Release a tablet to pair another.") },
        )
    }
}
