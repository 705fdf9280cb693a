/*
 * Holds a text section's style and round-trips it through org.json. toJson always writes the four
 * non-null fields and adds the three nullable ones only when set. from reads them back, and each
 * key that is missing keeps the value from a default style.
 */
package com.bravotix.app.viewmodels

import org.json.JSONObject

data class SectionStyle(
    val bold: Boolean = false,
    val inverted: Boolean = false,
    val fontName: String = "System",
    val fontSize: Double = 28.0,
    val textFont: String? = null,
    val textWidth: Int? = null,
    val textHeight: Int? = null
) {
    fun toJson(): JSONObject = JSONObject()
        .put("bold", bold)
        .put("inverted", inverted)
        .put("fontName", fontName)
        .put("fontSize", fontSize)
        .apply {
            // Null fields are left out rather than written, so from falls back to the default for
            // them.
            textFont?.let { put("textFont", it) }
            textWidth?.let { put("textWidth", it) }
            textHeight?.let { put("textHeight", it) }
        }

    companion object {
        /** Reads what [toJson] writes; a missing section or key keeps [default]'s value. */
        fun from(json: JSONObject?, default: SectionStyle = SectionStyle()): SectionStyle = if (json == null) default else SectionStyle(
            bold = json.optBoolean("bold", default.bold),
            inverted = json.optBoolean("inverted", default.inverted),
            fontName = json.optString("fontName", default.fontName),
            fontSize = json.optDouble("fontSize", default.fontSize),
            textFont = if (json.has("textFont")) json.optString("textFont") else default.textFont,
            textWidth = if (json.has("textWidth")) json.optInt("textWidth") else default.textWidth,
            textHeight = if (json.has("textHeight")) json.optInt("textHeight") else default.textHeight,
        )
    }
}
