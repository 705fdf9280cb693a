/*
 * Replays a PlaceEndCell call with the captured selection, enabled state, click handler and
 * modifier. It ignores the incoming changed argument and uses the stored flags with bit 0 set.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier

class MenuDesignerScreenLambda354(
    val selected: Boolean,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val modifier: Modifier,
    val flags: Int,
    val kind: Byte,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        // Both branches make the identical call, so kind never changes the result.
        when (kind.toInt()) {
            0 -> {
                val updateChangedFlags = Updater.updateChangedFlags(flags or 1)
                AppIcons.PlaceEndCell(selected, enabled, onClick, modifier, composer, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = Updater.updateChangedFlags(flags or 1)
                AppIcons.PlaceEndCell(selected, enabled, onClick, modifier, composer, updateChangedFlags)
            }
        }
    }
}
