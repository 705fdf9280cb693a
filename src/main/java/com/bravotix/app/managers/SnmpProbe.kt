/*
 * Sends one SNMP GET for four OIDs to a host over UDP and turns the octet strings in the reply
 * into a manufacturer and a model. The blocking socket work runs on the IO dispatcher. Any
 * failure, including a timeout, yields two nulls.
 */
package com.bravotix.app.managers

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ESCPOSNetworkScanner.probeSnmpDevice(ip: String): Pair<String?, String?> =
    withContext(Dispatchers.IO) {
        try {
            // OIDs with the first two arcs already encoded (1.3 -> 43)
            val oids = listOf(
                intArrayOf(43, 6, 1, 2, 1, 1, 1, 0),
                intArrayOf(43, 6, 1, 2, 1, 1, 5, 0),
                intArrayOf(43, 6, 1, 2, 1, 25, 3, 2, 1, 3, 1),
                intArrayOf(43, 6, 1, 2, 1, 43, 5, 1, 1, 16, 1),
            )
            val requestData = ESCPOSNetworkScanner.makeSNMPGetRequest(oids)
            DatagramSocket().use { socket ->
                socket.soTimeout = 3000
                val address = InetAddress.getByName(ip)
                socket.send(DatagramPacket(requestData, requestData.size, address, 161))
                val response = ByteArray(1024)
                val packet = DatagramPacket(response, 1024)
                socket.receive(packet)
                // Only the received length is parsed, so unused bytes of the 1024-byte buffer are
                // ignored.
                val strings = ESCPOSNetworkScanner.parseSNMPOctetStrings(packet.data.copyOf(packet.length))
                // The first parsed string is skipped; with zero or one strings the list is empty.
                val descriptionStrings = if (strings.isNotEmpty()) strings.drop(1) else emptyList()
                val snmpManufacturer = normalizedManufacturer(descriptionStrings.joinToString(" "))
                // The second value is the first string for which extractModelFromSysDescr returns
                // non-null, or null if none does.
                val serialNumber = descriptionStrings.asSequence()
                    .mapNotNull { value -> extractModelFromSysDescr(value) }
                    .firstOrNull()
                Pair(snmpManufacturer, serialNumber)
            }
        } catch (_: Throwable) {
            Pair(null, null)
        }
    }
