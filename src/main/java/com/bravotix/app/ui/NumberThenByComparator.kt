package com.bravotix.app.ui

/**
 * Delegates to the previous comparator and, on a tie, orders by the int values.
 */

class NumberThenByComparator(private val previous: Comparator<Number>) : Comparator<Number> {
    override fun compare(first: Number, second: Number): Int {
        // Ties in the previous comparator fall through to the int value, e.g. 3.0 and 3.7 both
        // become 3 and compare equal.
        val previousCompare = previous.compare(first, second)
        return if (previousCompare == 0) {
            compareValues(first.toInt(), second.toInt())
        } else previousCompare
    }
}
