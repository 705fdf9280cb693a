/*
 * Draws one menu book as a selectable rounded box, taking the name's scale, colour and boldness
 * from POSScreenMeta. Clicking the box calls onSelect with the whole PickBook, and the box colour
 * comes from the book's own colour and the selected flag.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.ui.components.RoundedBoxSelectOneView
import com.bravotix.app.ui.theme.ColorPalette

private class PickBookRow(
    private val per: PickBook,
    private val real: String?,
    private val meta: POSScreenMeta,
    private val selected: Boolean,
    private val onSelect: (PickBook) -> Unit,
    private val rp: Float,
    private val alignTop: Boolean,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(p1: androidx.compose.runtime.Composer, p2: Int) {
        val pb = per
        // A blank meta text colour, such as one made only of spaces, gives null; otherwise the hex
        // string is parsed by ColorPalette.hexColor.
        val textColor: Color? = if (meta.bravotixMenuBookTextColor.isBlank()) null else ColorPalette.hexColor(meta.bravotixMenuBookTextColor)
        val color = ColorPalette.colorOrNull(pb.menu.color, selected)
        val modifier = Modifier.fillMaxHeight(1f)
        // Because remember is keyed on onSelect and the book, the same click lambda is kept across
        // recompositions until either of them changes; the String the lambda receives is ignored.
        val onClick = remember(onSelect, pb) { { _: String -> onSelect(pb) } }
        // The menu name goes through parseNameJson before display, and a null real is replaced so
        // the view always gets a non-null String.
        RoundedBoxSelectOneView(
            pb.menu.menu_id,
            parseNameJson(pb.menu.menu_name),
            real ?: "",
            onClick,
            modifier = modifier,
            rp = rp,
            alignTop = alignTop,
            nameScale = meta.bravotixMenuBookNameScale,
            textColor = textColor,
            nameBold = meta.bravotixMenuBookNameBold,
            color = color,
        )
    }
}
