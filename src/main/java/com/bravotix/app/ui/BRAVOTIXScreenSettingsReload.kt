package com.bravotix.app.ui

import com.bravotix.app.viewmodels.OrderListModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reloads screen settings on the IO dispatcher once [settingsRevision] is positive. */
internal class BRAVOTIXScreenSettingsReload(
    private val orderVM: OrderListModel,
    private val settingsRevision: Int,
    private val loadStep: Int = 4,
) {
    suspend operator fun invoke() {
        // Zero or negative revisions skip the reload.
        if (settingsRevision > 0) {
            withContext(Dispatchers.IO) {
                // The default step 4 reloads screen settings only; another step runs that step
                // instead.
                BRAVOTIXScreenOrderLoad(orderVM, loadStep).invoke()
            }
        }
    }
}

/** Reloads screen settings on the IO dispatcher while [cloudConnected] is set. */
internal class BRAVOTIXScreenCloudReload(
    private val cloudConnected: Boolean,
    private val orderVM: OrderListModel,
) {
    suspend operator fun invoke() {
        if (cloudConnected) {
            withContext(Dispatchers.IO) {
                // Step 3 only reloads the screen settings.
                BRAVOTIXScreenOrderLoad(orderVM, 3).invoke()
            }
        }
    }
}
