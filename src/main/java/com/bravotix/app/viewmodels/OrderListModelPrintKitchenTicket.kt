/*
 * Prints a kitchen ticket on its own, with no payment details. The extension launches on
 * viewModelScope and switches to IO. printKitchenTicketBody then builds a printable from the order
 * snapshot with blank organization and card fields, prints it on the kitchen printer and sends the
 * order id.
 */
package com.bravotix.app.viewmodels

import androidx.lifecycle.viewModelScope
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.TaxLine
import com.bravotix.app.managers.ESCPOSPrinterManager
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.printKitchen
import com.bravotix.app.managers.sendKitchenOrder
import com.bravotix.app.managers.toPrintable
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 單獨列印廚房單 (不含付款資訊)
fun OrderListModel.printKitchenTicket(
    snapshot: Order,
    rate: BigDecimal,
    taxes: List<TaxLine>,
    isChange: Boolean
) {
    // 在 IO 執行緒列印，避免阻塞主執行緒
    viewModelScope.launch {
        withContext(Dispatchers.IO) {
            printKitchenTicketBody(snapshot, rate, taxes, isChange)
        }
    }
}

/**
 * Needs no view model state, so any coroutine can call it. The extension runs it on
 * Dispatchers.IO.
 */
internal suspend fun printKitchenTicketBody(
    snapshot: Order,
    rate: BigDecimal,
    taxes: List<TaxLine>,
    isChange: Boolean
) {
    // A missing licensed store name prints as an empty string instead of failing.
    val storeName = LicenseManager.shared.storeName ?: ""
    // The timestamp is taken at print time in a fixed US-locale pattern, not from the order.
    val txDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
    // toPrintable takes no change flag, so isChange is applied afterwards through copy.
    val printable = snapshot.toPrintable(
        storeName = storeName,
        organizationAddress = "",
        organizationPhone = "",
        taxRate = rate,
        taxes = taxes,
        transactionDate = txDate,
        cardType = "",
        account = "",
        authorizationCode = "",
        purchaseOrder = null
    ).copy(isChange = isChange)
    // 觸發印表機管理器的 lazy 初始化
    ESCPOSPrinterManager.shared
    printKitchen(printable)
    // This runs only after printKitchen returns normally. An exception thrown while printing skips
    // the send.
    sendKitchenOrder(snapshot.order_id)
}
