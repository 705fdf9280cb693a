/*
 * Draws the trailing actions of the table layout editor: a delete button for existing layouts,
 * which only sets showDeleteConfirm, and a save button that builds the layout and hands the work
 * to debounce.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravotix.app.data.models.DiningTable
import com.bravotix.app.data.models.StoreTableLayout
import com.bravotix.app.ui.components.CircleIconButton
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.viewmodels.StoreTableLayoutModel
import androidx.compose.runtime.Composable
import java.util.UUID

@Composable
internal fun RowScope.TableSetupActions(
  isNew: Boolean,
  `onSaved`: () -> Unit,
  `showDeleteConfirm`: MutableState<Boolean>,
  `saveState`: MutableState<StoreTableLayout>,
  `model`: StoreTableLayoutModel,
  `occupancy`: MutableState<Int>,
  `tables`: MutableState<List<DiningTable>>,
  `occupancyRows`: MutableState<Int>,
  `snapshots`: MutableState<List<List<DiningTable>>>,
) {
  // Existing layouts get a delete button in front of the save button.
  if (!isNew) {
    CircleIconButton(AppIcons.delete, "Delete", { showDeleteConfirm.value = true }, tint = IOSColors.Red)
    Spacer(Modifier.width(8.dp))
  }
  CircleIconButton(AppIcons.check, "Save", {
      // The state and the id are read once per click, outside the deferred block, so that block
      // saves the layout as it was when tapped.
      val state = saveState.value
      val layout = state.copy(store_table_layout_id = if (isNew) UUID.randomUUID().toString().uppercase() else state.store_table_layout_id)
      debounce({
          snapshotForUndo(snapshots, occupancy, occupancyRows, tables)
          // The undo snapshot is taken before the save, and onSaved runs only after saveTable
          // returns.
          model.saveTable(layout)
          onSaved()
      }, false, 0L, null)
  })
}
