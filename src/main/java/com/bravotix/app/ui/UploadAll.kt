package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.SyncQueueItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun uploadAll(
    engine: SyncEngine,
    uploadable: ArrayList<SyncQueueItem>,
    uploadTotal: MutableIntState,
    isRetrying: MutableState<Boolean>,
    reloadKey: MutableIntState,
) {
    // Prepare the selected items for upload off the main thread
    withContext(Dispatchers.IO) {
        prepareUploads(uploadable, engine)
    }
    uploadTotal.intValue = engine.pendingCount

    // Loop: keep flushing until the queue is drained or stops shrinking.
    var lastCount = Int.MAX_VALUE
    // Stops when the queue is empty or a pass fails to lower the pending count, so items that keep
    // failing cannot loop forever. lastCount starts at Int.MAX_VALUE so the first pass always
    // runs.
    while (engine.pendingCount > 0 && engine.pendingCount < lastCount) {
        lastCount = engine.pendingCount
        withContext(Dispatchers.IO) {
            // Rebuild order JSONs
            OrderModel.pending(500, Int.MAX_VALUE)
                .filter { it.entityType == "order" }
                .forEach { item ->
                    val dto = runCatching { OrderModel().buildOrderSyncDtoJson(item.entityId) }.getOrNull()
                    // Items whose DTO build throws are skipped and keep their existing payload.
                    if (dto != null) OrderModel.enqueue("order", item.entityId, dto)
                }
            // Reset retry counts so failed items are retried
            try {
                DBManager.shared.database()
                    .execSQL("UPDATE oc_sync_queue SET retry_count = 0")
            } catch (e: Exception) {
                AppLogger.error("SyncQueueModel", "resetRetries failed", e)
            }
        }
        // Refreshed before flushing so the next loop test compares a current count against
        // lastCount.
        engine.refreshPendingCount()
        engine.flushQueue()
    }

    // Runs after the loop whether or not the queue drained, so the retry flag and progress total
    // always reset.
    isRetrying.value  = false
    uploadTotal.intValue = 0
    // Bumping the key triggers a reload of dependent UI.
    reloadKey.intValue += 1
}

/** Puts the selected orders into the outbox afresh (retries reset), so the flushes below send them. */
private fun prepareUploads(uploadable: List<SyncQueueItem>, engine: SyncEngine) {
    uploadable.forEach { OrderModel.enqueue(it.entityType, it.entityId, it.payload) }
    engine.refreshPendingCount()
}
