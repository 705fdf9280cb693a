package com.bravotix.app.managers

/// 설정을 갱신하고 lastRemoteUpdate 를 현재 시각으로 찍는다. 갱신 실패는 로그만 남긴다.
internal suspend fun SyncEngine.refreshSettingsAndStamp() {
    try {
        SettingsStore.refresh()
    } catch (e: Throwable) {
        AppLogger.error("SyncEngine", "SETTING refresh 실패", e)
    }
    // The stamp is set even when the refresh throws, so a failed settings refresh still updates
    // lastRemoteUpdate.
    lastRemoteUpdate = System.currentTimeMillis()
}
