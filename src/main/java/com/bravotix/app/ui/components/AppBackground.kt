package com.bravotix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.bravotix.app.ui.theme.IOSColors

/** Fills the screen with the theme's background under a faint wash of [tint] from the top. */
@Composable
fun AppBackground(tint: Color = IOSColors.Indigo) {
    // The gradient is drawn over the solid background. It fades from 10% of tint at the top to
    // transparent at the bottom.
    Box(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .background(Brush.verticalGradient(listOf(tint.copy(alpha = 0.10f), Color.Transparent))),
    )
}
