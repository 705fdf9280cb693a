/*
 * Holds one receipt payment row and derives whether its status still counts and whether this
 * device recorded it.
 */
package com.bravotix.app.viewmodels

import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.DeviceIdentity
import java.math.BigDecimal

/** 영수증 본문의 결제 한 줄. */
data class OrderPaymentLine(
    val method: String,
    val amount: BigDecimal,
    val createdAt: String,
    val changeTotal: BigDecimal,
    val deviceName: String,
    val deviceId: String,
    val status: String,
    val paymentId: String
) {
    /**
     * Only the exact statuses "void" and "refund" exclude a row; any other value counts, even one
     * with different case.
     */
    val isLive: Boolean get() = status != "void" && status != "refund"

    /** 캐시된 기기 id 가 아직 없으면 오류를 남기고 빈값과 비교한다. */
    val isThisDevice: Boolean
        get() {
            // An empty deviceId returns false, so the empty fallback below never matches.
            if (deviceId.isNotEmpty()) {
                val cached = DeviceIdentity.cached ?: run {
                    AppLogger.error("DeviceIdentity", "deviceId 접근이 워밍업보다 빠름 — MainActivity.onCreate 확인 필요", null)
                    ""
                }
                if (deviceId == cached) return true
            }
            return false
        }
}
