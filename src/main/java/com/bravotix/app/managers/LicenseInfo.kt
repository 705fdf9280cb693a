/*
 * Holds one saved licence and converts it to and from JSON, with dates as epoch milliseconds and
 * services as a JSON array; fromJson reads what toJson writes.
 */
package com.bravotix.app.managers

import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/** The licence saved on this device after activation (prefs "bravotix.license", key "saved"). */
data class LicenseInfo(
    val keyCode: String,
    val storeId: String,
    val storeName: String,
    val expiresAt: Date?,
    val services: Set<String>,
    /** When the licence server last confirmed this licence. */
    val verifiedAt: Date,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("keyCode", keyCode)
        .put("storeId", storeId)
        .put("storeName", storeName)
        .put("expiresAt", expiresAt?.time)
        .put("services", JSONArray(services.toList()))
        .put("verifiedAt", verifiedAt.time)

    companion object {
        // The verifiedAt argument is only a fallback for JSON without one; a missing or null
        // expiresAt reads as no expiry, and a missing storeId or storeName as an empty string.
        fun fromJson(json: JSONObject, verifiedAt: Date): LicenseInfo {
            // A missing services array yields an empty set.
            val services = json.optJSONArray("services")
            return LicenseInfo(
                keyCode = json.getString("keyCode"),
                storeId = json.optString("storeId"),
                storeName = json.optString("storeName"),
                expiresAt = if (json.isNull("expiresAt")) null else Date(json.getLong("expiresAt")),
                services = (0 until (services?.length() ?: 0)).map { services!!.getString(it) }.toSet(),
                verifiedAt = if (json.has("verifiedAt")) Date(json.getLong("verifiedAt")) else verifiedAt,
            )
        }
    }
}
