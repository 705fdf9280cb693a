/*
 * A generic segmented control built as a rounded Row track with one clickable Box per option. The
 * caller holds the selection: each segment compares its id with selected using ==, highlights on a
 * match, and reports its own id through onSelect.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One choice of an [OcSegmented] control: its value, its label and an optional count badge. */
data class SegmentOption<T>(val id: T, val label: String, val badge: Int? = null)

/** A segmented control: one of [options] is [selected]; [fillWidth] spreads the segments over the width. */
@Composable
fun <T> OcSegmented(
    options: List<SegmentOption<T>>,
    selected: T,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false,
) {
    /**
     * Clipping before the background rounds the 6% onSurface track. The 2 dp padding and spacing
     * leave a thin rim around and between segments.
     */
    Row(
        modifier.then(if (fillWidth) Modifier.fillMaxWidth() else Modifier)
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.06f))
            .padding(2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // If several options share the selected id, all of them highlight; if none matches, none
        // do.
        for (option in options) {
            val on = option.id == selected
            // With fillWidth, each segment gets weight 1f, so all are equally wide; otherwise each
            // sizes to its label.
            Box(
                (if (fillWidth) Modifier.weight(1f) else Modifier)
                    .clip(RoundedCornerShape(8.dp))
                    .background(if (on) MaterialTheme.colorScheme.surface else Color.Transparent)
                    .clickable { onSelect(option.id) }
                    .padding(horizontal = 12.dp, vertical = 7.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Only a null badge hides the count. A badge of 0 still shows, e.g. label "Open"
                // with badge 3 gives "Open (3)" and badge 0 gives "Open (0)".
                val text = if (option.badge != null) "${option.label} (${option.badge})" else option.label
                // maxLines = 1 keeps a long label from growing the row's height.
                Text(text, fontSize = 13.sp, fontWeight = if (on) FontWeight.SemiBold else FontWeight.Normal, maxLines = 1)
            }
        }
    }
}
