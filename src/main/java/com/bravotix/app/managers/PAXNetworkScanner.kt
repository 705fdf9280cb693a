package com.bravotix.app.managers

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pax.poscore.commsetting.CommunicationSetting
import com.pax.poscore.commsetting.HttpSetting
import com.pax.poscore.commsetting.HttpsSetting
import com.pax.poscore.commsetting.TcpSetting
import com.pax.poslinkadmin.GetTerminalStatus
import com.pax.poslinkadmin.manage.InitResponse
import com.bravotix.app.viewmodels.scanSubnet
import com.pax.poslinksemiintegration.POSLinkSemi
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.Collections
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

class PAXNetworkScanner : ViewModel() {

    var isScanning   by mutableStateOf(false)
    var progress     by mutableStateOf(0f)   // 0..1
    var foundDevices by mutableStateOf<List<PAXFoundDevice>>(emptyList())

    private var job: Job? = null

    /** Cancel the in-flight sweep when the ViewModel goes away. */
    override fun onCleared() {
        job?.cancel()
    }

    /**
     * What POSLink could learn about a terminal from its init reply. Model and
     * serial number may be missing.
     */
    private data class PaxInfo(
        val modelName: String?,
        val serialNumber: String?,
        val commType: String,
        val hasPrinter: Boolean,
    )

    private data class CommOutcome(val info: PaxInfo?, val detail: String)
    private data class ProbeResult(val info: PaxInfo?, val diagnostics: String)

    /**
     * Lower = preferred interface for picking the local subnet: Wi-Fi first, then
     * Ethernet, then unknown names, and cellular/tunnel interfaces last.
     */
    private fun localSubnetBaseRank(iface: String): Int = when {
        iface.startsWith("wlan") -> 0
        iface.startsWith("eth") -> 1
        iface.startsWith("rmnet") || iface.startsWith("tun") || iface.startsWith("ppp") -> 3
        else -> 2
    }

    fun startScan(context: Context) {
        // Ignores a second start while a sweep is in progress, so two sweeps never write to the
        // same state.
        if (isScanning) return
        val appContext = context.applicationContext

        // Enumerate every usable IPv4 so the LOG shows what was actually picked.
        val candidates = mutableListOf<Pair<String, String>>()
        try {
            for (iface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!iface.isUp || iface.isLoopback) continue
                for (addr in Collections.list(iface.inetAddresses)) {
                    if (addr is Inet4Address && !addr.isLoopbackAddress && addr.isSiteLocalAddress) {
                        // An interface with a null name is stored as "", which ranks as 2
                        // (unknown).
                        addr.hostAddress?.let { candidates.add((iface.name ?: "") to it) }
                    }
                }
            }
        } catch (t: Throwable) {
            Log.w(TAG, "localSubnetBase: enumerating interfaces failed", t)
        }
        if (candidates.isNotEmpty()) {
            Log.i(TAG, "localSubnetBase candidates: " +
                candidates.joinToString(", ") { "${it.first}=${it.second}" })
        }
        // minByOrNull keeps the first candidate of the lowest rank, so ties are
        // broken by enumeration order.
        // The subnet to sweep is this device's own, unless bravotix.pax.subnet names one ("192.168.1").
        val base = System.getProperty("bravotix.pax.subnet") ?: candidates
            .minByOrNull { localSubnetBaseRank(it.first) }
            ?.let { (iface, ip) ->
                val p = ip.split(".")
                if (p.size == 4) {
                    Log.i(TAG, "localSubnetBase chose $iface=$ip")
                    "${p[0]}.${p[1]}.${p[2]}"
                } else null
            }

        Log.i(TAG, "startScan: subnet base='$base' port=10009 tcpTimeout=1500ms")
        if (base == null) {
            // No usable local IPv4 interface → nothing to sweep.
            Log.w(TAG, "startScan: could not determine local subnet — no site-local IPv4 interface")
            // Progress is set to complete so the UI does not show a stuck 0. isScanning was never
            // set, so no sweep is running.
            progress = 1f; return
        }

