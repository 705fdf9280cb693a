package com.bravotix.app.ui

import org.json.JSONObject

/** One batch close attempt of the audit log, as `/batch_closes/logs/list` lists it. */
class BatchLogRow(json: JSONObject) {
    val logId: String = json.optString("log_id")
    val trigger: String = json.optString("trigger")
    val outcome: String = json.optString("outcome")
    val startedAt: String = json.optString("started_at")
    val terminalName: String = json.optString("terminal_name")
    val batchNumber: String = json.optString("batch_number")
    val errorMessage: String = json.optString("error_message")
}
