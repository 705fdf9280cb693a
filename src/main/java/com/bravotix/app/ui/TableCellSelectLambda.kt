package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.DiningTable

/** Passes the table's id together with a state update for the chosen value. */
internal class TableCellSelectLambda(
    private val classId: Byte, private val tablesS: MutableState<Any?>, private val table: DiningTable, private val onChange: Function2<Any?, Any?, Unit>
) : Function1<Int, Unit> {
    /**
     * Both branches report the table id; they differ only in the variant tag passed to
     * MenuBookDetailLambda22, 6 for class 0 and 5 otherwise.
     */
    override fun invoke(p1: Int) {
        val updated = p1
        when (classId.toInt()) {
            0 -> {
                onChange(
                    table.id, MenuBookDetailLambda22(
                        updated, tablesS, 6
                    )
                )
            }

            else -> {
                onChange(
                    table.id, MenuBookDetailLambda22(
                        updated, tablesS, 5
                    )
                )
            }
        }
    }
}
