/*
 * Renders one of two sections of the menu item detail screen, picked by classId. With 0 it shows a
 * hint line and a check grid of modifier categories, with the current selection read from state2.
 * With any other value it shows either read-only price rows or one editable base price cell,
 * depending on a check of state2. Callbacks are kept in the composer's remembered slots and are
 * created only while their slot is empty.
 */
package com.bravotix.app.ui

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.core.app.NavUtils
import com.bravotix.app.data.models.MenuItem
import kotlin.Unit

// Modifier-category picker (0) or the price cells (other) of the menu item detail screen, chosen by classId.
class MenuItemDetailScreenLambda18(private val list: SnapshotStateList<*>, private val state2: MutableState<*>, private val state1: MutableState<*>, private val state: MutableState<*>, private val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * invoke casts p2 to the composer and p3 to the change bits, and both branches return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val policy = Composer.Empty
        return when (classId.toInt()) {
            0 -> {
                val composer = p2 as GapComposer
                val i = p3 as Int
                if (composer.shouldExecute(i and 0x11 != 16, i and 1)) {
                    val sp = NavUtils.getSp(13)
                    TextKt.Text_Nvy7gAk("Select the modifier categories that apply to this item.", null, Color.Gray, sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122)
                    val selected = state2.value as List<*>
                    var onToggle = composer.rememberedValue()
                    if (onToggle === policy) {
                        onToggle = `MenuItemDetailScreenKt$$ExternalSyntheticLambda35`(list, state1, state, 1.toByte())
                        composer.updateRememberedValue(onToggle)
                    }
                    // The selection is read again from state2 on every composition. onToggle,
                    // built from list, state1 and state, is handed to the grid together with that
                    // selection.
                    MenuItemDetailScreenKt.ModifierCategoryCheckGrid_6PoWaU8(selected, list, onToggle as (Any?) -> Unit, 0.0f, 0.0f, composer, 432)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val composer = p2 as GapComposer
                val i = p3 as Int
                if (composer.shouldExecute(i and 0x11 != 16, i and 1)) {
                    // Read-only price rows when the flag is set, otherwise an editable base price cell.
                    if (MenuItemDetailScreenKt.`MenuItemDetailScreen$lambda$48`(state2)) {
                        composer.startReplaceGroup(1765361399)
                        // One ReadOnlyCell is emitted per PriceRowDraft, in list order. An empty
                        // list shows nothing, and an element of another type throws
                        // ClassCastException.
                        val iterator = list.listIterator()
                        while (iterator.hasNext()) {
                            val draft = iterator.next() as PriceRowDraft
                            MenuItemDetailScreenKt.ReadOnlyCell(draft.name, draft.price, composer, 0)
                        }
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1765560698)
                        // The base price comes from the MenuItem in state1, while the edit
                        // callback captures state, a different holder.
                        val basePriceDollar = (state1.value as MenuItem).base_price_dollar
                        var onEdit = composer.rememberedValue()
                        if (onEdit === policy) {
                            onEdit = `MenuDesignerScreenKt$$ExternalSyntheticLambda6`(state, 22.toByte())
                            composer.updateRememberedValue(onEdit)
                        }
                        MenuItemDetailScreenKt.PriceCell(null, basePriceDollar, false, null, onEdit as () -> Unit, composer, 24582, 12)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
