package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.managers.ReportsRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a report on the IO dispatcher, stores either the result or the failure
 * message, and always clears the loading flag afterwards. The loading flag is
 * only raised while no earlier report is shown.
 */
internal suspend fun <T> runReportLoad(
    report: MutableState<T?>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    load: suspend () -> T
) {
    // A report already on screen stays visible during a refresh, so the spinner only shows on the
    // first load.
    loading.value = report.value == null
    // Cleared up front so a stale message never sits beside a fresh result.
    error.value = null
    runCatching {
        withContext(Dispatchers.IO) { load() }
    }.onSuccess {
        report.value = it
    }.onFailure {
        if (it is CancellationException) throw it
        // On failure the previous report is kept; a throwable without a message falls back to
        // "Failed to load".
        error.value = it.message ?: "Failed to load"
    }
    // Reached after either outcome, since runCatching swallows the failure instead of rethrowing;
    // a cancellation is rethrown and leaves the flag to the load that replaced it.
    loading.value = false
}

internal suspend fun loadSalesReport(
    period: ReportsRepository.Period,
    report: MutableState<ReportsRepository.SalesReport?>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>
) = runReportLoad(report, loading, error) {
    // Each wrapper only picks which repository query runs for the given period.
    ReportsRepository.salesReport(period)
}

internal suspend fun loadHourlyReport(
    period: ReportsRepository.Period,
    report: MutableState<ReportsRepository.HourlyReport?>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>
) = runReportLoad(report, loading, error) {
    ReportsRepository.hourlyReport(period)
}

internal suspend fun loadOrderStatusReport(
    period: ReportsRepository.Period,
    report: MutableState<ReportsRepository.OrderStatusReport?>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>
) = runReportLoad(report, loading, error) {
    ReportsRepository.orderStatusReport(period)
}

internal suspend fun loadTopItemsReport(
    period: ReportsRepository.Period,
    report: MutableState<ReportsRepository.TopItemsReport?>,
    loading: MutableState<Boolean>,
    error: MutableState<String?>
) = runReportLoad(report, loading, error) {
    ReportsRepository.topItemsReport(period)
}
