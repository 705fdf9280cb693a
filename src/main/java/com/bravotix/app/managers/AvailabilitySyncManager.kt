/*
 * Keeps per-menu-item availability overrides as one JSON string in private SharedPreferences and
 * pushes them to the server in the background. record stores an entry under the shared lock and
 * then launches flush on an IO scope. flush works from a snapshot, posts each unsynced entry, and
 * deletes it only if the stored entry still matches what was sent. Nothing persists until
 * appContext is set.
 */
package com.bravotix.app.managers

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

object AvailabilitySyncManager {
    private const val PREF        = "bravotix.availability"
    private const val KEY_PENDING = "bravotix.pendingAvailabilityOverrides"
    /**
     * Guards every read-modify-write of the stored string; load also takes it, and JVM monitors
     * are reentrant, so the nested calls do not deadlock.
     */
    @JvmField val lock  = Any()
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @SuppressLint("StaticFieldLeak")
    @JvmField var appContext: Context? = null

    /**
     * Formats timestamps in UTC with a literal trailing Z.
     */
    @JvmField val wireFmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US)
        .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }

    @JvmStatic
    fun prefs(): SharedPreferences? = appContext?.getSharedPreferences(PREF, Context.MODE_PRIVATE)

    @JvmStatic
    fun load(): JSONObject = synchronized(lock) {
        // A missing context or unparsable stored text yields an empty object instead of throwing.
        try { JSONObject(prefs()?.getString(KEY_PENDING, null) ?: "{}") }
        catch (_: Throwable) { JSONObject() }
    }

    @JvmStatic
    fun record(menuItemID: String, isAvailable: String, soldOut: String?) {
        val entry = JSONObject().apply {
            put("available", isAvailable)
            put("soldOut",   soldOut)
            put("updatedAt", wireFmt.format(Date()))
            put("synced",    false)
        }
        synchronized(lock) {
            val overrides = load()
            overrides.put(menuItemID, entry)
            // With no appContext, prefs() is null and the write is skipped, while flush still
            // launches and returns early.
            prefs()?.edit()?.putString(KEY_PENDING, overrides.toString())?.apply()
        }
        scope.launch { flush() }
    }

    @JvmStatic
    fun remove(menuItemID: String) {
        synchronized(lock) {
            val overrides = load()
            overrides.remove(menuItemID)
            prefs()?.edit()?.putString(KEY_PENDING, overrides.toString())?.apply()
        }
    }

    private fun removeIfUnchanged(menuItemID: String, sent: JSONObject) {
        synchronized(lock) {
            val overrides = load()
            // If record replaced this entry while the post was in flight, the new updatedAt makes
            // the strings differ, so the newer entry stays for a later flush.
            if (overrides.optJSONObject(menuItemID)?.toString() != sent.toString()) return
            overrides.remove(menuItemID)
            prefs()?.edit()?.putString(KEY_PENDING, overrides.toString())?.apply()
        }
    }

    suspend fun flush() {
        // Entries stay stored and untouched unless context, activation and connectivity all hold.
        if (appContext == null) return
        if (!LicenseManager.shared.isActivated) return
        if (!NetworkMonitor.shared.isOnline) return

        val overrides = load()
        overrides.keys().asSequence().toList().forEach { key ->
            val value = overrides.optJSONObject(key) ?: return@forEach
            if (value.optBoolean("synced", false)) return@forEach
            // Entries whose key has no '-' are dropped instead of being sent
            if (!key.contains("-")) { remove(key); return@forEach }
            // A failed post is only logged, so the entry remains and a later flush retries it.
            try {
                AwsApiClient.post("/menu-items/availability", JSONObject().apply {
                    put("menu_item_id", key)
                    put("is_available", value.optString("available"))
                    // A null soldOut is never stored by put, so optString returns an empty string
                    // and sold_out is omitted.
                    value.optString("soldOut").takeIf { it.isNotEmpty() }?.let { put("sold_out", it) }
                    put("updated_at", value.optString("updatedAt", wireFmt.format(Date())))
                })
                removeIfUnchanged(key, value)
            } catch (e: Exception) { AppLogger.error("AvailabilitySync", "flush failed [menu_item_id=$key]: ${e.message}", null) }
        }
    }
}
