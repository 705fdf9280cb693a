package com.bravotix.app.managers

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import com.bravotix.app.db.DBManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Queue of menu edits (rows of the oc_menu* tables, link replacements, sort orders) waiting to be
 * pushed to the cloud. Kept in prefs "bravotix.menupush" so edits made offline survive a restart;
 * flush() posts them in order to [PUSH_PATH].
 */
object MenuPushManager {
    private const val PREF      = "bravotix.menupush"
    private const val KEY_QUEUE = "bravotix.menupush.queue"
    const val PUSH_PATH = "/menu/push"
    /**
     * lock guards each read-modify-write of the stored queue; flushLock lets only one flush run at
     * a time.
     */
    private val lock = Any()
    private val flushLock = Mutex()

    @SuppressLint("StaticFieldLeak")
    @JvmField var appContext: Context? = null

    /** Number of queued edits, for the screens that show what is waiting. */
    var pendingCount by mutableIntStateOf(0)
        private set

    /** Edits the cloud refused (4xx); they are dropped from the queue and listed here. */
    val rejections = mutableStateListOf<String>()

    private fun prefs(): SharedPreferences? = appContext?.getSharedPreferences(PREF, Context.MODE_PRIVATE)

    @JvmStatic
    fun load(): JSONArray = synchronized(lock) {
        // A missing or unparsable stored value reads as an empty queue.
        try { JSONArray(prefs()?.getString(KEY_QUEUE, null) ?: "[]") }
        catch (_: Throwable) { JSONArray() }
    }

    @JvmStatic
    fun publishCount(count: Int) {
        pendingCount = count
    }

    @JvmStatic
    fun enqueue(event: JSONObject) {
        // load takes lock again from inside; JVM monitors are reentrant, so this doesn't deadlock.
        val count = synchronized(lock) {
            val queue = load()
            queue.put(event)
            prefs()?.edit()?.putString(KEY_QUEUE, queue.toString())?.apply()
            queue.length()
        }
        publishCount(count)
    }

    /** Queues the current row of [table] whose [keyColumn] is [id], as {"entity", "row"}. */
    @JvmStatic
    fun enqueueRow(entity: String, table: String, keyColumn: String, id: String) {
        // table and keyColumn go into the SQL text as given and must be real names; only id is
        // bound.
        val row = DBManager.shared.database().rawQuery("SELECT * FROM $table WHERE $keyColumn = ?", arrayOf(id)).use { c ->
            if (!c.moveToFirst()) return
            JSONObject().apply {
                for (i in 0 until c.columnCount) {
                    // Every value is sent as a string or JSON null, whatever its column type.
                    put(c.getColumnName(i), if (c.isNull(i)) JSONObject.NULL else c.getString(i))
                }
            }
        }
        enqueue(JSONObject().put("entity", entity).put("row", row))
    }

    suspend fun flush() {
        // In each of these cases the queue is left as is and the count isn't republished.
        if (appContext == null) return
        if (!LicenseManager.shared.isActivated) return
        if (!NetworkMonitor.shared.isOnline) return
        flushLock.withLock {
            val queue = load()
            var done = 0
            // Edits go strictly in order; stopping at the first failure keeps later edits from
            // overtaking earlier ones.
            for (i in 0 until queue.length()) {
                val event = queue.optJSONObject(i)
                // Entries that aren't objects count as done and are dropped.
                if (event != null) {
                    try {
                        AwsApiClient.post(PUSH_PATH, event)
                    } catch (e: AwsApiError.HttpError) {
                        // The cloud refused this edit: sending it again would fail the same way.
                        if (e.statusCode !in 400..499) break
                        // Recorded as "<entity>: <message>", falling back to "action" when the
                        // edit has no entity.
                        rejections.add("${event.optString("entity", event.optString("action"))}: ${e.message}")
                    } catch (e: Exception) {
                        // Offline or server trouble: the rest stays queued for the next flush.
                        AppLogger.error("MenuPush", "flush failed: ${e.message}", null)
                        break
                    }
                }
                // done counts the leading entries handled: sent, refused, or skipped.
                done = i + 1
            }
            // Edits queued while this flush ran were appended after the ones it took.
            val left = synchronized(lock) {
                val current = load()
                val rest = JSONArray()
                // enqueue only appends, so the first done entries are the ones just handled. Five
                // queued, three sent, then a failure, plus two enqueued meanwhile, leaves four.
                for (i in done until current.length()) rest.put(current.opt(i))
                prefs()?.edit()?.putString(KEY_QUEUE, rest.toString())?.apply()
                rest.length()
            }
            publishCount(left)
        }
    }
}
