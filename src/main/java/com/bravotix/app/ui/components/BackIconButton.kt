package com.bravotix.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The back arrow at the start of a screen's top bar. */
@Composable
fun BackIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The auto-mirrored arrow flips in right-to-left layouts. "Back" is its accessibility label.
    IconButton(onClick = onClick, modifier = modifier) { Icon(Icons.AutoMirrored.Rounded.ArrowBack, "Back") }
}
