package com.bravotix.app.managers

import com.bravotix.app.data.models.BRAVOTIXDeviceType

/**
 * A companion device as the devices list shows it. [connectedElsewhere]: its record says it has a
 * POS connected and it isn't this one.
 */
data class BRAVOTIXDeviceUi(
    val id: String,
    val name: String,
    val deviceType: BRAVOTIXDeviceType,
    val isConnected: Boolean,
    val isReconnecting: Boolean,
    val isDiscovered: Boolean,
    val connectedElsewhere: Boolean,
    val pairingFailed: Boolean = false,
)
