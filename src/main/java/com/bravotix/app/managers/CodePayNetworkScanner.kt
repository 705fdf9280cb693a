/*
 * Finds CodePay ECR hubs on the local network and holds the results as Compose state for a UI to
 * read. startScan picks a /24 base, either from a system property or from the first active
 * site-local IPv4 interface. It then runs scanHost once for each of hosts 1 to 254 on the IO
 * dispatcher, and all of them share one semaphore and one counter. verify opens a WebSocket
 * through webSocketPing and, on the main thread, adds the address to foundDevices or removes it.
 * identifyDevice depends on verify running first, because it reads foundDevices to decide whether
 * to drop a device.
 */
package com.bravotix.app.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class CodePayNetworkScanner : ViewModel() {
    /**
     * Holds the running sweep so that onCleared can cancel it. Each new scan replaces it.
     */
    private var job: Job? = null
    /**
     * Stops startScan from starting a second sweep while one is running. Only this class can set
     * it.
     */
    var isScanning by mutableStateOf(false)
        private set
    var progress by mutableStateOf(0.0f)
    /**
     * Each change assigns a new list rather than changing this one in place, so Compose always
     * sees a new value.
     */
    var foundDevices by mutableStateOf(emptyList<String>())
    private val wsClient by lazy { OkHttpClient() }

    fun startScan() {
        if (!isScanning) {
            // The subnet to sweep is this device's own, unless bravotix.codepay.subnet names one ("192.168.1").
            val ipBase = System.getProperty("bravotix.codepay.subnet") ?: ipBase
            // With no subnet, the scan ends at once and isScanning stays false. foundDevices and
            // codePayDevices keep their previous contents.
            if (ipBase == null) {
                progress = 1.0f
                return
            }
            isScanning = true
            progress = 0.0f
            foundDevices = emptyList()
            codePayDevices.clear()
            job = viewModelScope.launch {
                // Probes every host of the local /24 subnet, at most 32 port checks at a time
                val sem = Semaphore(32)
                val done = AtomicInteger(0)
                // coroutineScope waits for all 254 children to finish, so the final progress and
                // isScanning updates run only after the whole sweep ends. Cancelling job also
                // cancels these children.
                coroutineScope {
                    // Hosts 0 and 255 of the subnet are never probed.
                    for (host in 1..254) launch(Dispatchers.IO) { scanHost(host, ipBase, sem, done) }
                }
                progress = 1.0f
                isScanning = false
            }
        }
    }

    /** The hosts of the sweep with the port open; a host whose ECR hub doesn't answer leaves the list. */
    val codePayDevices = mutableStateListOf<CodePayFoundDevice>()

    /** Whether something listens on [port] of [ip]: a plain socket connect. */
    internal suspend fun tcpCheck(ip: String, port: Int, timeoutMs: Int): Boolean = withContext(Dispatchers.IO) {
        // Any exception, such as a refused connection, a timeout or a bad address, becomes false.
        // use closes the socket whether or not the connect worked.
        runCatching { Socket().use { it.connect(InetSocketAddress(ip, port), timeoutMs) } }.isSuccess
    }

    /** Checks that [device] at [ip] answers as a CodePay ECR hub (its WebSocket opens); one that doesn't is dropped. */
    internal suspend fun identifyDevice(device: CodePayFoundDevice, ip: String) {
        // The IP serves as both the stored address and the ping target. The device's port is
        // converted to Int.
        verify(device.port.toInt(), ip, ip)
        // Runs on Main, the same thread on which verify updated foundDevices, so the membership
        // check sees that result.
        withContext(Dispatchers.Main) { if (ip !in foundDevices) codePayDevices.remove(device) }
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    /**
     * Resolves the local /24 IP base (e.g. "192.168.1") from the first
     * site-local IPv4 address of an active interface. Null when there
     * is no usable site-local interface.
     */
    private val ipBase: String?
        get() = try {
            var result: String? = null
            val interfaces = NetworkInterface.getNetworkInterfaces()
            // Stops at the first interface that yields a base.
            while (interfaces.hasMoreElements() && result == null) {
                val iface = interfaces.nextElement()
                if (iface.isUp && !iface.isLoopback) {
                    val addresses = iface.inetAddresses
                    while (addresses.hasMoreElements()) {
                        val address = addresses.nextElement() as InetAddress
                        if (address is Inet4Address
                                && !address.isLoopbackAddress
                                && address.isSiteLocalAddress) {
                            val parts = address.hostAddress?.split(".")
                            if (parts != null && parts.size == 4) {
                                result = parts[0] + "." + parts[1] + "." + parts[2]
                                // This break leaves only the inner loop. The outer loop then stops
                                // because result is no longer null.
                                break
                            }
                        }
                    }
                }
            }
            result
        } catch (_: Throwable) {
            null
        }

    suspend fun verify(port: Int, address: String, ip: String) {
        if (webSocketPing(ip, port)) {
            withContext(Dispatchers.Main) {
                if (!foundDevices.contains(address)) {
                    foundDevices = foundDevices + address
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                // Removing an address that isn't in the list leaves it unchanged.
                foundDevices = foundDevices - address
            }
        }
    }

    suspend fun webSocketPing(ip: String, port: Int): Boolean {
        // After 5 seconds this yields null, which becomes false. The timeout cancels the
        // continuation, and that cancels the socket.
        return withTimeoutOrNull(5000L) {
            suspendCancellableCoroutine { continuation ->
                val cl = java.util.concurrent.atomic.AtomicBoolean(false)
                val request = Request.Builder()
                    .url("ws://" + ip + ":" + port)
                    .build()
                val socket = wsClient.newWebSocket(request, object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) {
                        finishSocket(cl, continuation, true, webSocket)
                    }

                    override fun onFailure(
                            webSocket: WebSocket,
                            t: Throwable,
                            response: Response?
                    ) {
                        finishSocket(cl, continuation, false, webSocket)
                    }
                })
                continuation.invokeOnCancellation {
                    try {
                        socket.cancel()
                    } catch (_: Throwable) {}
                }
            }
        }
                ?: false
    }

    private fun finishSocket(
            cl: java.util.concurrent.atomic.AtomicBoolean,
            continuation: kotlinx.coroutines.CancellableContinuation<Boolean>,
            result: Boolean,
            ws: WebSocket
    ) {
        // Only the first caller gets past this check. Any later callback does nothing.
        if (cl.compareAndSet(false, true)) {
            try {
                // Closes with the normal-closure code 1000. Errors during the close are ignored.
                ws.close(1000, null)
            } catch (_: Throwable) {}
            // Skips the resume if a timeout has already cancelled the continuation.
            if (continuation.isActive) {
                continuation.resume(result)
            }
        }
    }

    companion object {
        internal const val SCAN_PORT = 35779
    }
}
