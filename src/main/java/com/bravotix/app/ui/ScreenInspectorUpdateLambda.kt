package com.bravotix.app.ui

import com.bravotix.app.viewmodels.OrderListModel

/**
 * Both branches update the inspector and differ only in the id passed to
 * InspectorToggleChange (3 or 6).
 */
class ScreenInspectorUpdateLambda(val flag: Boolean, val model: OrderListModel, val classId: Byte) : Function0<Any?> {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> {
            AppIcons.ScreenInspectorUpdate(model, InspectorToggleChange(3, flag))
            Unit
        }

        else -> {
            AppIcons.ScreenInspectorUpdate(model, InspectorToggleChange(6, flag))
            Unit
        }
    }
}
