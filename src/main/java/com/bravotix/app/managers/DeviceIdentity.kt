package com.bravotix.app.managers

import android.content.Context
import com.bravotix.app.util.DeviceHardware
import java.util.UUID

/**
 * This device's stable id, sent as X-Device-Id and stamped on local rows. Resolved once by [id]
 * (warmed in MainActivity.onCreate): the stored id, else the hardware serial, else a new random
 * id; then kept in prefs "bravotix.device".
 */
object DeviceIdentity {
    @Volatile
    var cached: String? = null

    /**
     * This is "" until id has run once.
     */
    val deviceId: String get() = cached ?: ""

    /**
     * Synchronized, so two first callers can't each create and store a different random id.
     */
    @Synchronized
    fun id(context: Context): String {
        cached?.let { return it }
        val prefs = context.getSharedPreferences("bravotix.device", Context.MODE_PRIVATE)
        // A blank stored value is treated as missing and replaced.
        val id = prefs.getString("bravotix.device.id", null)?.takeIf { it.isNotBlank() }
            ?: (DeviceHardware.getSerial() ?: UUID.randomUUID().toString()).also {
                prefs.edit().putString("bravotix.device.id", it).apply()
            }
        cached = id
        return id
    }
}
