package com.bravotix.app.managers

import android.content.Context

/** Pulls the menu from the cloud at start-up when the last pull is more than a day old. */
object MenuDefinitionsFetcher {
    /**
     * 24 × 3600 × 1000 = 86,400,000 ms.
     */
    private const val STALE_MS = 24 * 3600 * 1000L

    /** With [testVersion] only what changed since the menu's watermarks is pulled; otherwise all of it. */
    suspend fun refreshIfStale(testVersion: Boolean) {
        if (!LicenseManager.shared.isActivated) return
        val prefs = AwsApiClient.appContext?.getSharedPreferences("bravotix.menudefs", Context.MODE_PRIVATE) ?: return
        // fetchedAt defaults to 0, so the first run always pulls.
        if (System.currentTimeMillis() - prefs.getLong("fetchedAt", 0L) < STALE_MS) return
        if (testVersion) MasterDataSync.syncChangedMasterData(MasterDataSync.MENU_ENTITIES) else MasterDataSync.syncAll()
        // Set only after the pull returns, so a pull that throws is retried on the next start.
        prefs.edit().putLong("fetchedAt", System.currentTimeMillis()).apply()
    }
}
