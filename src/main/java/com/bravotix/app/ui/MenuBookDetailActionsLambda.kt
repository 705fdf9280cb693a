/*
 * Draws the trailing buttons of a top bar: an optional red Delete icon button followed by an 8 dp
 * spacer, then a Save button. Both click handlers are kept in the composition's remembered slots,
 * so recomposition reuses them. The Delete handler is built once from deleteAction. The Save
 * handler captures the models and every form state, and it is rebuilt only when rows or onSaved
 * change.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.bravotix.app.ui.components.AppTopBarKt
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryGroupModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

/**
 * Top bar actions of the menu book detail screen: a Delete button unless [hideDelete] is set,
 * followed by the Save button.
 */
class MenuBookDetailActionsLambda(
    val hideDelete: Boolean,
    val rows: List<*>,
    val onSaved: Function0<*>,
    val deleteAction: MutableState<Any?>,
    val model: MenuBookModel,
    val groupModel: MenuCategoryGroupModel,
    val book: MutableState<Any?>,
    val bookName: MutableState<Any?>,
    val bookDesc: MutableState<Any?>,
    val selectedCategoryIds: MutableState<Any?>,
    val errorName: MutableState<Any?>,
    val nameFocusRequester: MutableState<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as GapComposer
        val changed = p3 as Int
        // When the composer reports unchanged inputs and allows skipping, the whole body is
        // skipped through skipToGroupEnd and no button is emitted again.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            val policy = Composer.Empty
            // Each branch opens its own replace group, so the slot layout stays aligned when
            // hideDelete flips between compositions; the shared end(false) below closes whichever
            // group was opened.
            if (!hideDelete) {
                composer.startReplaceGroup(428837493)
                val deleteIcon = AppIcons.Delete
                // A slot still equal to Composer.Empty (compared by identity) has never been
                // written; only then is the delete handler created, so one instance is kept for
                // the life of this slot.
                var onDelete = composer.rememberedValue()
                if (onDelete === policy) {
                    onDelete = LogsScreenKtStateAction(deleteAction, 11)
                    composer.updateRememberedValue(onDelete)
                }
                AppTopBarKt.CircleIconButton_FHprtrg(
                    25008,
                    40,
                    IOSColors.Red,
                    composer,
                    null,
                    deleteIcon,
                    "Delete",
                    onDelete as Function0<*>,
                    false
                )
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier, 8.0f))
            } else {
                composer.startReplaceGroup(423700762)
            }
            composer.end(false)
            val checkIcon = AppIcons.Check
            // The infix or evaluates both checks, unlike ||, so the composer records both rows and
            // onSaved on every pass.
            val inputsChanged = composer.changedInstance(rows) or composer.changed(onSaved)
            var onSave = composer.rememberedValue()
            if (inputsChanged || onSave === policy) {
                onSave = NfcCardScreenKtSaveAction(
                    rows,
                    model,
                    groupModel,
                    onSaved,
                    book,
                    bookName,
                    bookDesc,
                    selectedCategoryIds,
                    errorName,
                    nameFocusRequester
                )
                composer.updateRememberedValue(onSave)
            }
            // The Save button is drawn whatever hideDelete is.
            AppTopBarKt.CircleIconButton_FHprtrg(
                48,
                56,
                0L,
                composer,
                null,
                checkIcon,
                "Save",
                onSave as Function0<*>,
                false
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
