/*
 * Emits one BreakdownRow for each entry of rows, in list order, and picks the row shape by
 * classId: 0 treats entries as status rows, and any other value treats them as ranked top items.
 * Each row shows a label, a money-formatted amount, a count text and a bar fraction of count or
 * quantity over total. Both branches skip all rows when the composer allows.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import com.bravotix.app.managers.ReportsRepository.StatusRow
import com.bravotix.app.managers.ReportsRepository.TopItem
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money

/**
 * Breakdown rows of a report; [classId] 0 lists status rows, any other value
 * lists ranked top items.
 */
class ReportsContentLambda1(
    private val rows: List<*>,
    private val total: Int,
    private val classId: Byte
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        when (classId.toInt()) {
            0 -> {
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Status breakdown
                    for (row in rows) {
                        // Every entry must be a StatusRow here; any other type fails the cast with
                        // a ClassCastException.
                        val status = row as StatusRow
                        val statusValue = status.status
                        val count = status.count
                        // Only the first character is uppercased, so "paid" becomes "Paid" and the
                        // rest of the text keeps its case.
                        val formattedStatus = statusValue.replaceFirstChar { it.uppercase() }

                        // With a count of 3 and a total of 12, the bar fraction is 0.25; a total
                        // of zero or less gives a fraction of 0.
                        BreakdownRow(
                            formattedStatus,
                            money(status.amount),
                            count.toString(),
                            IOSColors.Indigo,
                            if (total > 0) count.toFloat() / total else 0f,
                            composer,
                            0
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val changed = p2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Item breakdown (ranked)
                    for ((index, row) in rows.withIndex()) {
                        val item = row as TopItem
                        // Ranks are one-based, so the first item reads "1. " followed by its name,
                        // with "5 sold" when qty is 5.
                        val itemIndex = index + 1
                        val itemName = item.name
                        val quantity = item.qty

                        BreakdownRow(
                            "$itemIndex. $itemName",
                            money(item.revenue),
                            "$quantity sold",
                            IOSColors.Pink,
                            if (total > 0) quantity.toFloat() / total else 0f,
                            composer,
                            0
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
