/*
 * Runs one `ReportsRepository` query for the captured period as a suspend block, chosen by
 * `classId`. Tag 0 runs sales, 1 hourly, 2 order status, and any other tag top items with argument
 * 20. The result is returned as is.
 */
package com.bravotix.app.ui

import com.bravotix.app.managers.ReportsRepository
import kotlinx.coroutines.CoroutineScope

class SalesReportContentLambda(
    private val period: ReportsRepository.Period,
    private val classId: Byte,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (this.classId.toInt()) {
            0 -> ReportsRepository.salesReport(this.period)
            1 -> ReportsRepository.hourlyReport(this.period)
            2 -> ReportsRepository.orderStatusReport(this.period)
            else -> ReportsRepository.topItemsReport(this.period, 20)
        }
    }
}
