package com.bravotix.app.data.models

data class OrderTaxExempt(
    val type: String,
    val appliedBy: String = "",
    val appliedAt: String = "",
    val organizationName: String = "",
    val certificateNumber: String = ""
) {
    companion object {
        /**
         * Allowed values for type; the constructor does not check against this list.
         */
        val TYPES = listOf("nonprofit", "government", "school", "religious", "resale", "other")
    }
}
