/*
 * Stores and reads batch-close results in the oc_batch_close table. save turns a BatchCloseResult
 * into a row with space-separated UTC timestamps, then returns the new id with a JSON copy that
 * uses 'T…Z' timestamps and a nested response object. upsertFromRemote takes records of that JSON
 * shape, converts the timestamps back through wireToLocal and writes them with
 * replace-on-conflict. getList reads the newest rows for display, filling most fields from the
 * stored response JSON. The three date formats are shared object state used by all these methods.
 */
package com.bravotix.app.viewmodels

import android.content.ContentValues
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.payment.BatchCloseResult
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/* ---------------------------------------------------------------------------
 *  MODEL — batch close results stored in `oc_batch_close`.
 *
 *  `oc_batch_close` columns
 *      batch_close_id
 *      response_code
 *      batch_number
 *      closed_at
 *      response
 *      raw_response
 *      created_at
 * ---------------------------------------------------------------------------*/
object BatchCloseModel {

    /**
     * Format for the stored columns, always rendered in UTC.
     */
    val iso = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Also UTC, so converting between this and iso only changes the separator and the trailing Z,
     * not the clock time.
     */
    val wireIso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
    /**
     * Has no explicit time zone, so a terminal stamp is read in the device's default zone and then
     * re-rendered in UTC by iso.
     */
    val batchTsFmt = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)  // format of BatchCloseResult.timeStamp

    /** Insert a batch-close row. Returns null on failure. */
    fun save(result: BatchCloseResult): SavedBatchClose? {
        val raw = result.rawJson
        val batchNumber = result.batchNumber
        val responseCode = result.responseCode
        val db = DBManager.shared.database()
        return try {
            val id = UUID.randomUUID().toString()
            val now = Date()

            // A stamp that is not exactly 14 characters, or that fails to parse, falls back to the
            // current time instead of failing the save.
            val closedAt = try {
                val ts = result.timeStamp
                if (ts.length == 14) batchTsFmt.parse(ts) ?: Date() else Date()
            } catch (_: Exception) { Date() }

            val cv = ContentValues().apply {
                put("batch_close_id", id)
                put("response_code", responseCode)
                put("batch_number", batchNumber)
                put("closed_at", iso.format(closedAt))

                // Local JSON blob stored as a string
                put("response", result.toJson().toString())

                put("raw_response", raw)
                put("created_at", iso.format(now))
            }
            // insertOrThrow raises on a constraint failure, which the catch turns into a logged
            // null return.
            db.insertOrThrow("oc_batch_close", null, cv)

            // Wire shape: nested response + ISO8601 timestamps
            val wire = JSONObject().apply {
                put("batch_close_id", id)
                put("response_code", responseCode)
                put("batch_number", batchNumber)
                put("closed_at", wireIso.format(closedAt))
                // Nested here as an object, while the column holds the same JSON as text;
                // upsertFromRemote accepts either form.
                put("response", result.toJson())
                put("raw_response", raw)
                put("created_at", wireIso.format(now))
            }
            // The caller gets the generated id plus the serialized wire object, whose timestamps
            // equal the stored ones.
            SavedBatchClose(id, wire.toString())
        } catch (e: Exception) {
            AppLogger.error("BatchCloseModel", "save failed", e)
            null
        }
    }

    /**
     * Upsert one batch-close record downloaded from cloud.
     * Normalise the timestamp to local `yyyy-MM-dd HH:mm:ss`.
     * `response` may arrive as a JSON object or as a string.
     */
    fun upsertFromRemote(json: JSONObject) {
        val batchCloseId = json.optString("batch_close_id", "")
        // A record without an id is skipped without logging.
        if (batchCloseId.isEmpty()) return
        val db = DBManager.shared.database()
        try {
            val cv = android.content.ContentValues().apply {
                put("batch_close_id", batchCloseId)
                put("response_code", json.optString("response_code", ""))
                put("batch_number", json.optString("batch_number", ""))
                put("closed_at", wireToLocal(json.optString("closed_at", "")))

                // An object is re-serialized, a string value is stored as is, and a missing key
                // stores "{}".
                val responseObj = json.optJSONObject("response")
                val responseApp = responseObj?.toString() ?: json.optString("response", "{}")
                put("response", responseApp)

                put("raw_response", json.optString("raw_response", ""))
                put("created_at", wireToLocal(json.optString("created_at", "")))
            }
            // A row that conflicts on a unique key is deleted and reinserted, so downloading the
            // same record twice leaves one row.
            db.insertWithOnConflict("oc_batch_close", null, cv,
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE)
        } catch (e: Exception) {
            AppLogger.error("BatchCloseModel", "upsertFromRemote failed", e)
        }
    }

    /** The newest 1000 batch closes, newest first; the stored response fills in what the columns lack. */
    fun getList(): List<BatchCloseRow> {
        val db = DBManager.shared.database()
        try {
            // Ordering by the created_at text is chronological because the fixed-width yyyy-MM-dd
            // HH:mm:ss format sorts lexically.
            val cursor = db.rawQuery(
                "SELECT batch_close_id, batch_number, response_code, closed_at, created_at, response\n" +
                "FROM oc_batch_close\nORDER BY created_at DESC\nLIMIT ?",
                arrayOf(1000.toString())
            )
            return cursor.use {
                buildList {
                    while (it.moveToNext()) {
                        // Missing or malformed response JSON falls back to an empty object.
                        val resp = try {
                            JSONObject(it.getString(5) ?: "{}")
                        } catch (_: Throwable) {
                            JSONObject()
                        }
                        // Counts and amounts come only from the response JSON, while batch number
                        // and response code prefer the JSON value and fall back to the columns.
                        // failedCount is read through optString, so both 3 and "3" give 3, and
                        // "abc" gives 0.
                        add(
                            BatchCloseRow(
                                resp.optInt("totalCount", 0),
                                resp.optString("failedCount", "").toIntOrNull() ?: 0,
                                resp.optString("safFailedCount", "").toIntOrNull() ?: 0,
                                it.getString(0) ?: "",
                                resp.optString("batchNumber", it.getString(1) ?: ""),
                                resp.optString("responseCode", it.getString(2) ?: ""),
                                it.getString(3) ?: "",
                                it.getString(4) ?: "",
                                resp.optString("totalAmount", ""),
                                resp.optString("tipAmount", ""),
                                resp.optString("terminalName", ""),
                                resp.optString("terminalSn", ""),
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.error("BatchCloseModel", "getList failed", e)
        }

        // Reached only after a logged query failure.
        return emptyList<BatchCloseRow>()
    }

    /**
     * Turns a wire timestamp into the stored format, and blank input gives an empty string. Text
     * that does not parse is patched instead: every T becomes a space and a trailing Z is dropped.
     */
    fun wireToLocal(s: String): String {
        if (s.isBlank()) return ""
        return try { wireIso.parse(s)?.let { iso.format(it) } ?: s.replace("T", " ").removeSuffix("Z") }
        catch (_: Exception) { s.replace("T", " ").removeSuffix("Z") }
    }
}
