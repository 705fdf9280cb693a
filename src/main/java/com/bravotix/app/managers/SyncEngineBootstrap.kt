/*
 * Runs the sync engine's start-up sequence. It flushes the catalog queues and pulls changed master
 * data; only when that succeeds does it flush the order queue and start the background flush,
 * real-time credentials and periodic sync. A failed pull clears the bootstrap flag and phase and
 * starts a retry loop unless bootstrapRetryJob already holds one. The retry loop and real-time
 * setup run on the engine's own scope, while the background flush and periodic sync run on the
 * caller's scope.
 */
package com.bravotix.app.managers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun syncEngineBootstrap(engine: SyncEngine, scope: CoroutineScope) {
    val s = engine.scope
    engine.flushCatalogQueues()
    val err = runCatching {
        engine.syncPhase = "Syncing store information…"
        val pulled = MasterDataSync.syncChangedMasterData(null)
        if (pulled > 0) {
            engine.syncPhase = "Syncing menus…"
        }
    }.exceptionOrNull()
    if (err != null) {
        engine.didBootstrapSetupData = false
        engine.syncPhase = null
        AppLogger.error("SyncEngine", "bootstrap master sync failed", err)
        if (engine.bootstrapRetryJob == null) {
            // Keep retrying in the background
            engine.bootstrapRetryJob = s.launch {
                var attempt = 0
                while (true) {
                    // The wait doubles from 2 s and is capped at 16 s: attempt 0 waits 2 s,
                    // attempt 1 waits 4 s, attempt 2 waits 8 s, and attempt 3 or later waits 16 s.
                    val delaySec = 2 * (1 shl minOf(attempt, 3))
                    delay(delaySec * 1000L)
                    val failure = runCatching {
                        MasterDataSync.syncAll()
                    }.exceptionOrNull()
                    attempt++
                    if (failure == null) {
                        engine.bootstrapRetryJob = null
                        engine.didBootstrapSetupData = true
                        engine.syncPhase = null
                        break
                    }
                    AppLogger.error("SyncEngine", "bootstrap master retry attempt=$attempt err=${failure.javaClass.simpleName}")
                }
            }
        }
        return
    }
    engine.syncPhase = "Syncing orders…"
    engine.flushQueue()
    scope.launch { engine.flushForBackground() }
    engine.syncPhase = "Connecting in real time…"
    engine.appContext?.let { ctx ->
        s.launch { engine.applyRealtimeCredentials(ctx) }
    }
    scope.launch { engine.runPeriodicSync() }
}
