package com.bravotix.app.managers

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.bravotix.app.data.models.BRAVOTIXCommand
import com.bravotix.app.data.models.BRAVOTIXDeviceType
import com.bravotix.app.data.models.BRAVOTIXMessage
import com.bravotix.app.ui.verifySecurePairing
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The companion devices on the LAN (KDS, CFD, OSB, OMS), found through DNS-SD ([SERVICE_TYPE]; the
 * record's attributes name the device's "type" and "name"). The devices the user picks are kept in
 * prefs "bravotix.devices" and connected over TCP after the secure pairing, while the licence includes
 * their service; they are sent [BRAVOTIXMessage] lines.
 */
class DeviceBrowser {
    /** One device found on the LAN; [txt] holds its record's attributes. */
    class DeviceEntry(val id: String, var deviceName: String, var deviceType: BRAVOTIXDeviceType) {
        var txt: Map<String, String> = emptyMap()
        var host: String? = null
        var port = 0
        var isDiscovered = false
        var isConnected = false
        var isReconnecting = false
        var pairingFailed = false
        var socket: Socket? = null

        /** Ends the connection, if any; the entry stays, not connected. */
        fun cleanup() {
            runCatching { socket?.close() }
            socket = null
            isConnected = false
            isReconnecting = false
        }
    }

    companion object {
        const val SERVICE_TYPE = "_bravotix._tcp"
        private const val PREFS = "bravotix.devices"

        var appContext: Context? = null
        val shared: DeviceBrowser by lazy { DeviceBrowser() }

        /**
         * A device type maps to the licence service of the same name. null means no licence is
         * needed.
         */
        fun requiredService(deviceType: BRAVOTIXDeviceType): LicenseService? =
            LicenseService.entries.firstOrNull { it.name == deviceType.rawValue }

        /** Whether the licence lets this POS use devices of [deviceType]; types without a service always. */
        fun isDeviceTargetable(deviceType: BRAVOTIXDeviceType): Boolean =
            requiredService(deviceType)?.let { LicenseManager.shared.isServiceEnabled(it) } ?: true

        /**
         * One step of a value animated as state (R8 placed it here): runs [animatable] to the newest
         * [target] with the spec [spec] holds, unless it is already headed there, then hands the value
         * it ended on to the finished listener [listener] holds, if any.
         */
        @Suppress("UNCHECKED_CAST")
        suspend fun sendEntry(target: Any?, animatable: Animatable<*, *>, spec: State<*>, listener: State<*>) {
            val anim = animatable as Animatable<Any?, AnimationVector>
            if (target != anim.targetValue) {
                anim.animateTo(target, spec.value as AnimationSpec<Any?>)
                (listener.value as ((Any?) -> Unit)?)?.invoke(anim.value)
            }
        }
    }

    /** State changes run on the main thread; connections on IO. */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Keyed by the DNS-SD service name. Entries change only on the main-thread scope.
     */
    val devicesById = LinkedHashMap<String, DeviceEntry>()

    /** What the devices list shows; [publish] makes it from [devicesById]. */
    var bravotixDevices by mutableStateOf(listOf<BRAVOTIXDeviceUi>())

    private val searchState = mutableStateOf(false)
    val isSearching: Boolean get() = searchState.value

    /** What discovery and pairing did, oldest first. */
    val log = mutableStateListOf<String>()

    private fun prefs() = appContext?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The ids of the devices the user picked. */
    val selectedDeviceIds: Set<String> get() = prefs()?.getStringSet("selected", null) ?: emptySet()

    init {
        // At start, the search for the picked devices, so they connect again when found.
        scope.launch { if (selectedDeviceIds.isNotEmpty()) startSearching() }
    }

    fun setSearching(searching: Boolean) {
        searchState.value = searching
    }

    fun appendLog(line: String) {
        AppLogger.log("Devices: $line")
        scope.launch { log.add(line) }
    }

    /** Makes [bravotixDevices] from the entries, by name. */
    fun publish() {
        // The seventh flag is set when the record's "connected" attribute is "1" while this
        // browser holds no connection and none is under way.
        bravotixDevices = devicesById.values.map { e ->
            BRAVOTIXDeviceUi(
                e.id, e.deviceName, e.deviceType, e.isConnected, e.isReconnecting, e.isDiscovered,
                e.txt["connected"] == "1" && !e.isConnected && !e.isReconnecting && e.socket == null,
                e.pairingFailed,
            )
        }.sortedBy { it.name }
    }

