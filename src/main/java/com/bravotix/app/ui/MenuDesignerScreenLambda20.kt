package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState

/**
 * Returns the designer to the item list; every [kind] does the same.
 */
class MenuDesignerScreenLambda20(
    private val begin: MutableState<*>,
    private val combine: MutableState<*>,
    private val tagName: MutableState<*>,
    private val dragCount: ParcelableSnapshotMutableIntState,
    private val kind: Byte,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            // All three branches make the identical call, so kind has no effect on behaviour.
            0.toByte() -> AppIcons.`MenuDesignerScreen$backToItems`(begin, combine, tagName, dragCount)
            1.toByte() -> AppIcons.`MenuDesignerScreen$backToItems`(begin, combine, tagName, dragCount)
            else -> AppIcons.`MenuDesignerScreen$backToItems`(begin, combine, tagName, dragCount)
        }
        return Unit
    }
}
