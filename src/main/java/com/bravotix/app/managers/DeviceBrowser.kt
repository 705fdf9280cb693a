package com.bravotix.app.managers

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf

/**
 * The companion devices on the LAN (KDS, CFD, OSB, OMS). A device type is reachable only while the
 * licence includes its service.
 */
class DeviceBrowser {
    data class DeviceEntry(val deviceId: String, val deviceName: String, val deviceType: String)

    companion object {
        var appContext: Context? = null
        val shared: DeviceBrowser by lazy { DeviceBrowser() }

        fun requiredService(deviceType: String): LicenseService? =
            LicenseService.entries.firstOrNull { it.name.equals(deviceType, ignoreCase = true) }
    }

    val devicesById = mutableStateMapOf<String, DeviceEntry>()

    /** What discovery and pairing did, oldest first. */
    val log = mutableStateListOf<String>()

    fun appendLog(line: String) {
        log.add(line)
    }

    /** Drops the devices whose service the licence no longer includes. */
    fun refresh() {
        devicesById.values.filter { entry ->
            requiredService(entry.deviceType)?.let { !LicenseManager.shared.isServiceEnabled(it) } ?: false
        }.forEach { devicesById.remove(it.deviceId) }
    }
}
