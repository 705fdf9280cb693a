package com.bravotix.app.managers

import android.content.Context
import androidx.compose.runtime.mutableStateListOf

/** Failed delivery orders the user hasn't dismissed; dismissed ids are kept in prefs "bravotix.failedDeliveryAlert". */
object FailedDeliveryAlert {
    data class Alert(val id: String, val orderNumber: String)

    var appContext: Context? = null
    val alerts = mutableStateListOf<Alert>()

    /**
     * Ids are stored comma-joined, so an id containing a comma comes back split. A missing value
     * reads as no ids.
     */
    fun acked(): List<String> =
        appContext?.getSharedPreferences("bravotix.failedDeliveryAlert", Context.MODE_PRIVATE)
            ?.getString("acked", null)?.split(',')?.filter { it.isNotEmpty() } ?: emptyList()
}
