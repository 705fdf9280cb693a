package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.payment.CreditReturnRequest
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.managers.payment.TransactionReference
import com.bravotix.app.viewmodels.CreditInfo
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.PaymentDetail

import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Issue a card credit-return via the active terminal's payment executor, then record the refund
 * locally and notify sync of the changed payment and order. Always clears [processing].
 */
internal suspend fun executeCardRefund(
    ref: TransactionReference,
    amount: BigDecimal,
    subAmount: BigDecimal,
    detail: PaymentDetail,
    credit: CreditInfo,
    paymentId: String,
    orderId: String,
    reason: String,
    approvedBy: String,
    refreshKey: MutableState<Int>,
    actionError: MutableState<String?>,
    processing: MutableState<Boolean>,
) {
    try {
        val sdk = PaymentTerminalManager.shared
        val terminal = PaymentTerminalManager.activeTerminal()
        val result = sdk.resolveExecutor(terminal).creditReturn(
            CreditReturnRequest(
                reference = ref,
                amount = amount,
                subAmount = subAmount,
                tipAmount = detail.cardTip,
                taxAmount = credit.taxAmount,
                // Print on the terminal only when the internal printer is preferred and the terminal has one.
                printReceipt = SettingsStore.paymentPrefs().useInternalPrinter && terminal.terminal_meta.hasPrinter,
            ),
        )
        // The local record is written on the IO dispatcher only after the terminal has returned a
        // result, and that result is passed in with the refund.
        val sync = withContext(Dispatchers.IO) {
            OrderListModel.creditReturned(paymentId, orderId, amount, result, reason, approvedBy)
        }
        // Sync is notified only for the payment or order JSON that the local record produced; a
        // null JSON skips that notification.
        sync.paymentDtoJson?.let { SyncEngine.shared.notifyPaymentChanged(paymentId, orderId, it) }
        sync.orderDtoJson?.let { SyncEngine.shared.notifyOrderChanged(orderId, it) }
        // The refresh key is bumped only on success, so observers reload after the refund is
        // recorded.
        refreshKey.value++
    } catch (e: Throwable) {
        // Any failure from the terminal or the local record ends here; this fallback covers
        // exceptions with no message.
        actionError.value = e.message ?: "Refund failed."
    } finally {
        // This runs on success and on failure, so the processing state never stays set.
        processing.value = false
    }
}
