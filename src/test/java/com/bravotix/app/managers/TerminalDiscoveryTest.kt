package com.bravotix.app.managers

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.bravotix.standin.CodePayTerminalStandIn
import com.bravotix.standin.PaxTerminalStandIn
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TerminalDiscoveryTest {

    /** Runs the main looper (where the scanners publish) until [done] holds. */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun paxScanOfAHostWithPort10009OpenListsTheTerminalWithItsInitData() {
        // The sweep probes the fixed POSLink port, so the stand-in takes it on the loopback address.
        val standIn = PaxTerminalStandIn(10009, "1850000077", InetAddress.getLoopbackAddress())
        standIn.start()
        try {
            val scanner = PAXNetworkScanner()
            scanner.viewModelScope.launch(Dispatchers.IO) {
                scanner.scanHost("127.0.0", 1, Semaphore(1), AtomicInteger(0), RuntimeEnvironment.getApplication())
            }
            idleUntil { scanner.foundDevices.any { !it.isEnriching } }
            val device = scanner.foundDevices.single()
            assertEquals("127.0.0.1", device.ip)
            assertEquals("A920", device.modelName)
            assertEquals("1850000077", device.serialNumber)
            // HTTPS is tried first; the terminal only speaks TCP and HTTP.
            assertEquals("TCP", device.connectedCommType)
            assertTrue(device.hasPrinter)
        } finally {
            standIn.stop()
        }
    }

    @Test
    fun codePayScanKeepsHostsWhoseWebSocketAnswers() {
        val port = ServerSocket(0).use { it.localPort }
        val standIn = CodePayTerminalStandIn(port, "CP0000000077")
        standIn.startAndWait()
        val scanner = CodePayNetworkScanner()
        var checked = false
        try {
            scanner.viewModelScope.launch(Dispatchers.IO) {
                scanner.verify(port, "127.0.0.1", "127.0.0.1")
                scanner.verify(ServerSocket(0).use { it.localPort }, "127.0.0.2", "127.0.0.1")
                checked = true
            }
            idleUntil { checked }
            assertEquals(listOf("127.0.0.1"), scanner.foundDevices)
        } finally {
            standIn.stop(1000)
        }
    }
}
