package com.bravotix.app.managers

import com.bravotix.app.data.models.BRAVOTIXCommand
import com.bravotix.app.data.models.BRAVOTIXDeviceType
import com.bravotix.app.data.models.BRAVOTIXMessage
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.DeviceType
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.util.parseNameJson
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.app.viewmodels.KitchenSettings
import com.bravotix.app.viewmodels.LanguageModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.PrintLayoutType
import com.bravotix.app.viewmodels.SectionStyle
import com.bravotix.app.ui.components.AppSnackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Active printers with the kitchen or both role. */
fun kitchenPrinterDevices(): List<PrinterDevice> = DeviceModel.getListAll().filter {
    // Inactive printers are skipped even when their role is kitchen or both.
    it.is_active && (it.device_role == DeviceRole.kitchen || it.device_role == DeviceRole.both)
}

/** The receipt on every receipt printer; returns how many printers took it. */
suspend fun printReceipt(order: PrintableOrder): Int = printReceiptOrder(order, null)

/**
 * The kitchen ticket on every kitchen printer; returns how many printers took it. Dot printers
 * print text with the dot layout; thermal printers print the kitchen layout in their own mode.
 */
suspend fun printKitchen(order: PrintableOrder): Int = withContext(Dispatchers.IO) {
    // Counts only printers whose send returned true.
    var total = 0
    for (printer in kitchenPrinterDevices()) {
        // Dot printers always take the text path, whatever their own text-mode setting.
        val text = printer.device_type == DeviceType.dot || isTextMode(printer)
        val type = when {
            printer.device_type == DeviceType.dot -> PrintLayoutType.dotKitchen
            text -> PrintLayoutType.kitchenText
            else -> PrintLayoutType.kitchen
        }
        // A layout that can't be loaded prints with the defaults.
        val s = KitchenSettings.from(runCatching {
            if (type == PrintLayoutType.kitchenText) textLayoutJson(type, false) else OrderModel.settingsJson(type, false)
        }.getOrNull())
        // A width of zero or less falls back to 576 dots.
        val dots = printer.width_resolution.let { if (it <= 0) 576 else it }
        val rows = buildKitchenRows(order, s)
        // The bitmap is recycled as soon as it is wrapped, so it can't be used after wrapPrint.
        val bytes = if (text) rowsToEscPosText(dots, rows)
        else renderRows(rows, dots).let { bitmap -> wrapPrint(bitmap).also { bitmap.recycle() } }
        if (sendBytes(printer, bytes)) total++
    }
    total
}

/** The stored order [orderId] (its sync DTO) on every connected KDS, as the kitchen printers get its ticket. */
fun sendKitchenOrder(orderId: String) {
    // When no sync DTO is built for the id, nothing is sent. Otherwise the payload is a
    // one-element array.
    val dto = OrderModel().buildOrderSyncDtoJson(orderId) ?: return
    DeviceBrowser.shared.send(BRAVOTIXDeviceType.KDS, BRAVOTIXMessage(BRAVOTIXCommand.newOrder, BRAVOTIXDeviceType.POS,
        SelfDeviceIdentity.deviceName, payload = JSONArray().put(JSONObject(dto))))
}

/** The ticket's lines: no prices; items under their menu category, names in the ticket's language. */
internal fun buildKitchenRows(order: PrintableOrder, s: KitchenSettings): List<PrintRow> {
    // A language that isn't found, or a failed lookup, leaves code null, so every name falls back
    // to printName.
    val code = runCatching { LanguageModel.fetch(false).firstOrNull { it.text == s.meta.language }?.code }.getOrNull()
    // A missing or blank translation also falls back to printName(raw).
    fun name(raw: String) = code?.let { parseNameJson(raw)[it] }?.takeIf { it.isNotBlank() } ?: printName(raw)
    val rows = ArrayList<PrintRow>()
    // A negative top margin counts as zero blank rows.
    repeat(s.meta.topMarginRows.coerceAtLeast(0)) { rows += PrintRow() }
    if (order.isChange) rows += PrintRow("CHANGED", style = SectionStyle(bold = true, inverted = true, fontSize = 42.0, textWidth = 2, textHeight = 2), center = true)
    rows += orderHeaderRows(order, s.order)
    if (s.meta.showCustomerName && order.customerName.isNotBlank()) rows += PrintRow(order.customerName, style = s.meta.customerName, center = true)
    // trim drops the trailing space when the provider order number is empty.
    if (order.providerName.isNotBlank()) rows += PrintRow("${order.providerName} ${order.providerOrderNumber}".trim(), center = true)
    rows += PrintRow(rule = true)
    // groupBy keeps categories in first-seen order. Items A(Drinks), B(Mains), C(Drinks) print as
    // Drinks A, C, then Mains B.
    for ((category, items) in order.items.groupBy { it.category }) {
        if (s.items.showMenuCategory && category.isNotBlank()) rows += PrintRow(name(category), style = s.items.menuCategory)
        for (item in items) {
            rows += PrintRow("${item.qty} x ${name(item.name)}", style = s.items.item)
            // The quantity suffix appears only above 1, e.g. "   - Fries x2".
            for (m in item.modifiers) rows += PrintRow("   - ${name(m.name)}${if (m.qty > 1) " x${m.qty}" else ""}", style = s.items.modifierItem)
            if (item.memo.isNotBlank()) rows += PrintRow("   * ${item.memo}", style = s.items.memo)
        }
    }
    // The order memo prints before the kitchen memo, each under its own rule; blank memos are
    // skipped.
    for (memo in listOf(order.orderMemo, order.kitchenMemo)) if (memo.isNotBlank()) {
        rows += PrintRow(rule = true)
        rows += PrintRow(memo, style = s.items.orderMemo)
    }
    return rows
}

/**
 * Prints an order for KITCHEN preparation via the thermal/ESC-POS kitchen printer.
 */
internal class KitchenTicketPrintLambda(private val loadOrder: suspend () -> PrintableOrder?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The order is loaded on the IO dispatcher, while the snackbar calls run back in the
        // caller's context.
        val o = withContext(Dispatchers.IO) { loadOrder() }
        // A printer count of zero is reported as "No kitchen printer found".
        if (o == null) AppSnackbar.show("Couldn't load this order")
        else AppSnackbar.show(
            if (ESCPOSPrinterManager.shared.printKitchen(o) > 0) "Printing kitchen ticket…"
            else "No kitchen printer found",
        )
    }
}
