package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

/**
 * Passes the value of [state] to [callback]: as a list for [kind] 0, as it is for 1, and as
 * trimmed text otherwise.
 */
class StateValueSubmit(
    private val callback: (Any?) -> Any?,
    private val state: MutableState<*>,
    private val kind: Byte,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            // Kind 0 expects a list state; a string value would throw here.
            0.toByte() -> callback(state.value as List<*>)
            1.toByte() -> callback(state.value)
            // Kinds 2 and above behave the same, trimming the string value.
            2.toByte() -> callback((state.value as String).trim())
            else -> callback((state.value as String).trim())
        }
        return Unit
    }
}
