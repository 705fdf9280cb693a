package com.bravotix.app.data.models

/**
 * DeviceMeta — per-printer settings.
 *
 *   - `connection`   : printer transport
 *   - `btAddress`    : Bluetooth address
 *   - `usbVendorId`, `usbProductId`, `usbSerial` : USB identity
 *   - `printMode`    : print mode, graphic by default
 *   - `groupLabels`  : printer-group labels
 */
data class DeviceMeta(
    val groupLabels: ArrayList<GroupLabel> = ArrayList(),
    val connection: PrinterConnection = PrinterConnection.network,
    val btAddress: String = "",
    val usbVendorId: Int = 0,
    val usbProductId: Int = 0,
    val usbSerial: String = "",
    val printMode: PrintMode = PrintMode.graphic
)
