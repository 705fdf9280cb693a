/*
 * Sends JSON requests to a payment terminal over a WebSocket on the local network and matches each
 * reply to its caller by request ID. send first calls ensureConnected, which opens the socket
 * under a mutex and suspends until the listener reports open or failure. Each outgoing message
 * registers a CompletableDeferred in pending, keyed by a fresh request ID, and onMessage completes
 * it when a reply with that ID arrives. A failure, a close from either side, or a call to close()
 * fails every pending request with a CommunicationError and clears the connection fields, so the
 * next send reconnects.
 */
package com.bravotix.app.managers.payment

import android.util.Log

import com.bravotix.app.data.models.Terminal
import com.bravotix.app.managers.AppLogger

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONObject

/** WebSocket transport for a CodePay terminal on the LAN. */
class CodePayWsTransport(private val terminal: Terminal) : CodePayTransport {

    private val appId = "APP_ID_PLACEHOLDER"
    /**
     * The 15-second ping interval makes OkHttp report a silently dropped connection through
     * onFailure.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .pingInterval(15, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Serializes connection attempts so that concurrent senders cannot open two sockets.
     */
    private val connectMutex = Mutex()
    @Volatile private var webSocket: WebSocket? = null
    @Volatile private var connected = false
    /**
     * Each entry is removed by whichever happens first: the reply, failAllPending, or the finally
     * block in send.
     */
    private val pending = ConcurrentHashMap<String, CompletableDeferred<JSONObject>>()

    override fun close() {
        runCatching { webSocket?.close(1000, null) }
        webSocket = null
        connected = false
        failAllPending(IllegalStateException("disconnected"))
    }

    suspend fun ensureConnected() {
        // This lock-free fast path is rechecked inside the lock, because another caller may have
        // connected while this one waited.
        if (connected && webSocket != null) return
        connectMutex.withLock {
            if (connected && webSocket != null) return
            if (terminal.ip_address.isBlank()) throw PaymentException.NotConfigured.INSTANCE
            val port = terminal.port.ifBlank { "35779" }
            val url = "ws://${terminal.ip_address}:$port"
            suspendCancellableCoroutine<Unit> { cont ->
                val opened = AtomicBoolean(false)
                val request = Request.Builder().url(url).build()
                val socket = client.newWebSocket(request, object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        // The fields are set before resuming, so send sees a non-null webSocket
                        // right after ensureConnected returns.
                        this@CodePayWsTransport.webSocket = webSocket
                        connected = true
                        if (opened.compareAndSet(false, true) && cont.isActive) {
                            cont.resume(Unit)
                        }
                    }

                    override fun onMessage(webSocket: WebSocket, text: String) {
                        // Text that is not valid JSON is dropped. A reply whose request_id is
                        // missing (read as "") or matches no pending entry is ignored, because
                        // remove returns null.
                        runCatching { JSONObject(text) }.getOrNull()?.let { json ->
                            val requestId = json.optString("request_id", "")
                            Log.d("CodePayWsTransport", "← ${json.optString("topic")} [$requestId]")
                            pending.remove(requestId)?.complete(json)
                        }
                    }

                    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                        connected = false
                        this@CodePayWsTransport.webSocket = null
                        val port = terminal.port.ifBlank { "35779" }
                        AppLogger.log("CodePay LAN: WebSocket failure (${terminal.ip_address}:$port) — ${t.message}")
                        failAllPending(t)
                        // A failure after the socket opened only clears state. A failure before it
                        // opened makes ensureConnected throw CommunicationError.
                        if (opened.compareAndSet(false, true) && cont.isActive) {
                            cont.resumeWithException(
                                PaymentException.CommunicationError(t.message ?: "WebSocket failed"),
                            )
                        }
                    }

                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                        connected = false
                        this@CodePayWsTransport.webSocket = null
                        failAllPending(IllegalStateException("Terminal closed connection"))
                        // Answers the terminal's close handshake with the normal closure code
                        // 1000.
                        runCatching { webSocket.close(1000, null) }
                    }

                    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                        connected = false
                        this@CodePayWsTransport.webSocket = null
                        failAllPending(IllegalStateException("Terminal closed connection"))
                    }
                })
                // If the waiting caller is cancelled, the half-open socket is cancelled too.
                cont.invokeOnCancellation { socket.cancel() }
            }
        }
    }

    /**
     * The keys are copied before iterating. Remove-then-complete means each deferred is completed
     * at most once, even if a reply races with this call.
     */
    fun failAllPending(e: Throwable) {
        val wrapped = PaymentException.CommunicationError(e.message ?: "Terminal connection lost")
        pending.keys.toList().forEach { id ->
            pending.remove(id)?.completeExceptionally(wrapped)
        }
    }

    override suspend fun send(topic: String, bizData: JSONObject): JSONObject {
        ensureConnected()
        val ws = webSocket ?: throw PaymentException.NotConnected.INSTANCE
        // Produces 16 lowercase hex characters taken from a random UUID with its hyphens removed.
        val requestId = UUID.randomUUID().toString().replace("-", "").take(16).lowercase()

        val message = JSONObject().apply {
            put("topic", topic)
            put("app_id", appId)
            put("request_id", requestId)
            put("timestamp", System.currentTimeMillis().toString())
            put("version", "2.0")
            put("biz_data", bizData)
        }

        val deferred = CompletableDeferred<JSONObject>()
        // The deferred is registered before sending, so even an immediate reply finds it in the
        // map.
        pending[requestId] = deferred
        Log.d("CodePayWsTransport", "→ $topic [$requestId]")

        // OkHttp's send returns false when the socket is closing or closed, or when its outgoing
        // queue is full; in that case the message was never queued.
        if (!ws.send(message.toString())) {
            pending.remove(requestId)
            throw PaymentException.CommunicationError("Failed to send to terminal")
        }

        return try {
            // Waits up to 120 seconds for the matching reply. A timeout is reported as
            // TransactionFailed with code "107".
            withTimeout(120_000) { deferred.await() }
        } catch (e: TimeoutCancellationException) {
            throw PaymentException.TransactionFailed("107", "Transaction timed out", null)
        } finally {
            // Runs on every exit, including cancellation, so an abandoned request never stays in
            // pending.
            pending.remove(requestId)
        }
    }
}
