/*
 * Shared drop-down styling: a 14 dp rounded shape, the theme's surface colour and a 1 dp outline
 * border at 30% alpha.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The look of the app's drop-down menus. */
object OcMenu {
    val shape = RoundedCornerShape(14.dp)

    /**
     * Functions, not vals, because they read MaterialTheme, which needs composition.
     */
    @Composable
    fun containerColor(): Color = MaterialTheme.colorScheme.surface

    @Composable
    fun border(): BorderStroke = BorderStroke(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
}
