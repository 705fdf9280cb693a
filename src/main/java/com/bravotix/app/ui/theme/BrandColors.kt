package com.bravotix.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Terminal accent colors, kept separate from [IOSColors].
 */
object BrandColors {

    /** primary — deep navy */
    val Navy = Color(0xFF1C2C4D)

    // Further palette values that are evaluated but not kept.
    init {
        // These calls keep no result, so only Navy can be used.
        Color(0xFF6B8CCC)
        Color(0xFFA89368)
    }
}
