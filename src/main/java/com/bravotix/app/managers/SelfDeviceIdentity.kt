package com.bravotix.app.managers

import android.content.Context
import androidx.compose.runtime.mutableStateOf

/**
 * This device's own display name, held as Compose state so observers
 * recompose when it changes, and persisted to SharedPreferences when
 * an app context is available.
 */
object SelfDeviceIdentity {
    /**
     * The default name is also the blank-name fallback, so both spots must change together.
     */
    private val deviceNameState = mutableStateOf("Android POS")

    /** App context used to persist the device name; null until set. */
    var appContext: Context? = null

    /** This device's name (defaults to "Android POS"). */
    val deviceName: String get() = deviceNameState.value

    /** Sets the device name; a blank name falls back to "Android POS". */
    fun updateDeviceName(newName: String) {
        // Trims before the empty check, so whitespace-only input becomes "Android POS" rather than
        // a blank name.
        val trimmed = newName.trim().ifEmpty { "Android POS" }

        // Persist the name so it survives app restarts.
        appContext?.let { ctx ->
            ctx.getSharedPreferences("bravotix.device", Context.MODE_PRIVATE)
                .edit().putString("bravotix.device.name", trimmed).apply()
        }

        // The state is updated even when appContext is null; the name then lasts only for this
        // process and is lost on restart.
        deviceNameState.value = trimmed
    }
}
