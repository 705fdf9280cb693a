package com.bravotix.app.ui

import kotlinx.coroutines.launch

/**
 * Debounced persistence for Menu Designer edits. [pending] stays set while a
 * scheduled save has not finished yet.
 */
class AutoSaver(
    val scope: kotlinx.coroutines.CoroutineScope,
    private val snapshot: () -> Unit,
    private val writeback: () -> Unit,
    private val persist: suspend () -> Unit
) {
    /**
     * Public and writable; flush and the scheduled saves are the only places in this class that
     * change it.
     */
    var pending: Boolean = false
    private var generation = 0

    /**
     * Each call launches its own delayed save without cancelling earlier ones, so rapid edits can
     * persist more than once.
     */
    fun schedule() {
        pending = true
        // Only the newest save may clear pending. For example, after two schedule calls with gen 1
        // and 2, the first save to finish sees generation == 2 and leaves pending true.
        val gen = ++generation
        scope.launch {
            // Each edit waits 500 ms before its own writeback and persist.
            kotlinx.coroutines.delay(500)
            writeback()
            persist()
            // Cleared only after persist returns and no later save was scheduled; if persist throws, pending stays true.
            if (gen == generation) pending = false
        }
    }

    /**
     * Writes any outstanding edits immediately instead of waiting for the
     * scheduled save.
     */
    suspend fun flush() {
        // Nothing to write when no save is outstanding, so flush is cheap to call repeatedly.
        if (!pending) return
        // Cleared before the suspending work so a concurrent sync sees no pending save while this
        // flush persists.
        pending = false
        // snapshot runs only on a flush; scheduled saves skip it.
        snapshot()
        writeback()
        persist()
    }
}
