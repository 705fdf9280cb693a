package com.bravotix.app.data.models

/** What a printer prints; stored by rawValue in oc_device.device_role. */
enum class DeviceRole(val rawValue: String) {
    /**
     * Changing a rawValue makes existing rows read back as receipt.
     */
    receipt("receipt"),
    kitchen("kitchen"),
    both("both");

    companion object {
        /** Unknown or empty text reads as receipt. */
        fun from(raw: String?): DeviceRole = entries.firstOrNull { it.rawValue == raw } ?: receipt
    }
}
