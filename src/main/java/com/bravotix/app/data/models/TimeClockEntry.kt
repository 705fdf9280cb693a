package com.bravotix.app.data.models

import java.util.Date
import kotlin.math.max

data class TimeClockEntry(
    val time_clock_id: String,
    val employee_id: String,
    val clock_in: Date,
    val clock_out: Date?,
    val break_start: Date?,
    val break_minutes: Int,
    val notes: String,
    val is_void: Boolean,
    val created_at: Date,
    val updated_at: Date
) {
    // Worked time up to clock-out (or `at` if still clocked in), minus recorded breaks and any break still running.
    fun workedSeconds(at: Date): Double {
        val end = clock_out ?: at
        // For example, 9:00 to 17:00 with 30 break minutes gives 28800 minus 1800, which is 27000
        // seconds.
        val gross = (end.time - clock_in.time) / 1000.0
        val planned = break_minutes * 60.0
        // A running break is measured up to clock-out, or up to `at` if still clocked in.
        val active = break_start?.let { (end.time - it.time) / 1000.0 } ?: 0.0
        // Breaks longer than the span yield zero rather than a negative time.
        return max(0.0, gross - planned - active)
    }
}
