/*
 * Starts the audit log load when the current view is "log", with every loading flag, paging
 * counter, date range and result holder passed in as state for loadLogs to update. The caller owns
 * all of this state and reads it back to render the log list.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Starts a fresh audit log load when the current view is the Logs segment. */
@Composable
internal fun launchLogLoad(
    view: MutableState<String>,
    scope: CoroutineScope,
    logLoading: MutableState<Boolean>,
    logPage: MutableState<Int>,
    fromDay: Date, toDay: Date,
    outcome: MutableState<String?>,
    logs: MutableState<List<BatchLogRow>>,
    logTotal: MutableState<Int>,
    logAvailable: MutableState<Boolean>,
    logError: MutableState<String?>,
) {
    // The effect is keyed on the state holder itself, not on its value, so it restarts only when a
    // different holder is passed; view.value is read once each time it starts.
    LaunchedEffect(view) {
        if (view.value == "log") {
            // Runs in the caller's scope rather than the effect's, so leaving composition does not
            // cancel a load already started.
            scope.launch {
                loadLogs(
                    reset = true,
                    logLoading = logLoading,
                    logPage = logPage,
                    fromDay = fromDay,
                    toDay = toDay,
                    outcome = outcome,
                    logs = logs,
                    logTotal = logTotal,
                    logAvailable = logAvailable,
                    logError = logError,
                )
            }
        }
    }
}
