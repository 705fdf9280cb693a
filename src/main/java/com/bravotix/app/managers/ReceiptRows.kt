/*
 * Turns a PrintableOrder and the receipt layout into a top-to-bottom list of PrintRows: store
 * header, order header, items with their modifiers, memos and discounts, price totals, payments,
 * card details, the merchant's paper tip and signature lines, the copy's name and a purchase-order
 * block. buildReceiptRows only decides which rows appear and in what style, and
 * renderReceiptBitmap draws those rows with renderRows. orderHeaderRows and printName are shared
 * helpers for the header rows and for item and modifier names.
 */
package com.bravotix.app.managers

import android.graphics.Bitmap
import com.bravotix.app.data.models.PaymentPreferences
import com.bravotix.app.data.models.WriteMethod
import com.bravotix.app.util.money
import com.bravotix.app.util.parseNameJson
import com.bravotix.app.viewmodels.OrderSettings
import com.bravotix.app.viewmodels.ReceiptSettings
import com.bravotix.app.viewmodels.SectionStyle
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The receipt's lines, top to bottom. [copy] is "M" (merchant: tip and signature lines) or "C"
 * (customer); the copy is named on card receipts and when [named] asks for it.
 */
fun buildReceiptRows(
    order: PrintableOrder,
    s: ReceiptSettings,
    dots: Int,
    logo: Bitmap?,
    copy: String,
    prefs: PaymentPreferences,
    named: Boolean,
): List<PrintRow> {
    val rows = ArrayList<PrintRow>()
    // Store rows take only the layout's font name and size; bold is added for the store name
    // alone.
    val store = SectionStyle(fontName = s.store.fontName, fontSize = s.store.fontSize)
    // The logo row needs both the layout's showLogo and a bitmap, so a null logo just drops the
    // row.
    if (s.store.showLogo && logo != null) rows += PrintRow(logo = logo)
    rows += PrintRow(order.storeName, style = store.copy(bold = true), center = true)
    for (line in listOf(order.storeAddress, order.storePhone)) if (line.isNotBlank()) rows += PrintRow(line, style = store, center = true)
    rows += orderHeaderRows(order, s.order)
    if (s.meta.showCustomerName && order.customerName.isNotBlank()) rows += PrintRow(order.customerName, style = s.meta.customerName, center = true)
    // The delivery provider's name prints on the left, with its own order number on the right.
    if (order.providerName.isNotBlank()) rows += PrintRow(order.providerName, order.providerOrderNumber, store)
    rows += PrintRow(rule = true)
    for (item in order.items) {
        // For example, qty 2 of "Latte" at "$9.00" gives "2 Latte" on the left and "$9.00" on the
        // right.
        rows += PrintRow("${item.qty} ${printName(item.name)}", item.price, s.items.item)
        // Modifiers are indented three spaces, and "x3" is added only when the modifier's qty is
        // above 1.
        for (m in item.modifiers) rows += PrintRow("   ${printName(m.name)}${if (m.qty > 1) " x${m.qty}" else ""}", m.price, s.items.modifierItem)
        if (item.memo.isNotBlank()) rows += PrintRow("   ${item.memo}", style = s.items.memo)
        if (item.discount.isNotBlank()) rows += PrintRow("   Discount", item.discount, s.items.discount)
    }
    if (order.orderMemo.isNotBlank()) rows += PrintRow(order.orderMemo, style = s.items.orderMemo)
    rows += PrintRow(rule = true)
    rows += PrintRow("Subtotal", order.subTotal, s.prices.subtotal)
    // Compares formatted strings, so the row is skipped when the discount formats the same as
    // zero; the minus sign is put in front of the formatted text.
    if (order.discountTotal != money(BigDecimal.ZERO)) rows += PrintRow("Discount", "-" + order.discountTotal, s.prices.discount)
    // Only one form of tax prints: an exemption (with its certificate) wins over per-tax lines,
    // which win over the single tax total.
    when {
        order.taxExemptType.isNotEmpty() -> {
            rows += PrintRow("Tax Exempt (${order.taxExemptType})", order.exemptTaxAmount, s.prices.tax)
            if (order.taxExemptCertificate.isNotEmpty()) rows += PrintRow("Certificate #", order.taxExemptCertificate, s.prices.tax)
        }
        // A tax named "State" at rate "8.25" prints as "State (8.25%)".
        order.taxLines.isNotEmpty() -> for (t in order.taxLines) rows += PrintRow("${t.name} (${t.rate}%)", t.amount, s.prices.tax)
        else -> rows += PrintRow("Tax", order.taxTotal, s.prices.tax)
    }
    rows += PrintRow("Total", order.amountTotal, s.prices.total)
    // The blank spacer line appears only when there are payments below it.
    if (order.payments.isNotEmpty()) rows += PrintRow()
    for (p in order.payments) {
        rows += PrintRow(p.label, p.amount, s.cash.cash)
        if (s.cash.showTendered && p.tendered != null) rows += PrintRow("Tendered", p.tendered, s.cash.tendered)
        if (s.cash.showChange && p.change != null) rows += PrintRow("Change", p.change, s.cash.change)
    }
    if (order.isCard) {
        rows += PrintRow(order.cardType, order.cardAccount)
        if (order.authCode.isNotEmpty()) rows += PrintRow("Auth Code", order.authCode)
    }
    // The copy block prints on card receipts, and on any receipt when named is set.
    if (order.isCard || named) {
        if (copy == "M") {
            // Tip lines go only on the merchant copy, and only when tips are on and are written on
            // paper.
            if (prefs.tipEnabled && prefs.tipMethod == WriteMethod.paper) {
                rows += PrintRow()
                // Suggested tips are percentages of the card amount.
                for (pct in listOf(prefs.tipOption1, prefs.tipOption2, prefs.tipOption3).filter { it > 0 }) {
                    // Options of 0 or below are filtered out above; a card amount of 40.00 at 18%
                    // gives 40.00 × 18 / 100 = 7.20, rounded half-up to two places.
                    val tip = order.cardAmountValue.multiply(BigDecimal(pct)).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
                    rows += PrintRow("$pct%", money(tip))
                }
                rows += PrintRow("Tip", "__________")
                rows += PrintRow("Total", "__________")
            }
            if (prefs.sigMethod == WriteMethod.paper) {
                rows += PrintRow()
                rows += PrintRow()
                rows += PrintRow("X_______________________________")
                rows += PrintRow("Signature", center = true)
            }
        }
        // Any copy other than "M" is labelled "Customer Copy".
        rows += PrintRow(if (copy == "M") "Merchant Copy" else "Customer Copy", style = SectionStyle(bold = true), center = true)
    }
    // The purchase order block has its own signature line and prints on both copies.
    order.purchaseOrder?.let { po ->
        rows += PrintRow(rule = true)
        rows += PrintRow("Charged to Purchase Order", style = SectionStyle(bold = true), center = true)
        rows += PrintRow("PO #", po.poNumber)
        if (po.organizationName.isNotBlank()) rows += PrintRow("Bill To", po.organizationName)
        if (po.contactName.isNotBlank()) rows += PrintRow("Contact", po.contactName)
        if (po.dueDate.isNotBlank()) rows += PrintRow("Due Date", po.dueDate)
        rows += PrintRow()
        rows += PrintRow("X_______________________________")
        rows += PrintRow("Signature", center = true)
    }
    return rows
}

