/*
 * Builds one JSON row per card payment attempt, stores it in a capped pending list in
 * SharedPreferences, and then starts an upload of that list. record assembles the row from its
 * explicit arguments, falling back to the PaymentResult's own fields, and passes it to append. It
 * then launches flush on a background IO scope. load, append and removePrefix all read and write
 * the same stored string while holding lock, and flushMutex lets only one flush run at a time.
 * appContext must be set before anything is kept: while it is null, load yields an empty array and
 * append writes nothing.
 */
package com.bravotix.app.managers

import android.content.Context
import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.managers.payment.PaymentResult
import com.bravotix.app.viewmodels.TerminalModel
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Records every payment attempt (success, decline, cancel or error) and uploads it to
 * `/payments/attempts`.
 *
 * Local-first: each record is first stored in `SharedPreferences` (only the newest 300 are
 * kept). [flush] sends the stored list to the server in batches of up to 100.
 *
 * ### Record fields
 * `attempt_id` (client-generated UUID), `outcome`, `attempted_at`, `amount`, `order_id`,
 * `response_code`, `response_message`, `card_type`, `card_last4`, `entry_mode`,
 * `terminal_sn`, `terminal_type` ("pax"/"codepay"), `raw` (the terminal result JSON with
 * `signatureData` cleared and card numbers cut down to their last four digits).
 */
object PaymentAttemptRecorder {

    private const val PREF_NAME = "bravotix.paymentattempts"
    private const val KEY_PENDING = "bravotix.pendingPaymentAttempts"
    private const val MAX_LOCAL_ATTEMPTS = 300
    private const val FLUSH_BATCH = 100
    /**
     * SupervisorJob keeps one failed flush launch from cancelling the scope for later launches.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var appContext: Context? = null
    val lock = Any()
    private val flushMutex = Mutex()

    fun record(
        outcome: String,
        amount: BigDecimal?,
        orderId: String?,
        responseCode: String?,
        responseMessage: String?,
        result: PaymentResult? = null
    ) {
        // Any exception while building or storing the row is logged and swallowed, so the payment
        // flow calling record never sees it; the flush launch below still runs.
        try {
            val row = JSONObject()
            row.put("attempt_id", UUID.randomUUID().toString())
            row.put("outcome", outcome)
            row.put("attempted_at", isoTimestamp())
            if (amount != null) row.put("amount", amount.toPlainString())
            if (!orderId.isNullOrBlank()) row.put("order_id", orderId)

            // Explicit arguments win over values read from result; a responseCode of "05" is kept
            // even if result reports a different code.
            val code = responseCode ?: result?.getResponseCode()
            if (!code.isNullOrBlank()) row.put("response_code", code)
            val message = responseMessage ?: when (result) {
                is PaymentResult.Pax -> result.raw.responseMessage
                is PaymentResult.CodePay -> result.raw.responseMessage
                null -> null
            }
            if (!message.isNullOrBlank()) row.put("response_message", message)

            if (result != null) {
                val cardType = when (result) {
                    is PaymentResult.Pax -> result.raw.cardType
                    is PaymentResult.CodePay -> result.raw.cardType
                }
                if (!cardType.isNullOrBlank()) row.put("card_type", cardType)
                val pan = when (result) {
                    is PaymentResult.Pax -> result.raw.account
                    is PaymentResult.CodePay -> result.raw.cardNo
                }
                // Keeps only digits before taking the last four, so "**** **** **** 4242" yields
                // "4242"; a number with fewer than four digits keeps all of them, and one with no
                // digits adds no card_last4.
                val last4 = pan.filter { it.isDigit() }.takeLast(4)
                if (last4.isNotEmpty()) row.put("card_last4", last4)
                val entryMode = when (result) {
                    is PaymentResult.Pax -> result.raw.entryMode
                    is PaymentResult.CodePay -> result.raw.entryMode
                }
                if (!entryMode.isNullOrBlank()) row.put("entry_mode", entryMode)
                val sn = when (result) {
                    is PaymentResult.Pax -> result.raw.sn
                    is PaymentResult.CodePay -> result.raw.sn
                }
                if (!sn.isNullOrBlank()) row.put("terminal_sn", sn)
                row.put("terminal_type", if (result is PaymentResult.Pax) "pax" else "codepay")

                // The signature value is blanked in the serialized text before reparsing, so the
                // stored raw object carries an empty signatureData string.
                val slimJson = result.toJson().toString()
                    .replace(Regex("\"signatureData\"\\s*:\\s*\"[^\"]*\""), "\"signatureData\":\"\"")
                val scrubbed = JSONObject(slimJson)
                // The card fields sit inside the {"pax"|"codepay": {"_0": {...}}} wrapper.
                val fields = scrubbed.optJSONObject(if (result is PaymentResult.Pax) "pax" else "codepay")?.optJSONObject("_0") ?: scrubbed
                // Each listed key holding a non-empty string is overwritten with its last four
                // digits, in place inside scrubbed.
                for (key in listOf("account", "acount", "cardNo")) {
                    val value = fields.optString(key)
                    if (value.isNotEmpty()) fields.put(key, value.filter { it.isDigit() }.takeLast(4))
                }
                row.put("raw", scrubbed)
            } else {
                // Without a result, terminal_type comes from the active terminal; it is omitted
                // when none is active or the lookup throws.
                terminalType()?.let { row.put("terminal_type", it) }
            }

            append(row)
            AppLogger.log("[CardPay] attempt recorded outcome=$outcome code=${row.optString("response_code")}")
        } catch (t: Throwable) {
            AppLogger.error("PaymentAttempt", "record failed", t)
        }
        // Launched even when recording failed, so attempts stored earlier still get a chance to
        // upload.
        scope.launch { flush() }
    }

    /** Uploads the stored attempts in batches; on failure the rest stays stored for a later call. */
    suspend fun flush(): Unit = flushMutex.withLock {
        // No upload is tried unless the license is activated, and stored rows stay for a later
        // call.
        if (!LicenseManager.shared.isActivated) return
        while (true) {
            // Reloads on each pass so the next batch starts at what removePrefix left. With 250
            // stored, batches of 100, 100 and 50 are posted, and the loop returns after the last
            // one because count then equals the loaded length.
            val pending = load()
            if (pending.length() == 0) return
            val count = minOf(pending.length(), FLUSH_BATCH)
            val batch = JSONArray()
            for (i in 0 until count) batch.put(pending.get(i))
            try {
                AwsApiClient.post(
                    "/payments/attempts",
                    JSONObject().put("attempts", batch),
                    reportErrors = false
                )
                // Drops only the rows just sent, from the front of the stored list, and only after
                // the post returned without throwing.
                removePrefix(count)
                if (count == pending.length()) return
            } catch (e: Exception) {
                AppLogger.log("[CardPay] attempt flush failed — kept ${pending.length()} for retry: ${e.message}")
                return
            }
        }
    }

