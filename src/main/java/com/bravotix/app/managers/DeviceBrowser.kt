package com.bravotix.app.managers

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf

/**
 * The companion devices on the LAN (KDS, CFD, OSB, OMS). A device type is reachable only while the
 * licence includes its service.
 */
class DeviceBrowser {
    data class DeviceEntry(val deviceId: String, val deviceName: String, val deviceType: String)

    companion object {
        var appContext: Context? = null
        val shared: DeviceBrowser by lazy { DeviceBrowser() }

        fun requiredService(deviceType: String): LicenseService? =
            LicenseService.entries.firstOrNull { it.name.equals(deviceType, ignoreCase = true) }

        /**
         * One step of a value animated as state (R8 placed it here): runs [animatable] to the newest
         * [target] with the spec [spec] holds, unless it is already headed there, then hands the value
         * it ended on to the finished listener [listener] holds, if any.
         */
        @Suppress("UNCHECKED_CAST")
        suspend fun sendEntry(target: Any?, animatable: Animatable<*, *>, spec: State<*>, listener: State<*>) {
            val anim = animatable as Animatable<Any?, AnimationVector>
            if (target != anim.targetValue) {
                anim.animateTo(target, spec.value as AnimationSpec<Any?>)
                (listener.value as ((Any?) -> Unit)?)?.invoke(anim.value)
            }
        }
    }

    val devicesById = mutableStateMapOf<String, DeviceEntry>()

    /** What discovery and pairing did, oldest first. */
    val log = mutableStateListOf<String>()

    fun appendLog(line: String) {
        log.add(line)
    }

    /** Drops the devices whose service the licence no longer includes. */
    fun refresh() {
        devicesById.values.filter { entry ->
            requiredService(entry.deviceType)?.let { !LicenseManager.shared.isServiceEnabled(it) } ?: false
        }.forEach { devicesById.remove(it.deviceId) }
    }
}
