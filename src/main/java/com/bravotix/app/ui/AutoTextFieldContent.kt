/*
 * Holds a field's text, value, change callback, saver and enabled flag, and passes them to
 * AppIcons.AutoTextField when invoked.
 */
package com.bravotix.app.ui

private class AutoTextFieldContent(
    private val text: String,
    private val value: String,
    private val onValueChange: (String) -> Unit,
    private val saver: AutoSaver,
    private val enabled: Boolean,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    /**
     * The enabled flag is sent as an Int, so true becomes 1 and false becomes 0.
     */
    override fun invoke(p1: androidx.compose.runtime.Composer, p2: Int) = AppIcons.AutoTextField(text, onValueChange, value, saver, if (enabled) 1 else 0)
}
