/*
 * Runs drag detection for a table resize handle in one of two modes, fixed by which public
 * constructor built the handler. Mode 0 takes a snapshot callback, a Corner and a two-argument
 * update callback, and wires resizeStart and resizeDrag. Mode 1 takes three MutableState holders
 * and wires groupResizeStart, groupResizeDrag and groupResizeEnd. In both modes the start, drag
 * and end callbacks share Ref holders created once per invoke, together with the table and the
 * tables, grid and scale states.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import com.bravotix.app.data.models.DiningTable
import kotlin.jvm.internal.Ref

/** Starts drag gesture detection on a table's pointer input. */
internal class ResizeHandleGestureHandler private constructor(
    private val classId: Byte,
    private val tablesS: MutableState<Any?>,
    private val table: DiningTable,
    private val colsS: MutableState<Any?>,
    private val rowsS: MutableState<Any?>,
    private val scaleS: MutableState<Any?>,
    private val density: Density,
    val snapshot: Any?,
    val corner: Any?,
    val update: Any?
) : PointerInputEventHandler {
    /**
     * Group-resize mode: snapshot, corner and update arrive as MutableState holders, which the
     * else branch of invoke casts back to that type.
     */
    constructor(
        tablesS: MutableState<Any?>,
        table: DiningTable,
        colsS: MutableState<Any?>,
        rowsS: MutableState<Any?>,
        scaleS: MutableState<Any?>,
        density: Density,
        snapshot: MutableState<Any?>,
        corner: MutableState<Any?>,
        update: MutableState<Any?>
    ) : this(1, tablesS, table, colsS, rowsS, scaleS, density, snapshot, corner, update)

    /**
     * Single-resize mode: the primary constructor is private, so classId 0 always comes with a
     * Function0, a Corner and a Function2, and the casts in the 0 branch match what was stored.
     */
    constructor(
        snapshot: Function0<Unit>,
        tablesS: MutableState<Any?>,
        table: DiningTable,
        density: Density,
        corner: Corner,
        colsS: MutableState<Any?>,
        rowsS: MutableState<Any?>,
        update: Function2<Any?, Any?, Unit>,
        scaleS: MutableState<Any?>
    ) : this(0, tablesS, table, colsS, rowsS, scaleS, density, snapshot, corner, update)

    override suspend fun PointerInputScope.invoke() {
        when (classId.toInt()) {
            0 -> {
                // These holders are created once per invoke and outlive a single drag, because
                // detectDragGestures keeps handling successive drags in the same scope. The four
                // zeros and the 0 are only what the callbacks see before anything has been stored
                // in them.
                val startRect = Ref.ObjectRef<FloatArray>()
                startRect.element = floatArrayOf(0f, 0f, 0f, 0f)
                val startCol = Ref.LongRef()
                startCol.element = 0L
                this.detectDragGestures(
                    onDragStart = resizeStart(
                        snapshot as Function0<Unit>,
                        tablesS,
                        startCol,
                        table,
                        startRect
                    ),
                    onDrag = resizeDrag(
                        startCol,
                        this@ResizeHandleGestureHandler.density,
                        tablesS,
                        startRect,
                        corner as Corner,
                        colsS,
                        rowsS,
                        update as Function2<Any?, Any?, Unit>,
                        table,
                        scaleS
                    )
                )
            }

            else -> {
                // The starting values here are an empty map and 0. Unlike mode 0, this mode also
                // passes groupResizeEnd as the end callback, and it gets the same startW holder.
                val startW = Ref.ObjectRef<Map<Any?, Any?>>()
                startW.element = emptyMap()
                val startCol = Ref.LongRef()
                startCol.element = 0L
                this.detectDragGestures(
                    onDragStart = groupResizeStart(
                        tablesS,
                        table,
                        startW,
                        startCol,
                        colsS,
                        rowsS,
                        scaleS
                    ),
                    onDragEnd = groupResizeEnd(startW),
                    onDrag = groupResizeDrag(
                        startCol,
                        this@ResizeHandleGestureHandler.density,
                        startW,
                        snapshot as MutableState<Any?>,
                        rowsS,
                        corner as MutableState<Any?>,
                        update as MutableState<Any?>
                    )
                )
            }
        }
    }
}
