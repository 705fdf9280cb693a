/*
 * Runs one SortControls callback chosen by classId: 0 calls onStart with Item, 1 calls
 * onSortByName with Item, 2 calls onStart with ModifierItem, and any other value calls
 * onSortByName with ModifierItem.
 */
package com.bravotix.app.ui

class SortControlsLambda(val controls: SortControls, val classId: Byte) : Function0<Any?> {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> {
            (controls.onStart as (AddKind) -> Unit).invoke(AddKind.Item)
            Unit
        }

        1 -> {
            (controls.onSortByName as (AddKind) -> Unit).invoke(AddKind.Item)
            Unit
        }

        2 -> {
            (controls.onStart as (AddKind) -> Unit).invoke(AddKind.ModifierItem)
            Unit
        }

        else -> {
            (controls.onSortByName as (AddKind) -> Unit).invoke(AddKind.ModifierItem)
            Unit
        }
    }
}