        isScanning = true; progress = 0f; foundDevices = emptyList()
        job = viewModelScope.launch { scanPaxNetwork(base, this@PAXNetworkScanner, appContext) }
    }

    /** Checks every host of [prefix] (1..254); the permit of [semaphore] wraps only each host's port check. */
    suspend fun probeSubnet(prefix: String, semaphore: Semaphore, found: AtomicInteger, context: Context) {
        coroutineScope { scanSubnet(this, prefix, semaphore, found, this@PAXNetworkScanner, context) }
    }

    /** The sweep has checked every host (enrichment of open ones may still run). */
    fun onScanFinished() {
        progress = 1f
        isScanning = false
    }

    /** Checks one host of the sweep for port 10009 and, when it is open, lists it and enriches it. */
    suspend fun scanHost(base: String, h: Int, sem: Semaphore, done: AtomicInteger, appContext: Context) {
                    val host = "$base.$h"
                    // The permit only covers the port check itself.
                    val open = sem.withPermit {
                        withContext(Dispatchers.IO) {
                            tcpCheck(host, 10009, 1500)
                        }
                    }
                    // Every host is counted exactly once, open or not, before the open check. So
                    // the count reaches 254 even when nothing answers, and that ends the scan.
                    val count = done.incrementAndGet()
                    withContext(Dispatchers.Main) {
                        // For example, 127 finished hosts gives 127/254 = 0.5.
                        progress = count / 254f
                        // isScanning turns false once all 254 checks finish. Enrichment launched
                        // for open hosts may still be running at that point.
                        if (count == 254) isScanning = false
                    }
                    if (!open) return
                    Log.i(TAG, "found open port 10009 at $host — enriching")
                    val dev = PAXFoundDevice(
                        id = UUID.randomUUID().toString(),
                        ip = host,
                        port = 10009.toString(),
                        null, null, null, false, true, null)
                    withContext(Dispatchers.Main) { foundDevices = foundDevices + dev }
                    // Enrichment runs outside the sweep job so it doesn't hold up other hosts.
                    viewModelScope.launch { enrich(appContext, dev.id, host, 10009) }
    }

    /**
     * Asks POSLink about one terminal and folds what it learned into that
     * terminal's entry in [foundDevices].
     */
    private suspend fun enrich(context: Context, id: String, ip: String, port: Int) {
        val probe = paxInitProbe(context, ip, port)

        withContext(Dispatchers.Main) {
            // The entry is matched by id, so an entry that is no longer in the list is left alone.
            // Each field is replaced only when the probe supplied a non-null value; otherwise the
            // existing value stays.
            foundDevices = foundDevices.map { r ->
                if (r.id != id) r else r.copy(
                    modelName = probe.info?.modelName ?: r.modelName,
                    serialNumber = probe.info?.serialNumber ?: r.serialNumber,
                    connectedCommType = probe.info?.commType ?: r.connectedCommType,
                    hasPrinter = probe.info?.hasPrinter ?: r.hasPrinter,
                    isEnriching = false,
                    enrichError = if (probe.info == null) probe.diagnostics else null
                )
            }
        }
    }

    /**
     * Tries POSLink's init over HTTPS, then TCP, then HTTP, and stops at the
     * first protocol that actually identifies the device. If none does, the
     * per-protocol diagnostics are joined together.
     */
    private suspend fun paxInitProbe(context: Context, ip: String, port: Int): ProbeResult {
        val tcpPort = port.toString()
        // Settings are built lazily, so a protocol's setting is created only if the earlier
        // protocols failed.
        val attempts = listOf<Pair<String, () -> CommunicationSetting>>(
            "HTTPS" to { HttpsSetting(ip, tcpPort, 15000) },
            "TCP"   to { TcpSetting(ip, tcpPort, 15000) },
            "HTTP"  to { HttpSetting(ip, tcpPort, 15000) }
        )
        val diagnostics = mutableListOf<String>()
        for ((protocol, newSetting) in attempts) {
            val outcome = withContext(Dispatchers.IO) { paxInit(protocol, context, newSetting) }
            diagnostics.add(outcome.detail)
            // Only an attempt that produced info ends the loop. Its own detail is returned, and
            // the earlier failures are dropped.
            if (outcome.info != null) return ProbeResult(outcome.info, outcome.detail)
        }
        // An example of the joined text is "HTTPS: no init reply  ·  TCP: OK-less fail code=…  ·
        // HTTP: …", in attempt order.
        return ProbeResult(null, diagnostics.joinToString("  ·  "))
    }

    /**
     * One terminal, one protocol. Returns whatever POSLink could make of it and
     * why it could not be more precise.
     */
    private suspend fun paxInit(
        protocol: String,
        context: Context,
        newSetting: () -> CommunicationSetting
    ): CommOutcome {
        val semi = POSLinkSemi.getInstance()
            ?: return CommOutcome(null, "$protocol: SDK unavailable")
        val status = GetTerminalStatus()
        val terminal = try {
            semi.getTerminal(context, newSetting(), status)
        } catch (t: Throwable) {
            Log.w(TAG, "paxInit $protocol getTerminal threw", t)
            return CommOutcome(null, "$protocol: ${t.javaClass.simpleName} ${t.message.orEmpty()}".trim())
        } ?: run {
            val reason = terminalFailureReason(status)
            Log.w(TAG, "paxInit $protocol: getTerminal returned null — ${reason ?: "no init reply"}")
            return CommOutcome(null, "$protocol: ${reason ?: "no init reply"}")
        }

        try {
            val result = terminal.manage.init()        // sends the SDK's init request and parses the reply
            val initResponse = result.response() as InitResponse?
            if (!result.isSuccessful || initResponse == null) {
                // Reading the code and message is guarded so that a throw here cannot hide the
                // original failure. Either value is null when it cannot be read.
                val code = runCatching { initResponse?.responseCode() }.getOrNull()
                val message = initResponse?.let { runCatching { it.responseMessage() }.getOrNull() }
                Log.w(TAG, "paxInit $protocol: init not successful — successful=${result.isSuccessful} code='$code' msg='$message'")
                return CommOutcome(null, "$protocol: fail code=$code ${message.orEmpty()}".trim())
            }
            Log.i(TAG, "paxInit $protocol OK — model='${initResponse.modelName()}' sn='${initResponse.sn()}'")
            // A blank model or serial counts as missing, so enrich keeps whatever value the entry
            // already had.
            val model = initResponse.modelName()?.takeIf { it.isNotBlank() }
            val sn = initResponse.sn()?.takeIf { it.isNotBlank() }
            // A reply with no hardware bitmap is reported as having no printer.
            val printer = initResponse.hardwareConfigurationBitmap()?.let { it.printer } ?: false
            return CommOutcome(PaxInfo(model, sn, protocol, printer), "$protocol: OK")
        } catch (t: Throwable) {
            Log.w(TAG, "paxInit $protocol init() threw", t)
            return CommOutcome(null, "$protocol: ${t.javaClass.simpleName} ${t.message.orEmpty()}".trim())
        } finally {
            // This runs on every path after a terminal was obtained, including early returns.
            // Errors while removing it are swallowed so they cannot replace the outcome already
            // chosen.
            try { semi.removeTerminal(terminal) } catch (t: Throwable) { /* ignored */ }
        }
    }

    /** Just "is something listening" on [port]: a plain socket connect, no POSLink. */
    private suspend fun tcpCheck(ip: String, port: Int, timeoutMs: Int): Boolean =
        try {
            // The socket is closed whether or not the connect succeeds.
            Socket().use { it.connect(InetSocketAddress(ip, port), timeoutMs) }
            true
        } catch (t: Throwable) {
            // Any failure, including a timeout, a refused connection or an unresolvable host,
            // counts as closed.
            false
        }

    companion object { private const val TAG = "PAXNetworkScanner" }
}

/** Why POSLink could not open a terminal, as getTerminal recorded it on [status]; null when it gave no reason. */
internal fun terminalFailureReason(status: GetTerminalStatus): String? {
    val message = status.message?.takeIf { it.isNotBlank() } ?: return null
    return status.code?.takeIf { it.isNotBlank() && it != message }?.let { "$it: $message" } ?: message
}

internal suspend fun scanPaxNetwork(prefix: String, scanner: PAXNetworkScanner, context: Context) {
    val found = AtomicInteger(0)
    // At most 30 probes run at the same time
    val semaphore = Semaphore(30)

    withContext(Dispatchers.IO) {
        scanner.probeSubnet(prefix, semaphore, found, context)
    }

    // The finish callback runs on the main thread, after every probe has completed.
    withContext(Dispatchers.Main) {
        scanner.onScanFinished()
    }
}
