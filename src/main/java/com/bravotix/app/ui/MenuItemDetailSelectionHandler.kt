/*
 * Turns one incoming value into changes on three shared Compose states, and classId picks which of
 * two unrelated behaviours runs. Each instance must get arguments of the type its mode casts to.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.bravotix.app.data.models.MenuItem

// classId 0 toggles size pricing (Boolean argument); any other value toggles a string entry in the list.
internal class MenuItemDetailSelectionHandler(private val rows: SnapshotStateList<Any?>, private val valueState: MutableState<Any?>, private val itemState: MutableState<Any?>, private val classId: Byte) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (classId) {
            0x00.toByte() -> {
                val enabled = value as Boolean
                valueState.value = enabled
                // Seeding happens only when the list is empty, so turning sizes off and on again
                // keeps the earlier rows. Both rows start at the item's base price, and only
                // Regular is the default.
                if (enabled && rows.isEmpty()) rows.addAll(elements = listOf(PriceRowDraft(null, sizeLabel = "Regular", priceStr = (itemState.value as MenuItem).base_price_dollar, isDefault = true), PriceRowDraft(null, sizeLabel = "Large", priceStr = (itemState.value as MenuItem).base_price_dollar, isDefault = false)))
            }
            else -> {
                val slotType = value as String
                // Each call toggles, so no string is added twice. Removing the currently chosen
                // entry also resets the chosen value to "" and empties itemState.
                if (rows.contains(element = slotType)) { rows.remove(element = slotType); if (valueState.value as String? == slotType) { valueState.value = ""; itemState.value = emptyList<Any?>() } } else rows.add(element = slotType)
            }
        }
    }
}
