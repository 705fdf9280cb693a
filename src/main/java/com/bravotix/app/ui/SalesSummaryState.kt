/*
 * Holds the Compose state for a daily sales summary screen and runs its load and print actions in
 * the scope it is given. load fetches a report for a day key and turns any failure into an error
 * text; print sends a report to the printers off the main thread and turns the reply into a status
 * message.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.bravotix.app.managers.SalesSummaryRepository
import com.bravotix.app.managers.sendToPrinters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Date

class SalesSummaryState(private val scope: CoroutineScope) {
    var day: Date by mutableStateOf(Date())
    var report: SalesSummaryRepository.Report? by mutableStateOf(null)
    /**
     * Starts true so the screen shows the spinner before the first load finishes.
     */
    var loading: Boolean by mutableStateOf(true)
    var error: String? by mutableStateOf(null)
    var printMessage: String? by mutableStateOf(null)

    // Only shows the spinner when there is no report on screen yet.
    fun load(dayKey: String) {
        scope.launch {
            loading = report == null
            error = null
            val result = runCatching { SalesSummaryRepository.load(dayKey) }
            result.onSuccess { report = it }
            // A failed load keeps the previous report, so a refresh that fails shows the error
            // over the old figures.
            result.exceptionOrNull()?.let { error = it.message ?: "Can't reach the server." }
            loading = false
        }
    }

    // Sends the report to the receipt printers; a failure counts as no printer reached.
    fun print(report: SalesSummaryRepository.Report) {
        scope.launch {
            val count = try {
                withContext(Dispatchers.IO) { sendToPrinters(report) }
            } catch (_: Throwable) {
                0
            }
            // For example, a count of 3 gives "Sent to 3 printer(s).", while 0 or a failure gives
            // the no-printer text.
            printMessage = if (count > 0) "Sent to $count printer(s)." else "No receipt printer answered."
        }
    }
}
