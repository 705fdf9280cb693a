/*
 * Clears a pending value and then triggers a reload. classId 0 reloads through
 * reloadMenuDesignerScreen, and any other id raises reloadCounter by one so that readers of the
 * counter see a new value. Every branch clears pendingState before it reloads.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

public final class PendingClearReload(
    public val pendingState: MutableState<Any?>,
    public val reloadCounter: MutableIntState,
    public val classId: Byte
) : () -> Any? {

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                pendingState.value = null
                reloadMenuDesignerScreen(reloadCounter)
                return Unit
            }
            1 -> {
                pendingState.value = null
                // This branch and the else branch do the same thing, so every classId other than 0
                // increments the counter directly.
                reloadCounter.intValue = reloadCounter.intValue + 1
                return Unit
            }
            else -> {
                pendingState.value = null
                reloadCounter.intValue = reloadCounter.intValue + 1
                return Unit
            }
        }
    }
}
