package com.bravotix.app.ui

import androidx.compose.ui.focus.FocusOwner

/**
 * Lambda that ignores its argument and clears focus through the owner, so any (T) -> Unit callback
 * can drop focus.
 */
private class ClearFocusAction<T>(
    private val owner: FocusOwner,
) : (T) -> Unit {
    override fun invoke(input: T) = owner.clearFocus()
}
