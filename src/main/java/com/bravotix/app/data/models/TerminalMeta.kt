package com.bravotix.app.data.models

import org.json.JSONObject

/**
 * Terminal settings kept as JSON in oc_terminal.terminal_meta: whether the terminal has a printer and
 * prints receipts on it, its cloud id and serial number, and whether it has local edits not yet pushed.
 */
data class TerminalMeta(
    val hasPrinter: Boolean = false,
    val usePrinter: Boolean = false,
    val cloudId: String = "",
    val serialNumber: String = "",
    val dirty: Boolean = false,
) {
    /** Keys match the ones TerminalModel.cursorToTerminal reads. */
    fun toJson(): String = JSONObject()
        .put("hasPrinter", hasPrinter)
        .put("usePrinter", usePrinter)
        .put("cloudId", cloudId)
        .put("serialNumber", serialNumber)
        .put("dirty", dirty)
        .toString()
}
