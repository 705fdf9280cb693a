package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A weighted row cell with [label] centred in a rounded, outlined chip. The font size is [weight]
 *  scaled by [w] percent; the line height is a quarter larger. */
class ScaledLabelCell(
    private val weight: Float,
    private val w: Int,
    private val label: String,
    private val bold: Boolean,
    private val fill: Color,
    private val ink: Color,
) : (Any, Composer, Int) -> Unit {

    /**
     * changed is passed through untouched. scope must be a RowScope, or the cast inside content
     * throws ClassCastException.
     */
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        // The cast treats the composable lambda as a plain three-argument function, taking scope,
        // then the caller's composer, then its changed flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Any, Composer, Int) -> Unit)(scope, composer, changed)
    }

    // Compiled as a composable lambda so it can be entered with the caller's composer.
    private val content: @Composable (Any) -> Unit = { scope ->
        with(scope as RowScope) {
            // weight(1f) gives every cell an equal share of the row. The [weight] field sets only
            // the font size, not the layout share.
            Box(modifier = Modifier.weight(1f).padding(vertical = 6.dp), contentAlignment = Alignment.Center) {
                // With weight 16 and w 125, the size is 20sp and the line height is 25sp. A w of
                // 100 keeps [weight] unchanged, and a w of 0 gives a zero font size.
                val size = weight * w / 100f
                // Limiting the text to one line keeps a long label from making this cell taller
                // than the others in the row.
                Text(
                    text = label,
                    color = ink,
                    fontSize = size.sp,
                    fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                    modifier = Modifier.clip(RoundedCornerShape(10.dp)).background(fill)
                        .border(1.dp, MaterialTheme.colorScheme.outline.copy(alpha = 0.25f), RoundedCornerShape(10.dp))
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    lineHeight = (size * 1.25f).sp,
                )
            }
        }
    }
}
