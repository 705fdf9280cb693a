package com.bravotix.app.data.models

/** How receipts are sent to a printer; stored by rawValue in DeviceMeta's "printMode". */
enum class PrintMode(val rawValue: String) {
    /**
     * Changing a rawValue makes existing DeviceMeta entries read back as graphic.
     */
    graphic("graphic"),
    text("text");

    companion object {
        /** Unknown or empty text reads as graphic, the DeviceMeta default. */
        fun from(raw: String?): PrintMode = entries.firstOrNull { it.rawValue == raw } ?: graphic
    }
}
