/*
 * Holds four one-argument callbacks in one Function1, with classId choosing the branch. arg serves
 * as a placement scope or a semantics receiver where a branch needs one. The branches toggle a key
 * in a string set, place a child with a state-driven z-index, describe a snackbar for
 * accessibility, or submit trimmed text.
 */
package com.bravotix.app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.`SnackbarKt$Snackbar$actionComposable$1$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// One-argument callbacks sharing one class; classId selects which one runs.
@Suppress("UNCHECKED_CAST")
class MenuDesignerSemanticsLambda(
    private val classId: Byte,
    private val onChange: Any?,
    private val selectedGroupBadgeDismissed: Any?,
    private val tabId: Boolean,
) : Function1<Any?, Unit> {

    /**
     * Builds branch 1 from the z-index state, the flag and the placeable.
     */
    constructor(
        onChange: State<*>,
        tabId: Boolean,
        selectedGroupBadgeDismissed: Placeable,
    ) : this(1, onChange, selectedGroupBadgeDismissed, tabId)

    override fun invoke(arg: Any?) {
        when (classId.toInt()) {
            0 -> {
                // Toggles the key in the set.
                val key = onChange as String
                val state = selectedGroupBadgeDismissed as MutableState<Set<String>>
                // When tabId is true, the key is removed; when false, it is added. Set arithmetic
                // makes a repeated add or an absent removal a no-op.
                state.value = if (tabId) state.value - key else state.value + key
            }
            // Places the child at the origin with a z-index equal to the state's number, plus 5
            // when tabId is true. For example, a state of 2 gives 7, or 2 when tabId is false.
            1 -> {
                val state = onChange as State<*>
                val placeable = selectedGroupBadgeDismissed as Placeable
                (arg as Placeable.PlacementScope)
                    .place(placeable, 0, 0, (state.value as Number).toFloat() + (if (tabId) 5.0f else 0.0f))
            }
            2 -> {
                val title = onChange as String
                val data = selectedGroupBadgeDismissed as SnackbarHostState.SnackbarDataImpl
                val receiver = arg as SemanticsPropertyReceiver
                // The live region is set only when tabId is true. The dismiss action, which has no
                // label, and the pane title are set in every case.
                if (tabId) {
                    SemanticsPropertiesKt.setLiveRegion_hR3wRGc(receiver, 0)
                }
                val dismiss = `SnackbarKt$Snackbar$actionComposable$1$$ExternalSyntheticLambda0`(data, 1.toByte())
                receiver.set(SemanticsActions.Dismiss, AccessibilityAction(null, dismiss))
                SemanticsPropertiesKt.setPaneTitle(receiver, title)
            }
            else -> {
                // Submits the trimmed text when enabled.
                val onDone = onChange as (String) -> Any?
                val state = selectedGroupBadgeDismissed as MutableState<*>
                // Nothing is sent when tabId is false. trim strips surrounding whitespace, so "
                // Soup " sends "Soup". A null state value makes the String cast throw.
                if (tabId) {
                    onDone.invoke((state.value as String).trim())
                }
            }
        }
    }
}
