/*
 * Shows the order types passed in as a modal bottom sheet, one tappable row each, and checks the
 * one that is currently selected. The sheet keeps no state of its own. The list and the selection
 * come from the caller, and a tap only calls onSelect. Closing the sheet or storing the new choice
 * is left to the caller through onSelect and onDismiss.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.ui.theme.IOSColors

/** Lists [enabledTypes], [selectedType] checked; a tap hands the type to [onSelect]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderTypeSelectionSheet(
    enabledTypes: List<BRAVOTIXOrderType>,
    selectedType: BRAVOTIXOrderType,
    onDismiss: () -> Unit,
    onSelect: (BRAVOTIXOrderType) -> Unit,
) {
    // A swipe down or a tap outside calls onDismiss. Nothing here removes the sheet, so the caller
    // must stop composing it.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            Text(
                "Order Type",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            )
            // Rows keep the order of enabledTypes. An empty list leaves only the title.
            for (type in enabledTypes) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelect(type) }
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(type.displayName, fontSize = 18.sp)
                    Spacer(Modifier.weight(1f))
                    // The check is decided by equality, so if selectedType is not in enabledTypes,
                    // no row shows a check.
                    if (type == selectedType) {
                        Icon(Icons.Rounded.Check, contentDescription = null, tint = IOSColors.Blue)
                    }
                }
            }
        }
    }
}
