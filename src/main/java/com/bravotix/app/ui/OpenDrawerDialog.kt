/*
 * Asks for a reason and opens the cash drawer through OpenDrawerDialogOpen. Its four pieces of
 * dialog state live in remembered MutableStates, and the confirm handler receives the state
 * objects themselves so it can write them from its coroutine. On success the dialog dismisses. A
 * false result sets noPrinter, and the next composition then shows a notice in place of the form.
 * A thrown error shows its message under the field.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.bravotix.app.ui.components.OcAlertDialog

/**
 * Each quick reason becomes a button that replaces the whole reason text with that phrase.
 */
val QUICK_REASONS = listOf("Change for a customer", "Cash count", "Fix a wrong tender", "Put in a check")

/**
 * Dialog that opens the cash drawer for a given reason. When the drawer could not be opened
 * because no printer is available, a notice is shown instead.
 */
@Composable
fun OpenDrawerDialog(onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    // The state holders are kept next to the delegated variables because OpenDrawerDialogOpen
    // needs the MutableState instances to write to them after its launch.
    val reasonState = remember { mutableStateOf("") }
    var reason by reasonState
    val busyState = remember { mutableStateOf(false) }
    val busy by busyState // true while the open request is in flight
    val errorState = remember { mutableStateOf<String?>(null) }
    val error by errorState
    val noPrinterState = remember { mutableStateOf(false) }
    val noPrinter by noPrinterState

    // Once noPrinter is true, the early return stops the form from composing. Both OK and an
    // outside tap call onDismiss.
    if (noPrinter) {
        OcAlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDismiss) { Text("OK") } },
            title = { Text("Drawer didn't open") },
            text = { Text("No printer is connected to open the cash drawer.") },
        )
        return
    }

    // An outside tap is ignored while a request is in flight. The confirm button also needs a
    // non-blank reason, so a reason of only spaces keeps it disabled.
    OcAlertDialog(
        onDismissRequest = { if (!busy) onDismiss() },
        confirmButton = {
            Button(
                onClick = OpenDrawerDialogOpen(busyState, errorState, reasonState, noPrinterState, onDismiss, scope),
                enabled = !busy && reason.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = OCAccent, contentColor = Color.Black),
                modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
            ) { Text("Open drawer") }
        },
        dismissButton = { TextButton(onClick = onDismiss, enabled = !busy) { Text("Cancel") } },
        title = { Text("Open drawer") },
        text = {
            Column {
                OutlinedTextField(
                    value = reason, onValueChange = { reason = it }, singleLine = true,
                    label = { Text(text = "Reason (required)") },
                    modifier = Modifier.fillMaxWidth(),
                    colors = OcFieldColors(),
                )
                // The quick buttons are disabled while busy, like Cancel.
                for (quick in QUICK_REASONS) {
                    TextButton(onClick = { reason = quick }, enabled = !busy) { Text(quick) }
                }
                // Shows the error only when it is set. OpenDrawerDialogOpen clears it to null at
                // the start of each attempt.
                error?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
            }
        },
    )
}
