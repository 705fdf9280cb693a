package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.ModifierCategoryMeta
import com.bravotix.app.data.models.ModifierItem

/**
 * Single-value edit handlers: each writes the new value into mutableState and then notifies
 * autoSaver, except the focus handler, which flushes instead.
 */
public final class MenuDesignerScreenKtExternalSyntheticLambda111(
    public val classId: Byte,
    public val mutableState: MutableState<Any?>,
    public val autoSaver: AutoSaver
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val booleanValue = p1 as Boolean
                mutableState.value = ModifierItem.`copy$default`(
                    mutableState.value as ModifierItem, null, null, null, null, booleanValue, false, null, null,
                    false, null, 2015
                )
                // changed() is called after the state update so that any save started by it works
                // from the new value.
                autoSaver.changed()
                return Unit
            }
            1 -> {
                val booleanValue = p1 as Boolean
                mutableState.value = MenuItem.`copy$default`(
                    mutableState.value as MenuItem, null, null, null, null, null, null, false, booleanValue, false,
                    null, false, 130559
                )
                autoSaver.changed()
                return Unit
            }
            2 -> {
                val booleanValue = p1 as Boolean
                // The "pos" availability flag is set through withAvailable; the other fields of
                // the item are kept.
                mutableState.value = (mutableState.value as MenuItem).withAvailable("pos", booleanValue)
                autoSaver.changed()
                return Unit
            }
            3 -> {
                val booleanValue = p1 as Boolean
                mutableState.value = MenuCategory.`copy$default`(
                    mutableState.value as MenuCategory, null, null, booleanValue, null, 247
                )
                autoSaver.changed()
                return Unit
            }
            4 -> {
                val booleanValue = p1 as Boolean
                mutableState.value = MenuBook.`copy$default`(
                    mutableState.value as MenuBook, null, null, null, booleanValue, null, 2031
                )
                autoSaver.changed()
                return Unit
            }
            5 -> {
                val booleanValue = p1 as Boolean
                mutableState.value = ModifierCategory.`copy$default`(
                    mutableState.value as ModifierCategory, null, null, null, null, false, booleanValue, null, null,
                    959
                )
                autoSaver.changed()
                return Unit
            }
            6 -> {
                val str = p1 as String
                mutableState.value = MenuCategory.`copy$default`(
                    mutableState.value as MenuCategory, null, null, false, str, 127
                )
                autoSaver.changed()
                return Unit
            }
            7 -> {
                val str2 = p1 as String
                mutableState.value = MenuBook.`copy$default`(
                    mutableState.value as MenuBook, null, null, null, false, str2, 1023
                )
                autoSaver.changed()
                return Unit
            }
            8 -> {
                val str3 = p1 as String
                // Plain text states hold the string directly, with no trimming or checking.
                mutableState.value = str3
                autoSaver.changed()
                return Unit
            }
            9 -> {
                val str4 = p1 as String
                mutableState.value = ModifierItem.`copy$default`(
                    mutableState.value as ModifierItem, null, null, null, null, false, false, null, null, false,
                    str4, 1023
                )
                autoSaver.changed()
                return Unit
            }
            10 -> {
                val str5 = p1 as String
                mutableState.value = (mutableState.value as MenuItem).withColorHex(str5)
                autoSaver.changed()
                return Unit
            }
            11 -> {
                val str6 = p1 as String
                mutableState.value = str6
                autoSaver.changed()
                return Unit
            }
            12 -> {
                val str7 = p1 as String
                val value = mutableState.value as ModifierCategory
                val modifierCategoryMeta = (mutableState.value as ModifierCategory).modifier_category_meta
                mutableState.value = ModifierCategory.`copy$default`(
                    value, null, null, null, null, false, false, null,
                    ModifierCategoryMeta.`copy$default`(modifierCategoryMeta, null, 0, null, str7, 31), 511
                )
                autoSaver.changed()
                return Unit
            }
            else -> {
                val focusState = p1 as FocusState
                // The focus flag is stored first, then leaving the field flushes pending edits
                // without waiting.
                mutableState.value = focusState.isFocused
                // Save pending edits once the field loses focus
                if (!focusState.isFocused) {
                    autoSaver.flush()
                }
                return Unit
            }
        }
    }
}
