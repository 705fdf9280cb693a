/*
 * Routes the realtime client's callbacks into the engine: a connection change updates engine state
 * and may refresh delivery alerts, and each incoming message is handled on the engine's scope.
 */
package com.bravotix.app.managers

import kotlinx.coroutines.launch

internal class SyncEngineRealtimeCallbacks(private val engine: SyncEngine) {
    fun onRealtimeConnected(connected: Boolean) {
        engine.isCloudRealtimeConnected = connected
        if (connected) {
            if (DeliveryAlertManager.running) {
                val now = System.currentTimeMillis()
                // Each check is refreshed only if more than 30,000 ms (30 seconds) have passed
                // since it last ran.
                if (now - DeliveryAlertManager.lastPendingCheck > 30000)
                    DeliveryAlertManager.scheduleRefresh(true)
                if (now - DeliveryAlertManager.lastFailedCheck > 30000)
                    DeliveryAlertManager.scope.launch { DeliveryAlertManager.refreshFailed() }
            }
        }
        if (connected) engine.syncPhase = null
    }

    fun onRealtimeMessage(text: String) {
        engine.scope.launch { handleRealtimeMessage(text) }
    }
}
