package com.bravotix.app.data.models

/** How a printer is reached; stored by rawValue in DeviceMeta's "connection". */
enum class PrinterConnection(val rawValue: String) {
    /**
     * Changing a rawValue makes stored DeviceMeta entries read back as network.
     */
    network("network"),
    usb("usb");

    companion object {
        /** Unknown or empty text reads as network, the DeviceMeta default. */
        fun from(raw: String?): PrinterConnection = entries.firstOrNull { it.rawValue == raw } ?: network
    }
}
