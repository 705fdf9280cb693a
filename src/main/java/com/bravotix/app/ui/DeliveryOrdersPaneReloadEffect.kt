package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Once the rows have loaded and no detail sheet is open, bumps the reload key so
 * the pane refreshes.
 */
class DeliveryOrdersPaneReloadEffect(
    @JvmField public val loaded: MutableState<Boolean>,
    @JvmField public val detailOpen: Boolean,
    @JvmField public val reloadKey: MutableIntState,
) {
    @JvmSynthetic
    public operator fun invoke() {
        // Skipped while a detail sheet is open or before rows load, so the pane does not refresh
        // under the sheet.
        if (!detailOpen && loaded.value) {
            // Each run adds one, so every call yields a new key value.
            reloadKey.intValue = reloadKey.intValue + 1
        }
    }
}
