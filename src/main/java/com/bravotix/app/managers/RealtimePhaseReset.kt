package com.bravotix.app.managers

import kotlinx.coroutines.delay

/// 20초 뒤에도 "Connecting in real time…" phase 가 남아 있고 실시간 연결이 안 됐으면
/// phase 를 지워 메시지가 고착되지 않게 한다.
internal suspend fun SyncEngine.clearStaleRealtimePhase() {
    delay(20_000)
    // Both checks are needed: if the phase has changed meanwhile or realtime has connected, the
    // message stays.
    if (syncPhase == "Connecting in real time…" && !isCloudRealtimeConnected) syncPhase = null
}
