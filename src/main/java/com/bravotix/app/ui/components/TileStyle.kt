package com.bravotix.app.ui.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * Shared strokes, fills and text colours for cards and tiles in light and dark mode.
 */
object TileStyle {
    val onDarkText = Color(0xFFF2F0EC)

    /** Translucent white fill, fainter in dark mode. */
    @Composable
    fun cardFill(): Color {
        val isDark = isSystemInDarkTheme()
        return if (isDark) Color.White.copy(alpha = 0.09f) else Color.White.copy(alpha = 0.65f)
    }

    /** Translucent white border on dark surfaces, translucent black on light ones. */
    @Composable
    fun cardBorder(): Color {
        val isDark = isSystemInDarkTheme()
        return if (isDark) Color.White.copy(alpha = 0.32f) else Color.Black.copy(alpha = 0.3f)
    }

    /** Whether [color] is so dark (dark mode) or so light (light mode) that it blends into the background. */
    fun isNearPaper(color: Color, dark: Boolean): Boolean {
        // Luminance runs from 0 (black) to 1 (white).
        val l = color.luminance()
        // In dark mode the near-black colours below 0.12 count; in light mode the near-white
        // colours above 0.8 do.
        return if (dark) l < 0.12f else l > 0.8f
    }
}
