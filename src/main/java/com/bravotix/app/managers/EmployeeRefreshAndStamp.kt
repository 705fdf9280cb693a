package com.bravotix.app.managers

/// EMPLOYEE 를 갱신하고 lastRemoteUpdate 를 현재 시각으로 찍는다. 갱신 실패는 로그만 남긴다.
internal suspend fun SyncEngine.refreshEmployeesAndStamp() {
    try {
        EmployeeSync.refresh()
    } catch (e: Throwable) {
        AppLogger.error("SyncEngine", "EMPLOYEE refresh 실패", e)
    }
    // The stamp is set even when the refresh throws, so a failed refresh still counts as a remote
    // update.
    lastRemoteUpdate = System.currentTimeMillis()
}
