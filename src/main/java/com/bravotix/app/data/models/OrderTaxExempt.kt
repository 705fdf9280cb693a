/*
 * Represents an order's tax exemption and builds it from JSON, where an exemption exists only when
 * the exempt flag is true. It also maps exemption type codes to display labels.
 */
package com.bravotix.app.data.models

import org.json.JSONObject

data class OrderTaxExempt(
    val type: String,
    val appliedBy: String = "",
    val appliedAt: String = "",
    val organizationName: String = "",
    val certificateNumber: String = ""
) {
    companion object {
        val TYPES = listOf("nonprofit", "government", "school", "religious", "resale", "other")

        fun taxExemptFromJson(json: JSONObject?): OrderTaxExempt? {
            // A null object, a missing exempt key or exempt set to false all return null, meaning
            // no exemption.
            if (json == null || !json.optBoolean("exempt", false)) return null
            val rawType = json.optString("type", "other")
            // A blank type falls back to "other", the same as a missing key.
            val type = if (rawType.isBlank()) "other" else rawType
            var appliedBy = json.optString("applied_by", "")
            // optString renders a JSON null as the text "null", so that text is reset to empty
            // here and for applied_at.
            if (appliedBy == "null") appliedBy = ""
            var appliedAt = json.optString("applied_at", "")
            if (appliedAt == "null") appliedAt = ""
            val organizationName = json.optString("organization_name", "")
            val certificateNumber = json.optString("certificate_number", "")
            return OrderTaxExempt(type, appliedBy, appliedAt, organizationName, certificateNumber)
        }

        /**
         * Any code not matched below, including unknown ones, maps to "Other", so a label is
         * always returned.
         */
        fun label(type: String): String =
            when (type) {
                "resale" -> "Resale"
                "school" -> "School"
                "religious" -> "Religious"
                "government" -> "Government"
                "nonprofit" -> "Nonprofit"
                else -> "Other"
            }
    }
}
