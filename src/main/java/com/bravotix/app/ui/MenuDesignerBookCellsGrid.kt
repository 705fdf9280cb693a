/*
 * Draws a book's categories as a grid of category tiles, one cell per entry in book.cats. Each
 * tile's click, long click and chevron report back to the caller with book.tile and the group at
 * the same index in book.gs.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.bravotix.app.data.models.POSScreenMeta

@Composable
internal fun MenuDesignerBookCellsGrid(
    book: PickBook,
    cols: Int,
    expandInner: Boolean,
    maxCellWidth: Dp,
    onCatClick: (Tile, MenuGroup) -> Unit,
    onCatEdit: (MenuGroup) -> Unit,
    title: String,
    meta: POSScreenMeta?,
    selected: Boolean,
    onCatChevron: (Tile, MenuGroup) -> Unit
) {
    // The cell index i reads both book.cats and book.gs, so gs needs at least as many entries as
    // cats. Drag is turned off, so the grid's order cannot change here.
    DesignerCells(book.cats.size, cols, {}, "", expandInner, maxCellWidth, dragEnabled = false) { i ->
        PosCategoryTile(
            book.cats[i], title, expandInner, meta, onFace = selected,
            onFaceClick = { onCatClick(book.tile, book.gs[i]) },
            onFaceLongClick = { onCatEdit(book.gs[i]) },
            onChevron = { onCatChevron(book.tile, book.gs[i]) }, width = maxCellWidth
        )
    }
}