    /**
     * After the licence's services change: connects the picked devices whose service it now includes,
     * and disconnects those whose service it no longer includes.
     */
    fun refresh() {
        scope.launch {
            var changed = false
            // Iterates over a copy, because connectEntry and cleanup run during the loop.
            for (dev in devicesById.values.toList()) {
                // Types that need no service are not touched by a licence change.
                if (requiredService(dev.deviceType) == null) continue
                if (isDeviceTargetable(dev.deviceType)) {
                    // Only a discovered entry has a host to connect to; one already connecting or
                    // connected is left alone.
                    if (dev.id in selectedDeviceIds && dev.isDiscovered && !dev.isConnected && dev.socket == null && !dev.isReconnecting) {
                        appendLog("${dev.deviceType.rawValue} licensed — reconnecting: ${dev.deviceName}")
                        connectEntry(dev)
                    }
                } else if (dev.isConnected || dev.socket != null || dev.isReconnecting) {
                    appendLog("${dev.deviceType.rawValue} not licensed — disconnecting: ${dev.deviceName}")
                    dev.cleanup()
                    changed = true
                }
            }
            if (changed) publish()
        }
    }

    /** Picks the device [id], or drops it when it was picked; a picked device connects while licensed. */
    fun select(id: String) {
        val entry = devicesById[id] ?: return
        val picked = id !in selectedDeviceIds
        // The stored set toggles: a second select of the same id drops it.
        prefs()?.edit()?.putStringSet("selected", if (picked) selectedDeviceIds + id else selectedDeviceIds - id)?.apply()
        when {
            !picked -> entry.cleanup()
            !isDeviceTargetable(entry.deviceType) -> appendLog("${entry.deviceType.rawValue} not licensed: ${entry.deviceName}")
            // connectEntry publishes by itself, so the publish below is skipped.
            entry.socket == null && !entry.isReconnecting -> return connectEntry(entry)
        }
        publish()
    }

    /** Browses the LAN for companion devices. */
    fun startSearching() {
        // Before appContext is set, nothing is searched.
        val nsd = appContext?.getSystemService(NsdManager::class.java) ?: return
        nsd.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, object : NsdManager.DiscoveryListener {
            override fun onDiscoveryStarted(serviceType: String) {
                scope.launch { setSearching(true); appendLog("Discovery started") }
            }

            override fun onDiscoveryStopped(serviceType: String) {
                scope.launch { setSearching(false) }
            }

            override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                scope.launch { setSearching(false); appendLog("Discovery failed ($errorCode)") }
            }

            override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                scope.launch { setSearching(false) }
            }

            override fun onServiceFound(info: NsdServiceInfo) {
                @Suppress("DEPRECATION")
                nsd.resolveService(info, object : NsdManager.ResolveListener {
                    override fun onResolveFailed(info: NsdServiceInfo, errorCode: Int) {
                        appendLog("Couldn't resolve ${info.serviceName} ($errorCode)")
                    }

                    override fun onServiceResolved(info: NsdServiceInfo) {
                        // Resolution reports on a binder thread; found runs on main with the other
                        // entry changes.
                        scope.launch { found(info) }
                    }
                })
            }

