package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

/**
 * Recomposes the multi-sort bar on its own by calling [AppIcons.MultiSortBar].
 * [changed] is the caller's change flags and is not used.
 */
class MenuDesignerScreenLambda173(
    private val waiting: MultiSort,
    private val selCount: Int,
    private val onCancelAll: () -> Unit,
    private val onUndoLast: () -> Unit,
    private val onPlaceEnd: () -> Unit,
    private val onClear: () -> Unit,
    private val onPlaceAt: () -> Unit,
    private val onErase: () -> Unit,
    private val modifier: Modifier,
    changed: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The caller's change flags are ignored; the bar is redrawn with a fixed flag value whose low
     * bit forces it to execute.
     */
    override fun invoke(composer: Any?, junk: Any?): Any? {
        composer as GapComposer
        // All arguments are passed through unchanged, so this lambda only restarts the bar with
        // the state it captured.
        AppIcons.MultiSortBar(
            waiting, selCount, onCancelAll, onUndoLast, onPlaceEnd, onClear, onPlaceAt, onErase, modifier,
            composer, Updater.updateChangedFlags(12582913),
        )
        return Unit
    }
}
