package com.bravotix.app.data.models

import java.util.Date

/** One break of a time-clock entry; an open break has no [break_end]. */
class TimeClockBreak {
    var time_clock_break_id: String = ""
    var time_clock_id: String = ""
    var break_type_name: String = ""
    var is_paid: Boolean = false
    var break_start: Date = Date()
    /**
     * Null while the break is open; durationSeconds then measures up to the current time.
     */
    var break_end: Date? = null
    var created_at: Date = Date()

    /** Seconds from start to end, or to now while the break runs. */
    fun durationSeconds(): Double = ((break_end ?: Date()).time - break_start.time) / 1000.0
}
