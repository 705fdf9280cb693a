/*
 * Handles printing at checkout. It decides whether a kitchen ticket is due and builds one
 * printable from the snapshot, store, organization and lastCardResult. The kitchen copy prints
 * first, then the receipt is handled. A purchase order forces the receipt; otherwise the receipt
 * print mode decides, and ask mode writes pendingReceipt for later.
 */
package com.bravotix.app.viewmodels

import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.TaxLine
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.ESCPOSPrinterManager
import com.bravotix.app.managers.getOrganization
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.kitchenPrinterDevices
import com.bravotix.app.managers.payment.PaymentResult
import com.bravotix.app.managers.printKitchen
import com.bravotix.app.managers.printReceipt
import com.bravotix.app.managers.sendKitchenOrder
import com.bravotix.app.managers.toPrintable
import com.bravotix.app.util.ReceiptPrintMode
import java.math.BigDecimal
import org.json.JSONObject

// OrderListModel 結帳列印 (廚房單 + 收據)

internal suspend fun OrderListModel.printCheckoutBody(
    kitchenChanged: Boolean,
    snapshot: Order,
    rate: BigDecimal,
    taxes: List<TaxLine>,
    po: JSONObject?,
    kitchenIsChange: Boolean
) {
    // A kitchen ticket needs kitchenChanged, auto-print switched on and a non-empty printer list.
    // With no context, auto-print counts as on and receipt mode as always. An exception while
    // listing devices counts as no printers.
    val ctx = AppLogger.appContext
    // 廚房內容有變動、開啟自動列印且有廚房印表機時才印廚房單
    val printKitchen = if (kitchenChanged) {
        (ctx == null || ctx.getAutoPrintKitchen()) &&
            runCatching { kitchenPrinterDevices().isNotEmpty() }.getOrDefault(false)
    } else false

    val storeId = LicenseManager.shared.storeId
    // The store name comes from the license first, then from the store list matched on storeId,
    // and otherwise is empty.
    val storeName = LicenseManager.shared.storeName
        ?: StoreModel.getListAll().find { it.store_id == storeId }?.store_name.orEmpty()
    // A null organization leaves the address and phone blank.
    val org = getOrganization(storeId)
    val txDate = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US)
        .format(java.util.Date())
    // The result is copied once into a local val so all three when blocks read the same value and
    // can smart-cast it.
    val cr = lastCardResult
    val printable = snapshot.toPrintable(
        storeName = storeName,
        organizationAddress = org?.organization_address.orEmpty(),
        organizationPhone = org?.phone_number.orEmpty(),
        taxRate = rate,
        taxes = taxes,
        transactionDate = txDate,
        cardType = when (cr) {
            is PaymentResult.Pax -> cr.raw.cardType
            is PaymentResult.CodePay -> cr.raw.cardType
            // With no card result, the card type, account and authorization code are all blank.
            null -> ""
        },
        account = when (cr) {
            is PaymentResult.Pax -> cr.raw.account
            is PaymentResult.CodePay -> cr.raw.cardNo
            null -> ""
        },
        authorizationCode = when (cr) {
            is PaymentResult.Pax -> cr.raw.authorizationCode
            is PaymentResult.CodePay -> cr.raw.authorizationCode
            null -> ""
        },
        purchaseOrder = po
    )
    // 觸發印表機管理器的 lazy 初始化
    ESCPOSPrinterManager.shared
    if (printKitchen) {
        // Only the kitchen copy carries kitchenIsChange; the receipt uses printable as toPrintable
        // built it.
        printKitchen(printable.copy(isChange = kitchenIsChange))
        sendKitchenOrder(snapshot.order_id)
    }
    // A purchase order always prints a receipt, whatever the receipt print mode is.
    if (printable.purchaseOrder != null) {
        printReceipt(printable)
    } else when (ctx?.getReceiptPrintMode() ?: ReceiptPrintMode.always) {
        ReceiptPrintMode.always -> printReceipt(printable)
        // Nothing prints here. The printable is stored for later and replaces any earlier pending
        // receipt.
        ReceiptPrintMode.ask -> pendingReceipt = printable
        ReceiptPrintMode.never -> {}
    }
}
