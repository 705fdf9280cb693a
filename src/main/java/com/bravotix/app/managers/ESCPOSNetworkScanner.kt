package com.bravotix.app.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.Socket
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * Network scanner for ESC/POS network printers
 */
class ESCPOSNetworkScanner : ViewModel() {

    /**
     * Compose state read by the UI. It is set true only after a subnet prefix is found, and set
     * back to false on the main thread once every host coroutine has finished.
     */
    var isScanning by mutableStateOf(false)
    var progress by mutableStateOf(0f)   // 0..1
    /**
     * Always replaced with a new list rather than mutated, so Compose sees each change; entries
     * are matched by ip.
     */
    var foundDevices by mutableStateOf<List<ESCPOSFoundPrinter>>(emptyList())

    private var job: Job? = null

    /** Patterns whose first group is a printer model name inside a description text. */
    private val modelPatterns: List<Regex> by lazy {
        // Group 1 must be the model. extractModelFromSysDescr tries these in order and upper-cases
        // the first non-empty match, so "EPSON TM-T88VI" gives "TM-T88VI".
        listOf(
            Regex("\\b((?:TSP|TM-|SP|MC-PRINT|MPOP)[A-Z0-9-]*)", RegexOption.IGNORE_CASE),
        )
    }

    /** Patterns whose first group is the tagged part of a Star line-mode reply. */
    private val starTagPatterns: List<Regex> by lazy {
        // parseStarModelResponse tries these in list order and skips any pattern whose match has
        // no group 1.
        listOf(
            Regex(""),
            Regex("<(.+?)>"),
            Regex("==(.+)=="),
            Regex("<!\\[CDATA\\[(.+)\\]\\]>"),
        )
    }

