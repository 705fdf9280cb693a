package com.bravotix.app.managers.payment

import org.json.JSONObject

/** Result of a batch close / settlement operation. */
data class BatchCloseResult(
    val responseCode: String,
    val responseMessage: String,
    val batchNumber: String,
    val timeStamp: String,
    val totalAmount: String,
    val totalCount: Int,
    val tipAmount: String = "",
    val tipCount: Int = 0,
    val failedCount: String = "",
    val safFailedCount: String = "",
    val rawJson: String = "",
    /** Name of the CodePay terminal that produced this batch close.
     *  Empty when unknown; left out of [toJson] when blank. */
    val terminalName: String = "",
    /** Serial number of the CodePay terminal that produced this batch close.
     *  Empty when unknown; left out of [toJson] when blank. */
    val terminalSn: String = "",
    /** True when this batch-close result was recovered rather than received
     *  directly from a settlement request. Only written to [toJson] when set. */
    val recovered: Boolean = false
) {
    /**
     * Serializes every field except rawJson. Optional terminal fields and the recovered flag are
     * added only when set, so older readers see the same keys as before.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("responseCode", responseCode)
        json.put("responseMessage", responseMessage)
        json.put("batchNumber", batchNumber)
        json.put("timeStamp", timeStamp)
        json.put("totalAmount", totalAmount)
        // Counts are written as JSON numbers, while amounts and failed counts stay strings as
        // received.
        json.put("totalCount", totalCount)
        json.put("tipAmount", tipAmount)
        json.put("tipCount", tipCount)
        json.put("failedCount", failedCount)
        json.put("safFailedCount", safFailedCount)
        // isNotBlank also drops whitespace-only names, not just empty ones.
        if (terminalName.isNotBlank()) json.put("terminalName", terminalName)
        if (terminalSn.isNotBlank()) json.put("terminalSn", terminalSn)
        // False is never written, so a missing key must be read as not recovered.
        if (recovered) json.put("recovered", true)
        return json
    }
}
