package com.bravotix.app.managers

/**
 * Display-ready payment line; tendered and change are optional strings, so printers skip them when
 * null.
 */
data class PrintablePayment(
    /** Name of the payment method shown on the receipt. */
    val label: String,
    /** Formatted amount of the payment. */
    val amount: String,
    /** Amount tendered; null when not given. */
    val tendered: String? = null,
    /** Change given back; null when none. */
    val change: String? = null,
    /** True for cash-like payments. */
    val cashLike: Boolean = false,
)
