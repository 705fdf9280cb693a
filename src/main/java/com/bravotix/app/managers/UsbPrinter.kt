/*
 * Sends raw bytes straight to a USB printer chosen by vendor id, product id and optional serial.
 * send finds the device, blocks in ensurePermission until the user answers, picks a bulk OUT
 * endpoint with findOut, claims its interface and writes the bytes in chunks. Each failure along
 * the way returns false instead of throwing. Because ensurePermission waits on a latch for a
 * broadcast, send has to run off the main thread.
 */
package com.bravotix.app.managers

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.bravotix.app.data.models.DeviceMeta
import java.util.concurrent.CountDownLatch

/**
 * Doğrudan USB yazıcı çıktısı.
 */
object UsbPrinter {

    private const val PERM = "com.bravotix.app.USB_PRINTER_PERMISSION"

    data class Candidate(
        val vendorId: Int,
        val productId: Int,
        val name: String,
        val serial: String,
        val isPrinterClass: Boolean
    ) {
        /**
         * Joins the three ids with colons, e.g. vendor 1155, product 22339, serial "A1" gives
         * "1155:22339:A1"; an empty serial leaves a trailing colon.
         */
        val key: String get() = "$vendorId:$productId:$serial"
    }

    /**
     * Cihaz için kullanıcıdan izin ister ve yanıtı bekler.
     * Yanıt ana iş parçacığında teslim edildiği için ana iş parçacığından çağrılmamalıdır.
     */
    fun ensurePermission(context: Context, manager: UsbManager, device: UsbDevice): Boolean {
        if (manager.hasPermission(device)) return true
        var granted = false
        val latch = CountDownLatch(1)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action != PERM) return
                granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                latch.countDown()
            }
        }
        // Registered before the request is sent so the result broadcast cannot be missed; not
        // exported, so other apps cannot deliver to it.
        ContextCompat.registerReceiver(context, receiver, IntentFilter(PERM), ContextCompat.RECEIVER_NOT_EXPORTED)
        try {
            // Sistem izin sonucunu bu intent'e ekler; bu yüzden değiştirilebilir olmalı.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            val pending = PendingIntent.getBroadcast(
                context, 0, Intent(PERM).setPackage(context.packageName), flags
            )
            manager.requestPermission(device, pending)
            // Blocks with no timeout until onReceive counts down, so the caller waits as long as
            // the permission dialog stays open.
            latch.await()
        } finally {
            // Runs even if the request throws, so the receiver never outlives this call.
            context.unregisterReceiver(receiver)
        }
        return granted
    }

    /** Bulk OUT uç noktası olan arayüzü bulur; yazıcı sınıfı (7) arayüzler önce denenir. */
    fun findOut(device: UsbDevice): Pair<UsbInterface, UsbEndpoint>? {
        val interfaces = (0 until device.interfaceCount)
            .map { device.getInterface(it) }
            .sortedBy { if (it.interfaceClass == 7) 0 else 1 }
        for (intf in interfaces) {
            for (i in 0 until intf.endpointCount) {
                val ep = intf.getEndpoint(i)
                if (ep.type == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.direction == UsbConstants.USB_DIR_OUT) {
                    // The first bulk OUT endpoint found wins, even on a non-printer interface.
                    return intf to ep
                }
            }
        }
        return null
    }

    /** Writes [bytes] to the printer that [meta] names (vendor, product, serial) on its bulk OUT endpoint. */
    fun send(meta: DeviceMeta, bytes: ByteArray): Boolean {
        val context = AppLogger.appContext ?: return false
        val manager = context.getSystemService(Context.USB_SERVICE) as? UsbManager ?: return false
        // An empty stored serial matches any device with the right ids. A serial that cannot be
        // read becomes null and does not match a non-empty one.
        val device = manager.deviceList.values.firstOrNull {
            it.vendorId == meta.usbVendorId && it.productId == meta.usbProductId &&
                (meta.usbSerial.isEmpty() || runCatching { it.serialNumber }.getOrNull() == meta.usbSerial)
        } ?: return false
        if (!ensurePermission(context, manager, device)) return false
        val (intf, endpoint) = findOut(device) ?: return false
        val connection = manager.openDevice(device) ?: return false
        try {
            // The true flag forces the claim, detaching a kernel driver if needed. On failure the
            // finally block still releases and closes.
            if (!connection.claimInterface(intf, true)) return false
            var offset = 0
            while (offset < bytes.size) {
                // Sends at most 16384 bytes per call with a 5-second timeout. A 40000-byte job
                // goes as 16384, 16384 and 7232 when each call sends in full; a short write just
                // advances offset by what was sent.
                val sent = connection.bulkTransfer(endpoint, bytes, offset, minOf(16_384, bytes.size - offset), 5_000)
                // Zero or a negative result aborts the job, and bytes already sent stay sent.
                if (sent <= 0) return false
                offset += sent
            }
            return true
        } finally {
            connection.releaseInterface(intf)
            connection.close()
        }
    }
}
