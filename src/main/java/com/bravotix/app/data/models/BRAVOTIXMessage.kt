/*
 * Builds a command message for a device and serializes it as a single line of UTF-8 JSON. The
 * optional payload fields are written only when they are set.
 */
package com.bravotix.app.data.models

import org.json.JSONArray
import org.json.JSONObject

data class BRAVOTIXMessage(
    val cmd: BRAVOTIXCommand,
    val deviceType: BRAVOTIXDeviceType,
    val deviceName: String = "",
    val id: String = java.util.UUID.randomUUID().toString(),
    val payload: JSONArray? = null,
    val payloadKDSPolicy: KDSPolicy? = null,
    val payloadCFD: JSONObject? = null
) {
    fun toLineData(): ByteArray {
        val json = JSONObject().apply {
            put("id", id)
            put("cmd", cmd.rawValue)
            put("deviceName", deviceName)
            put("deviceType", deviceType.rawValue)
            // Seconds since 2001-01-01 00:00:00 UTC
            put("createdAt", (System.currentTimeMillis() / 1000.0) - 978307200.0)
            payload?.let { put("payload", it) }
            payloadKDSPolicy?.let { put("payloadKDSPolicy", it.toJson()) }
            payloadCFD?.let { put("payloadCFD", it) }
        }
        // The trailing newline ends each message, so a reader that splits input by line gets
        // exactly one JSON object per line.
        return (json.toString() + "\n").toByteArray(Charsets.UTF_8)
    }
}
