package com.bravotix.app.managers

/** Pulls the menu's changed master data; false when the pull failed. */
object MenuSync {
    /**
     * Any exception from the pull is logged and turned into false; it is never rethrown.
     */
    suspend fun pullMenu(): Boolean = try {
        MasterDataSync.syncChangedMasterData(MasterDataSync.MENU_ENTITIES)
        true
    } catch (e: Exception) {
        AppLogger.error("MenuSync", "pullMenu failed", e)
        false
    }
}
