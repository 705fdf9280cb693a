/*
 * Holds fixed pieces of row content as top-level values, each a composable lambda with a RowScope
 * receiver, so it can be passed straight into a slot such as a button's content and emit its
 * children into that row. None captures state, so each value is a single lambda instance reused
 * wherever it is passed. Most render one Text; two build menu rows from SegIcon, SegText and, in
 * one case, a trailing icon.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.ui.theme.IOSColors

// Row contents (button labels and menu rows) used by the nav host's dialogs and sheets.

internal val printLabel: @Composable RowScope.() -> Unit = { Text("Print") }

internal val copyLabel: @Composable RowScope.() -> Unit = { Text("Copy") }

/**
 * cancelLabel1 through cancelLabel9 all show the same Cancel text, and okLabel1 through okLabel6
 * all show OK; only their names differ.
 */
internal val cancelLabel1: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val makeCopyLabel: @Composable RowScope.() -> Unit = { Text("Make copy") }

/**
 * SegText gets two strings here but only one in moreSettingsRow.
 */
internal val copyItemRow: @Composable RowScope.() -> Unit = {
    SegIcon(AppIcons.ContentCopy)
    SegText("Copy item", "New item from this one")
}

/**
 * The trailing arrow has a null content description, so accessibility services skip it. Its tint
 * comes from the theme's onSurfaceVariant, so it follows the active color scheme.
 */
internal val moreSettingsRow: @Composable RowScope.() -> Unit = {
    SegIcon(AppIcons.Tune)
    SegText("More settings")
    Icon(
        imageVector = AppIcons.KeyboardArrowRight,
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

internal val deleteLabel: @Composable RowScope.() -> Unit = { Text("Delete") }

internal val cancelLabel2: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val addLabel: @Composable RowScope.() -> Unit = { Text("Add") }

internal val cancelLabel3: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val cancelLabel4: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val removeOnlyLabel: @Composable RowScope.() -> Unit = { Text("Remove only") }

internal val removeAndDeleteLabel: @Composable RowScope.() -> Unit = { Text("Remove and delete") }

internal val removeLabel: @Composable RowScope.() -> Unit = { Text("Remove") }

internal val cancelLabel5: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val retryLabel: @Composable RowScope.() -> Unit = { Text("Retry") }

internal val okLabel1: @Composable RowScope.() -> Unit = { Text("OK") }

internal val okLabel2: @Composable RowScope.() -> Unit = { Text("OK") }

internal val cancelLabel6: @Composable RowScope.() -> Unit = { Text("Cancel") }

/**
 * Unlike the other labels, this one sets its own red color and 12sp size instead of taking them
 * from the surrounding text style.
 */
internal val smallDeleteLabel: @Composable RowScope.() -> Unit = {
    Text("Delete", color = IOSColors.Red, fontSize = 12.sp)
}

internal val addPriceLabel: @Composable RowScope.() -> Unit = { Text("+ Add price") }

internal val okLabel3: @Composable RowScope.() -> Unit = { Text("OK") }

internal val okLabel4: @Composable RowScope.() -> Unit = { Text("OK") }

internal val cancelLabel7: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val okLabel5: @Composable RowScope.() -> Unit = { Text("OK") }

internal val okLabel6: @Composable RowScope.() -> Unit = { Text("OK") }

internal val cancelLabel8: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val writeLabel: @Composable RowScope.() -> Unit = { Text("Write") }

internal val cancelLabel9: @Composable RowScope.() -> Unit = { Text("Cancel") }

internal val noLabel: @Composable RowScope.() -> Unit = { Text("No") }
