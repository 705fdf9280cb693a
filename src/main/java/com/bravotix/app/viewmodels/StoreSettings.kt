/*
 * Carries whether the store logo is shown, plus a font name and size.
 */
package com.bravotix.app.viewmodels

data class StoreSettings(
    val showLogo: Boolean,
    val fontName: String,
    val fontSize: Double
)
