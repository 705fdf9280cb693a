package com.bravotix.app.managers

import androidx.lifecycle.viewModelScope
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

// Probes one address of the sweep for an ESC/POS printer on port 9100
internal suspend fun ESCPOSNetworkScanner.scanHost(
    host: Int,
    base: String,
    sweepSemaphore: Semaphore,
    done: AtomicInteger
) {
    val ip = "$base.$host"
    // Only the TCP probe holds a permit, so the semaphore caps concurrent connection attempts
    // while the main-thread updates and identification run outside it.
    val isOpen = sweepSemaphore.withPermit { tcpCheck(ip, 9100, 1500) }
    // The counter is atomic because probes finish concurrently; each host adds exactly one,
    // whether open or not, so the progress can reach the sweep size.
    val count = done.incrementAndGet()
    withContext(Dispatchers.Main) { progress = count / 254f }
    if (isOpen) {
        val printer = ESCPOSFoundPrinter(
            id = UUID.randomUUID().toString(),
            ip = ip,
            port = 9100,
            isResponding = false, modelName = null, manufacturerName = null,
            drawerStatus = CashDrawerStatus.unknown,
            debugInfo = null,
            isProbing = true
        )
        withContext(Dispatchers.Main) {
            // The duplicate check runs on Main, where all additions happen, so two probes of the
            // same address cannot both add it.
            if (!foundDevices.any { it.ip == ip && it.port == 9100 }) {
                foundDevices = foundDevices + printer
            }
        }
        // Identification is launched separately so this probe returns without waiting for it.
        viewModelScope.launch { identifyPrinter(printer, ip) }
    }
}

// Probes one address of the sweep for a CodePay device on port 35779
internal suspend fun CodePayNetworkScanner.scanHost(
    host: Int,
    base: String,
    sweepSemaphore: Semaphore,
    done: AtomicInteger
) {
    val ip = "$base.$host"
    // The semaphore is shared across the sweep, limiting simultaneous probes.
    val isOpen = sweepSemaphore.withPermit { tcpCheck(ip, 35779, 1500) }
    val count = done.incrementAndGet()
    withContext(Dispatchers.Main) { progress = count / 254f }
    if (isOpen) {
        val device = CodePayFoundDevice(
            id = UUID.randomUUID().toString(),
            ip = ip,
            port = "35779",
            setupComplete = true
        )
        withContext(Dispatchers.Main) {
            if (!codePayDevices.any { it.ip == ip && it.port == "35779" }) {
                codePayDevices.add(device)
            }
        }
        viewModelScope.launch { identifyDevice(device, ip) }
    }
}
