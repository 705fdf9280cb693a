/*
 * Reorders cells by long-press drag, keeping all progress in the state objects passed in. Drag
 * start records the source cell and the pointer's origin. Each drag step adds to the offset and
 * retargets to the cell whose bounds hold the pointer. Drag end calls the reorder callback when
 * source and target differ. End and cancel reset source and target to -1, which the end check
 * treats as no drag.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Long-press drag gestures for one designer cell, used to reorder the cells.
class DesignerCellsGestureForHandler(
    private val index: Int,
    private val bounds: Map<Int, Rect>,
    private val dragFrom: MutableIntState,
    private val dragTarget: MutableIntState,
    private val dragOffset: MutableState<Offset>,
    private val dragStart: MutableState<Offset>,
    private val reorder: MutableState<((Int, Int) -> Unit)?>,
    private val count: Int,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        val onStart = DesignerCellsDragStartLambda(index, bounds, dragFrom, dragTarget, dragOffset, dragStart)
        val onEnd: () -> Unit = {
            val from = dragFrom.intValue
            val to = dragTarget.intValue
            if (from >= 0 && to >= 0 && from != to) {
                // The callback is read at drag end, and a null value skips the move; dragging cell
                // 2 onto cell 0 calls it with (2, 0).
                reorder.value?.invoke(from, to)
            }
            dragFrom.intValue = -1
            dragTarget.intValue = -1
            dragOffset.value = Offset.Zero
        }
        // Clears the same state as drag end but never reorders.
        val onCancel: () -> Unit = {
            dragFrom.intValue = -1
            dragTarget.intValue = -1
            dragOffset.value = Offset.Zero
        }
        val onDrag: (PointerInputChange, Offset) -> Unit =
            { c, d ->
                c.consume()
                dragOffset.value += d
                // The cell under the pointer becomes the drop target.
                val pointer = dragStart.value + dragOffset.value
                for (i in 0 until count) {
                    // Cells are checked from index 0 upward, so overlapping bounds resolve to the
                    // lowest index; when no cell holds the pointer, the target stays at the last
                    // match.
                    if (bounds[i]?.contains(pointer) == true) {
                        dragTarget.intValue = i
                        break
                    }
                }
            }
        detectDragGesturesAfterLongPress(
            onDragStart = onStart,
            onDragEnd = onEnd,
            onDragCancel = onCancel,
            onDrag = onDrag,
        )
    }
}
