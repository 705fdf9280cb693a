/*
 * Two pieces for option lists. RoundedCheckBoxView is a stateless toggle tile: it derives its
 * checked look from whether its value is in the caller's selected list, and it only reports taps.
 * The caller must update selected in onChange for the tile to flip. ColorGroupingContainer is a
 * tinted rounded panel that stacks its content with 4 dp gaps.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.bravotix.app.managers.LanguageManager

/**
 * A rounded box with a check box and the localised name from [labels]; checked while [value] is in
 * [selected]. A tap hands [value] to [onChange].
 */
@Composable
fun RoundedCheckBoxView(value: String, labels: Map<String, String>, selected: List<String>, onChange: (String) -> Unit,
                        modifier: Modifier = Modifier, minHeight: Dp = 56.dp) {
    // Recomputed on every composition from selected; duplicates in the list still just mean
    // checked.
    val checked = value in selected
    // Read once so the background and border below use the same theme colour.
    val primary = MaterialTheme.colorScheme.primary
    // When checked, the tile gets a 12% primary wash and a primary border; otherwise a faint grey
    // border. clickable sits before the end padding, so the padded strip is tappable too.
    Row(
        modifier.fillMaxWidth().heightIn(min = minHeight)
            .background(if (checked) primary.copy(alpha = 0.12f) else Color.Transparent, RoundedCornerShape(10.dp))
            .border(1.dp, if (checked) primary else Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(10.dp))
            .clickable { onChange(value) }.padding(end = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Calls the same onChange(value) as the row, so tapping the box or the row reports one
        // toggle. Whether it adds or removes is up to the caller.
        Checkbox(checked = checked, onCheckedChange = { onChange(value) })
        // LanguageManager.shared.getName picks the text to show from labels.
        Text(LanguageManager.shared.getName(labels))
    }
}

/** Groups its content on a rounded panel of [soft] (the theme's surface variant when null). */
@Composable
fun ColorGroupingContainer(soft: Color?, content: @Composable ColumnScope.() -> Unit) {
    // A null soft falls back to surfaceVariant. content goes straight into this column, with 8 dp
    // inner padding and 4 dp between children.
    Column(
        Modifier.fillMaxWidth().background(soft ?: MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12.dp)).padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        content = content,
    )
}
