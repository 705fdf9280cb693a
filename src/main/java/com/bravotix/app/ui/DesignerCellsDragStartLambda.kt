package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

// Drag-start handler for one designer cell: marks it as drag source and target
// and records where the drag began in the cells' coordinate space.
class DesignerCellsDragStartLambda(
    private val index: Int,
    private val bounds: Map<Int, Rect>,
    private val dragFrom: MutableIntState,
    private val dragTarget: MutableIntState,
    private val dragOffset: MutableState<Offset>,
    private val dragStart: MutableState<Offset>,
) : Function1<Offset, Unit> {
    /**
     * Target starts equal to source, so a release without moving onto another cell reorders
     * nothing.
     */
    override fun invoke(offset: Offset) {
        dragFrom.intValue = index
        dragTarget.intValue = index
        dragOffset.value = Offset.Zero
        // Adding the cell's top-left turns the cell-local touch point into the shared space the
        // other cells' bounds use; a cell not yet measured counts as at the origin.
        dragStart.value = (bounds[index]?.topLeft ?: Offset.Zero) + offset
    }
}
