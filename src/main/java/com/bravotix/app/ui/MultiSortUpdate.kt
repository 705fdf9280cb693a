/*
 * Stores an edited copy of a captured MultiSort into state: kind 0 turns placing on, kind 1 turns
 * it off, and any other kind clears picked.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import kotlin.collections.emptyList

internal class MultiSortUpdate(
    private val current: MultiSort,
    private val state: MutableState<MultiSort>,
    private val kind: Byte,
) : () -> Unit {
    /**
     * Copies from the snapshot taken at construction rather than from state.value, so changes made
     * to the state since then are overwritten.
     */
    override fun invoke() {
        when (kind.toInt()) {
            0 -> state.value = current.copy(placing = true)
            1 -> state.value = current.copy(placing = false)
            else -> state.value = current.copy(picked = emptyList())
        }
    }
}
