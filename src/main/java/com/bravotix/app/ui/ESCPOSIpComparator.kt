/*
 * Sorts found ESCPOS printers by the integer after the last dot of their ip, so .9 precedes .12
 * numerically.
 */
package com.bravotix.app.ui

import com.bravotix.app.managers.ESCPOSFoundPrinter
import com.bravotix.app.managers.ESCPOSNetworkScanner

class ESCPOSIpComparator(private val scanner: ESCPOSNetworkScanner) : Comparator<ESCPOSFoundPrinter> {
    override fun compare(first: ESCPOSFoundPrinter, second: ESCPOSFoundPrinter): Int {
        // If that tail is not an integer it counts as 0.
        fun ESCPOSFoundPrinter.lastOctet(): Int =
            this.ip.substringAfterLast('.').toIntOrNull() ?: 0
        return compareValues(first.lastOctet(), second.lastOctet())
    }
}