    /**
     * These helpers touch no ViewModel state; the SNMP helper opens its own UDP socket on each
     * call.
     */
    companion object {

        /**
         * Builds an SNMPv1 GetRequest message for multiple OIDs in one request.
         * All OIDs share the same request-id, error-status (0), and error-index (0).
         */
        internal fun makeSNMPGetRequest(oids: List<IntArray>): ByteArray {
            // Each OID becomes a varbind SEQUENCE holding an OBJECT IDENTIFIER and a NULL value.
            // Every int is written as one byte, so each element must already be a single BER byte
            // below 128, as 43 is for the leading 1.3.
            val varbindsContent = ByteArrayOutputStream()
            for (oid in oids) {
                val oidContent = berTLV(0x06, oid.map { it.toByte() }.toByteArray())
                val nullVal    = berTLV(0x05, byteArrayOf())
                val varbindTLV = berTLV(0x30, oidContent + nullVal)
                varbindsContent.write(varbindTLV)
            }

            // The request-id is fixed at 1, so replies can't be told apart by id; snmpGet opens a
            // fresh socket for each request.
            val requestIdTLV  = berTLV(0x02, byteArrayOf(1))
            val errorStatusTLV = berTLV(0x02, byteArrayOf(0))
            val errorIndexTLV  = berTLV(0x02, byteArrayOf(0))
            val varbindListTLV = berTLV(0x30, varbindsContent.toByteArray())
            val pduContent = requestIdTLV + errorStatusTLV + errorIndexTLV + varbindListTLV
            // 0xA0 is the context tag for a GetRequest-PDU.
            val getRequestPDU = berTLV(0xA0, pduContent)

            // Version 0 means SNMPv1, and the community is always "public".
            val msgVersion   = berTLV(0x02, byteArrayOf(0))
            val communityTLV = berTLV(0x04, "public".toByteArray(Charsets.US_ASCII))
            val messageTLV   = berTLV(0x30, msgVersion + communityTLV + getRequestPDU)

            return messageTLV
        }

        /**
         * Writes the tag byte, then the BER length, then the content. The tag is masked to 8 bits,
         * so only single-byte tags fit.
         */
        private fun berTLV(tag: Int, content: ByteArray): ByteArray {
            val out = ByteArrayOutputStream()
            out.write(tag and 0xFF)
            out.write(berLength(content.size))
            out.write(content)
            return out.toByteArray()
        }

        private fun berLength(length: Int): ByteArray {
            // Short form, for 0..127: a single byte holding the length itself.
            if (length < 128) return byteArrayOf(length.toByte())

            // Long form: a 0x80|count byte, then the length bytes big-endian. For example, 300
            // (0x012C) becomes 0x82 0x01 0x2C.
            val lengthBytes = ArrayDeque<Byte>()
            var remaining = length
            while (remaining > 0) {
                lengthBytes.addFirst((remaining and 0xFF).toByte())
                remaining = remaining ushr 8
            }

            val out = ByteArrayOutputStream()
            out.write(0x80 or lengthBytes.size)
            for (b in lengthBytes) out.write(b.toInt() and 0xFF)
            return out.toByteArray()
        }

        internal fun parseSNMPOctetStrings(data: ByteArray): MutableList<String> {
            val results = mutableListOf<String>()
            var i = 0
            // Scans byte by byte instead of walking the BER tree. Any 0x04 byte followed by a
            // plausible length is read as an OCTET STRING, and only single-byte lengths are
            // decoded.
            while (i < data.size - 1) {
                val tag = data[i].toInt() and 0xFF
                if (tag == 0x04) {
                    val length = data[i + 1].toInt() and 0xFF
                    // A zero length, or one that runs past the end, yields no string. For 04 06
                    // "public", the list gains "public" and i moves on 8 bytes.
                    if (length > 0 && i + 2 + length <= data.size) {
                        val bytes = data.copyOfRange(i + 2, i + 2 + length)
                        val text  = runCatching { String(bytes, Charsets.UTF_8) }.getOrNull()
                            ?: String(bytes, Charsets.ISO_8859_1)
                        val trimmed = text.trim()
                        // Blank strings are dropped, so list positions can differ from varbind
                        // positions when a value is empty.
                        if (trimmed.isNotEmpty()) results.add(trimmed)
                    }
                    // Skips the whole TLV, including its two header bytes.
                    i += maxOf(1, length + 2)
                } else {
                    i++
                }
            }
            return results
        }

        private fun hasStarModelPrefix(input: String): Boolean {
            // The input is upper-cased first, so the prefix checks ignore case.
            val s = input.uppercase()
            return s.startsWith("MPOP") ||
                    s.startsWith("MC-PRINT") ||
                    s.startsWith("") ||
                    s.startsWith("") ||
                    s.startsWith("") ||
                    s.startsWith("") ||
                    s.startsWith("") ||
                    s.startsWith("") ||
                    s.startsWith("") ||
                    s.startsWith("") ||
                    s.startsWith("")
        }

        private fun isValidModelName(s: String): Boolean {
            val alnum = s.count { it.isLetterOrDigit() }
            // Needs at least two letters or digits: "TM" passes, while "A-" and "__" do not.
            return alnum >= 2
        }

        internal fun parseStarLineResponse(data: ByteArray?): String? {
            if (data == null || data.isEmpty()) return null
            // Printable ASCII (32..126) is copied as is, and each run of other bytes collapses to
            // one space. So the bytes 'A', 0x0D, 0x0A, 'B' give "A B".
            val raw = buildString {
                for (b in data) {
                    val c = b.toInt() and 0xFF
                    when {
                        c in 32..126 -> append(c.toChar())
                        !endsWith(" ") -> append(' ')
                    }
                }
            }
            // The result is trimmed and upper-cased, or null when no text remains.
            return raw.split(Regex(""))
                .filter { it.isNotEmpty() }
                .joinToString(" ")
                .trim()
                .takeIf { it.isNotEmpty() }
                ?.uppercase()
        }

        /**
         * The output is capped at 300 characters.
         */
        internal fun printableSample(text: String): String =
            text.split(Regex(""))
                .filter { it.isNotEmpty() }
                .joinToString(" ")
                .take(300)

        /**
         * Reads up to about 128 bytes or until a 0x00 byte arrives and returns the text
         * before the terminator, trimmed of blanks and '_', or null if nothing is left.
         */
        private fun readNullTerminated(input: InputStream): String? {
            val buf = ByteArrayOutputStream()
            // Any read failure, such as the socket timeout, just ends the loop; bytes already read
            // are still used.
            runCatching {
                val chunk = ByteArray(64)
                // The 128 limit is checked only before each read, so up to 191 bytes can be
                // collected (127 plus one 64-byte chunk).
                while (buf.size() < 128) {
                    val n = input.read(chunk)
                    if (n <= 0) break
                    buf.write(chunk, 0, n)
                    // Stops after the chunk that holds a zero byte; anything after that zero is
                    // dropped below.
                    if (buf.toByteArray().any { it == 0.toByte() }) break
                }
            }
            val bytes = buf.toByteArray()
            if (bytes.isEmpty()) return null
            // For example, "_TM-T88" followed by 0x00 becomes "TM-T88", and a reply of only '_'
            // and blanks becomes null.
            return bytes
                .takeWhile { it != 0.toByte() }
                .toByteArray()
                .let { runCatching { String(it, Charsets.UTF_8) }.getOrNull() }
                ?.trim()
                ?.trim('_')
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
        }

        /** Sends one SNMP GetRequest over UDP and returns the octet strings of the reply's values. */
        private fun snmpGet(host: String, oids: List<IntArray>): List<String>? = runCatching {
            // Sends one datagram and reads one reply. A 1-second receive timeout or any other
            // error becomes null through runCatching.
            DatagramSocket().use { socket ->
                socket.soTimeout = 1_000
                val request = makeSNMPGetRequest(oids)
                // 161 is the standard SNMP agent port. The host name is resolved here, which can
                // involve a DNS lookup.
                socket.send(DatagramPacket(request, request.size, InetAddress.getByName(host), 161))
                val buf    = ByteArray(1500)
                val packet = DatagramPacket(buf, buf.size)
                // Only the first datagram is read, and bytes beyond 1500 are lost.
                socket.receive(packet)
                // The reply's first octet string is the community name; the values follow it.
                parseSNMPOctetStrings(buf.copyOf(packet.length)).drop(1)
            }
        }.getOrNull()
    }

