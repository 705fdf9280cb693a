package com.bravotix.app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ChevronRight
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.ui.theme.ColorPalette

/** A tile of the POS menu: a menu or category face with its label, colours, icon and badge. */
data class Tile(
    val id: String, val label: String, val icon: String?, val tileBg: String, val textColor: String,
    val fontSize: Int, val badge: Int, val color: String, val hasIcon: Boolean, val textDown: Boolean,
)

/** A category face inside a menu's tile; the same fields as [Tile]. */
data class Cat(
    val id: String, val label: String, val icon: String?, val tileBg: String, val textColor: String,
    val fontSize: Int, val badge: Int, val color: String, val hasIcon: Boolean, val textDown: Boolean,
)

/** A category of a menu as the POS groups it: the menu and the category ids. */
data class MenuGroup(val menuId: String, val categoryId: String)

/** A menu to pick: its record, its tile, and its category faces with their groups in the same order. */
data class PickBook(val menu: MenuBook, val tile: Tile, val cats: List<Cat>, val gs: List<MenuGroup>)

/** A category to pick: its key, its names by language code, and its colour token. */
data class PickCat(val key: String, val nameDict: Map<String, String>, val color: String)

/**
 * The designer's grid: [count] cells in rows of [cols], each at most [maxCellWidth] wide (sharing a
 * row's width with [expandInner]), drawn by [content]. With [dragEnabled] and [onMove], a cell dragged
 * after a long press onto another hands (from, to) to [onMove]. A non-blank [addLabel] adds a last
 * cell "+ addLabel" that calls [onAdd].
 */
@Composable
internal fun DesignerCells(
    count: Int, cols: Int, onAdd: () -> Unit, addLabel: String, expandInner: Boolean, maxCellWidth: Dp,
    onMove: ((Int, Int) -> Unit)? = null, dragEnabled: Boolean = true, content: @Composable (Int) -> Unit,
) {
    /**
     * Bounds are keyed by cell index and rewritten on every layout. Nothing here removes an entry.
     */
    val bounds = remember { mutableStateMapOf<Int, Rect>() }
    /**
     * -1 means no drag in progress. The same holds for dragTarget.
     */
    val dragFrom = remember { mutableIntStateOf(-1) }
    val dragTarget = remember { mutableIntStateOf(-1) }
    val dragOffset = remember { mutableStateOf(Offset.Zero) }
    val dragStart = remember { mutableStateOf(Offset.Zero) }
    /**
     * This holds the latest onMove and is reassigned on every recomposition. The pointerInput
     * handler restarts only when i or count change, so it reaches the current callback through
     * this box rather than the one it first captured.
     */
    val reorder = remember { mutableStateOf<((Int, Int) -> Unit)?>(null) }
    reorder.value = onMove
    /**
     * The add cell exists only with a non-blank addLabel, and its index is count.
     */
    val cells = count + if (addLabel.isBlank()) 0 else 1
    /**
     * cols is forced to at least 1 because chunked throws on a size of 0 or less. Such a cols
     * gives one cell per row.
     */
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        (0 until cells).chunked(cols.coerceAtLeast(1)).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // With expandInner the cells of a row share its width by weight, each still capped
                // at maxCellWidth. A short last row gives each of its cells a larger share up to
                // that cap.
                row.forEach { i ->
                    val cell = Modifier.widthIn(max = maxCellWidth).then(if (expandInner) Modifier.weight(1f) else Modifier)
                    // Only the add cell has index count, so this branch never runs when addLabel
                    // is blank.
                    if (i == count) {
                        Box(cell.heightIn(min = 44.dp).border(1.dp, Color.Gray.copy(alpha = 0.4f), RoundedCornerShape(8.dp))
                            .clickable(onClick = onAdd).padding(8.dp), contentAlignment = Alignment.Center) { Text("+ $addLabel") }
                    } else {
                        // A 2 dp border marks the drop target while a drag is on, never the
                        // dragged cell itself.
                        Box(
                            cell
                                // The cells' shared space is the window's, where the drag handler adds up the pointer.
                                .onGloballyPositioned { c -> bounds[i] = c.boundsInRoot() }
                                .then(
                                    if (dragEnabled && onMove != null) Modifier.pointerInput(i, count, DesignerCellsGestureForHandler(i, bounds, dragFrom, dragTarget, dragOffset, dragStart, reorder, count))
                                    else Modifier
                                )
                                .graphicsLayer {
                                    // Only the dragged cell follows the pointer, at 0.8 alpha. The
                                    // others stay in place.
                                    if (dragFrom.intValue == i) { translationX = dragOffset.value.x; translationY = dragOffset.value.y; alpha = 0.8f }
                                }
                                .border(
                                    if (dragTarget.intValue == i && dragFrom.intValue != i && dragFrom.intValue >= 0) 2.dp else 0.dp,
                                    MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp),
                                )
                        ) { content(i) }
                    }
                }
            }
        }
    }
}

