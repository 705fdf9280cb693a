package com.bravotix.app.ui

/**
 * Orders share indices by the fractional part of their share, largest first,
 * as used for largest-remainder rounding of percent shares.
 */

class PercentSharesComparator(private val list: ArrayList<Number>) : Comparator<Number> {
    override fun compare(first: Number, second: Number): Int {
        // Arguments are indices into list; e.g. share 12.7 yields 0.7, which sorts before 30.2
        // (0.2).
        val p1 = list[first.toInt()].toDouble() - kotlin.math.floor(list[first.toInt()].toDouble())
        val p2 = list[second.toInt()].toDouble() - kotlin.math.floor(list[second.toInt()].toDouble())
        // Swapped arguments give descending order, so the largest remainder receives the next
        // rounding unit.
        return compareValues(p2, p1)
    }
}
