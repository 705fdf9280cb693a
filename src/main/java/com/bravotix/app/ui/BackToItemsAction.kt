/*
 * Forwards the four captured states to backToItems whatever the byte is, so the action behaves the
 * same for any kind value.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

/**
 * Returns the designer to the item list; every [kind] does the same.
 */
class BackToItemsAction(
    private val begin: MutableState<Any?>,
    private val combine: MutableState<Any?>,
    private val tagName: MutableState<Any?>,
    private val dragCount: MutableIntState,
    private val kind: Byte,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0.toByte() -> backToItems(begin, combine, tagName, dragCount)
            1.toByte() -> backToItems(begin, combine, tagName, dragCount)
            else -> backToItems(begin, combine, tagName, dragCount)
        }
        // Returns Unit so the result fits the Function0<Any?> contract it is invoked through.
        return Unit
    }
}
