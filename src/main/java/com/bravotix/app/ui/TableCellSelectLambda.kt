package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.DiningTable

/** Passes the table's id together with a state update for the chosen value. */
internal class TableCellSelectLambda(
    private val classId: Byte, private val tablesS: MutableState<Any?>, private val table: DiningTable, private val onChange: (String, (DiningTable) -> DiningTable) -> Unit
) : Function1<Int, Unit> {
    /**
     * Both branches report the table id with the change of the chosen value: its width in cells for
     * class 0, its height otherwise (as the size steppers of FieldContent change them).
     */
    override fun invoke(p1: Int) {
        val updated = p1
        when (classId.toInt()) {
            0 -> {
                onChange(table.id) { t: DiningTable -> t.copy(width = updated.toFloat()) }
            }

            else -> {
                onChange(table.id) { t: DiningTable -> t.copy(height = updated.toFloat()) }
            }
        }
    }
}
