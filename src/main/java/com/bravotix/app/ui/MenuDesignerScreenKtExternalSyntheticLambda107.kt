/*
 * Renders the name inputs of an inspector section as a composable body whose second argument is
 * the composer and whose third holds the change flags. Each branch reads the current names list
 * from namesState and remembers a two-argument name-change callback keyed on namesState. It passes
 * that callback, the languages and autoSaver to AppIcons.NameFields, then shows the text from
 * errorState under the fields through AppIcons.InspectorError. The branches differ only in the id
 * (4, 5 or 6) given to the callback's constructor and in whether the error is filtered.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState

/**
 * The first argument of invoke is never read.
 */
public final class MenuDesignerScreenKtExternalSyntheticLambda107(
    public val languages: List<String>,
    public val autoSaver: AutoSaver,
    public val namesState: MutableState<Any?>,
    public val errorState: MutableState<Any?>,
    public val classId: Byte
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Composer.Empty is the marker that rememberedValue() returns when nothing has been stored
        // in this slot yet.
        val empty = Composer.Companion.Empty
        when (classId.toInt()) {
            0 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                // When shouldExecute returns false, the body is not run and skipToGroupEnd moves
                // the composer past this group.
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    val list2 = namesState.value as List<String>
                    val changed = composer.changed(namesState)
                    var objRememberedValue = composer.rememberedValue()
                    // The callback is rebuilt on first composition or when namesState is reported
                    // as changed. Otherwise the stored instance is reused, so NameFields receives
                    // the same lambda across recompositions.
                    if (changed || objRememberedValue === empty) {
                        objRememberedValue = BRAVOTIXScreenKtExternalSyntheticLambda8(namesState, 4.toByte())
                        composer.updateRememberedValue(objRememberedValue)
                    }
                    // The unchecked cast relies on the remembered slot holding the callback stored
                    // just above. Below, the error is matched against the exact string: if
                    // errorState holds "Enter a valid price", null is passed and nothing is shown.
                    val onNameChange = objRememberedValue as (Any?, Any?) -> Any?
                    AppIcons.NameFields(languages, list2, autoSaver, onNameChange, composer, 6)
                    // Only the missing English name error is shown under the name fields here
                    val error = errorState.value as String?
                    AppIcons.InspectorError(if (error != "Enter the English name") null else error, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    val list4 = namesState.value as List<String>
                    val changed = composer.changed(namesState)
                    var objRememberedValue = composer.rememberedValue()
                    if (changed || objRememberedValue === empty) {
                        // This branch differs from the first only in the id 5 given to the
                        // callback and in showing the error unfiltered.
                        objRememberedValue = BRAVOTIXScreenKtExternalSyntheticLambda8(namesState, 5.toByte())
                        composer.updateRememberedValue(objRememberedValue)
                    }
                    val onNameChange = objRememberedValue as (Any?, Any?) -> Any?
                    AppIcons.NameFields(languages, list4, autoSaver, onNameChange, composer, 6)
                    // Every error in errorState is passed through here, including the English-name
                    // message.
                    AppIcons.InspectorError(errorState.value as String?, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p2 as GapComposer
                val intValue = p3 as Int
                if (composer.shouldExecute((intValue and 0x11) != 16, intValue and 1)) {
                    val list6 = namesState.value as List<String>
                    val changed = composer.changed(namesState)
                    var objRememberedValue = composer.rememberedValue()
                    if (changed || objRememberedValue === empty) {
                        // This branch uses id 6 and is otherwise the same as branch 1, so any
                        // classId other than 0 or 1 behaves this way.
                        objRememberedValue = BRAVOTIXScreenKtExternalSyntheticLambda8(namesState, 6.toByte())
                        composer.updateRememberedValue(objRememberedValue)
                    }
                    val onNameChange = objRememberedValue as (Any?, Any?) -> Any?
                    AppIcons.NameFields(languages, list6, autoSaver, onNameChange, composer, 6)
                    AppIcons.InspectorError(errorState.value as String?, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
