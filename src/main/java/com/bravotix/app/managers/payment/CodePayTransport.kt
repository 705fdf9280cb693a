package com.bravotix.app.managers.payment

import org.json.JSONObject

/** Delivery of CodePay topics to the terminal.
 *
 *  Responses are a JSON envelope:
 *  `{"response_code":"00","response_msg":"...","biz_data":{...}}`. */
interface CodePayTransport {
    /** Send a topic with its biz_data payload; returns the response envelope
     *  (`response_code` / `response_msg` / `biz_data`). */
    suspend fun send(topic: String, bizData: JSONObject): JSONObject

    /** Release the transport and fail any requests still waiting. */
    fun close()
}
