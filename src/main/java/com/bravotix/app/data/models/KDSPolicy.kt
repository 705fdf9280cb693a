/*
 * Bundles a dismiss time, three minute thresholds, four colors and a prep lead time, and converts
 * them to and from JSON. toJson writes the same key names that fromJson reads back, and fromJson
 * lays a JSON object over a fallback policy key by key.
 */
package com.bravotix.app.data.models

import org.json.JSONObject

data class KDSPolicy(
    val dismissTime: Double,
    val firstThresholdMinutes: Int,
    val secondThresholdMinutes: Int,
    val thirdThresholdMinutes: Int,
    val firstColor: BRAVOTIXColor,
    val secondColor: BRAVOTIXColor,
    val thirdColor: BRAVOTIXColor,
    val fourthColor: BRAVOTIXColor,
    val scheduledPrepLeadMinutes: Int
) {
    /**
     * No-argument defaults are a 30.0 dismiss time, thresholds of 5, 10 and 15 minutes, four
     * preset colors, and a prep lead of 0.
     */
    constructor() : this(
        30.0, 5, 10, 15,
        BRAVOTIXColor(0.2, 0.7, 0.3),
        BRAVOTIXColor(0.95, 0.6, 0.0),
        BRAVOTIXColor(0.95, 0.4, 0.0),
        BRAVOTIXColor(0.85, 0.15, 0.15),
        0
    )

    /**
     * Each color is nested as its own JSON object.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("dismissTime", dismissTime)
        put("firstThresholdMinutes", firstThresholdMinutes)
        put("secondThresholdMinutes", secondThresholdMinutes)
        put("thirdThresholdMinutes", thirdThresholdMinutes)
        put("firstColor", firstColor.toJson())
        put("secondColor", secondColor.toJson())
        put("thirdColor", thirdColor.toJson())
        put("fourthColor", fourthColor.toJson())
        put("scheduledPrepLeadMinutes", scheduledPrepLeadMinutes)
    }

    companion object {
        /**
         * A missing key keeps the fallback's value, and so does a color whose object is absent or
         * that BRAVOTIXColor.fromJson returns null for. For example, {"firstThresholdMinutes": 8}
         * yields the fallback with only that threshold changed.
         */
        fun fromJson(json: JSONObject?, fallback: KDSPolicy): KDSPolicy {
            if (json == null) return fallback
            return KDSPolicy(
                json.optDouble("dismissTime", fallback.dismissTime),
                json.optInt("firstThresholdMinutes", fallback.firstThresholdMinutes),
                json.optInt("secondThresholdMinutes", fallback.secondThresholdMinutes),
                json.optInt("thirdThresholdMinutes", fallback.thirdThresholdMinutes),
                BRAVOTIXColor.fromJson(json.optJSONObject("firstColor")) ?: fallback.firstColor,
                BRAVOTIXColor.fromJson(json.optJSONObject("secondColor")) ?: fallback.secondColor,
                BRAVOTIXColor.fromJson(json.optJSONObject("thirdColor")) ?: fallback.thirdColor,
                BRAVOTIXColor.fromJson(json.optJSONObject("fourthColor")) ?: fallback.fourthColor,
                json.optInt("scheduledPrepLeadMinutes", fallback.scheduledPrepLeadMinutes)
            )
        }
    }
}
