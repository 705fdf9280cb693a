/*
 * A click handler that edits one MutableState, with classId choosing the edit. Branches 0, 3 and 4
 * store the text, branch 1 toggles it in a list, branch 2 stores it with a prefix, and any other
 * id edits a keypad entry. The state must hold the type the chosen branch casts to.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

@Suppress("UNCHECKED_CAST")
class OpenDrawerDialogAction(
    @JvmField val text: String,
    @JvmField val state: MutableState<Any>,
    @JvmField val classId: Byte,
) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0.toByte() -> {
                state.value = text
            }
            1.toByte() -> {
                // Toggles membership: ["a"] with "a" gives [], and ["a"] with "b" gives ["a","b"].
                state.value = if ((state.value as List<String>).contains(text)) {
                    (state.value as List<String>).minus(text)
                } else {
                    (state.value as List<String>).plus(text)
                }
            }
            2.toByte() -> {
                state.value = "chsz:$text"
            }
            3.toByte() -> {
                state.value = text
            }
            4.toByte() -> {
                state.value = text
            }
            else -> {
                if (text == "⌫") {
                    // Backspace drops the last character; an empty entry stays empty.
                    state.value = if ((state.value as String).isNotEmpty()) (state.value as String).dropLast(1) else ""
                } else {
                    // A leading "0" or "00" is ignored on an empty entry
                    val atStart = (state.value as String).isEmpty() && (text == "0" || text == "00")
                    // For example, "" plus "0" stays "", while "5" plus "0" gives "50".
                    if (!atStart) state.value = (state.value as String) + text
                }
            }
        }
    }
}
