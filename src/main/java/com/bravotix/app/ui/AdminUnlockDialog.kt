/*
 * Provides the admin unlock dialog, the support access dialog and the code the latter displays.
 * AdminUnlockDialog keeps the typed PIN in remembered state and passes it to onUnlock, leaving the
 * check to the caller. generateSupportCode produces the digits that SupportAccessDialog shows, and
 * onConfirm is where the caller acts on them.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.sp
import com.bravotix.app.ui.components.OcAlertDialog
import java.security.SecureRandom

/** Asks for the admin PIN; the support link instead asks for a support access code. */
@Composable
fun AdminUnlockDialog(onDismiss: () -> Unit, onUnlock: (String) -> Unit, onSupportAccess: () -> Unit) {
    // The PIN lives only in this dialog's remembered state and resets when the dialog leaves the
    // composition.
    var pin by remember { mutableStateOf("") }
    OcAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onUnlock(pin) }, enabled = pin.isNotEmpty()) { Text("Unlock") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Admin Unlock") },
        text = {
            Column {
                // Non-digits are dropped on each edit, so pasting "12a4" stores "124". The field
                // masks the PIN and requests a numeric keypad, and Unlock stays disabled while the
                // field is empty.
                OutlinedTextField(
                    value = pin,
                    onValueChange = { pin = it.filter(Char::isDigit) },
                    singleLine = true,
                    label = { Text("Admin PIN") },
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    modifier = Modifier.fillMaxWidth(),
                    colors = OcFieldColors(),
                )
                TextButton(onClick = onSupportAccess) { Text("Support access") }
            }
        },
    )
}

/** A six-digit one-time code that the support agent reads back to open a support session. */
fun generateSupportCode(): String {
    // Each digit comes from nextInt(10), which gives 0 to 9, so leading zeros are kept (for
    // example "042917") and the code always has six characters.
    val random = SecureRandom()
    return (1..6).joinToString("") { random.nextInt(10).toString() }
}

/** Shows [code]; confirming grants support access with it. */
@Composable
fun SupportAccessDialog(code: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    OcAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text("Allow") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Support Access") },
        text = {
            Column {
                Text("Read this code to the support agent:")
                Text(code, fontSize = 34.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
            }
        },
    )
}
