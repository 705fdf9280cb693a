/*
 * Runs an endless loop for a MainActivity that wakes every 30 seconds to log out idle unlocked
 * sessions, drive automatic batch close and refresh permissions every 30 minutes; it stops only
 * when its coroutine is cancelled.
 */
package com.bravotix.app

import com.bravotix.app.managers.AutoBatchClose
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.managers.PermissionManager
import kotlinx.coroutines.delay

internal class IdleChecksLoop(private val activity: MainActivity) {

    // 循环：空闲锁屏检查 + 周期校验权限 + 自动日结——每 30s tick。
    suspend fun runIdleChecks() {
        var permTickCounter = 0L
        while (true) {
            delay(30_000)
            // —— 空闲锁屏 ——
            val lm = LoginManager.shared
            val idleMin = PermissionManager.idleLockMinutes
            if (idleMin > 0 && !lm.isLocked) {
                val idleMs = System.currentTimeMillis() - lm.lastInteractionAt
                // With a 5-minute setting, logout happens once 300,000 ms have passed since the
                // last interaction, checked at 30-second granularity.
                if (idleMs >= idleMin * 60_000L) {
                    lm.logout()
                }
            }
            // —— 自动日结：每 30s 检查一次 ——
            try {
                AutoBatchClose.tick(activity.applicationContext)
            } catch (t: Throwable) {
                // 兜底：一次失败不打断后续 tick，不对外呈现
            }
            // 每 30 分钟刷新一次权限
            permTickCounter += 30_000
            // Reaches 1,800,000 after 60 ticks, so the first refresh comes about 30 minutes after
            // start.
            if (permTickCounter >= 1_800_000L) {
                PermissionManager.refreshSoon()
                permTickCounter = 0L
            }
        }
    }
}
