package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.viewmodels.EmployeeModel

/** Covers the app and takes no touches through to it. */
@Composable
private fun LockCover(content: @Composable () -> Unit) {
    // The empty click handler, with no indication, swallows every tap so nothing reaches the app
    // underneath and no ripple shows.
    Box(
        Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)
            .clickable(remember { MutableInteractionSource() }, null) {},
        contentAlignment = Alignment.Center,
    ) {
        Column(Modifier.width(360.dp).padding(24.dp), Arrangement.spacedBy(16.dp), Alignment.CenterHorizontally) { content() }
    }
}

/** The employee lock: the app stays covered until an active employee's PIN is entered. */
@Composable
fun LoginLockScreen(loginManager: LoginManager = LoginManager.shared) {
    var pin by remember { mutableStateOf("") }
    var wrong by remember { mutableStateOf(false) }
    // The PIN is cleared after every attempt, right or wrong. After a wrong one the error stays
    // until the next keystroke.
    val signIn = {
        val employee = EmployeeModel.authenticateByPassword(pin)
        if (employee != null) loginManager.login(employee) else wrong = true
        pin = ""
    }
    LockCover {
        Text("BRAVOTIX", fontSize = 28.sp, fontWeight = FontWeight.Black)
        Text("Enter your PIN to sign in")
        // Non-digits are dropped, pasted text included, and any edit clears the wrong-PIN mark.
        OutlinedTextField(
            value = pin,
            onValueChange = { pin = it.filter(Char::isDigit); wrong = false },
            singleLine = true,
            label = { Text("PIN") },
            isError = wrong,
            supportingText = { if (wrong) Text("Wrong PIN") },
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            colors = OcFieldColors(),
        )
        // This button is the only caller of signIn, and it is disabled while the field is empty,
        // so an empty PIN is never checked.
        Button(onClick = signIn, enabled = pin.isNotEmpty()) { Text("Sign In") }
    }
}

/** The remote lock: the reason given, until the server unlocks the device. */
@Composable
fun DeviceLockScreen(reason: String?) {
    LockCover {
        Text("Device Locked", fontSize = 28.sp, fontWeight = FontWeight.Bold, color = IOSColors.Red)
        // With a null reason only the fixed lines show.
        if (reason != null) Text(reason, fontSize = 17.sp)
        Text("This device was locked remotely. It unlocks as soon as it is allowed again.",
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f))
    }
}

/** Signs the current employee out; the lock screen then takes the next PIN. */
@Composable
fun SwitchUserDialog(onDismiss: () -> Unit, loginManager: LoginManager = LoginManager.shared) {
    OcAlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onDismiss(); loginManager.logout() }) { Text("Switch User", color = IOSColors.Red, maxLines = 1) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { FixedDialogText(0)() },
        text = { FixedDialogText(19)() },
    )
}
