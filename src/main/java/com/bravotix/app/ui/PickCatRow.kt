/*
 * Draws one category of a menu book as a selectable rounded box. It works like the book row but
 * takes its styling from the category fields of POSScreenMeta and adds a subtitle. The subtitle
 * comes from nameOf, given the parent book and the category key, and clicking calls onSelect with
 * the category.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.ui.components.RoundedBoxSelectOneView
import com.bravotix.app.ui.theme.ColorPalette

private class PickCatRow(
    private val per: PickCat,
    private val real: String?,
    private val meta: POSScreenMeta,
    private val selected: Boolean,
    private val onSelect: (PickCat) -> Unit,
    private val pb: PickBook,
    private val nameOf: (pb: PickBook, key: String) -> String,
    private val rp: Float,
    private val alignTop: Boolean,
) : (androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(p1: androidx.compose.runtime.Composer, p2: Int) {
        val per = per
        val textColor: Color? = if (meta.bravotixMenuCategoryTextColor.isBlank()) null else ColorPalette.hexColor(meta.bravotixMenuCategoryTextColor)
        val color = ColorPalette.colorOrNull(per.color, selected)
        // nameOf runs on every invocation with the owning book and this category's key, so its
        // cost is paid on each recomposition.
        val subtitle = nameOf(pb, per.key)
        val modifier = Modifier.fillMaxHeight(1f)
        // Keyed on onSelect and the category, so a new lambda is made only when one of them
        // changes; the clicked String is ignored.
        val onClick = remember(onSelect, per) { { _: String -> onSelect(per) } }
        // per.key is passed here as the first argument and also to nameOf, while the category's
        // nameDict is passed as it is, without the JSON parsing the book row uses.
        RoundedBoxSelectOneView(
            per.key,
            per.nameDict,
            real ?: "",
            onClick,
            modifier = modifier,
            rp = rp,
            alignTop = alignTop,
            nameScale = meta.bravotixMenuCategoryNameScale,
            textColor = textColor,
            nameBold = meta.bravotixMenuCategoryNameBold,
            color = color,
            subtitle = subtitle,
        )
    }
}
