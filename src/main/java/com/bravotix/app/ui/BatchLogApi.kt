/*
 * Posts a day-range log query, optionally filtered by outcome, and turns the JSON reply into a
 * typed page of rows.
 */
package com.bravotix.app.ui

import com.bravotix.app.managers.AwsApiClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

object BatchLogApi {
    private val dayFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    data class Page(val items: ArrayList<BatchLogRow>, val total: Int, val available: Boolean)
    suspend fun list(from: Date, to: Date, outcome: String?, page: Int): Page {
        val body = JSONObject().apply {
            // Dates go out as bare days, with the device's time-zone id sent alongside them.
            put("from", dayFmt.format(from)); put("to", dayFmt.format(to)); put("tz", TimeZone.getDefault().id)
            // Page size is fixed at 50, and the outcome key is omitted entirely when null.
            put("page", page); put("pageSize", 50); outcome?.let { put("outcome", it) }
        }
        val j = AwsApiClient.post("/batch_closes/logs/list", body) as JSONObject
        val items = ArrayList<BatchLogRow>(); val arr = j.optJSONArray("items") ?: JSONArray()
        // Entries that are not JSON objects are skipped.
        for (i in 0 until arr.length()) arr.optJSONObject(i)?.let { items.add(BatchLogRow(it)) }
        // A missing total defaults to 0 and a missing logAvailable flag to true.
        return Page(items, j.optInt("total", 0), j.optBoolean("logAvailable", true))
    }
}
