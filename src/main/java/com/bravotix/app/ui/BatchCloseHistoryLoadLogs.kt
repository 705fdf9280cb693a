/*
 * Loads one page of batch-close log rows into Compose state, either restarting from page 1 or
 * appending the following page, and keeps loading, total, availability and error flags in step
 * with the fetch.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ── Result log drilldown ────────────────────────────────────────────────────

suspend fun loadLogs(
    reset: Boolean,
    logLoading: MutableState<Boolean>,
    logPage: MutableState<Int>,
    fromDay: Date,
    toDay: Date,
    outcome: MutableState<String?>,
    logs: MutableState<List<BatchLogRow>>,
    logTotal: MutableState<Int>,
    logAvailable: MutableState<Boolean>,
    logError: MutableState<String?>
) { logLoading.value = true; val next = if (reset) 1 else logPage.value + 1
    try {
        val res = withContext(Dispatchers.IO) { BatchLogApi.list(fromDay, toDay, outcome.value, next) }
        // A reset replaces the list; otherwise the new page is appended to the rows already shown.
        logs.value = if (reset) res.items else logs.value + res.items
        // The page counter advances only after success, so a failed fetch retries the same page on
        // the next call.
        logTotal.value = res.total; logPage.value = next; logAvailable.value = res.available; logError.value = null
    } catch (t: Throwable) { if (reset) logs.value = emptyList(); logError.value = t.message ?: "Couldn't load the log." } finally { logLoading.value = false }
}
