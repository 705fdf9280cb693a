package com.bravotix.app.managers

import android.content.Context
import org.json.JSONArray

/** Master data pulled from the cloud, kept as JSON arrays in prefs "bravotix.cloudCache". */
object CloudCache {
    private var appContext: Context? = null

    fun setAppContext(context: Context) {
        appContext = context.applicationContext
    }

    /**
     * Before setAppContext runs, prefs is null and every key reads as an empty array.
     */
    fun getArray(key: String): JSONArray =
        try {
            val prefs = appContext?.getSharedPreferences("bravotix.cloudCache", 0)
            // An empty stored string is treated like a missing key and parsed as an empty array;
            // corrupt JSON also yields an empty array.
            val raw = prefs?.getString(key, null)?.takeIf { it.isNotEmpty() }
            // An array is always returned and never an exception, so callers need no error
            // handling.
            JSONArray(raw ?: "[]")
        } catch (e: Exception) {
            JSONArray()
        }
}