/** The receipt drawn on a bitmap [dots] wide, for printers in graphic mode. */
fun renderReceiptBitmap(
    order: PrintableOrder,
    s: ReceiptSettings,
    dots: Int,
    logo: Bitmap?,
    copy: String,
    prefs: PaymentPreferences,
    named: Boolean,
): Bitmap = renderRows(buildReceiptRows(order, s, dots, logo, copy, prefs, named), dots)

/** Order number, order type and date, each as the layout shows it. */
internal fun orderHeaderRows(order: PrintableOrder, s: OrderSettings): List<PrintRow> = buildList {
    // A blank order number is skipped even when the layout shows it.
    if (s.showOrderNumber && order.orderNumber.isNotBlank()) add(PrintRow("#${order.orderNumber}", style = s.orderNumber, center = true))
    // The order type's style is picked from its raw type.
    if (s.showOrderType) add(PrintRow(order.orderType, style = s.orderTypeStyleFor(order.orderTypeRaw), center = true))
    if (s.showDate) add(PrintRow(order.dateText, style = s.date, center = true))
}

/** A name as printed: menu names are JSON maps by language code, shown in the app's language. */
internal fun printName(raw: String): String =
    parseNameJson(raw).takeIf { it.isNotEmpty() }?.let { LanguageManager.shared.getName(it) } ?: raw
