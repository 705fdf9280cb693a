package com.bravotix.app.managers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SyncEngine {

    companion object {
        val shared: SyncEngine by lazy { SyncEngine() }
    }

    fun setLastMenuMasterUpdate(value: Long) {}

    private val menuSyncLock = Mutex()
    private var menuSyncScheduled = false
    private var menuSyncWantsMenu = false
    private var menuSyncWantsScreen = false

    suspend fun requestMenuSync() {
        // Waiting first lets several requests arriving in quick succession fold into one run,
        // since the flags are read only after the delay.
        delay(1500L)
        val doMenu: Boolean
        val doScreen: Boolean
        // Flags are taken and cleared together under the monitor, so a request made after this
        // point sets them afresh for a later run.
        synchronized(this) {
            doMenu = menuSyncWantsMenu
            doScreen = menuSyncWantsScreen
            menuSyncScheduled = false
            menuSyncWantsMenu = false
            menuSyncWantsScreen = false
        }
        // The mutex keeps two runs from syncing at once; a run that misses these flags picks up
        // only what was requested after the snapshot.
        menuSyncLock.withLock {
            try {
                var masterVer = 0
                var changed = false
                if (doMenu) {
                    AvailabilitySyncManager.flush()
                    MenuPushManager.flush()
                    // A version of zero or less is treated as no master data change.
                    masterVer = MasterDataSync.syncChangedMasterData(MasterDataSync.MENU_ENTITIES)
                    if (masterVer > 0) changed = true
                }
                if (doScreen) {
                    withContext(Dispatchers.IO) { SettingsStore.refresh() }
                    // A screen settings refresh always counts as a menu update
                    changed = true
                }
                if (changed) setLastMenuMasterUpdate(System.currentTimeMillis())
            } catch (e: Throwable) {
                AppLogger.error("SyncEngine", "메뉴 디자인 동기화 실패", e)
            }
        }
    }
}
