/*
 * Show flags and styles for a label's order number and date.
 */
package com.bravotix.app.viewmodels

data class LabelOrderSettings(
    val showOrderNumber: Boolean,
    val orderNumber: SectionStyle,
    val showDate: Boolean,
    val date: SectionStyle
)