            override fun onServiceLost(info: NsdServiceInfo) {
                scope.launch {
                    // A lost record only marks the entry undiscovered. Its entry and any
                    // connection stay.
                    val entry = devicesById[info.serviceName] ?: return@launch
                    entry.isDiscovered = false
                    appendLog("Lost: ${entry.deviceName}")
                    publish()
                }
            }
        })
    }

    /** A resolved record: its entry, and the connection when the device was picked and is licensed. */
    private fun found(info: NsdServiceInfo) {
        // Attribute values arrive as bytes; a null value becomes "".
        val txt = info.attributes.mapValues { (_, v) -> v?.toString(Charsets.UTF_8).orEmpty() }
        // A record with a missing or unknown "type" is ignored and gets no entry.
        val type = BRAVOTIXDeviceType.from(txt["type"]) ?: return
        // The service name is both the id and the fallback display name.
        val entry = devicesById.getOrPut(info.serviceName) { DeviceEntry(info.serviceName, info.serviceName, type) }
        entry.deviceName = txt["name"]?.takeIf { it.isNotEmpty() } ?: info.serviceName
        entry.deviceType = type
        entry.txt = txt
        @Suppress("DEPRECATION")
        entry.host = info.host?.hostAddress
        @Suppress("DEPRECATION")
        entry.port = info.port
        entry.isDiscovered = true
        appendLog("Found ${type.rawValue}: ${entry.deviceName}")
        // Connects only when picked, licensed, and not already connected or connecting; otherwise
        // it just publishes.
        if (entry.id in selectedDeviceIds && isDeviceTargetable(type) && entry.socket == null && !entry.isReconnecting) connectEntry(entry)
        else publish()
    }

    /**
     * Connects [entry] and runs the secure pairing with the store id and the licence key; a paired KDS
     * gets the store's KDS policy. The connection is read until it ends.
     */
    fun connectEntry(entry: DeviceEntry) {
        // Without a resolved host there is nothing to connect to, and the entry stays as it is.
        val host = entry.host ?: return
        // Set before the IO work starts, so found, select and refresh don't begin a second
        // connection to this entry.
        entry.isReconnecting = true
        publish()
        scope.launch(Dispatchers.IO) {
            val socket = Socket()
            var paired = false
            var refused = false
            try {
                // Gives up after 5 s if the device does not accept.
                socket.connect(InetSocketAddress(host, entry.port), 5000)
                val incoming = socket.getInputStream().bufferedReader()
                paired = verifySecurePairing(this, socket, incoming, this@DeviceBrowser, entry,
                    LicenseManager.shared.savedLicense?.keyCode.orEmpty(), LicenseManager.shared.storeId)
                // refused is set only when pairing returns false, not when the connection throws,
                // so pairingFailed marks a refusal alone.
                refused = !paired
                if (paired) {
                    withContext(Dispatchers.Main) {
                        // Set on main, so the state every other check reads changes on one thread.
                        entry.socket = socket
                        entry.isConnected = true
                        entry.isReconnecting = false
                        appendLog("Connected: ${entry.deviceName}")
                        publish()
                    }
                    if (entry.deviceType == BRAVOTIXDeviceType.KDS) {
                        send(entry, BRAVOTIXMessage(BRAVOTIXCommand.updateKDSPolicy, BRAVOTIXDeviceType.POS,
                            SelfDeviceIdentity.deviceName, payloadKDSPolicy = SettingsStore.kdsPolicy()))
                    }
                    // Blocks this IO coroutine until the device closes the stream. Incoming lines
                    // are read and discarded.
                    while (incoming.readLine() != null) Unit
                }
            } catch (e: Exception) {
                // After pairing, an exception means the connection ended, and that is logged below
                // as a disconnect.
                if (!paired) appendLog("Connection failed: ${entry.deviceName} (${e.message})")
            }
            runCatching { socket.close() }
            withContext(Dispatchers.Main) {
                // A connection this browser ended itself (cleanup) has already left the entry.
                if (entry.socket === socket) {
                    entry.cleanup()
                    appendLog("Disconnected: ${entry.deviceName}")
                } else if (entry.socket == null) {
                    entry.isReconnecting = false
                }
                entry.pairingFailed = refused
                publish()
            }
        }
    }

    /** [message] to every connected device of [deviceType]. */
    fun send(deviceType: BRAVOTIXDeviceType, message: BRAVOTIXMessage) {
        scope.launch {
            // The entries are read on main, and the writes happen on IO.
            val targets = devicesById.values.filter { it.deviceType == deviceType && it.isConnected }
            withContext(Dispatchers.IO) { targets.forEach { send(it, message) } }
        }
    }

    private fun send(entry: DeviceEntry, message: BRAVOTIXMessage) {
        // An entry with no socket is skipped.
        val socket = entry.socket ?: return
        try {
            // Locking on the socket keeps two concurrent sends from interleaving their lines.
            synchronized(socket) { socket.getOutputStream().apply { write(message.toLineData()); flush() } }
        } catch (e: Exception) {
            // A failed write only logs; the entry changes when its read loop ends.
            appendLog("Send failed: ${entry.deviceName} (${e.message})")
        }
    }
}
