/*
 * Two self-contained FormSection cards for settings. MyDeviceSection edits a device name locally,
 * saves it through SelfDeviceIdentity, then pushes it to LicenseManager and DevicePrefsReporter in
 * a coroutine. AppUpdateSection reads AppUpdater.release's available manifest and state at
 * composition. It shows an update button when a manifest is present and a check button otherwise.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Badge
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.material3.Button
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
import androidx.compose.ui.platform.LocalContext
import com.bravotix.app.managers.AppUpdater
import com.bravotix.app.managers.DevicePrefsReporter
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.SelfDeviceIdentity
import com.bravotix.app.managers.DeviceNameStateFactory
import com.bravotix.app.ui.getAppVersion
import com.bravotix.app.ui.theme.IOSColors
import kotlinx.coroutines.launch

/** This device's name in the store; Save keeps it and tells the licence server and the cloud. */
@Composable
fun MyDeviceSection() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Seeded once, at first composition, from a new DeviceNameStateFactory; a name changed
    // elsewhere later does not refresh the field.
    var name by remember { mutableStateOf(DeviceNameStateFactory().invoke().value) }
    FormSection("Device", Icons.Rounded.Badge, IOSColors.Blue) {
        OutlinedTextField(name, { name = it }, Modifier.fillMaxWidth(), label = { Text("Device Name") }, singleLine = true)
        // Saves first, then reads deviceName back so the field shows what was stored, which may
        // differ from what was typed. The push and the report run one after the other in the
        // section's scope, which is cancelled if the section leaves composition.
        TextButton(onClick = {
            SelfDeviceIdentity.updateDeviceName(name)
            name = SelfDeviceIdentity.deviceName
            scope.launch {
                LicenseManager.shared.pushDeviceName()
                DevicePrefsReporter.report(context)
            }
        }) { Text("Save") }
    }
}

/** This app's version, a check for a newer release, and its update when there is one. */
@Composable
fun AppUpdateSection() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The channel, manifest and state are read at composition and decide which branch below is
    // drawn.
    val channel = AppUpdater.release
    val manifest = channel.available
    val state = channel.state
    // True while a check runs, which disables the check button so checks don't overlap.
    var checking by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }
    FormSection("App Update", Icons.Rounded.SystemUpdate, IOSColors.Green) {
        Text("Version ${getAppVersion(context)}")
        if (manifest != null) {
            Text("Version ${manifest.latest} is available.")
            // Disabled while the state is Downloading, with the label changed to match.
            Button(enabled = state !is AppUpdater.State.Downloading, onClick = { scope.launch { channel.downloadAndInstall(context) } }) {
                Text(if (state is AppUpdater.State.Downloading) "Downloading…" else "Update")
            }
        } else {
            TextButton(enabled = !checking, onClick = {
                checking = true
                scope.launch {
                    // A found update sets message to null, since the update branch shows it. No
                    // update gives the up-to-date text; a failure gives the exception's message or
                    // a fallback.
                    message = try {
                        channel.check()
                        if (channel.available == null) "This is the latest version." else null
                    } catch (e: Exception) {
                        e.message ?: "Could not check for updates."
                    }
                    // Reached after both the success and the failure path, so the button is
                    // enabled again.
                    checking = false
                }
            }) { Text("Check for Updates") }
        }
        // Shown under either branch, whatever message holds.
        if (state is AppUpdater.State.Error) Text("Update failed: ${state.message}", color = IOSColors.Red)
        message?.let { Text(it) }
    }
}
