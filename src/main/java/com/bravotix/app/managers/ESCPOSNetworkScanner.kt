package com.bravotix.app.managers

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Network scanner for ESC/POS network printers
 */
class ESCPOSNetworkScanner {

    // region Public API

    /**
     * Get device model and manufacturer using GS I (0x1D 0x49) command
     * Results are NOT stored by this class - caller's responsibility
     *
     * Values read before a failure are still returned.
     */
    suspend fun enrichProbe(ip: String, port: Short): EnrichResult = withContext(Dispatchers.IO) {
        var isResponding = false
        var deviceModel: String? = null
        var deviceManufacturer: String? = null
        try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(ip, port.toInt()), 5000)

                val output = socket.getOutputStream()
                val input = socket.getInputStream()

                // 1. Check if device responds using GS a 0 (status query - lightweight)
                val statusCmd = byteArrayOf(0x1D.toByte(), 'a'.toByte(), 0x00)
                output.write(statusCmd)
                output.flush()

                socket.soTimeout = 3000
                val statusResponse = try {
                    val buffer = ByteArray(4)
                    val bytesRead = input.read(buffer)
                    if (bytesRead > 0) buffer.copyOf(bytesRead) else null
                } catch (_: Throwable) {
                    null
                }

                // Device must respond to be considered valid
                if (statusResponse == null || statusResponse.isEmpty()) {
                    return@withContext EnrichResult(
                        isResponding = false,
                        modelName = null,
                        manufacturerName = null
                    )
                }
                isResponding = true

                // 2. Get device model name using GS I 67
                val modelCmd = byteArrayOf(0x1D.toByte(), 'I'.toByte(), 67.toByte())
                output.write(modelCmd)
                output.flush()

                socket.soTimeout = 2000
                deviceModel = readNullTerminated(input)

                // 3. Get device manufacturer using GS I 66
                val mfgCmd = byteArrayOf(0x1D.toByte(), 'I'.toByte(), 66.toByte())
                output.write(mfgCmd)
                output.flush()

                socket.soTimeout = 2000
                deviceManufacturer = readNullTerminated(input)
            }
        } catch (_: Throwable) {
            // Connection failed
        }

        EnrichResult(
            isResponding = isResponding,
            modelName = deviceModel,
            manufacturerName = deviceManufacturer
        )
    }

    /**
     * Check cash drawer status using DLE EOT (Transmit Peripheral Status)
     */
    suspend fun cashDrawerStatus(ip: String, port: Short): CashDrawerStatus = withContext(Dispatchers.IO) {
        try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(ip, port.toInt()), 3000)

                val output = socket.getOutputStream()

                // DLE EOT command to check drawer status
                val command = byteArrayOf(0x10.toByte(), 0x04.toByte())
                output.write(command)
                output.flush()

                // Read response
                socket.soTimeout = 2000
                val input = socket.getInputStream()
                val bytesRead = try {
                    val buffer = ByteArray(4)
                    val read = input.read(buffer)
                    if (read > 0) buffer.copyOf(read) else null
                } catch (_: Throwable) {
                    null
                }

                if (bytesRead == null || bytesRead.isEmpty()) {
                    return@withContext CashDrawerStatus.unsupported
                }

                // Check drawer bit (bit 2)
                val status = bytesRead[0].toInt()
                if ((status and 0x04) != 0) {
                    CashDrawerStatus.open
                } else {
                    CashDrawerStatus.closed
                }
            }
        } catch (_: Throwable) {
            CashDrawerStatus.unsupported
        }
    }

    // endregion

    /**
     * Data class for enrichment probe results
     */
    data class EnrichResult(
        val isResponding: Boolean,
        val modelName: String?,
        val manufacturerName: String?
    )

    /**
     * Result from star connectivity / command probe
     */
    data class StarResult(
        val manufacturer: String?,
        val model: String?,
        val debugInfo: String
    )

    data class StarCmdResult(
        val responded: Boolean,
        val model: String?,
        val debugInfo: String
    )
}
