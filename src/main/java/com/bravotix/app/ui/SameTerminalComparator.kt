/*
 * Ranks terminals by how BatchCloseRunner.sameTerminal judges each against the fixed reference.
 */
package com.bravotix.app.ui

import com.bravotix.app.data.models.Terminal
import com.bravotix.app.managers.BatchCloseRunner

class SameTerminalComparator(private val reference: Terminal) : Comparator<Terminal> {
    override fun compare(first: Terminal, second: Terminal): Int {
        // Passing second first reverses the natural order, so larger results sort earlier.
        return compareValues(
            BatchCloseRunner.sameTerminal(second, reference),
            BatchCloseRunner.sameTerminal(first, reference)
        )
    }
}
