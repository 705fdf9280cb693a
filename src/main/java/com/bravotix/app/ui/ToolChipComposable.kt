/*
 * Calls ToolChip_FU0evQE again with the captured text, icon, color, enabled, selected and onClick
 * values.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.vector.ImageVector

/** Recomposes ToolChip with the captured arguments. */
internal class ToolChipComposable(
    private val text: String,
    private val icon: ImageVector,
    private val color: Long,
    private val enabled: Boolean,
    private val selected: Boolean,
    private val onClick: () -> Unit,
    private val changed: Int,
    val defaults: Int
) : Function2<GapComposer?, Int, Unit> {
    override operator fun invoke(p1: GapComposer?, p2: Int) {
        val composer = p1!!
        // The captured changed value gets bit 0 set before updateChangedFlags, so 4 becomes 5;
        // defaults keeps only its low 8 bits when converted to a byte.
        ToolChip_FU0evQE(
            text,
            icon,
            color,
            enabled,
            selected,
            onClick,
            composer,
            Updater.updateChangedFlags(
                changed or 1
            ),
            defaults.toByte()
        )
    }
}
