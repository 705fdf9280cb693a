/*
 * Queues batch-close logs as a JSON array in shared preferences and uploads them in chunks through
 * AwsApiClient.post. record appends the entry under a lock, then launches flush on a background
 * scope. The mutex lets only one flush run at a time, and sent entries are removed only after
 * their post succeeds.
 */
package com.bravotix.app.managers

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Persists a [BatchCloseLog] to a local pending queue and flushes it to
 * `POST /batch_closes/logs`. Failures are caught and logged.
 */
object BatchCloseLogRecorder {

    var appContext: Context? = null

    /**
     * SupervisorJob keeps one failed flush from cancelling the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val lock = Any()
    private val flushMutex = Mutex()

    /** Persist [log] locally and attempt to flush to the backend. */
    fun record(log: BatchCloseLog) {
        runCatching {
            val json = log.toJson()
            append(json)
            AppLogger.log(
                "[BatchClose] log ${json.optString("trigger")} " +
                    "${json.optString("terminal_name")}: " +
                    "${json.optString("outcome")} " +
                    json.optString("error_message")
            )
        }.onFailure { AppLogger.error("BatchCloseLog", "record failed", it) }
        // Launched even when persisting failed, so entries already queued still get sent.
        scope.launch { flush() }
    }

    suspend fun flush(): Unit = flushMutex.withLock {
        if (!LicenseManager.shared.isActivated) return
        while (true) {
            val pending = load()
            if (pending.length() == 0) return
            // Example: with 250 pending, successive passes post 100, 100, then 50, reloading each
            // time so entries added meanwhile join later chunks.
            val count = minOf(pending.length(), 100)
            val batch = JSONArray()
            for (i in 0 until count) batch.put(pending.get(i))
            try {
                val body = JSONObject().put("logs", batch)
                AwsApiClient.post("/batch_closes/logs", body = body, reportErrors = true)
                removePrefix(count)
                // Stops once the chunk covered the whole queue as loaded; otherwise loops for the
                // rest.
                if (count == pending.length()) return
            } catch (e: Exception) {
                AppLogger.log("[BatchClose] log flush failed — kept ${pending.length()} for retry: ${e.message}")
                return
            }
        }
    }

    fun append(entry: JSONObject) {
        synchronized(lock) {
            val list = load().also { it.put(entry) }
            // Keep only the newest 300 entries.
            if (list.length() > 300) {
                val trimmed = JSONArray()
                for (i in list.length() - 300 until list.length()) trimmed.put(list.get(i))
                save(trimmed)
            } else save(list)
        }
    }

    fun load(): JSONArray {
        synchronized(lock) {
            val ctx = appContext ?: return JSONArray()
            val raw = ctx.getSharedPreferences("bravotix.batchcloselogs", Context.MODE_PRIVATE)
                .getString("bravotix.pendingBatchCloseLogs", "[]") ?: "[]"
            // Stored text that is not a JSON array yields an empty queue instead of throwing.
            return runCatching { JSONArray(raw) }.getOrDefault(JSONArray())
        }
    }

    /**
     * Called only inside the lock held by append and removePrefix.
     */
    private fun save(arr: JSONArray) {
        val ctx = appContext ?: return
        ctx.getSharedPreferences("bravotix.batchcloselogs", Context.MODE_PRIVATE)
            .edit().putString("bravotix.pendingBatchCloseLogs", arr.toString()).apply()
    }

    /**
     * Drops the first count entries, the ones flush just sent.
     */
    fun removePrefix(count: Int) {
        synchronized(lock) {
            val old = load()
            val trimmed = JSONArray()
            for (i in count until old.length()) trimmed.put(old.get(i))
            save(trimmed)
        }
    }
}
