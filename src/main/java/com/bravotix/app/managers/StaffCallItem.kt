package com.bravotix.app.managers

/**
 * One "call staff" menu entry, identified by [code]. [label] is the text
 * shown for it; when [label] is empty, [displayName] falls back to an
 * English default for the built-in codes and to the raw [code] for any
 * other one.
 */

data class StaffCallItem(val code: String, val label: String = "") {
    /** Human-readable label for this item. A non-empty [label] wins; empty
     *  labels fall back to English defaults for the built-in codes and to
     *  the raw code for any code we don't recognize. */
    val displayName: String
        get() = if (label.isNotEmpty()) label else when (code) {
            "WATER" -> "Water"
            "UTENSILS" -> "Utensils"
            "PLATES" -> "Plates"
            "NAPKINS" -> "Napkins"
            "STAFF" -> "Call Staff"
            else -> code
        }

    /**
     * Every code in BUILT_IN should have a case in displayName, or an unlabeled built-in entry
     * shows its raw code. DEFAULTS follows BUILT_IN order and has empty labels, so English names
     * are used.
     */
    companion object {
        /** Codes of the built-in staff-call entries. */
        val BUILT_IN: List<String> = listOf("WATER", "UTENSILS", "PLATES", "NAPKINS", "STAFF")
        /** One unlabeled entry per built-in code. */
        val DEFAULTS: List<StaffCallItem> = BUILT_IN.map { StaffCallItem(it) }
    }
}
