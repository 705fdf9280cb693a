package com.bravotix.app.data.models

/** Maker of a payment terminal (oc_terminal.brand); stored by rawValue. */
enum class PaymentTerminalBrand(val rawValue: String) {
    /**
     * rawValue is lowercase, unlike the constant names, and from matches it exactly.
     */
    PAX("pax"),
    CODE_PAY("codepay");

    companion object {
        /** Unknown or empty text reads as PAX. */
        fun from(raw: String?): PaymentTerminalBrand = entries.firstOrNull { it.rawValue == raw } ?: PAX
    }
}
