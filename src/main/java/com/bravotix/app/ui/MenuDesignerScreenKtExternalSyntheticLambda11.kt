/*
 * Calls AppIcons.MenuDesignerScreen again with the stored model and two callbacks, the composer
 * taken from the first argument, and the stored change flags passed through
 * Updater.updateChangedFlags after setting their lowest bit. Both classId branches make the same
 * call, so classId does not change the result.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

import com.bravotix.app.viewmodels.OrderListModel

public final class MenuDesignerScreenKtExternalSyntheticLambda11(
    public val classId: Byte,
    changed: Int,
    public val orderListModel: OrderListModel,
    public val primaryCallback: () -> Unit,
    public val secondaryCallback: () -> Unit
) : (Any?, Any?) -> Any? {
    /**
     * Only the low 8 bits of changed are kept, and toInt() sign-extends them before the bit is
     * set.
     */
    public val changedFlags: Byte = changed.toByte()

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        when (classId.toInt()) {
            0 -> {
                AppIcons.MenuDesignerScreen(
                    Updater.updateChangedFlags(changedFlags.toInt() or 1), composer, orderListModel,
                    primaryCallback, secondaryCallback
                )
                return Unit
            }
            else -> {
                AppIcons.MenuDesignerScreen(
                    Updater.updateChangedFlags(changedFlags.toInt() or 1), composer, orderListModel,
                    primaryCallback, secondaryCallback
                )
                return Unit
            }
        }
    }
}
