/*
 * Holds the arguments of a modifier-group dialog and renders AppIcons.AddModifierGroupDialog with
 * them when invoked with a composer as the first argument. The second argument is ignored, and the
 * result is always Unit.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import com.bravotix.app.data.models.POSScreenMeta

class MenuDesignerScreenKtExternalSyntheticLambda29(
    @JvmField val selectedIds: Set<*>,
    @JvmField val meta: POSScreenMeta,
    @JvmField val title: String,
    @JvmField val onDismiss: Function0<*>,
    @JvmField val onConfirm: Function1<*, *>,
    @JvmField val onChange: Function1<*, *>,
    @JvmField val onSelect: Function1<*, *>,
    mask: Int,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both variants render the same dialog.
        when (classId.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                // The dialog's changed flags come from a fixed constant rather than from p2, so
                // the caller's change state is not passed on.
                val updateChangedFlags = Updater.updateChangedFlags(3137)
                AppIcons.AddModifierGroupDialog(selectedIds, meta, title, onDismiss, onConfirm, onChange, onSelect, composer, updateChangedFlags)
            }
            else -> {
                val composer = p1 as GapComposer
                val updateChangedFlags = Updater.updateChangedFlags(3137)
                AppIcons.AddModifierGroupDialog(selectedIds, meta, title, onDismiss, onConfirm, onChange, onSelect, composer, updateChangedFlags)
            }
        }
        return Unit
    }
}
