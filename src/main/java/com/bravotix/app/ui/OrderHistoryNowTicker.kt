/*
 * Coroutine loop that writes the current time into now, then suspends.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import java.util.Date
import kotlinx.coroutines.delay

/**
 * Refreshes `now` every 30 seconds while scheduled orders are shown.
 */
class OrderHistoryNowTicker(
    @JvmField public val showScheduled: Boolean,
    @JvmField public val now: MutableState<Date?>,
) {
    @JvmSynthetic
    public suspend operator fun invoke() {
        // showScheduled is fixed, so if true the loop ends only when cancelled at delay; if false
        // it returns immediately.
        while (showScheduled) {
            now.value = Date()

            delay(30_000L)
        }
    }
}
