/*
 * Shows one detail editor for the selected table by kind; each editor's handler is a
 * TableFieldChange remembered per onChange and table, so edits copy the current table.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.bravotix.app.data.models.DiningTable

/**
 * Detail fields of the selected table.
 * kind 0: name, kind 1: capacity (1 to 20), any other kind: comma separated tags.
 */
@Composable
internal fun StepperContent(
  kind: Int,
  table: DiningTable,
  `onChange`: (String, (DiningTable) -> DiningTable) -> Unit,
) {
  // Kind 4 on the tags field splits the text back on commas, the reverse of the ", " join that
  // fills it.
  when (kind) {
    0 -> OutlinedTextField(
        value = table.name,
        onValueChange = remember(onChange, table) { TableFieldChange(2, table, onChange) },
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
    )
    // Capacity passes 1 and 20 to StepperRow as its bounds.
    1 -> StepperRow(table.capacity, 1, 20, remember(onChange, table) { TableFieldChange(3, table, onChange) })
    else -> OutlinedTextField(
        value = table.tags.joinToString(", "),
        onValueChange = remember(onChange, table) { TableFieldChange(4, table, onChange) },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("Optional") },
        singleLine = true,
    )
  }
}
