package com.bravotix.app.managers

import kotlinx.coroutines.delay

/// 1분 뒤 재시도 job 을 비우고 bootstrapCloudSync 를 다시 실행한다.
internal suspend fun SyncEngine.retryBootstrapCloudSync() {
    delay(60_000)
    // The job is cleared before rerunning, so it no longer looks pending while bootstrapCloudSync
    // runs.
    bootstrapRetryJob = null
    bootstrapCloudSync()
}
