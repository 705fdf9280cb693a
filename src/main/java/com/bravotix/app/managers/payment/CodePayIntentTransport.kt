/*
 * Sends a CodePay topic by launching the bridge activity and suspending until a result arrives
 * under a fresh message id, then rewraps that result into the response envelope. The shared
 * pending map links both sides: send registers its deferred before launching, whoever delivers the
 * result must complete it by that id, and each exit path removes the entry. close fails all
 * callers still waiting.
 */
package com.bravotix.app.managers.payment

import android.content.Context
import android.util.Log
import com.bravotix.app.managers.AppLogger
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

/**
 * Same-device CodePay transport over the vendor Android Intent bridge. Each topic is handed to
 * [CodePayIntentActivity], and the caller waits (up to 120 seconds) for the result registered
 * under its message id in [pending].
 */
class CodePayIntentTransport(
    private val context: Context,
) : CodePayTransport {

    /** msgId -> awaiting caller. */
    companion object {
        @JvmField
        val pending = ConcurrentHashMap<String, CompletableDeferred<IntentResult>>()
    }

    data class IntentResult(val responseCode: String, val responseMsg: String, val bizData: String)

    private val appId = "YOUR_CODEPAY_APP_ID"

    override suspend fun send(action: String, bizData: JSONObject): JSONObject {
        val msgId = UUID.randomUUID().toString()
        val deferred = CompletableDeferred<IntentResult>()
        // Registered before launching, so a result that arrives quickly still finds its deferred.
        pending[msgId] = deferred
        Log.d("CodePayIntentTransport", "→ (intent) $action [$msgId]")
        try {
            CodePayIntentActivity.launch(context, msgId, appId, action, bizData.toString())
        } catch (t: Throwable) {
            pending.remove(msgId)
            AppLogger.log("CodePay Intent: could not start bridge for $action — ${t.message}")
            throw PaymentException.NotConfigured.INSTANCE
        }
        val result = try {
            // After 120 seconds without a result, the caller gets failure code 107.
            withTimeout(120_000) { deferred.await() }
        } catch (e: TimeoutCancellationException) {
            AppLogger.log("CodePay Intent: timeout waiting for result ($action)")
            throw PaymentException.TransactionFailed("107", "Transaction timed out", null)
        } finally {
            // Runs on success, timeout or a failure from close, so entries never linger.
            pending.remove(msgId)
        }
        // Blank or unparsable biz_data becomes an empty object, so the envelope always holds a
        // JSON object.
        val biz = try { if (result.bizData.isBlank()) JSONObject() else JSONObject(result.bizData) } catch (e: Throwable) { JSONObject() }
        return JSONObject().apply {
            put("response_code", result.responseCode)
            put("response_msg", result.responseMsg)
            put("biz_data", biz)
        }
    }

    override fun close() {
        // Iterates a copy of the keys; remove returns null for an entry that send already cleared,
        // so no deferred is completed twice.
        for (k in pending.keys.toList()) {
            pending.remove(k)?.completeExceptionally(PaymentException.CommunicationError("closed"))
        }
    }
}
