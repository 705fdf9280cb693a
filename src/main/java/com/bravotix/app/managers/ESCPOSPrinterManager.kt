package com.bravotix.app.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.bravotix.app.data.models.DeviceMeta
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.PrinterBrand
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.db.DBManager
import com.bravotix.app.util.parseNameJson
import com.bravotix.app.viewmodels.DeviceModel
import java.util.Date

class ESCPOSPrinterManager : ViewModel() {
    /** The printers of oc_device, read when the manager is first used and after each one added. */
    var printerDevices by mutableStateOf(listOf<PrinterDevice>())
        private set

    init {
        printerDevices = runCatching { DeviceModel.getListAll() }.getOrDefault(emptyList())
    }

    /** The receipt on every receipt printer; returns how many printers took it. */
    suspend fun printReceipt(order: PrintableOrder): Int = com.bravotix.app.managers.printReceipt(order)

    /** The kitchen ticket on every kitchen printer; returns how many printers took it. */
    suspend fun printKitchen(order: PrintableOrder): Int = com.bravotix.app.managers.printKitchen(order)

    /** A reprint of the receipt with menu names in [languageCode]; returns how many printers took it. */
    suspend fun printOrder(order: PrintableOrder, languageCode: String): Int {
        fun name(raw: String) = parseNameJson(raw)[languageCode]?.takeIf { it.isNotBlank() } ?: raw
        val items = order.items.map { item -> item.copy(name = name(item.name), modifiers = item.modifiers.map { it.copy(name = name(it.name)) }) }
        return printReceiptOrder(order.copy(items = items), null)
    }

    /** Saves a printer the scanner found as a new active printer of oc_device and reads the list again. */
    fun add(found: ESCPOSFoundPrinter, role: DeviceRole): PrinterDevice {
        val name = listOfNotNull(found.manufacturerName, found.modelName).distinct().joinToString(" ").ifBlank { found.ip }
        val device = PrinterDevice(
            0, name, "", found.suggestedDeviceType, "", found.ip, found.port, 3, 576,
            if (found.isStar) PrinterBrand.star else PrinterBrand.escpos, role, true, Date(), DeviceMeta(),
        )
        val id = DBManager.shared.database().insertOrThrow("oc_device", null, DeviceModel.toContentValues(device, false))
        printerDevices = DeviceModel.getListAll()
        return device.copy(device_id = id.toInt())
    }

    companion object {
        /**
         * Created on first access and built directly, so no ViewModelStore owns it and no store
         * clears it.
         */
        val shared: ESCPOSPrinterManager by lazy { ESCPOSPrinterManager() }
    }
}
