/*
 * report builds a JSON record, appends it to the stored queue and launches a flush on an IO scope.
 * recordCrashSync appends with a blocking commit and sends nothing. Each read and write of the
 * queue is done under lock. flushMutex makes one flush finish before the next one reads the queue.
 */
package com.bravotix.app.managers

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reports app errors to the cloud. Each report is queued in prefs "bravotix.errors" (key "queue")
 * first, so reports made offline or during a crash are sent by a later [flush] to [PATH].
 */
object ErrorReporter {
    const val PATH = "/error-reports"
    /**
     * The queue never holds more than this many reports; enqueue drops the oldest ones beyond it.
     */
    private const val MAX_QUEUE = 200

    var appContext: Context? = null
    /**
     * Guards the read-modify-write of the "queue" pref across report callers, crash recording and
     * flush.
     */
    val lock = Any()
    private val flushMutex = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun prefs(): SharedPreferences? = appContext?.getSharedPreferences("bravotix.errors", Context.MODE_PRIVATE)

    /** The report endpoint itself: errors from it are never reported, so a failing report can't loop. */
    fun isSelfPath(path: String): Boolean = path.substringBefore('?').trimEnd('/') == PATH

    fun report(
        category: String = "app",
        message: String,
        throwable: Throwable? = null,
        source: String? = null,
        action: String? = null,
        method: String? = null,
        status: Int? = null,
        entityType: String? = null,
        entityId: String? = null,
        stack: String? = null,
    ) {
        // In org.json, putting a null removes the key, so fields left null are simply absent. The
        // stack is cut to 4000 characters.
        enqueue(JSONObject()
            .put("category", category)
            .put("message", message)
            .put("source", source)
            .put("action", action)
            .put("method", method)
            .put("status", status)
            .put("entity_type", entityType)
            .put("entity_id", entityId)
            .put("stack", stack ?: throwable?.stackTraceToString()?.take(4000))
            .put("device_id", DeviceIdentity.deviceId)
            .put("created_at", now()), false)
        scope.launch { flush() }
    }

    /** Queues a crash synchronously: the process is about to end, so nothing is sent now. */
    fun recordCrashSync(thread: Thread, e: Throwable) {
        // The sync flag makes enqueue use commit, which writes before returning, so the record
        // survives the process ending right after.
        enqueue(JSONObject()
            .put("category", "crash")
            .put("message", "CRASH on ${thread.name}: ${e.javaClass.simpleName}: ${e.message}")
            .put("stack", e.stackTraceToString().take(4000))
            .put("device_id", DeviceIdentity.deviceId)
            .put("created_at", now()), true)
    }

    /** Sends the queued reports; they stay queued when the send fails. */
    suspend fun flush(): Unit = flushMutex.withLock {
        val queued = synchronized(lock) { JSONArray(prefs()?.getString("queue", null) ?: "[]") }
        // Nothing is sent until the licence is activated. Until then, reports pile up to the cap.
        if (queued.length() == 0 || !LicenseManager.shared.isActivated) return
        try {
            AwsApiClient.post(PATH, JSONObject().put("reports", queued), reportErrors = false)
            synchronized(lock) {
                val now = JSONArray(prefs()?.getString("queue", null) ?: "[]")
                val rest = JSONArray()
                // Reports queued during the post sit after the sent ones and are kept. For
                // example, 4 sent and 6 now stored keeps the last 2.
                for (i in queued.length() until now.length()) rest.put(now.get(i))
                prefs()?.edit()?.putString("queue", rest.toString())?.apply()
            }
        } catch (e: Exception) {
            // The queue is left as it was, so the next flush sends the same reports again.
            AppLogger.log("ErrorReporter: flush failed: ${e.message}")
        }
    }

    private fun enqueue(report: JSONObject, sync: Boolean) {
        synchronized(lock) {
            val prefs = prefs() ?: return
            val queue = JSONArray(prefs.getString("queue", null) ?: "[]")
            queue.put(report)
            val kept = JSONArray()
            // With 201 entries after the put, the loop starts at index 1 and drops the oldest
            // report.
            for (i in maxOf(0, queue.length() - MAX_QUEUE) until queue.length()) kept.put(queue.get(i))
            val editor = prefs.edit().putString("queue", kept.toString())
            if (sync) editor.commit() else editor.apply()
        }
    }

    /**
     * Gives the current instant in UTC to whole seconds with a literal Z. Each call makes its own
     * formatter, since SimpleDateFormat is not thread-safe.
     */
    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
}
