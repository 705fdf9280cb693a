/*
 * Puts a plain Compose Dialog around a Surface with 28 dp corners and 6 dp tonal elevation,
 * matching OcAlertDialog's shape for free-form content.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/** A dialog with the app's card shape around free [content]. */
@Composable
fun OcDialog(onDismissRequest: () -> Unit, content: @Composable () -> Unit) {
    Dialog(onDismissRequest = onDismissRequest) {
        Surface(shape = RoundedCornerShape(28.dp), tonalElevation = 6.dp) { content() }
    }
}
