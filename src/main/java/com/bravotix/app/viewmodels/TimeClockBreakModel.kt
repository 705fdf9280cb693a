package com.bravotix.app.viewmodels

import com.bravotix.app.data.models.TimeClockBreak
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.viewmodels.TimeClockModel.Companion.parseCloud
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * Fetches the breaks of a time-clock entry from the cloud.
 */
class TimeClockBreakModel {

    /**
     * `getBreaks` — maps time_clock_breaks: break_type_name null coerced to "",
     * break_start falls back to now, created_at is now.
     */
    suspend fun getBreaks(timeClockId: String): ArrayList<TimeClockBreak> {
        // This uses the same list endpoint as time-clock entries, keyed by time_clock_id.
        val body = AwsApiClient.post("/time-clocks/list",
            JSONObject().put("time_clock_id", timeClockId))
        val arr = body.optJSONArray("time_clock_breaks") ?: JSONArray()

        val out = ArrayList<TimeClockBreak>()
        for (i in 0 until arr.length()) {
            // Items that are not objects are skipped instead of failing the list.
            val o = arr.optJSONObject(i) ?: continue
            out.add(TimeClockBreak().apply {
                time_clock_break_id = o.optString("time_clock_break_id", "")
                time_clock_id = o.optString("time_clock_id", "")
                // A JSON null would otherwise come back from optString as the text "null", so it
                // is mapped to "" explicitly.
                break_type_name = if (o.isNull("break_type_name")) ""
                else o.optString("break_type_name", "")
                is_paid = o.optBoolean("is_paid", false)
                // An unparseable or missing start becomes the current time; break_end stays null,
                // meaning the break is still open.
                break_start = parseCloud(o.optString("break_start", "")) ?: Date()
                break_end = parseCloud(o.optString("break_end", ""))
                // The time of fetching, not a cloud value.
                created_at = Date()
            })
        }
        return out
    }
}