    // region Public API

    /**
     * Get device model and manufacturer using GS I (0x1D 0x49) command
     * Results are NOT stored by this class - caller's responsibility
     *
     * Values read before a failure are still returned.
     */
    suspend fun enrichProbe(ip: String, port: Short): EnrichResult = withContext(Dispatchers.IO) {
        // These are declared outside the socket block so that values gathered before an exception
        // still reach the result at the end.
        var isResponding = false
        var deviceModel: String? = null
        var deviceManufacturer: String? = null
        try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(ip, port.toInt()), 5000)

                val output = socket.getOutputStream()
                val input = socket.getInputStream()

                // 1. Check if device responds using DLE EOT 1 (status query - lightweight)
                val statusCmd = byteArrayOf(0x10.toByte(), 0x04.toByte(), 0x01)
                output.write(statusCmd)
                output.flush()

                // Any reply of up to 4 bytes within 3 seconds counts as responding; its content
                // isn't checked.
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
                    // Returning here still closes the socket, because it leaves the use block.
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
        // Connect timeouts and all other errors map to unsupported.
        try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(ip, port.toInt()), 3000)

                val output = socket.getOutputStream()

                // DLE EOT command to check drawer status
                val command = byteArrayOf(0x10.toByte(), 0x04.toByte(), 0x01)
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
                // Only bit 2 of the first byte is used: 0x16 gives open and 0x12 gives closed.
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

    fun startScan() {
        // A call made while a sweep is running is ignored.
        if (isScanning) return

        // The subnet to sweep is this device's own, unless bravotix.escpos.subnet names one ("192.168.1").
        val prefix = System.getProperty("bravotix.escpos.subnet") ?: runCatching {
            NetworkInterface.getNetworkInterfaces().asSequence().firstNotNullOfOrNull { iface ->
                if (!iface.isUp || iface.isLoopback) return@firstNotNullOfOrNull null
                iface.inetAddresses.asSequence().firstNotNullOfOrNull { addr ->
                    if (addr is Inet4Address && !addr.isLoopbackAddress && addr.isSiteLocalAddress) {
                        val parts = addr.hostAddress?.split(".") ?: return@firstNotNullOfOrNull null
                        if (parts.size == 4) "${parts[0]}.${parts[1]}.${parts[2]}" else null
                    } else null
                }
            }
        }.getOrNull()

        // With no prefix, the scan ends at once: progress shows complete and isScanning stays
        // false.
        if (prefix == null) { progress = 1f; return }

        isScanning  = true
        progress    = 0f
        // Cleared before launch so that results from an earlier sweep don't mix in.
        foundDevices = emptyList()

        // viewModelScope runs on the main dispatcher, so the coroutine body itself runs on the
        // main thread.
        job = viewModelScope.launch {
            val completed = AtomicInteger(0)
            // All 254 host coroutines are given this same semaphore (64 permits) and the completed
            // counter through scanHost.
            val sem = Semaphore(64)

            // coroutineScope returns only after every child launched in it has finished, so
            // isScanning is cleared only when the whole sweep is done.
            coroutineScope {
                // Host numbers 1..254 leave out the .0 network address and the .255 broadcast
                // address of a /24.
                for (i in 1..254) {
                    launch(Dispatchers.IO) { scanHost(i, prefix, sem, completed) }
                }
            }

            withContext(Dispatchers.Main) { isScanning = false }
        }
    }

    /** Identifies a printer the sweep found at [ip] (manufacturer, model, drawer) and updates its entry. */
    internal suspend fun identifyPrinter(printer: ESCPOSFoundPrinter, ip: String) = probe(printer.port, ip, ip)

    /**
     * Cancels the sweep coroutine and all its children when the ViewModel is discarded.
     */
    override fun onCleared() {
        job?.cancel()
    }

    private suspend fun probe(
        port: Int,
        ip: String,
        host: String,
    ) {
        // Devices that also answer on the IPP port are dropped from the list
        if (tcpCheck(host, 631, 1_000)) {
            // The entry is removed on the main thread and the rest of the probe is skipped.
            removeDevice(ip)
            return
        }

        // ── 1. SNMP identification ────────────────────────────────────────────────────
        val snmp = enrichProbe(host, port)
        var snmpModel: String? = snmp.modelName
            ?.takeIf { isValidModelName(it) }
        var establishedMfr = snmp.manufacturerName

        // A Star manufacturer replaces any SNMP model with the literal "STAR".
        if (establishedMfr == "STAR") snmpModel = "STAR"

        // ── 2. Fallback manufacturer/model detection ──────────────────────────────────
        // Runs unless the device is already known as Star or both values are known.
        if (!(establishedMfr == "STAR" || (establishedMfr != null && snmpModel != null))) {
            // The two lookups run one after the other on IO. For each value the ESC/POS answer
            // wins over sysDescr, and only values still missing are filled.
            val (first, second) = withContext(Dispatchers.IO) {
                Pair(escPosIdentity(host), snmpIdentity(host))
            }
            if (establishedMfr == null) establishedMfr = first.first ?: second.first
            if (snmpModel == null)      snmpModel      = first.second ?: second.second
        }

        // ── 3. Star-specific line-mode confirmation ───────────────────────────────────
        var starDebug: String? = null
        // For example, manufacturer "Epson" with model "TM-T20" shows TM-T20 and skips the Star
        // probe. With no manufacturer, the Star probe decides, and a Star answer forces the shown
        // model to "STAR".
        val displayModel: String? = when {
            establishedMfr == "STAR" -> "STAR"
            establishedMfr != null && snmpModel != null -> snmpModel
            else -> {
                val star = starLineModeProbe(host, port)
                starDebug = star.debugInfo
                if (establishedMfr == null) establishedMfr = star.manufacturer
                if (star.manufacturer == "STAR") "STAR" else snmpModel ?: star.model
            }
        }

        // ── 4. Cash drawer status ─────────────────────────────────────────────────────
        // Only queried when SNMP responded; otherwise it stays unsupported.
        var drawerState = CashDrawerStatus.unsupported
        if (snmp.isResponding) {
            drawerState = queryCashDrawer(host, port)
        }

        // The entry is matched by ip, and nothing changes if it was removed in the meantime;
        // isProbing=false marks the probe as done.
        updateDevice(ip) { existing ->
            existing.copy(
                manufacturerName = establishedMfr,
                modelName        = displayModel,
                isResponding     = snmp.isResponding,
                drawerStatus     = drawerState,
                debugInfo        = starDebug,
                isProbing        = false,
            )
        }
    }

    /**
     * True only when a TCP connection opens within timeoutMs. Refused, timed-out and unresolvable
     * hosts all give false, and the socket is closed at once.
     */
    internal suspend fun tcpCheck(host: String, port: Int, timeoutMs: Int): Boolean =
        withContext(Dispatchers.IO) {
            runCatching {
                Socket().use { it.connect(InetSocketAddress(host, port), timeoutMs) }
                true
            }.getOrDefault(false)
        }

    /**
     * Like updateDevice, this read-modify-write runs without suspending on the single main thread,
     * so concurrent probes can't lose each other's changes.
     */
    private suspend fun removeDevice(ip: String) = withContext(Dispatchers.Main) {
        foundDevices = foundDevices.filterNot { it.ip == ip }
    }

    private suspend fun updateDevice(
        ip: String,
        transform: (ESCPOSFoundPrinter) -> ESCPOSFoundPrinter,
    ) = withContext(Dispatchers.Main) {
        // Each read-modify-write completes on the main thread without suspending, so updates from
        // parallel probes are applied one at a time.
        foundDevices = foundDevices.map { if (it.ip == ip) transform(it) else it }
    }

    /**
     * Any SNMP reply, even one with no usable string, marks the device as responding. No reply
     * gives all nulls and false.
     */
    private suspend fun enrichProbe(host: String, port: Int): EnrichResult = withContext(Dispatchers.IO) {
        // hrDeviceDescr.1, BER-encoded OID
        val strings = snmpGet(host, listOf(intArrayOf(43, 6, 1, 2, 1, 25, 3, 2, 1, 3, 1)))
            ?: return@withContext EnrichResult(null, null, null, null, false)
        // printerName is the first value string. Manufacturer and model each come from the first
        // string that yields one.
        EnrichResult(
            printerName      = strings.firstOrNull(),
            printerStatus    = null,
            manufacturerName = strings.firstNotNullOfOrNull { normalizedManufacturer(it) },
            modelName        = strings.firstNotNullOfOrNull { extractModelFromSysDescr(it) },
            isResponding     = true,
        )
    }

    /** (manufacturer, model) from SNMP sysDescr. */
    private fun snmpIdentity(host: String): Pair<String?, String?> {
        // sysDescr.0, BER-encoded OID
        val descr = snmpGet(host, listOf(intArrayOf(43, 6, 1, 2, 1, 1, 1, 0)))?.firstOrNull()
            ?: return Pair(null, null)
        // Only the first value string of the reply is used.
        return Pair(normalizedManufacturer(descr), extractModelFromSysDescr(descr))
    }

    /** (manufacturer, model) from the ESC/POS GS I printer ID queries on the raw port. */
    private fun escPosIdentity(host: String): Pair<String?, String?> = runCatching {
        // Always connects to port 9100, with 1-second connect and read timeouts; any failure gives
        // (null, null).
        Socket().use { socket ->
            socket.connect(InetSocketAddress(host, 9100), 1_000)
            socket.soTimeout = 1_000
            val out = socket.getOutputStream()
            val input = socket.getInputStream()
            // Sends GS I 66 (0x42) for the maker, then GS I 67 (0x43) for the model, reading each
            // reply in turn.
            out.write(byteArrayOf(0x1D, 0x49, 0x42))
            out.flush()
            val maker = readNullTerminated(input)
            out.write(byteArrayOf(0x1D, 0x49, 0x43))
            out.flush()
            val model = readNullTerminated(input)
            // An unrecognised maker is kept as its raw text, so it can differ from normalized
            // names like "Epson". A model needs two letters or digits and is upper-cased.
            Pair(
                maker?.let { normalizedManufacturer(it) ?: it },
                model?.takeIf { isValidModelName(it) }?.uppercase(),
            )
        }
    }.getOrDefault(Pair(null, null))

    /**
     * Sends the same DLE EOT 1 query as cashDrawerStatus, but with 1-second timeouts and a
     * single-byte read.
     */
    private suspend fun queryCashDrawer(host: String, port: Int): CashDrawerStatus =
        withContext(Dispatchers.IO) {
            runCatching {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(host, port), 1_000)
                    socket.soTimeout = 1_000
                    // DLE EOT 1: real-time printer status
                    socket.getOutputStream().apply {
                        write(byteArrayOf(0x10, 0x04, 0x01))
                        flush()
                    }
                    // read returns -1 at end of stream, which maps to unsupported; a timeout
                    // throws and also ends as unsupported.
                    val status = socket.getInputStream().read()
                    when {
                        status < 0 -> CashDrawerStatus.unsupported
                        (status and 0x04) != 0 -> CashDrawerStatus.open
                        else -> CashDrawerStatus.closed
                    }
                }
            }.getOrDefault(CashDrawerStatus.unsupported)
        }

    private suspend fun starLineModeProbe(host: String, port: Int): StarResult {
        val commands = listOf(
            Pair("", byteArrayOf()),
            Pair("", byteArrayOf()),
            Pair("", byteArrayOf()),
            Pair("", byteArrayOf()),
        )
        val debug = ArrayList<String>()
        var responded = false
        // The commands are tried in list order, and the loop stops at the first one that yields a
        // model.
        for ((label, command) in commands) {
            val result = starInfoCommandProbe(label, host, port, command)
            // Any response at all is remembered, so a device that answers without a readable model
            // is still classed as Star.
            responded = responded || result.responded
            // Each attempt's debug text is collected and joined with newlines in every outcome.
            debug.add(result.debugInfo)
            if (result.model != null) {
                return StarResult("STAR", result.model, debug.joinToString("\n"))
            }
        }
        return if (responded) {
            StarResult("STAR", null, debug.joinToString("\n"))
        } else {
            StarResult(null, null, debug.joinToString("\n"))
        }
    }

    internal fun extractModelFromSysDescr(input: String): String? {
        // Returns the first non-empty group 1 across modelPatterns, upper-cased, or null when none
        // matches.
        for (re in modelPatterns) {
            val model = re.find(input)?.groupValues?.getOrNull(1) ?: continue
            if (model.isNotEmpty()) return model.uppercase()
        }
        return null
    }

    internal fun parseStarModelResponse(data: ByteArray?): String? {
        val response = parseStarLineResponse(data) ?: return null
        // Each tagged section is tried first with the model patterns, then as a bare Star-prefixed
        // name. A reply containing <TSP143> yields TSP143 through the angle-bracket pattern.
        for (re in starTagPatterns) {
            val m = re.find(response) ?: continue
            val extracted = m.groupValues.getOrNull(1)?.trim() ?: continue
            val fromSysDescr = extractModelFromSysDescr(extracted)
            if (fromSysDescr != null) return fromSysDescr
            if (hasStarModelPrefix(extracted) && isValidModelName(extracted)) return extracted.uppercase()
        }
        // If no tagged section gives a model, the whole reply is tried the same two ways.
        return extractModelFromSysDescr(response)
            ?: if (hasStarModelPrefix(response) && isValidModelName(response)) response.uppercase() else null
    }

    internal fun normalizedManufacturer(input: String): String? {
        val value = input.lowercase()
        // Order matters: the Star checks come first, and a bare "star" counts only when a model
        // with a Star prefix is found in the same text. "Star Micronics TSP100" gives "STAR" and
        // "EPSON TM-T20" gives "Epson"; probe tests only the exact spelling "STAR".
        return when {
            "star micronics" in value || "starmicronics" in value || "starprnt" in value -> "STAR"
            "star" in value && extractModelFromSysDescr(input)?.let { hasStarModelPrefix(it) } == true -> "STAR"
            "epson" in value -> "Epson"
            "bixolon" in value -> "Bixolon"
            "sewoo" in value -> "Sewoo"
            "posbank" in value -> "Posbank"
            "rongta" in value -> "Rongta"
            else -> null
        }
    }

    /**
     * Data class for enrichment probe results
     */
    data class EnrichResult(
        val printerName:       String? = null,
        val printerStatus:     String? = null,
        val manufacturerName:  String?,
        val modelName:         String?,
        val isResponding:      Boolean,
    )

    /**
     * Result from star connectivity / command probe
     */
    data class StarResult(
        val manufacturer: String?,
        val model: String?,
        val debugInfo: String,
    )

    /**
     * Holds one command's outcome from starInfoCommandProbe. A non-null model ends
     * starLineModeProbe, and responded feeds its Star-without-model case.
     */
    data class StarCmdResult(
        val model: String?,
        val responded: Boolean,
        val debugInfo: String,
    )

    data class ESCPOSDiscoverResult(
        val printerName:      String?,
        val detectedManufacturer: String?,
        val detectedPrinterModel: String?,
        val snmpResponds:     Boolean,
        val cashDrawerStatus: CashDrawerStatus,
        val printerStatus:    String?,
        val enrichmentStatus: String?,
        val identDebug:       String?,
        val ipAddress:        String?,
    )
}
