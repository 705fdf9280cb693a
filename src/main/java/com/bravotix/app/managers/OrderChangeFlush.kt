package com.bravotix.app.managers

/// 주문 변경 후 sync 큐를 바로 flush 한다.
internal suspend fun SyncEngine.flushQueueAfterOrderChange() {
    // Nothing is caught here, so flushQueue failures reach the caller.
    flushQueue()
}
