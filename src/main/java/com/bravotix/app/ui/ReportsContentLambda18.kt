/*
 * Re-invokes one of four report content composables for the stored period, chosen by classId: 0
 * hourly, 1 sales, 2 order status, and any other value top items.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import com.bravotix.app.managers.ReportsRepository.Period

/** Recomposition restart for the report content selected by [classId]. */
class ReportsContentLambda18(
    private val period: Period,
    changed: Int,
    private val classId: Byte
) : (Any?, Any?) -> Any? {

    /**
     * The changed constructor argument is discarded, so every branch passes updateChangedFlags(1),
     * which forces the call to run.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        when (classId.toInt()) {
            0 -> HourlyReportContent(
                period,
                composer,
                updateChangedFlags(1)
            )

            1 -> SalesReportContent(
                period,
                composer,
                updateChangedFlags(1)
            )

            2 -> OrderStatusReportContent(
                period,
                composer,
                updateChangedFlags(1)
            )

            else -> TopItemsReportContent(
                period,
                composer,
                updateChangedFlags(1)
            )
        }
        return Unit
    }
}
