/*
 * Orders found CodePay devices by the numeric last octet of their ip, so .9 sorts before .12.
 */
package com.bravotix.app.ui

import com.bravotix.app.managers.CodePayFoundDevice
import com.bravotix.app.managers.CodePayNetworkScanner

class CodePayIpComparator(private val scanner: CodePayNetworkScanner) : Comparator<CodePayFoundDevice> {
    override fun compare(first: CodePayFoundDevice, second: CodePayFoundDevice): Int {
        // A tail that doesn't parse as an integer reads as 0.
        fun CodePayFoundDevice.lastOctet(): Int =
            this.ip.substringAfterLast('.').toIntOrNull() ?: 0
        return compareValues(first.lastOctet(), second.lastOctet())
    }
}
