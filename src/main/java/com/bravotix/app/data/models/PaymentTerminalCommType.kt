package com.bravotix.app.data.models

/**
 * How the app reaches a payment terminal (oc_terminal.comm_type); stored by rawValue. PAX uses TCP,
 * HTTP or HTTPS on the terminal's port; CodePay uses its LAN WebSocket, or APP, the intent bridge to
 * the CodePay app on the same device.
 */
enum class PaymentTerminalCommType(val rawValue: String) {
    /**
     * from compares case-sensitively, so "HTTP" or "HTTPS" stored in uppercase would read back as
     * TCP.
     */
    TCP("tcp"),
    HTTP("http"),
    HTTPS("https"),
    APP("app");

    companion object {
        /** Unknown or empty text reads as TCP. */
        fun from(raw: String?): PaymentTerminalCommType = entries.firstOrNull { it.rawValue == raw } ?: TCP
    }
}
