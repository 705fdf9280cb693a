package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

/**
 * Hands the two states to [save]. With [kind] 0 it passes the trimmed name and
 * the price formatted with two decimals (0.00 when it is not a number);
 * otherwise it passes both values as lists.
 */
class NameAndPriceSubmit(
    private val save: (Any?, Any?) -> Any?,
    private val name: MutableState<*>,
    private val price: MutableState<*>,
    private val kind: Byte,
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0.toByte() -> {
                // Both casts assume text-holding states; other value types throw
                // ClassCastException.
                val trimmed = (name.value as String).trim()
                val amount = (price.value as String).toDoubleOrNull()
                // Formatted with a dot, as it is parsed, whatever the device's locale; for
                // example "3.5" gives "3.50" and "abc" gives "0.00".
                save(trimmed, String.format(java.util.Locale.US, "%.2f", amount ?: 0.0))
            }
            else -> save(name.value as List<*>, price.value as List<*>)
        }
        return Unit
    }
}
