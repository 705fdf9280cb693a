/*
 * Renders one color-picker button for whichever model mutableState holds, with classId choosing
 * ModifierItem, MenuItem, MenuCategory or MenuBook. Each branch reads the model's current color
 * and remembers an AutoSaveFieldEdit bound to the same state and autoSaver. It hands both to
 * AppTopBarKt.ButtonColorPicker, so picking a color writes a model copy back into mutableState and
 * schedules an autosave. The AutoSaveFieldEdit ids used (9, 10, 6, 7) must match the model type in
 * the state, because that callback casts it.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState

import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.ui.components.AppTopBarKt
import com.bravotix.app.ui.theme.ColorPalette

/**
 * classId 0 expects a ModifierItem, 1 a MenuItem, 2 a MenuCategory and any other value a MenuBook.
 * The first argument of invoke is ignored.
 */
public final class MenuDesignerScreenKtExternalSyntheticLambda112(
    public val classId: Byte,
    public val mutableState: MutableState<Any?>,
    public val autoSaver: AutoSaver
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = Composer.Companion.Empty
        when (classId.toInt()) {
            0 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    val color = (mutableState.value as ModifierItem).color
                    // Bitwise or, not ||, makes both checks run every time. Each check records its
                    // argument in the composer's slots, so skipping one would shift the slot reads
                    // that follow.
                    val changed = composer.changed(mutableState) or composer.changedInstance(autoSaver)
                    var objRememberedValue = composer.rememberedValue()
                    // For example, if autoSaver becomes a new instance, changedInstance is true
                    // and a fresh AutoSaveFieldEdit is built. Otherwise the one stored on first
                    // composition keeps being passed to the picker.
                    if (changed || objRememberedValue === empty) {
                        // Id 9 makes the callback copy the picked string into ModifierItem.color.
                        objRememberedValue = AutoSaveFieldEdit(9.toByte(), mutableState, autoSaver)
                        composer.updateRememberedValue(objRememberedValue)
                    }
                    AppTopBarKt.ButtonColorPicker(
                        "Modifier Color", color, objRememberedValue as (String) -> Unit, null, null, composer, 6, 24
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    val customColorHex = (mutableState.value as MenuItem).customColorHex
                    val changed = composer.changed(mutableState) or composer.changedInstance(autoSaver)
                    var objRememberedValue = composer.rememberedValue()
                    if (changed || objRememberedValue === empty) {
                        // Id 10 sends the string through MenuItem.withColorHex. This is the only
                        // picker here given ColorPalette.defaultHex and "80" as extra arguments,
                        // and it also gets its own flag values.
                        objRememberedValue = AutoSaveFieldEdit(10.toByte(), mutableState, autoSaver)
                        composer.updateRememberedValue(objRememberedValue)
                    }
                    AppTopBarKt.ButtonColorPicker(
                        "Item Color", customColorHex, objRememberedValue as (String) -> Unit,
                        ColorPalette.defaultHex, "80", composer, 24582, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    val color = (mutableState.value as MenuCategory).color
                    val changed = composer.changed(mutableState) or composer.changedInstance(autoSaver)
                    var objRememberedValue = composer.rememberedValue()
                    if (changed || objRememberedValue === empty) {
                        // Id 6 sets MenuCategory.color.
                        objRememberedValue = AutoSaveFieldEdit(6.toByte(), mutableState, autoSaver)
                        composer.updateRememberedValue(objRememberedValue)
                    }
                    AppTopBarKt.ButtonColorPicker(
                        "Menu Category Color", color, objRememberedValue as (String) -> Unit, null, null,
                        composer, 6, 24
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    val color = (mutableState.value as MenuBook).color
                    val changed = composer.changed(mutableState) or composer.changedInstance(autoSaver)
                    var objRememberedValue = composer.rememberedValue()
                    if (changed || objRememberedValue === empty) {
                        // Id 7 sets MenuBook.color. Because this is the else branch, any classId
                        // other than 0, 1 or 2 needs a MenuBook in the state.
                        objRememberedValue = AutoSaveFieldEdit(7.toByte(), mutableState, autoSaver)
                        composer.updateRememberedValue(objRememberedValue)
                    }
                    AppTopBarKt.ButtonColorPicker(
                        "Menu Color", color, objRememberedValue as (String) -> Unit, null, null, composer, 6, 24
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
