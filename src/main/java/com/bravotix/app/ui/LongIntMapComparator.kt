package com.bravotix.app.ui

import androidx.collection.MutableLongIntMap

class LongIntMapComparator(private val map: MutableLongIntMap) : Comparator<Number> {
    override fun compare(first: Number, second: Number): Int {
        // Keys missing from the map read as 0, so unknown ids sort together.
        return compareValues(map.getOrDefault(first.toLong(), 0), map.getOrDefault(second.toLong(), 0))
    }
}
