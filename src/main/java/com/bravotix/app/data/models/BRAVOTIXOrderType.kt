package com.bravotix.app.data.models

import android.content.Context

/** Service type of an order; stored by name (POSScreenMeta, per-type print settings). */
enum class BRAVOTIXOrderType(val displayName: String) {
    quickOrder("Quick Order"),
    dineIn("Dine In");

    companion object {
        const val PREFS = "bravotix.orderType"
        const val KEY_LAST_USED = "lastUsed"

        /** The type last chosen on this device; quickOrder until one is chosen. */
        fun lastUsed(context: Context): BRAVOTIXOrderType {
            // Matched by enum name, not displayName. Renaming a constant makes a saved choice fall
            // back to quickOrder.
            val name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LAST_USED, null)
            return entries.firstOrNull { it.name == name } ?: quickOrder
        }
    }
}
