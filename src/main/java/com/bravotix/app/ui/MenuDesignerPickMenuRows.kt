/*
 * Gives the menu designer its own entry point to the pick-menu rows.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.bravotix.app.data.models.POSScreenMeta

@Composable
internal fun MenuDesignerPickMenuRows(
    order: List<String>,
    multi: String,
    singleSelOrUnplaced: String?,
    meta: POSScreenMeta?,
    onToggle: (String) -> Unit,
    onMove: (String) -> Unit,
    onUnplace: (String) -> Unit,
    onSelect: (Int, Int) -> Unit,
    sealing: (Int, Int) -> Unit,
    h: Dp
) {
    // Forwards all ten arguments unchanged and in the same order, so any change to PickMenuRows'
    // parameters must be matched here.
    PickMenuRows(order, multi, singleSelOrUnplaced, meta, onToggle, onMove, onUnplace, onSelect, sealing, h)
}
