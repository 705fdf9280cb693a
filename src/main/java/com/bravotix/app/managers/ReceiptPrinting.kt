/*
 * Prints an order's receipt on every active printer whose role is receipt or both, and returns how
 * many printers accepted at least one copy. Settings, logos, payment preferences and the list of
 * copies are resolved once before the loop. Then each printer gets one payload per copy: text-mode
 * printers get rows from buildReceiptRows converted by rowsToEscPosText, while the others get a
 * rendered bitmap passed through wrapPrint. Only the first copy is prefixed with the cash drawer
 * kick.
 */
package com.bravotix.app.managers

import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.WriteMethod
import com.bravotix.app.ui.receiptLogo
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.PrintLayoutType
import com.bravotix.app.viewmodels.ReceiptSettings

suspend fun printReceiptOrder(order: PrintableOrder, tipMethod: String?): Int {
    // If settingsJson throws, null goes to ReceiptSettings.from instead of aborting the print.
    val base = ReceiptSettings.from(
        runCatching { OrderModel.settingsJson(PrintLayoutType.receipt, false) }.getOrNull()
    )
    val logo = if (base.store.showLogo) receiptLogo() else null
    val prefs = SettingsStore.paymentPrefs()
    val printers = DeviceModel.getListAll().filter {
        it.is_active && (it.device_role == DeviceRole.receipt
            || it.device_role == DeviceRole.both)
    }
    // An explicit tipMethod prints one copy of that kind; a card order with paper tips prints "M"
    // then "C"; anything else prints "C" alone.
    val methods = if (tipMethod != null) listOf(tipMethod) else if (order.isCard && prefs.tipMethod == WriteMethod.paper) listOf("M", "C") else listOf("C")
    val textMode = printers.any { isTextMode(it) }
    // Printers in text mode use the separate text layout; without one, or if it can't be
    // loaded, the base settings apply.
    val textSettings = if (!textMode) base
    else runCatching {
        textLayoutJson(
            PrintLayoutType.receiptText,
            false,
        )
    }.getOrNull()?.let(ReceiptSettings.Companion::from) ?: base
    // Fetch the extra logo only when the text template actually uses it
    val bitmap0 = if (textSettings !== base && textSettings.store.showLogo) receiptLogo() else logo

    var total = 0
    for (printer in printers) {
        var printedAny = false
        for ((index, method) in methods.withIndex()) {
            var printed = false
            if (isTextMode(printer)) {
                val s = textSettings
                // A width of zero or less falls back to 576, so a width of 0 lays out at 576.
                val d = printer.width_resolution.let { if (it <= 0) 576 else it }
                val rows = buildReceiptRows(
                    order, s, d, bitmap0, method, prefs, tipMethod != null,
                )
                val payload = rowsToEscPosText(d, rows)
                // The cash drawer is kicked only with the first copy
                val bytes = if (order.openCashDrawer && index == 0)
                    CASH_DRAWER_KICK + payload
                else payload
                if (sendBytes(printer, bytes)) printed = true
            } else {
                val bitmap = renderReceiptBitmap(order, base, printer.width_resolution.let { if (it <= 0) 576 else it }, logo, method, prefs, tipMethod != null)
                val payload = wrapPrint(bitmap)
                // The bitmap is recycled as soon as wrapPrint has built the payload, so the
                // payload must not depend on it afterwards.
                bitmap.recycle()
                val bytes = if (order.openCashDrawer && index == 0)
                    CASH_DRAWER_KICK + payload
                else payload
                if (sendBytes(printer, bytes)) printed = true
            }
            if (printed) printedAny = true
        }
        // The count is per printer, not per copy: with two printers where one rejects every copy,
        // the result is 1.
        if (printedAny) total++
    }
    return total
}
