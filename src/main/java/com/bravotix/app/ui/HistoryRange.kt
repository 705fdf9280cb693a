package com.bravotix.app.ui

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import com.bravotix.app.viewmodels.isoFmt
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** A span of orders to show, as the cloud's ISO bounds (UTC, both inclusive). */
data class HistoryRange(val startIso: String, val endIso: String)

/** Local midnight [dayOffset] days from today (0 = today, -1 = yesterday). */
fun midnight(dayOffset: Int): Date = Calendar.getInstance().apply {
    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    /**
     * Added after zeroing, so the result stays midnight; the month and year roll over. On 1 March,
     * midnight(-1) is the last day of February.
     */
    add(Calendar.DAY_OF_MONTH, dayOffset)
}.time

/** From the start of the day of [start] through the end of the day of [end], local time. */
fun historyRange(start: Date, end: Date): HistoryRange {
    // MILLISECOND is left as it is here and in first, so bounds built from midnight() end at .000
    // on both sides.
    val last = Calendar.getInstance().apply {
        time = end
        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59)
    }.time
    val first = Calendar.getInstance().apply {
        time = start
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
    }.time
    // For yesterdayAndTodayRange this spans 00:00:00 yesterday through 23:59:59 today, local time.
    return HistoryRange(isoFmt.format(first), isoFmt.format(last))
}

/** Yesterday and today, the range the history screens open with. */
fun yesterdayAndTodayRange(): HistoryRange = historyRange(midnight(-1), midnight(0))

/** The filters of Manage Orders: delivery orders, the card and cash payments, other tenders. */
enum class ManageOrdersFilter { Delivery, Payments, Other }

/** Width classes of the window (Material's breakpoints, 600 and 840 dp). */
enum class WidthSizeClass { Compact, Medium, Expanded }

class WindowSize(val widthClass: WidthSizeClass)

/** The window's size class, from the current configuration. */
object LocalWindowSize {
    val current: WindowSize
        @Composable get() {
            // Read from the current configuration, so rotating or resizing the window recomposes
            // with a new class.
            val width = LocalConfiguration.current.screenWidthDp
            // The boundaries are exclusive: 599 dp is Compact, 600 is Medium, 839 is Medium and
            // 840 is Expanded.
            return WindowSize(if (width < 600) WidthSizeClass.Compact else if (width < 840) WidthSizeClass.Medium else WidthSizeClass.Expanded)
        }
}

/** A date picker dialog starting at [initial]; [onPicked] gets the chosen day's local midnight, or null when dismissed. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DateRangePicker(initial: Date, onPicked: (Date?) -> Unit) {
    // The picker works in UTC days: the local day of [initial] is handed over as that day's UTC midnight.
    val local = Calendar.getInstance().apply { time = initial }
    // clear() zeroes the time fields, so this is 00:00 UTC of the local date. A local 5 March
    // 23:30 becomes 5 March 00:00 UTC, not a UTC instant that may fall on another day.
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        clear(); set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
    }
    // remembered, so a later change to initial does not move the selection while the dialog is
    // shown.
    val state = rememberDatePickerState(initialSelectedDateMillis = utc.timeInMillis)
    DatePickerDialog(
        onDismissRequest = { onPicked(null) },
        confirmButton = {
            TextButton(onClick = {
                val picked = state.selectedDateMillis?.let { millis ->
                    val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
                    // The reverse step: the picked UTC day becomes local midnight of the same
                    // calendar date in any time zone.
                    Calendar.getInstance().apply {
                        clear(); set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
                    }.time
                }
                onPicked(picked)
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = { onPicked(null) }) { Text("Cancel") } },
    ) {
        DatePicker(state)
    }
}
