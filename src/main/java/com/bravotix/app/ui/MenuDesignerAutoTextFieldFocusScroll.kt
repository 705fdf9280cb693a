package com.bravotix.app.ui

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls the text field into view while it is focused and the keyboard inset is visible.
 */
class MenuDesignerAutoTextFieldFocusScroll(
    private val imeBottom: Int,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val focused: State<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs once per launch with the captured inset, so a change in focus or keyboard height needs
     * a relaunch to scroll again.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (focused.value && imeBottom > 0) {
            bringIntoViewRequester.bringIntoView(null)
        }
    }
}
