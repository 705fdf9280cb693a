/*
 * Draws a designer cell grid labelled "Menu" when classId is 0 and "Category" for any other value.
 * Each call reads the composer from p1 and the change flags from p2, and skips the group when the
 * composer allows it. Otherwise it works out a dark flag from the color's luminance and remembers
 * an add-click wrapper keyed on onChange and an action wrapper keyed on callback. It then wraps
 * the cell content in a remembered composable lambda and passes everything to
 * AppIcons.DesignerCells_zadm560. The two branches differ only in label, wrapper ids, lambda key
 * and content variant.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.bravotix.app.data.models.POSScreenMeta

class DesignerCellsLambda(
    val list: List<*>,
    val color: Color?,
    val index: Int,
    val onChange: Function1<*, *>?,
    val callback: Function3<*, *, *>?,
    val sel: DesignerSel?,
    val onSelect: Function1<*, *>?,
    val meta: POSScreenMeta?,
    val flag: Boolean,
    val label: String?,
    val classId: Byte,
) : Function2<Any?, Any?, Any?> {
    /**
     * Only 0 picks the Menu branch; every other classId, including negative byte values, falls
     * into the Category branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId.toInt()) {
        0 -> {
            val composer = p1 as GapComposer
            val flags = p2 as Int
            val zero = Composer.Empty
            // shouldExecute gets whether the low two bits of flags differ from 2, plus the lowest
            // bit; when it returns false the whole group is skipped and the previous output is
            // kept.
            if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                val cols = list.size
                // Stays true unless a light color is given
                var isDark = true
                // The test is "not below 0.5", so a luminance of exactly 0.5 already counts as
                // light; for example, white (1.0) gives isDark false.
                if (color != null && !(color.luminance() < 0.5f)) {
                    isDark = false
                }
                // The two rememberedValue reads take consecutive slots, so these blocks must keep
                // this order on every composition. A wrapper is rebuilt only when the callback
                // instance changed or the slot is still empty.
                val changed = composer.changed(onChange)
                var addRemembered = composer.rememberedValue()
                if (changed || addRemembered === zero) {
                    addRemembered = OrderDocsDialogsCallbackLambda(onChange, 10)
                    composer.updateRememberedValue(addRemembered)
                }
                val onAddClick = addRemembered as Function0<*>?
                val changed1 = composer.changed(callback)
                var actionRemembered = composer.rememberedValue()
                if (changed1 || actionRemembered === zero) {
                    actionRemembered = DesignerCellsActionLambda(callback, 4)
                    composer.updateRememberedValue(actionRemembered)
                }
                val cellAction = actionRemembered as Function2<*, *, *>?
                val cells = rememberComposableLambda(-314160066, DesignerCellsContentLambda(list, sel, color, onSelect, meta, flag, label, 1), composer)
                // cols is the list size, so an empty list still draws the grid with zero cells;
                // the trailing integers are passed through unchanged as flags.
                AppIcons.DesignerCells_zadm560(cols, index, onAddClick, "Menu", isDark, 0.0f, cellAction, null, false, cells, composer, 805309440, 416)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            val composer = p1 as GapComposer
            val flags = p2 as Int
            val zero = Composer.Empty
            if (composer.shouldExecute(flags and 3 != 2, flags and 1)) {
                val cols = list.size
                // Stays true unless a light color is given
                var isDark = true
                if (color != null && !(color.luminance() < 0.5f)) {
                    isDark = false
                }
                val changed = composer.changed(onChange)
                var addRemembered = composer.rememberedValue()
                if (changed || addRemembered === zero) {
                    // Mirrors the Menu branch but uses wrapper id 9, action id 3, key -1689729776
                    // and content variant 0.
                    addRemembered = OrderDocsDialogsCallbackLambda(onChange, 9)
                    composer.updateRememberedValue(addRemembered)
                }
                val onAddClick = addRemembered as Function0<*>?
                val changed1 = composer.changed(callback)
                var actionRemembered = composer.rememberedValue()
                if (changed1 || actionRemembered === zero) {
                    actionRemembered = DesignerCellsActionLambda(callback, 3)
                    composer.updateRememberedValue(actionRemembered)
                }
                val cellAction = actionRemembered as Function2<*, *, *>?
                val cells = rememberComposableLambda(-1689729776, DesignerCellsContentLambda(list, sel, color, onSelect, meta, flag, label, 0), composer)
                AppIcons.DesignerCells_zadm560(cols, index, onAddClick, "Category", isDark, 0.0f, cellAction, null, false, cells, composer, 805309440, 416)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
    }
}
