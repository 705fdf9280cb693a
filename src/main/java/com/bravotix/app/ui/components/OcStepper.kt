/*
 * Converts between local-time Dates and the Material picker's UTC-midnight millis in both
 * directions. On the way in, the initial date's local year, month and day become midnight UTC of
 * the same date. On OK, the selected UTC day is read back and rebuilt as local midnight.
 */
package com.bravotix.app.ui.components

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Picks a day, starting at [initial]. The picker works in UTC days; the pick comes back as the start of that
 * day in the device's time zone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OcDatePickerDialog(initial: Date, onDismiss: () -> Unit, onPick: (Date) -> Unit) {
    // Read in the device zone, so the calendar fields are the day the user sees.
    val local = Calendar.getInstance().apply { time = initial }
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        // clear() zeroes the time fields, so utc is exactly midnight UTC; e.g. 23:30 local on 5
        // March gives 5 March 00:00 UTC whatever the offset.
        clear()
        set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
    }
    // rememberDatePickerState keeps this only as the first selection; a later initial does not
    // move the picker.
    val state = rememberDatePickerState(initialSelectedDateMillis = utc.timeInMillis)
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                val picked = state.selectedDateMillis
                if (picked == null) onDismiss() else {
                    // No selection acts like Cancel. Reading the fields in UTC keeps the picked
                    // day from shifting by the device offset.
                    val day = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = picked }
                    val start = Calendar.getInstance().apply {
                        // clear() on a default-zone calendar makes the result local midnight of
                        // the same date.
                        clear()
                        set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
                    }
                    onPick(start.time)
                }
            }) { Text("OK") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    ) { DatePicker(state) }
}
