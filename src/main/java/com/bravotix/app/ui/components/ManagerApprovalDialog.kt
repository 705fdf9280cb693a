/*
 * Gathers a reason and a PIN in local state and checks the PIN only when the confirm button is
 * pressed, through EmployeeModel.authenticateByPassword. A match passes the trimmed reason and the
 * approver's full name to onApproved. A miss shows an error that clears on the next PIN edit. The
 * dialog never closes itself; the caller must drop it from onApproved or onDismiss.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.bravotix.app.viewmodels.EmployeeModel

/**
 * Asks for the reason and an employee's PIN before [confirmLabel] goes ahead; [onApproved] gets the
 * reason and the name of the employee who approved.
 */
@Composable
fun ManagerApprovalDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onDismiss: () -> Unit,
    onApproved: (reason: String, approvedBy: String) -> Unit,
) {
    // Both fields start empty each time the dialog enters composition.
    var reason by remember { mutableStateOf("") }
    var pin by remember { mutableStateOf("") }
    // Null hides the error line; set only by a failed PIN check.
    var error by remember { mutableStateOf<String?>(null) }
    // Confirm stays disabled until the reason has non-blank text and the PIN is non-empty, so
    // authentication never runs on an empty PIN. A reason of only spaces keeps it disabled, and "
    // late  " is passed on as "late". A wrong PIN keeps the dialog open with both fields filled.
    OcAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    val approver = EmployeeModel.authenticateByPassword(pin)
                    if (approver == null) error = "Wrong PIN" else onApproved(reason.trim(), approver.fullName)
                },
                enabled = reason.isNotBlank() && pin.isNotEmpty(),
            ) { Text(confirmLabel) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text(title) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(message)
                // No singleLine here, so the reason may wrap over several lines.
                OutlinedTextField(reason, { reason = it }, Modifier.fillMaxWidth(), label = { Text("Reason (required)") })
                // Each PIN edit also clears the error, so "Wrong PIN" vanishes on the next
                // keystroke. The number keyboard and password transformation mask the digits.
                OutlinedTextField(
                    pin,
                    { pin = it; error = null },
                    Modifier.fillMaxWidth(),
                    label = { Text("Manager PIN") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                )
                // Drawn only after a failed check, in the theme's error colour.
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
    )
}
