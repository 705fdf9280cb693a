package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Density
import com.bravotix.app.data.models.DiningTable
import kotlin.jvm.internal.Ref

/** The corner of a table a resize handle drags. */
enum class Corner { TopLeft, TopRight, BottomLeft, BottomRight }

private fun pack(o: Offset): Long = (o.x.toRawBits().toLong() shl 32) or (o.y.toRawBits().toLong() and 0xffffffffL)

private fun unpack(v: Long): Offset = Offset(Float.fromBits((v shr 32).toInt()), Float.fromBits(v.toInt()))

private fun DiningTable.rect() = floatArrayOf(col, row, width, height)

/** Keys under which the state-only handle keeps the zoom scale and the grid's columns at drag start. */
private object ScaleKey
private object ColsKey

/**
 * [start] (col, row, width, height) with [corner] moved by whole cells ([dx], [dy]): at least one
 * cell each way, inside [cols] x [rows] cells.
 */
private fun resized(table: DiningTable, start: FloatArray, corner: Corner, dx: Float, dy: Float, cols: Int, rows: Int): DiningTable {
    val cx = Math.round(dx).toFloat()
    val cy = Math.round(dy).toFloat()
    var (left, top, right, bottom) = listOf(start[0], start[1], start[0] + start[2], start[1] + start[3])
    when (corner) {
        Corner.TopLeft -> { left += cx; top += cy }
        Corner.TopRight -> { right += cx; top += cy }
        Corner.BottomLeft -> { left += cx; bottom += cy }
        Corner.BottomRight -> { right += cx; bottom += cy }
    }
    left = left.coerceIn(0f, maxOf(0f, right - 1)); top = top.coerceIn(0f, maxOf(0f, bottom - 1))
    right = right.coerceIn(left + 1, cols.toFloat()); bottom = bottom.coerceIn(top + 1, rows.toFloat())
    return table.copy(col = left, row = top, width = right - left, height = bottom - top)
}

/** Drag start of a table's corner handle: an undo point ([snapshot]), the table's rectangle now, no drag yet. */
internal fun resizeStart(snapshot: () -> Unit, tablesS: MutableState<Any?>, drag: Ref.LongRef, table: DiningTable,
                         startRect: Ref.ObjectRef<FloatArray>): (Offset) -> Unit = {
    snapshot()
    @Suppress("UNCHECKED_CAST")
    startRect.element = ((tablesS.value as List<DiningTable>).firstOrNull { it.id == table.id } ?: table).rect()
    drag.element = 0L
}

/** Drag of a table's corner handle: the table as it stands takes its start rectangle with [corner] moved by the whole cells dragged, through [update]. */
internal fun resizeDrag(drag: Ref.LongRef, density: Density, tablesS: MutableState<Any?>, startRect: Ref.ObjectRef<FloatArray>, corner: Corner,
                        colsS: MutableState<Any?>, rowsS: MutableState<Any?>, update: (Any?, Any?) -> Unit, table: DiningTable,
                        scaleS: MutableState<Any?>): (PointerInputChange, Offset) -> Unit = { change, amount ->
    change.consume()
    val total = unpack(drag.element) + amount
    drag.element = pack(total)
    val cell = density.density * CELL_DP * ((scaleS.value as? Number)?.toFloat() ?: 1f)
    val cols = colsS.value as Int
    val rows = rowsS.value as Int
    update(table.id, { t: DiningTable -> resized(t, startRect.element, corner, total.x / cell, total.y / cell, cols, rows) })
}

/** Drag start of the state-only handle: the table's rectangle now, kept by id, the grid's columns, and no drag yet. */
internal fun groupResizeStart(tablesS: MutableState<Any?>, table: DiningTable, startW: Ref.ObjectRef<Map<Any?, Any?>>, drag: Ref.LongRef,
                              colsS: MutableState<Any?>, rowsS: MutableState<Any?>, scaleS: MutableState<Any?>): (Offset) -> Unit = {
    @Suppress("UNCHECKED_CAST")
    val now = (tablesS.value as List<DiningTable>).firstOrNull { it.id == table.id } ?: table
    startW.element = mapOf(table.id to now.rect(), ScaleKey to ((scaleS.value as? Number)?.toFloat() ?: 1f), ColsKey to colsS.value)
    drag.element = 0L
}

/** Drag end of the state-only handle: the start rectangles go. */
internal fun groupResizeEnd(startW: Ref.ObjectRef<Map<Any?, Any?>>): () -> Unit = { startW.element = emptyMap() }

/**
 * Drag of the state-only handle: each table kept at the start, resized at the corner in [corner]
 * (bottom right when none) by the whole cells dragged, inside the grid, goes into [update]; the tables as they stood
 * come from [snapshot].
 */
internal fun groupResizeDrag(drag: Ref.LongRef, density: Density, startW: Ref.ObjectRef<Map<Any?, Any?>>, snapshot: MutableState<Any?>,
                             rowsS: MutableState<Any?>, corner: MutableState<Any?>, update: MutableState<Any?>): (PointerInputChange, Offset) -> Unit = { change, amount ->
    change.consume()
    val total = unpack(drag.element) + amount
    drag.element = pack(total)
    val cell = density.density * CELL_DP * ((startW.element[ScaleKey] as? Float) ?: 1f)
    @Suppress("UNCHECKED_CAST")
    update.value = (snapshot.value as List<DiningTable>).map { t ->
        (startW.element[t.id] as FloatArray?)?.let {
            resized(t, it, corner.value as? Corner ?: Corner.BottomRight, total.x / cell, total.y / cell, startW.element[ColsKey] as Int, rowsS.value as Int)
        } ?: t
    }
}
