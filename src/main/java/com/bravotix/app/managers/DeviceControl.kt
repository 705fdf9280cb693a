package com.bravotix.app.managers

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tracks whether this device has been locked remotely. The lock state is kept
 * as observable Compose state so the UI can gate itself on it.
 */
object DeviceControl {
    /** Whether this device is currently locked. */
    var isLocked: Boolean by mutableStateOf(false)

    /**
     * Optional reason given when locking. null = no reason given.
     */
    var lockReason: String? by mutableStateOf(null)

    var appContext: Context? = null
    var pollJob: Job? = null
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun applyLock(reason: String?) {
        scope.launch {
            // Without a context nothing is changed, so the lock is dropped rather than applied
            // only in memory.
            val ctx = appContext ?: return@launch
            isLocked = true
            lockReason = reason?.takeIf { it.isNotBlank() }
            // Persisting under "locked" and "reason" lets the lock state outlive the process.
            ctx.getSharedPreferences("bravotix.devicecontrol", Context.MODE_PRIVATE)
                .edit().putBoolean("locked", true).putString("reason", lockReason).apply()
            // Stop realtime sync while the device is locked.
            SyncEngine.shared.stopRealtime()
            // Cleared so setup data is bootstrapped again once the device is unlocked.
            SyncEngine.shared.didBootstrapSetupData = false
            RemoteSupport.end(reason = "device locked")
            startUnlockPolling()
            AppLogger.log("DeviceControl: locked (${lockReason ?: "no reason"})")
        }
    }

    fun applyUnlock() {
        val ctx = appContext ?: return
        isLocked = false
        lockReason = null
        ctx.getSharedPreferences("bravotix.devicecontrol", Context.MODE_PRIVATE)
            .edit().putBoolean("locked", false).remove("reason").apply()
        SyncEngine.shared.refreshRealtimeIfEnabled()
        // Cancelling after the state change also stops a poll loop that called this from its own
        // callback.
        pollJob?.cancel()
        pollJob = null
        AppLogger.log("DeviceControl: unlocked")
    }

    /**
     * Starts polling the device status until the device is unlocked; does
     * nothing if a poll is already running.
     */
    fun startUnlockPolling() {
        // Guard keeps repeated lock calls from starting a second polling loop; a finished or
        // cancelled job lets a new one start.
        if (pollJob?.isActive == true) return
        pollJob = scope.launch {
            while (true) {
                delay(10_000)
                // Ends the loop once an unlock has happened by any path, checked only after each
                // 10 second wait.
                if (!isLocked) return@launch
                SyncEngine.shared.fetchDeviceStatus { status ->
                    if (status != null && !status.shouldLockDevice) applyUnlock()
                }
            }
        }
    }
}
