/*
 * Bundles a button's text, click handler, modifier and enabled flag into a (Composer, Int)
 * function, so one class can draw either of two button forms.
 */
package com.bravotix.app.ui

import androidx.compose.ui.Modifier

private class ActionButtonContent(
    private val text: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val kind: Byte,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(p1: androidx.compose.runtime.Composer, p2: Int) {
        // Kind 0 draws AppIcons.AddCell and any other kind, such as 1, draws ActionButton, each
        // with the same four arguments; the Composer and Int parameters are not used.
        when (kind.toInt()) {
            0 -> AppIcons.AddCell(text, onClick, modifier, enabled)
            else -> ActionButton(text, onClick, modifier, enabled)
        }
    }
}
