/*
 * Opens a TCP connection to a printer, writes one command and collects a short reply. It turns the
 * reply into a StarCmdResult holding the parsed model, a success flag and a readable detail line.
 * An empty reply or a failed connection gives a result with a null model and false.
 */
package com.bravotix.app.managers

import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ESCPOSNetworkScanner.starInfoCommandProbe(
    commandName: String,
    ip: String,
    port: Int,
    command: ByteArray
): ESCPOSNetworkScanner.StarCmdResult = withContext(Dispatchers.IO) {
    try {
        Socket().use { socket ->
            socket.connect(InetSocketAddress(ip, port), 5000)
            socket.getOutputStream().apply {
                write(command)
                flush()
            }
            socket.soTimeout = 2500
            val input = socket.getInputStream()
            val data = ByteArrayOutputStream()
            // Reading stops once at least 512 bytes are collected, after 2500 ms, at end of
            // stream, or when a read times out or fails; bytes already read are kept.
            val deadline = System.currentTimeMillis() + 2500
            try {
                val buffer = ByteArray(512)
                while (data.size() < 512 && System.currentTimeMillis() < deadline) {
                    val count = input.read(buffer)
                    if (count <= 0) break
                    data.write(buffer, 0, count)
                }
            } catch (_: Throwable) {
            }
            val bytes = data.takeIf { it.size() > 0 }?.toByteArray()
            // This runs before the empty check, so parseStarModelResponse can receive null.
            val model = parseStarModelResponse(bytes)
            if (bytes == null || bytes.isEmpty()) {
                return@withContext ESCPOSNetworkScanner.StarCmdResult(null, false, "$commandName: no response")
            }
            val text = ESCPOSNetworkScanner.parseStarLineResponse(bytes)
            val samplePrefix = ESCPOSNetworkScanner.printableSample(text.orEmpty())
            val displayModel = model ?: "nil"
            // The hex dump covers at most the first 80 bytes, each shown as two uppercase digits,
            // for example 0x0A as 0A.
            val detail = "$commandName: model=$displayModel, bytes=${bytes.take(80).joinToString(" ") { "%02X".format(it) }}, " +
                "text=${samplePrefix.ifEmpty { "empty" }}"
            ESCPOSNetworkScanner.StarCmdResult(model, true, detail)
        }
    } catch (_: Throwable) {
        // Connect failures, the 5000 ms connect timeout and write errors end up here, because read
        // errors are caught above.
        ESCPOSNetworkScanner.StarCmdResult(null, false, "$commandName: connection failed")
    }
}
