/*
 * Adds the action pills for multi-select sorting to a FlowRow. While sort.placing is true, only
 * Back and Cancel show. Otherwise four pills act on the current selection, followed by Cancel.
 * Each pill only forwards its tap to the callback it is given.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.FormatListNumbered
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.VerticalAlignBottom
import androidx.compose.material.icons.rounded.VerticalAlignTop
import androidx.compose.runtime.Composable

@Composable
internal fun FlowRowScope.MenuDesignerFlowRowButtons(
    sort: MultiSort,
    onBack: () -> Unit,
    onChoosePosition: () -> Unit,
    selectedCount: Int,
    onMoveToTop: () -> Unit,
    onMoveToBottom: () -> Unit,
    onClear: () -> Unit,
    onCancel: () -> Unit
) {
    if (sort.placing) {
        SmallPill(Icons.Rounded.ArrowBack, "Back", onClick = onBack)
    } else {
        // All four selection pills need selectedCount > 0, so with nothing selected they stay
        // visible but disabled. Choose Position is always drawn as selected so it stands out as
        // the main action.
        SmallPill(Icons.Rounded.FormatListNumbered, "Choose Position", onClick = onChoosePosition, enabled = selectedCount > 0, selected = true)
        SmallPill(Icons.Rounded.VerticalAlignTop, "Move to Top", onClick = onMoveToTop, enabled = selectedCount > 0)
        SmallPill(Icons.Rounded.VerticalAlignBottom, "Move to Bottom", onClick = onMoveToBottom, enabled = selectedCount > 0)
        SmallPill(Icons.Rounded.Refresh, "Clear", onClick = onClear, enabled = selectedCount > 0)
    }
    // Cancel is outside the if/else, so it appears in both placing and selecting modes.
    SmallPill(Icons.Rounded.Close, "Cancel", onClick = onCancel)
}
