/*
 * Draws a flat list of tiles in a grid with the same category tile composable, where a click
 * selects a tile and a long click edits it.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.bravotix.app.data.models.POSScreenMeta

@Composable
internal fun MenuDesignerCellsGrid(
    tiles: List<Tile>,
    cols: Int,
    expandInner: Boolean,
    maxCellWidth: Dp,
    onTileClick: (Tile) -> Unit,
    onTileEdit: (Tile) -> Unit,
    title: String,
    meta: POSScreenMeta?,
    selected: Boolean
) {
    DesignerCells(tiles.size, cols, {}, "", expandInner, maxCellWidth, dragEnabled = false) { i ->
        val t = tiles[i]
        // Copies each Tile field by field into a Cat by position, so the argument order must match
        // Cat's constructor. No chevron handler is passed because plain tiles have no group to
        // expand.
        PosCategoryTile(
            Cat(
                t.id,
                t.label,
                t.icon,
                t.tileBg,
                t.textColor,
                t.fontSize,
                t.badge,
                t.color,
                t.hasIcon,
                t.textDown
            ), title, expandInner, meta, onFace = selected,
            onFaceClick = { onTileClick(t) },
            onFaceLongClick = { onTileEdit(t) },
            onChevron = null, width = maxCellWidth
        )
    }
}
