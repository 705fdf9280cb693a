package com.bravotix.app.viewmodels

import com.bravotix.app.managers.ESCPOSPrinterManager
import com.bravotix.app.managers.PrintableOrder
import com.bravotix.app.managers.printReceipt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Prints the receipt for a pending order through the shared ESC/POS printer on the IO dispatcher.
 */
suspend fun printPendingReceipt(order: PrintableOrder) {
    // Printing is blocking I/O, so it runs on the IO dispatcher and the caller only resumes after
    // the receipt call returns.
    withContext(Dispatchers.IO) {
        ESCPOSPrinterManager.shared.printReceipt(order)
    }
}
