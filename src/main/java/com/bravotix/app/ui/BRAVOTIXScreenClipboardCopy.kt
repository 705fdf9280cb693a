/*
 * Copies a text field's current selection to the clipboard, working directly on a Compose
 * TextFieldSelectionManager. The file-level suppression lets it use Compose members that are not
 * publicly visible. The selected text is captured first. When cloudConnected is set, the field is
 * then given a collapsed cursor and its handles are hidden. Only after that is the captured text
 * written to the clipboard.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bravotix.app.ui

import androidx.compose.foundation.internal.ClipboardUtils
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.getSelectedText
import com.bravotix.app.viewmodels.OrderListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// BRAVOTIXScreenCloudReload: moved to BRAVOTIXScreenSettingsReload.kt.

/**
 * Copies the selected text to the clipboard; password fields are skipped. When [cloudConnected]
 * is set, the selection collapses to its end after copying.
 */
internal class BRAVOTIXScreenClipboardCopy(
    private val manager: TextFieldSelectionManager,
    private val cloudConnected: Boolean,
) {
    suspend operator fun invoke() {
        var text: AnnotatedString? = null
        // A collapsed selection or a password transformation leaves text null, so nothing is
        // copied.
        if (!manager.value.selection.collapsed) {
            val transformation = manager.visualTransformation
            val isPassword = transformation is PasswordVisualTransformation
            if (!isPassword) {
                text = manager.value.getSelectedText()
                if (cloudConnected) {
                    // max is the larger end, so a backward selection from 9 to 4 still puts the
                    // cursor at 9.
                    val newCursorOffset = manager.value.selection.max
                    val tfv = TextFieldValue(
                        annotatedString = manager.value.annotatedString,
                        selection = TextRange(newCursorOffset),
                    )
                    manager.onValueChange(tfv)
                    manager.setHandleState(HandleState.None)
                }
            }
        }
        text?.let { annotated ->
            val clipboard = manager.clipboard
            // With no clipboard available, the captured text is dropped without error.
            if (clipboard != null) {
                ClipboardUtils.toClipEntry(annotated)
                    .let { clipboard.setClipEntry(it) }
            }
        }
    }
}
