/*
 * Ranks found PAX devices by the number after the last dot in their ip, e.g. .3 before .20.
 */
package com.bravotix.app.ui

import com.bravotix.app.managers.PAXFoundDevice
import com.bravotix.app.managers.PAXNetworkScanner

class PAXIpComparator(private val scanner: PAXNetworkScanner) : Comparator<PAXFoundDevice> {
    override fun compare(first: PAXFoundDevice, second: PAXFoundDevice): Int {
        // A tail that is not an integer is taken as 0.
        fun PAXFoundDevice.lastOctet(): Int =
            this.ip.substringAfterLast('.').toIntOrNull() ?: 0
        return compareValues(first.lastOctet(), second.lastOctet())
    }
}
