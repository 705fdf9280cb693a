package com.bravotix.app.viewmodels

import android.content.ContentValues
import android.database.Cursor
import android.util.Log
import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.data.models.TerminalMeta
import com.bravotix.app.db.DBManager
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class TerminalModel {

    companion object {

        private const val TAG = "TerminalModel"

        val iso = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        fun parseTerminalIsoOrNow(value: String): Date =
            try {
                if (value.isBlank()) Date() else iso.parse(value) ?: Date()
            } catch (e: Exception) {
                Date()
            }
    }

        fun cursorToTerminal(c: Cursor): Terminal {
            // Missing or null columns read as 0 and "" rather than throwing, so a row lacking a
            // column still maps.
            fun int(col: String) = c.getColumnIndex(col).takeIf { it >= 0 && !c.isNull(it) }?.let { c.getInt(it) } ?: 0
            fun str(col: String) = c.getColumnIndex(col).takeIf { it >= 0 && !c.isNull(it) }?.let { c.getString(it) } ?: ""

            // Blank or malformed JSON yields a default TerminalMeta instead of failing the whole
            // row; missing keys default to false or "".
            val metaObj = str("terminal_meta").let { raw ->
                if (raw.isBlank()) TerminalMeta()
                else runCatching {
                    val o = JSONObject(raw)
                    TerminalMeta(
                        o.optBoolean("hasPrinter", false),
                        o.optBoolean("usePrinter", false),
                        o.optString("cloudId", ""),
                        o.optString("serialNumber", ""),
                        o.optBoolean("dirty", false)
                    )
                }.getOrDefault(TerminalMeta())
            }

            return Terminal(
                terminal_id = int("terminal_id"),
                name = str("name"),
                comm_type = PaymentTerminalCommType.from(str("comm_type")),
                ip_address = str("ip_address"),
                port = str("port").ifBlank { "10009" },
                timeout_ms = int("timeout_ms"),
                brand = PaymentTerminalBrand.from(str("brand")),
                is_active = int("is_active") == 1,
                is_void = int("is_void") == 1,
                created_at = parseTerminalIsoOrNow(str("created_at")),
                updated_at = parseTerminalIsoOrNow(str("updated_at")),
                terminal_meta = metaObj
            )
        }

        fun Terminal.toContentValues(includeId: Boolean): ContentValues =
            ContentValues().apply {
                if (includeId) put("terminal_id", terminal_id)
                put("name", name)
                put("comm_type", comm_type.rawValue)
                put("ip_address", ip_address)
                put("port", port)
                put("timeout_ms", timeout_ms)
                put("brand", brand.rawValue)
                put("is_active", if (is_active) 1 else 0)
                put("is_void", if (is_void) 1 else 0)
                // Timestamps are written in UTC through the shared formatter; SimpleDateFormat
                // keeps state, so concurrent callers share one instance.
                put("created_at", iso.format(created_at))
                put("updated_at", iso.format(updated_at))
                put("terminal_meta", terminal_meta.toJson())
            }

        /** Makes the given terminal the only active one (if it is not void). */
        fun setActiveOnly(terminalId: Int?) {
            try {
                val db = DBManager.shared.database()
                // Clearing every row first keeps at most one active terminal. A null, unknown or
                // void id leaves none active.
                db.execSQL("UPDATE oc_terminal SET is_active = 0")
                db.execSQL(
                    "UPDATE oc_terminal SET is_active = 1 WHERE terminal_id = ? AND is_void = 0",
                    arrayOf(terminalId)
                )
            } catch (t: Throwable) {
                Log.w(TAG, "write failed", t)
            }
        }

        /**
         * Upserts a cloud row by terminal_id, preserving the local is_active
         * flag; a new row gets the next free id and starts inactive.
         */
        fun applyCloudRow(terminal: Terminal) {
            try {
                val db = DBManager.shared.database()
                // Rows from the cloud are stored as in sync, so the dirty flag is reset before
                // writing.
                terminal.terminal_meta = terminal.terminal_meta.copy(dirty = false)
                if (terminal.terminal_id != 0) {
                    val values = terminal.toContentValues(includeId = false)
                    // The update leaves out is_active and created_at, so the local active choice
                    // and creation time survive a sync.
                    values.remove("is_active")
                    values.remove("created_at")
                    // If no row has this id, the row is inserted with that id and starts inactive.
                    val updated = db.update(
                        "oc_terminal", values, "terminal_id = ?",
                        arrayOf(terminal.terminal_id.toString())
                    )
                    if (updated == 0) {
                        terminal.is_active = false
                        db.insertOrThrow("oc_terminal", null, terminal.toContentValues(includeId = true))
                    }
                } else {
                    // The next id is one above the current maximum, or 1 on an empty table; ids
                    // that have been deleted are not reused.
                    val next = db.rawQuery("SELECT MAX(terminal_id) FROM oc_terminal", null)
                        .use { c -> if (c.moveToFirst() && !c.isNull(0)) c.getInt(0) + 1 else 1 }
                    terminal.terminal_id = next
                    // New cloud rows start inactive; setActiveOnly is what activates one.
                    terminal.is_active = false
                    db.insertOrThrow("oc_terminal", null, terminal.toContentValues(includeId = true))
                }
            } catch (t: Throwable) {
                // Failures are only logged, so callers cannot tell whether the write happened.
                Log.w(TAG, "write failed", t)
            }
        }

        /** Writes back only the terminal_meta blob. */
        fun writeMeta(terminalId: Int, meta: TerminalMeta) {
            try {
                val values = ContentValues().apply {
                    put("terminal_meta", meta.toJson())
                }
                // Only the meta column changes, so other fields edited elsewhere are not
                // overwritten. An unknown id updates nothing.
                DBManager.shared.database().update(
                    "oc_terminal", values, "terminal_id = ?",
                    arrayOf(terminalId.toString())
                )
            } catch (t: Throwable) {
                Log.w(TAG, "write failed", t)
            }
        }

    /** Every row of oc_terminal, void ones included, by id. */
    val terminals: List<Terminal>
        get() = try {
            DBManager.shared.database().rawQuery("SELECT * FROM oc_terminal ORDER BY terminal_id", null).use { c ->
                arrayListOf<Terminal>().also { while (c.moveToNext()) it.add(cursorToTerminal(c)) }
            }
        } catch (t: Throwable) {
            Log.w(TAG, "query failed", t)
            emptyList()
        }

    /** The active, non-void terminal, or null. */
    fun getActive(): Terminal? = try {
        val db = DBManager.shared.database()
        // LIMIT 1 keeps this safe if more than one row is flagged active; which row wins is then
        // unspecified.
        db.rawQuery(
            "SELECT * FROM oc_terminal WHERE is_active = 1 AND is_void = 0 LIMIT 1", null
        ).use { c -> if (c.moveToFirst()) cursorToTerminal(c) else null }
    } catch (t: Throwable) {
        Log.w(TAG, "query failed", t)
        null
    }
}
