package com.bravotix.app.ui

import androidx.collection.MutableLongIntMap

class LongIntMapComparator(private val map: MutableLongIntMap) : Comparator<Number> {
    override fun compare(first: Number, second: Number): Int {
        // Keys missing from the map read as the map's default value, so unknown ids sort together.
        return compareValues(map.get(first.toLong()), map.get(second.toLong()))
    }
}
