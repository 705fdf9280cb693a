/*
 * System accent colors as fixed, fully opaque ARGB constants in one object.
 */
package com.bravotix.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Apple-standard system colors.
 */
object IOSColors {

    val Blue = Color(0xFF007AFF)
    val Green = Color(0xFF34C759)
    val Red = Color(0xFFFF3B30)
    val Orange = Color(0xFFFF9500)
    val Purple = Color(0xFFAF52DE)
    val Teal = Color(0xFF30B0C7)
    val Indigo = Color(0xFF5856D6)
    val Pink = Color(0xFFFF2D55)
    val Brown = Color(0xFFA2845E)
    val Gray = Color(0xFF8E8E93)
}
