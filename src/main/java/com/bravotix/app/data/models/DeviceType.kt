package com.bravotix.app.data.models

/** Print head of a printer; stored by rawValue in oc_device.device_type. */
enum class DeviceType(val rawValue: String) {
    /**
     * Changing a rawValue makes existing rows read back as thermal on load.
     */
    thermal("thermal"),
    dot("dot");

    companion object {
        /** Unknown or empty text reads as thermal, what the scanner suggests by default. */
        fun from(raw: String?): DeviceType = entries.firstOrNull { it.rawValue == raw } ?: thermal
    }
}
