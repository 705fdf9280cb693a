package com.bravotix.app.managers

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.bravotix.standin.CodePayTerminalStandIn
import com.bravotix.standin.PaxTerminalStandIn
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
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
        // Gives up after 30 s, leaving the assertions below to fail.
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
            // This waits until the terminal's init data has been read, not just until its port
            // answered.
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
        // The sweep probes the ECR hub's fixed port: the stand-in takes it on 127.0.0.1, a listener that
        // closes each connection on 127.0.0.2.
        val standIn = CodePayTerminalStandIn(35779, "CP0000000077")
        standIn.startAndWait()
        // Same port on a second loopback address: it accepts TCP but never completes a WebSocket.
        val plain = ServerSocket(35779, 50, InetAddress.getByName("127.0.0.2"))
        // close() in finally makes accept throw, and runCatching ends the thread quietly.
        thread { runCatching { while (true) plain.accept().close() } }
        val scanner = CodePayNetworkScanner()
        var swept = false
        try {
            scanner.viewModelScope.launch(Dispatchers.IO) {
                for (host in 1..2) scanner.scanHost(host, "127.0.0", Semaphore(2), AtomicInteger(0))
                swept = true
            }
            // Both hosts are listed by the sweep; the one whose WebSocket doesn't answer leaves the list.
            idleUntil { swept && scanner.codePayDevices.map { it.ip } == listOf("127.0.0.1") && scanner.foundDevices.isNotEmpty() }
            assertEquals(listOf("127.0.0.1"), scanner.foundDevices)
            assertEquals(listOf("127.0.0.1"), scanner.codePayDevices.map { it.ip })
        } finally {
            plain.close()
            standIn.stop(1000)
        }
    }
}
