package com.bravotix.app.data.models

/** Command set of a printer; stored by rawValue in oc_device.brand. */
enum class PrinterBrand(val rawValue: String) {
    /**
     * Changing a rawValue makes stored rows read back as escpos.
     */
    escpos("escpos"),
    star("star");

    companion object {
        /** Unknown or empty text reads as escpos. */
        fun from(raw: String?): PrinterBrand = entries.firstOrNull { it.rawValue == raw } ?: escpos
    }
}
