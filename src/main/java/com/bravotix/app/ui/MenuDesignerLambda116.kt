/*
 * Builds the name section of an inspector panel, for a menu item or for a modifier category
 * depending on kind. Both branches render the per-language name fields from namesState, then one
 * extra text field bound to editedState, then an error line. The change callbacks are cached in
 * the composer's remembered slots. They are rebuilt only when their state object reports a change
 * or no value has been stored yet, so recomposition reuses the same callback instances.
 * editedState must hold a MenuItem for kind 0 and a ModifierCategory for kind 1, or the casts
 * throw.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory

/** Inspector name section: kind 0 edits a menu item with its alias, kind 1 a modifier category with its POS name. */
class MenuDesignerLambda116(
    val languages: List<*>,
    val saver: AutoSaver,
    val namesState: MutableState<Any?>,
    val editedState: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val kind: Byte
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val empty = Composer.Empty
        when (kind.toInt()) {
            0 -> {
                p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    val names = namesState.value as List<*>
                    val namesChanged = composer.changed(namesState)
                    var onNameChange = composer.rememberedValue()
                    // Composer.Empty marks a slot that has never been filled, so the first
                    // composition always creates the callback.
                    if (namesChanged || onNameChange === empty) {
                        // Kind 1 of BRAVOTIXLambda8 is the menu item variant. The category branch
                        // uses kind 3 on the same state.
                        onNameChange = BRAVOTIXLambda8(namesState, 1.toByte())
                        composer.updateRememberedValue(onNameChange)
                    }
                    // NameFields gets the language list, the current names and the saver, and it
                    // reports edits through the cached two-argument callback.
                    AppIcons.NameFields(languages, names, saver, onNameChange as Function2<*, *, *>, composer, 6)
                    val alias = (editedState.value as MenuItem).menu_item_alias
                    val itemChanged = composer.changed(editedState)
                    var onAliasChange = composer.rememberedValue()
                    // The alias callback is keyed on the editedState object, separately from the
                    // names callback.
                    if (itemChanged || onAliasChange === empty) {
                        // Kind 5 of MenuDesignerLambda40 is used for the alias; the category
                        // branch uses kind 6 on the same state.
                        onAliasChange = MenuDesignerLambda40(editedState, 5.toByte())
                        composer.updateRememberedValue(onAliasChange)
                    }
                    AppIcons.AutoTextField_KznfkUg(
                        alias, onAliasChange as Function1<*, *>, "Alias", saver, 0, composer,
                        384
                    )
                    // Only the exact English-name message is passed on. Any other text in
                    // errorState, such as a price message, is replaced by null for this section.
                    val error = errorState.value as String?
                    AppIcons.InspectorError(if (error == "Enter the English name") error else null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                p1 as ColumnScopeInstance
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    val names = namesState.value as List<*>
                    val namesChanged = composer.changed(namesState)
                    var onNameChange = composer.rememberedValue()
                    if (namesChanged || onNameChange === empty) {
                        onNameChange = BRAVOTIXLambda8(namesState, 3.toByte())
                        composer.updateRememberedValue(onNameChange)
                    }
                    AppIcons.NameFields(languages, names, saver, onNameChange as Function2<*, *, *>, composer, 6)
                    // The category's pos_display_name is shown in place of an alias, with edits
                    // going through the kind 6 callback built below.
                    val displayName = (editedState.value as ModifierCategory).pos_display_name
                    val categoryChanged = composer.changed(editedState)
                    var onDisplayNameChange = composer.rememberedValue()
                    if (categoryChanged || onDisplayNameChange === empty) {
                        onDisplayNameChange = MenuDesignerLambda40(editedState, 6.toByte())
                        composer.updateRememberedValue(onDisplayNameChange)
                    }
                    AppIcons.AutoTextField_KznfkUg(
                        displayName, onDisplayNameChange as Function1<*, *>,
                        "Display name on POS (optional)", saver, 0, composer, 384
                    )
                    // As in the item branch, only the English-name message reaches InspectorError.
                    val error = errorState.value as String?
                    AppIcons.InspectorError(if (error == "Enter the English name") error else null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
