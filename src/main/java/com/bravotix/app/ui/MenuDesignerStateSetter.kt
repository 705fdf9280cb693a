/*
 * Writes to one MutableState from a single-argument callback, with a kind byte choosing which edit
 * to apply. Most kinds cast the current state to MenuItem or ModifierCategory and store an edited
 * copy. The argument must be a String, Boolean or Int depending on the kind.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory

internal class MenuDesignerStateSetter(
    private val state: MutableState<Any?>,
    private val kind: Byte,
) : (Any?) -> Unit {
    // kind selects which designer state is written and how the new value is derived from the input
    override fun invoke(p1: Any?) {
        when (kind.toInt()) {
            // These casts throw ClassCastException if the state or the argument has another type,
            // so each kind must be paired with a state of the matching type.
            5, 10 -> state.value = (state.value as MenuItem).copy(menu_item_name = p1 as String)
            6 -> state.value = (state.value as ModifierCategory).copy(menu_item_modifier_category_name = p1 as String)
            7 -> state.value = DesignerSel.Modifier(p1 as String)
            9 -> state.value = DesignerSel.Item(p1 as String)
            13 -> state.value = (state.value as MenuItem).withSoldOut("kiosk", p1 as Boolean)
            // Stores an Int index as text, so 3 becomes "row:3".
            15 -> state.value = "row:" + (p1 as Int)
            // Several kinds share one edit; for example, 16 and 20 both set POS availability.
            16, 20 -> state.value = (state.value as MenuItem).withAvailable("pos", p1 as Boolean)
            17, 28 -> state.value = (state.value as MenuItem).withSoldOut("pos", p1 as Boolean)
            18, 21 -> state.value = (state.value as MenuItem).withAvailable("online", p1 as Boolean)
            19, 22 -> state.value = (state.value as MenuItem).withAvailable("kiosk", p1 as Boolean)
            23 -> state.value = (state.value as MenuItem).withColorHex(p1 as String)
            24 -> state.value = (state.value as MenuItem).withMeta("is_weighted", p1 as Boolean)
            25 -> state.value = (state.value as MenuItem).withMeta("is_open_price", p1 as Boolean)
            26 -> state.value = (state.value as MenuItem).withMeta("is_hidden", p1 as Boolean)
            27 -> state.value = (state.value as MenuItem).copy(menu_item_desc = p1 as String)
            // These kinds store the argument as it is, with no cast. Any kind not listed, such as
            // 12, falls to the else branch and sets the online sold-out flag.
            0, 1, 2, 3, 4, 8, 11, 14 -> state.value = p1
            else -> state.value = (state.value as MenuItem).withSoldOut("online", p1 as Boolean)
        }
    }
}
