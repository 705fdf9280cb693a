/*
 * Returns layout lambdas for a BoxWithConstraints scope that lay category tiles out in an even
 * grid. The available maxWidth decides the column count and tile width. The list is then split
 * into rows of that size, and each row becomes a spaced Row inside a spaced Column. One variant
 * draws tappable chips that highlight a single selected id, and the other wraps each category in a
 * checkbox view given a list of selected ids. Both only report taps through onToggle with the
 * category id, while the caller holds the selection itself.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.ui.components.RoundedCheckBoxView
import com.bravotix.app.util.parseNameJson
import kotlin.math.max

/**
 * 選択中のカテゴリを強調表示するチップを、幅に収まる列数のグリッドで並べる。
 * 列数は最小タイル幅から算出し、最終行の空き列は空の Box で埋める。
 */
internal fun modifierCategoryChipsContent(
    gap: Dp,
    minTileDp: Dp,
    attachedModifiers: ArrayList<ModifierCategory>,
    selectedId: String,
    onToggle: (String) -> Unit,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val cols = max(1, ((maxWidth + gap) / (minTileDp + gap)).toInt())
    val tileW =
        (
            (maxWidth - gap * (cols - 1)) / cols
        ).coerceAtLeast(minTileDp)
    Column(
        verticalArrangement = Arrangement.spacedBy(gap),
    ) {
        // Columns come from fitting tiles plus gaps: n tiles need n*minTileDp + (n-1)*gap, so
        // adding one gap to both sides gives n = (maxWidth + gap) / (minTileDp + gap). For
        // maxWidth 360dp, gap 8dp and minTileDp 100dp this is 368/108 = 3.4, giving 3 columns and
        // tileW = (360 - 16) / 3 ≈ 114.7dp. The count is at least 1 and tileW at least minTileDp,
        // so a box narrower than minTileDp still gets one tile of minTileDp width.
        attachedModifiers.chunked(cols).forEach { rowItems ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(gap),
                verticalAlignment = Alignment.Top,
            ) {
                // Only the chip whose id equals selectedId gets the tinted background, primary
                // border and semibold primary text. Every other chip stays translucent white with
                // a grey border.
                rowItems.forEach { mc ->
                    val sel = mc.menu_item_modifier_category_id == selectedId
                    val primary = MaterialTheme.colorScheme.primary
                    Box(
                        modifier = Modifier
                            .width(tileW)
                            .clip(RoundedCornerShape(10.dp))
                            .background(
                                if (sel) primary.copy(alpha = 0.15f) else Color.White.copy(alpha = 0.5f),
                            )
                            .border(
                                1.dp,
                                if (sel) primary else Color.Gray.copy(alpha = 0.3f),
                                RoundedCornerShape(10.dp),
                            )
                            .clickable(onClick = { onToggle(mc.menu_item_modifier_category_id) })
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The name is capped at one line with an ellipsis, so a long name cannot
                        // wrap and make its chip taller than its neighbours.
                        Text(
                            text = modifierCategoryName(mc),
                            fontSize = 14.sp.value.sp,
                            fontWeight = if (sel) FontWeight.SemiBold else FontWeight.Normal,
                            color = if (sel) {
                                primary
                            } else {
                                MaterialTheme.colorScheme.onSurface
                            },
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                }
                // Pads a short last row with empty boxes of tile width so it spans the same width
                // as full rows. For example, with 7 chips in 3 columns, the last row holds 1 chip
                // and 2 fillers. An empty list yields no rows at all.
                repeat(cols - rowItems.size) {
                    Box(Modifier.width(tileW))
                }
            }
        }
    }
}

/**
 * チェックボックス付きのカテゴリを、幅に収まる列数のグリッドで並べる。
 */
internal fun modifierCategoryCheckGridContent(
    gap: Dp,
    minTileDp: Dp,
    categories: List<ModifierCategory>,
    selectedCategoryIds: List<String>,
    onToggle: (String) -> Unit,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val cols = max(1, ((maxWidth + gap) / (minTileDp + gap)).toInt())
    val tileW =
        (
            (maxWidth - gap * (cols - 1)) / cols
        ).coerceAtLeast(minTileDp)
    Column(
        verticalArrangement = Arrangement.spacedBy(gap),
    ) {
        // This uses the same column and width calculation as the chip grid, but any number of
        // categories can be selected because the selected ids are passed as a list.
        categories.chunked(cols).forEach { rowItems ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(gap),
                verticalAlignment = Alignment.Top,
            ) {
                rowItems.forEach { mc ->
                    Box(Modifier.width(tileW)) {
                        // The stored name field is run through parseNameJson before display,
                        // whereas the chip grid uses modifierCategoryName.
                        RoundedCheckBoxView(
                            mc.menu_item_modifier_category_id,
                            parseNameJson(mc.menu_item_modifier_category_name),
                            selectedCategoryIds,
                            onToggle,
                            Modifier,
                            56.dp,
                        )
                    }
                }
                // Fillers again keep the last row as wide as full rows.
                repeat(cols - rowItems.size) {
                    Box(Modifier.width(tileW))
                }
            }
        }
    }
}
