/*
 * Applies one edit to a shared MutableState and then asks an AutoSaver to save it. The classId
 * given at construction picks which model type and field the incoming value replaces. Each branch
 * casts the argument, writes a modified copy or new value back into the state, and calls
 * autoSaver.schedule(). The last branch tracks focus instead: it stores whether the field is
 * focused and starts autoSaver.flush() when focus is lost. Callers must pair classId with a state
 * that holds the matching type, or the casts throw ClassCastException.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import kotlinx.coroutines.launch

import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.ModifierItem

/**
 * Because it is a function type, one instance can be remembered by a composable and passed
 * straight in as a change callback, and it keeps the same identity while its three fields stay the
 * same.
 */
public final class AutoSaveFieldEdit(
    public val classId: Byte,
    public val mutableState: MutableState<Any?>,
    public val autoSaver: AutoSaver
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Ids 0 to 5 set an active or availability flag, and 6, 7, 9, 10 and 12 set a color on a
        // model. Ids 8 and 11 replace a plain String state, and any other id treats the argument
        // as a FocusState.
        when (classId.toInt()) {
            0 -> {
                val booleanValue = p1 as Boolean
                // copy() produces a new instance that carries every other field over, so the
                // state's value is replaced, never mutated in place.
                mutableState.value = (mutableState.value as ModifierItem).copy(is_active = booleanValue)
                // schedule() is called after the state update so that any save started by it works
                // from the new value.
                autoSaver.schedule()
                return Unit
            }
            1 -> {
                val booleanValue = p1 as Boolean
                mutableState.value = (mutableState.value as MenuItem).copy(is_active = booleanValue)
                autoSaver.schedule()
                return Unit
            }
            2 -> {
                val booleanValue = p1 as Boolean
                // Availability is changed through withAvailable with the key "pos", not through a
                // direct copy of a field.
                mutableState.value = (mutableState.value as MenuItem).withAvailable("pos", booleanValue)
                autoSaver.schedule()
                return Unit
            }
            3 -> {
                val booleanValue = p1 as Boolean
                mutableState.value = (mutableState.value as MenuCategory).copy(is_active = booleanValue)
                autoSaver.schedule()
                return Unit
            }
            4 -> {
                val booleanValue = p1 as Boolean
                mutableState.value = (mutableState.value as MenuBook).copy(is_active = booleanValue)
                autoSaver.schedule()
                return Unit
            }
            5 -> {
                val booleanValue = p1 as Boolean
                mutableState.value = (mutableState.value as ModifierCategory).copy(is_active = booleanValue)
                autoSaver.schedule()
                return Unit
            }
            6 -> {
                val str = p1 as String
                mutableState.value = (mutableState.value as MenuCategory).copy(color = str)
                autoSaver.schedule()
                return Unit
            }
            7 -> {
                val str2 = p1 as String
                mutableState.value = (mutableState.value as MenuBook).copy(color = str2)
                autoSaver.schedule()
                return Unit
            }
            8 -> {
                val str3 = p1 as String
                // Here the state itself must hold a String, and it is overwritten as a whole, with
                // no model around it.
                mutableState.value = str3
                autoSaver.schedule()
                return Unit
            }
            9 -> {
                val str4 = p1 as String
                mutableState.value = (mutableState.value as ModifierItem).copy(color = str4)
                autoSaver.schedule()
                return Unit
            }
            10 -> {
                val str5 = p1 as String
                // MenuItem color goes through withColorHex, unlike the copy(color = ...) used for
                // the other model types.
                mutableState.value = (mutableState.value as MenuItem).withColorHex(str5)
                autoSaver.schedule()
                return Unit
            }
            11 -> {
                val str6 = p1 as String
                mutableState.value = str6
                autoSaver.schedule()
                return Unit
            }
            12 -> {
                val str7 = p1 as String
                val value = mutableState.value as ModifierCategory
                // The color sits in the nested meta object, so both the meta and the outer
                // category are copied. Both reads of mutableState.value return the same object
                // because nothing writes to it in between.
                val modifierCategoryMeta = (mutableState.value as ModifierCategory).modifier_category_meta
                mutableState.value = value.copy(modifier_category_meta = modifierCategoryMeta.copy(color = str7))
                autoSaver.schedule()
                return Unit
            }
            else -> {
                // Any classId other than 0 to 12 lands here, and the state then holds a Boolean
                // focus flag, not a model.
                val focusState = p1 as FocusState
                mutableState.value = focusState.isFocused
                // Save pending edits once the field loses focus
                if (!focusState.isFocused) {
                    // flush() runs in a coroutine launched in autoSaver.scope, so invoke returns
                    // before it finishes.
                    autoSaver.scope.launch { autoSaver.flush() }
                }
                // Gaining focus only updates the flag, and no save is scheduled.
                return Unit
            }
        }
    }
}
