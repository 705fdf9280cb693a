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
    /**
     * The four styling keys are always written, so readers of this JSON can rely on them.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("bold", bold)
        .put("inverted", inverted)
        .put("fontName", fontName)
        .put("fontSize", fontSize)
        .apply {
            // Null text fields are left out entirely rather than written as JSON null, so a reader
            // must treat a missing key as unset.
            textFont?.let { put("textFont", it) }
            textWidth?.let { put("textWidth", it) }
            textHeight?.let { put("textHeight", it) }
        }
}
