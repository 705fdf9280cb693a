/*
 * Shows an alert dialog with a name field and, when Find Customer is tapped, a full-screen
 * customer list on top of it. Both layers share the remembered name and lookup flags. The list
 * writes the picked customer's full name into name and closes itself. OK hands whatever name holds
 * at that moment to onConfirm.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.bravotix.app.ui.CustomerListScreen

/**
 * Asks for the customer's name, typed or picked from the store's customers. When [required], OK
 * stays off until a name is given.
 */
@Composable
fun CustomerNameInputDialog(
    initialName: String,
    required: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // Remembered without a key, so the text is seeded from initialName only on first composition;
    // a later initialName does not reset what was typed.
    var name by remember { mutableStateOf(initialName) }
    // True while the customer list is drawn over the alert; back, dismiss and a pick all set it
    // false.
    var lookup by remember { mutableStateOf(false) }
    OcAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(name) }, enabled = !required || name.isNotBlank()) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Customer Name") },
        text = {
            Column {
                OutlinedTextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(if (required) "Name (required)" else "Name") },
                    singleLine = true,
                )
                // Only opens the lookup; the typed name stays until a customer is actually picked.
                TextButton(onClick = { lookup = true }, modifier = Modifier.padding(top = 4.dp)) { Text("Find Customer") }
            }
        },
    )
    if (lookup) {
        // usePlatformDefaultWidth = false lets this dialog fill the window, so the list screen
        // gets full size rather than the narrow platform dialog width.
        Dialog(onDismissRequest = { lookup = false }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            Surface(Modifier.fillMaxSize()) {
                // A pick replaces the typed text outright rather than appending, and does not
                // confirm; the user still presses OK.
                CustomerListScreen(
                    onBack = { lookup = false },
                    onSelect = { customer ->
                        name = customer.fullName
                        lookup = false
                    },
                )
            }
        }
    }
}
