/*
 * Styles for the cash, tendered and change lines, with visibility flags for the last two.
 */
package com.bravotix.app.viewmodels

data class ReceiptCashSettings(
    val cash: SectionStyle,
    val showTendered: Boolean,
    val tendered: SectionStyle,
    val showChange: Boolean,
    val change: SectionStyle,
)
