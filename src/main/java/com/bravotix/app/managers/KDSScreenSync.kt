package com.bravotix.app.managers

/** Pulls the screen settings (POS screen and KDS policy) from the cloud. */
class KDSScreenSync {
    companion object {
        val shared: KDSScreenSync by lazy { KDSScreenSync() }
    }

    /**
     * Failures are logged, not thrown, so a caller can't tell whether the refresh succeeded.
     */
    suspend fun pullScreenSettings() {
        try {
            SettingsStore.refresh()
        } catch (e: Exception) {
            AppLogger.error("KDSScreenSync", "pullScreenSettings failed", e)
        }
    }
}
