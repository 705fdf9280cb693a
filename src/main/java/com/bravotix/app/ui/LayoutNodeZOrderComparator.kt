/*
 * Chains onto a previous SemanticsNode comparator; on its ties, nodes order by layout zIndex, then
 * by place order, ascending.
 */
package com.bravotix.app.ui

import androidx.compose.ui.semantics.SemanticsNode

class LayoutNodeZOrderComparator(private val previous: Comparator<SemanticsNode>) :
    Comparator<SemanticsNode> {
    override fun compare(first: SemanticsNode, second: SemanticsNode): Int {
        val previousCompare = previous.compare(first, second)
        if (previousCompare != 0) return previousCompare
        val firstNode = first.layoutNode
        val secondNode = second.layoutNode
        // Place order counts only on equal zIndex, so zIndex 2 follows 1 regardless.
        return if (firstNode.zIndex == secondNode.zIndex) {
            firstNode.placeOrder.compareTo(secondNode.placeOrder)
        } else firstNode.zIndex.compareTo(secondNode.zIndex)
    }
}