/**
 * A category face as the POS shows it: its colour, label (bold when the meta asks for it) and badge,
 * marked when [onFace]; a tap calls [onFaceClick], a long press [onFaceLongClick], and the chevron (only
 * with [onChevron]) opens it.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PosCategoryTile(
    cat: Cat, title: String, expandInner: Boolean, meta: POSScreenMeta?, onFace: Boolean,
    onFaceClick: () -> Unit, onFaceLongClick: () -> Unit, onChevron: (() -> Unit)?, width: Dp,
) {
    // tileBg wins over the colour token when set. When neither gives a colour, surfaceVariant is
    // used.
    val bg = ColorPalette.colorOrNull(cat.tileBg.ifBlank { cat.color }, false) ?: MaterialTheme.colorScheme.surfaceVariant
    // A blank textColor, or one hexColor can't read, falls back to onSurface.
    val text = (if (cat.textColor.isBlank()) null else ColorPalette.hexColor(cat.textColor)) ?: MaterialTheme.colorScheme.onSurface
    // The description is trimmed so a blank title leaves no leading space.
    Row(
        Modifier.widthIn(max = width).then(if (expandInner) Modifier.fillMaxWidth() else Modifier).heightIn(min = 56.dp)
            .background(bg, RoundedCornerShape(10.dp))
            .border(if (onFace) 2.dp else 0.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(10.dp))
            .semantics { contentDescription = "$title ${cat.label}".trim() }
            .combinedClickable(onClick = onFaceClick, onLongClick = onFaceLongClick)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalAlignment = if (cat.textDown) Alignment.Bottom else Alignment.CenterVertically,
    ) {
        // fontSize is a percentage of 15 sp: 100 gives 15 sp and 120 gives 18 sp. Zero or negative
        // counts as 1, giving 0.15 sp.
        Text(
            cat.label, Modifier.weight(1f), color = text, fontSize = (15 * cat.fontSize.coerceAtLeast(1) / 100f).sp,
            fontWeight = if (meta?.bravotixMenuCategoryNameBold == true) FontWeight.Bold else FontWeight.Normal,
        )
        // The badge shows only when positive.
        if (cat.badge > 0) Text("${cat.badge}", fontSize = 12.sp, color = text)
        if (onChevron != null) IconButton(onClick = onChevron, Modifier.size(32.dp)) { Icon(Icons.Rounded.ChevronRight, "Open ${cat.label}") }
    }
}

/** A small chip button with an icon; [selected] fills it. */
@Composable
internal fun SmallPill(icon: ImageVector, label: String, onClick: () -> Unit, enabled: Boolean = true, selected: Boolean = false) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(label, fontSize = 13.sp) }, enabled = enabled,
        leadingIcon = { Icon(icon, null, Modifier.size(16.dp)) })
}

/** The names the rows of [PickMenuRows] show for their ids (an id without one shows itself). */
internal val LocalPickLabels = compositionLocalOf<Map<String, String>> { emptyMap() }

/**
 * The rows of an order being placed: each id of [order] by its name in [LocalPickLabels], numbered
 * in pick order when listed in the comma-separated [multi]; a tap toggles it ([onToggle]), "Move Here"
 * moves the picked ones to it ([onMove]), and the row [singleSelOrUnplaced] offers "Unplace"
 * ([onUnplace]). Dragging a row hands (from, to) to [onSelect], then to [sealing] once placed.
 */
@Composable
internal fun PickMenuRows(
    order: List<String>, multi: String, singleSelOrUnplaced: String?, meta: POSScreenMeta?,
    onToggle: (String) -> Unit, onMove: (String) -> Unit, onUnplace: (String) -> Unit,
    onSelect: (Int, Int) -> Unit, sealing: (Int, Int) -> Unit, h: Dp,
) {
    // "b,,a" gives ["b", "a"], and that comma order is the pick order. Entries are compared as
    // written, with no trimming.
    val picked = multi.split(',').filter { it.isNotBlank() }
    val labels = LocalPickLabels.current
    // This is one column with no add cell and no width cap. A drag hands the same (from, to) to
    // onSelect first and then to sealing.
    DesignerCells(order.size, 1, {}, "", true, Dp.Infinity, onMove = { from, to -> onSelect(from, to); sealing(from, to) }) { i ->
        val id = order[i]
        Row(
            Modifier.fillMaxWidth().heightIn(min = h).clickable { onToggle(id) }
                .background(if (id in picked) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else Color.Transparent),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // n is the 1-based pick position, and 0 for an unpicked row, which then gets no
            // number. With multi "b,a", row a shows "2. ".
            val n = picked.indexOf(id) + 1
            Text((if (n > 0) "$n. " else "") + (labels[id] ?: id), Modifier.weight(1f).padding(start = 8.dp), fontWeight = if (meta?.bravotixItemNameBold == true) FontWeight.Bold else FontWeight.Normal)
            // Move Here appears only while something is picked, and only on rows that aren't.
            if (picked.isNotEmpty() && id !in picked) androidx.compose.material3.TextButton({ onMove(id) }) { Text("Move Here") }
            // A null singleSelOrUnplaced matches no row.
            if (id == singleSelOrUnplaced) androidx.compose.material3.TextButton({ onUnplace(id) }) { Text("Unplace") }
        }
    }
}

/** The modifier categories with check boxes, in as many columns of at least [minTileDp] as fit. */
@Composable
internal fun ModifierCategoryCheckGrid(categories: List<ModifierCategory>, selectedCategories: List<String>, onToggle: (String) -> Unit, minTileDp: Dp, gapDp: Dp) {
    BoxWithConstraints(content = modifierCategoryCheckGridContent(gapDp, minTileDp, categories, selectedCategories, onToggle))
}

/** The item's attached modifier categories as chips, the one [selectedId] marked. */
@Composable
internal fun AttachedCategoryChips(attachedModifiers: ArrayList<ModifierCategory>, selectedId: String, onToggle: (String) -> Unit, minTileDp: Dp, gapDp: Dp) {
    BoxWithConstraints(content = modifierCategoryChipsContent(gapDp, minTileDp, attachedModifiers, selectedId, onToggle))
}
