/*
 * Runs one toolbar action on the shared editor state: the add kinds delegate to addTable, while
 * duplication copies the only selected table into a free slot, snapshots for undo, appends the
 * copy and selects it alone.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.DiningTable
import com.bravotix.app.data.models.TableShape
import java.util.Locale
import java.util.UUID

/**
 * Toolbar action of the table setup screen.
 * kind 0 adds a rectangle, kind 1 adds a circle, any other kind duplicates the single selected table.
 */
internal class TableSetupToolbarAction(
    private val `selectedIds`: MutableState<Set<String>>,
    private val `tables`: MutableState<List<DiningTable>>,
    private val `occupancy`: MutableState<Int>,
    private val `occupancyRows`: MutableState<Int>,
    private val `snapshots`: MutableState<List<List<DiningTable>>>,
    private val `redoSnapshots`: MutableState<List<List<DiningTable>>>,
    private val kind: Int,
) : () -> Unit {
  override fun invoke() {
    when (kind) {
      0 -> addTable(selectedIds, tables, occupancy, occupancyRows, snapshots, redoSnapshots,
          TableShape.Rectangle, 10, 6)
      1 -> addTable(selectedIds, tables, occupancy, occupancyRows, snapshots, redoSnapshots,
          TableShape.Circle, 4, 4)
      else -> {
        // Nothing happens unless exactly one id is selected and it still names a table.
        val id = selectedIds.value.singleOrNull() ?: return
        val table = tables.value.firstOrNull { it.id == id } ?: return
        // The search starts one cell right of and below the original, so col 3.4 gives 4.
        val (col, row) = findFreeSlot(occupancy, occupancyRows, tables, (table.col + 1f).toInt(),
            (table.row + 1f).toInt(), table.width.toInt(), table.height.toInt())
        // The snapshot comes after the slot search and before the list changes.
        snapshot(snapshots, tables, redoSnapshots)
        // Names follow the table count, so a copy added to 5 tables is named T6.
        val copy = table.copy(
            id = UUID.randomUUID().toString().uppercase(Locale.ROOT),
            col = col.toFloat(),
            row = row.toFloat(),
            name = "T${tables.value.size + 1}",
        )
        tables.value = tables.value + copy
        selectedIds.value = setOf(copy.id)
      }
    }
  }
}
