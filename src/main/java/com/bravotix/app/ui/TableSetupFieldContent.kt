/*
 * Picks the size stepper for the selected table by kind and gives it a change handler remembered
 * per onChange and table, so the handler holds the current table.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.bravotix.app.data.models.DiningTable
import kotlin.math.max

/**
 * Size steppers of the selected table.
 * kind 0: width from 2 cells, kind 1: width from 1 cell, any other kind: height from 1 cell.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun FieldContent(
  kind: Int,
  table: DiningTable,
  maxCells: MutableState<Int>,
  `onChange`: (String, (DiningTable) -> DiningTable) -> Unit,
) {
  when (kind) {
    // The upper bound is raised to at least the lower bound, so a maxCells of 0 still gives the
    // range 2 to 2.
    0 -> StepperRow(table.width.toInt(), 2, max(2, maxCells.value),
        remember(onChange, table) { TableFieldChange(1, table, onChange) })
    1 -> StepperRow(table.width.toInt(), 1, max(1, maxCells.value),
        remember(onChange, table) { TableCellSelectLambda(0, (maxCells as Any) as MutableState<Any?>, table, onChange) })
    else -> StepperRow(table.height.toInt(), 1, max(1, maxCells.value),
        remember(onChange, table) { TableCellSelectLambda(1, (maxCells as Any) as MutableState<Any?>, table, onChange) })
  }
}
