/*
 * Handles a chosen id string in the menu designer. It always records the choice as a DesignerSel.
 * Only when the id differs from the one already in DesignerData does it store the id as pending
 * and trigger a reload through reloadMenuDesignerScreen.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class CategorySelectHandler(
    private val selection: MutableState<Any?>,
    private val pending: MutableState<String>,
    private val data: MutableState<Any?>,
    private val reloadFlag: MutableIntState,
    private val kind: Byte,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        when (kind.toInt()) {
            0 -> {
                selection.value = DesignerSel.ModCategory(p1)
                // data.value must hold DesignerData or this cast throws; picking the modifier
                // category that is already loaded updates the selection but skips the reload.
                if (p1 != (data.value as DesignerData).modCategoryId) {
                    pending.value = p1
                    reloadMenuDesignerScreen(reloadFlag)
                }
            }
            else -> {
                // Any kind other than 0 treats the id as a category and compares it with
                // categoryId.
                selection.value = DesignerSel.Category(p1)
                if (p1 != (data.value as DesignerData).categoryId) {
                    pending.value = p1
                    reloadMenuDesignerScreen(reloadFlag)
                }
            }
        }
    }
}
