/*
 * Turns FocusManager.clearFocus into a one-argument callback that ignores its argument.
 */
package com.bravotix.app.ui

import androidx.compose.ui.focus.FocusManager

internal class ClearFocusAction<T>(
    private val owner: FocusManager,
) : (T) -> Unit {
    override fun invoke(input: T) = owner.clearFocus()
}
