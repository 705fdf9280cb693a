package com.bravotix.app.ui

import com.bravotix.app.managers.ESCPOSPrinterManager
import com.bravotix.app.managers.PrintableOrder
import com.bravotix.app.ui.components.AppSnackbar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Prints the order [loadOrder] loads on the receipt printers in [languageCode]; [label] names it in the message. */
internal suspend fun printReceipt(
    loadOrder: suspend () -> PrintableOrder?,
    languageCode: String,
    label: String,
) {
    // A null order or a failed load ends printing with a message instead of printing nothing.
    val order = withContext(Dispatchers.IO) { loadOrder() } ?: run {
        AppSnackbar.show("Couldn't load this order")
        return
    }
    // Both the load and the print run on IO. The snackbars are shown from the caller's context.
    val printer = ESCPOSPrinterManager.shared
    val printed = withContext(Dispatchers.IO) {
        // printOrder's result is a count, and only a count above zero is reported as printing.
        printer.printOrder(order, languageCode)
    }
    // A count of zero means no printer took the job.
    if (printed > 0) AppSnackbar.show("Printing ${label.lowercase(Locale.ROOT)}…")
    else AppSnackbar.show("No receipt printer found")
}
