/*
 * A click handler for one modifier item that writes the shared selectedModifierId. Mode 0 toggles
 * this item's id between selected and null; any other mode always sets a "mod:"-prefixed id.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

import com.bravotix.app.data.models.ModifierItem

internal class ModifierSelectionClick(private val item: ModifierItem, private val selectedModifierId: MutableState<String?>, private val classId: Byte) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0x00.toByte() -> selectedModifierId.value = if (selectedModifierId.value == item.menu_item_modifier_id) null else item.menu_item_modifier_id
            else -> selectedModifierId.value = "mod:" + item.menu_item_modifier_id
        }
    }
}