    /**
     * A new formatter is built on each call, set to UTC so the literal trailing 'Z' matches the
     * time shown.
     */
    private fun isoTimestamp(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(Date())

    /**
     * Any failure reading the active terminal yields null rather than an exception.
     */
    fun terminalType(): String? = try {
        when (TerminalModel().getActive()?.brand) {
            PaymentTerminalBrand.PAX -> "pax"
            PaymentTerminalBrand.CODE_PAY -> "codepay"
            null -> null
        }
    } catch (_: Throwable) { null }

    /**
     * Returns an empty array when the context is unset, nothing is stored yet, or the stored text
     * fails to parse.
     */
    fun load(): JSONArray = synchronized(lock) {
        try {
            val context = appContext ?: return JSONArray()
            val stored = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PENDING, null) ?: return JSONArray()
            JSONArray(stored)
        } catch (_: Throwable) { JSONArray() }
    }

    /**
     * The JVM monitor is reentrant, so calling load, which takes the same lock, inside this block
     * does not deadlock.
     */
    fun append(row: JSONObject) {
        synchronized(lock) {
            val array = load()
            array.put(row)
            // When the list grows past 300, only the newest 300 are kept; appending a 301st row
            // drops the oldest one at index 0.
            val trimmed = if (array.length() > MAX_LOCAL_ATTEMPTS) {
                val trimmedArray = JSONArray()
                for (i in array.length() - MAX_LOCAL_ATTEMPTS until array.length()) trimmedArray.put(array.get(i))
                trimmedArray
            } else array
            // With no appContext the write is skipped, so the new row is not kept.
            appContext?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                ?.edit()?.putString(KEY_PENDING, trimmed.toString())?.apply()
        }
    }

    /**
     * A count at or above the stored length leaves an empty list.
     */
    fun removePrefix(count: Int) {
        synchronized(lock) {
            val array = load()
            val rest = JSONArray()
            for (i in count until array.length()) rest.put(array.get(i))
            appContext?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                ?.edit()?.putString(KEY_PENDING, rest.toString())?.apply()
        }
    }
}
