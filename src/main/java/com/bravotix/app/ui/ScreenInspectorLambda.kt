/*
 * Draws AppIcons.ScreenInspector with the stored model and both flags. All three classId branches
 * make the same call, passing p1 as the composer and a flag value from updateChangedFlags(9) while
 * ignoring p2, so classId does not change the output.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import com.bravotix.app.viewmodels.OrderListModel

class ScreenInspectorLambda(val model: OrderListModel, val flagA: Boolean, val flagB: Boolean, changed: Int, val classId: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId.toInt()) {
        0 -> {
            AppIcons.ScreenInspector(model, flagA, flagB, p1 as GapComposer?, updateChangedFlags(9))
            Unit
        }

        1 -> {
            AppIcons.ScreenInspector(model, flagA, flagB, p1 as GapComposer?, updateChangedFlags(9))
            Unit
        }

        else -> {
            AppIcons.ScreenInspector(model, flagA, flagB, p1 as GapComposer?, updateChangedFlags(9))
            Unit
        }
    }
}
