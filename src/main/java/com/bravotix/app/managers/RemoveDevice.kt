/*
 * Reassigns the found-device list without the given id, on the main dispatcher.
 */
package com.bravotix.app.managers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ESCPOSNetworkScanner.removeDevice(id: String) = withContext(Dispatchers.Main) {
    foundDevices = foundDevices.filter { it.id != id }
}
