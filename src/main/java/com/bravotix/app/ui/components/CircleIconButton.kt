/*
 * Draws a round tonal icon button with a fixed 40 dp button and a 22 dp icon. The icon tint
 * defaults to the button's content colour.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** A round icon button; [contentDescription] names it for accessibility. */
@Composable
fun CircleIconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = Color.Unspecified,
    enabled: Boolean = true,
) {
    // The 40 dp size comes after the caller's modifier in the chain.
    FilledTonalIconButton(onClick = onClick, modifier = modifier.size(40.dp), enabled = enabled, shape = CircleShape) {
        // An Unspecified tint falls back to the content colour the tonal button provides; any
        // other tint is used as given.
        Icon(icon, contentDescription, Modifier.size(22.dp), tint = tint.takeOrElse { LocalContentColor.current })
    }
}
