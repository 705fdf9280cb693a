/*
 * Keeps a WebSocket open to the cloud's realtime URL stored in prefs. start adds the device id
 * header, plus a licence key header when a licence is saved, then opens the socket. Incoming text
 * goes straight to SyncEngineRealtimeCallbacks. Connect and disconnect changes are posted to the
 * main thread. When the current socket closes or fails, a retry of start is scheduled after 5 s on
 * the main handler, but only while shouldRun holds.
 */
package com.bravotix.app.managers

import android.content.Context
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.util.concurrent.TimeUnit

/**
 * The cloud's realtime link: an OkHttp WebSocket (20 s ping) to the URL the cloud handed out
 * (prefs "bravotix.realtime", key "url"). Messages go to [handleRealtimeMessage]; a dropped link
 * reconnects after 5 s while [shouldRun].
 */
class CloudRealtimeClient(private val context: Context) {
    /**
     * Set by start. Only a true value lets a dropped socket reconnect.
     */
    var shouldRun = false
    var ws: WebSocket? = null
    val main = Handler(Looper.getMainLooper())
    var keepAlive: Runnable? = null
    var reconnect: Runnable? = null

    private val callbacks = SyncEngineRealtimeCallbacks(SyncEngine.shared)
    /**
     * A read timeout of 0 keeps an idle socket from timing out, and the 20 s ping detects a dead
     * link instead.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.SECONDS)
        .pingInterval(20, TimeUnit.SECONDS)
        .build()

    fun start() {
        // A live socket blocks a second start. After a drop ws is null, so the same call opens a
        // new socket.
        if (shouldRun && ws != null) return
        // Without a stored URL nothing happens and shouldRun keeps its value.
        val url = context.getSharedPreferences("bravotix.realtime", Context.MODE_PRIVATE).getString("url", null) ?: return
        shouldRun = true
        val request = Request.Builder().url(url)
            .header("X-Device-Id", DeviceIdentity.id(context))
            .apply { LicenseManager.shared.savedLicense?.keyCode?.let { header("X-License-Key", it) } }
            .build()
        ws = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = setConnected(true)

            // Runs on OkHttp's reader thread without being posted to the main thread.
            override fun onMessage(webSocket: WebSocket, text: String) = callbacks.onRealtimeMessage(text)

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = dropped(webSocket)

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                AppLogger.log("Realtime: ${t.message}")
                dropped(webSocket)
            }
        })
    }

    fun setConnected(connected: Boolean) {
        // Posted so the callbacks always run on the main thread.
        main.post { callbacks.onRealtimeConnected(connected) }
    }

    private fun dropped(webSocket: WebSocket) {
        // Ignores events from a socket that has already been replaced, so its late close cannot
        // clear the current one.
        if (ws !== webSocket) return
        ws = null
        setConnected(false)
        if (!shouldRun) return
        // shouldRun is checked again when the retry fires, so clearing it during the 5 s wait
        // stops the reconnect.
        val retry = Runnable { if (shouldRun) start() }
        reconnect = retry
        main.postDelayed(retry, 5_000)
    }
}
