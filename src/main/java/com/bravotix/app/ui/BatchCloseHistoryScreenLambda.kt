/*
 * Draws one row of the batch close list from a BatchCloseRow, with a left block of labels and a
 * right block of totals and a result pill. Missing or blank fields are left out or replaced with
 * placeholders, so a sparse row still shows a single line of details.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.shortServerTime
import com.bravotix.app.viewmodels.BatchCloseRow

/**
 * One batch close entry: batch number, time and terminal on the left,
 * transaction count, total and result on the right, then a chevron.
 */
@Composable
internal fun BatchCloseRowContent(row: BatchCloseRow, secondaryColor: Color) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the left block take all remaining width, so the totals column and
        // chevron keep their natural size.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A blank batch number shows as "Batch #—" so the title never ends with a bare
                // "#".
                val text = if (row.batchNumber.isBlank()) "Batch #\u2014" else "Batch #" + row.batchNumber
                Text(text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                // One "Has failures" pill appears if either failure count is positive.
                if (row.failedCount > 0 || row.safFailedCount > 0) {
                    StatusPill("Has failures", IOSColors.Orange)
                }
            }
            // Falls back to createdAt when closedAt is blank, and drops the time entirely if the
            // formatted result is blank.
            val time = shortServerTime(if (row.closedAt.isBlank()) row.createdAt else row.closedAt)
                .takeIf { !it.isBlank() }
            val terminalName = row.terminalName.takeIf { !it.isBlank() }
            val terminalSn = row.terminalSn.takeIf { !it.isBlank() }
            // listOfNotNull skips missing parts before joining with " · ": a time of "10:42", no
            // terminal name and serial "A1" give "10:42 · SN A1".
            val details = listOfNotNull(time, terminalName, if (terminalSn != null) "SN $terminalSn" else null)
                .joinToString(" \u00b7 ")
            Text(details, color = secondaryColor, fontSize = 13.sp, maxLines = 1)
        }
        Spacer(Modifier.width(12.dp))
        Column(
            horizontalAlignment = Alignment.End,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text("${row.totalCount} txns", color = secondaryColor, fontSize = 13.sp)
                Text(centsToDollar(row.totalAmountCents), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
            val responseCode = row.responseCode
            // Only the exact code "000000" counts as success; any other value, blank included,
            // shows as "Failed (code)", for example "Failed ()".
            StatusPill(
                if (responseCode == "000000") "Success" else "Failed ($responseCode)",
                if (responseCode == "000000") IOSColors.Green else IOSColors.Red,
            )
        }
        Spacer(Modifier.width(4.dp))
        // The chevron is decorative, so it has no content description.
        Icon(AppIcons.KeyboardArrowRight, contentDescription = null, tint = secondaryColor)
    }
}
