/*
 * Extends a previous SemanticsNode comparator, breaking its ties by ascending node id.
 */
package com.bravotix.app.ui

import androidx.compose.ui.semantics.SemanticsNode

class SemanticsIdComparator(private val previous: Comparator<SemanticsNode>) :
    Comparator<SemanticsNode> {
    override fun compare(first: SemanticsNode, second: SemanticsNode): Int {
        val previousCompare = previous.compare(first, second)
        // Ids count only on a previous tie; other results pass through unchanged.
        return if (previousCompare == 0) compareValues(
            first.id,
            second.id
        ) else previousCompare
    }
}
