package com.bravotix.app.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * The app's alert dialog. A null [confirmButton] leaves the confirm slot empty, for dialogs whose
 * actions sit in the text area.
 */
@Composable
fun OcAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: (@Composable () -> Unit)?,
    dismissButton: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
) {
    // AlertDialog needs a confirm slot, so a null confirmButton becomes an empty one. The corners
    // are 28 dp.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = { confirmButton?.invoke() },
        dismissButton = dismissButton,
        title = title,
        text = text,
        shape = RoundedCornerShape(28.dp),
    )
}
