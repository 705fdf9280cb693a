/*
 * Models one payment with its order totals and transaction history. The cancellation flags are
 * recomputed from the transaction types on each read. The display name maps the method code, and
 * for "other" it reads a custom tender label from settings.
 */
package com.bravotix.app.viewmodels

import com.bravotix.app.managers.SettingsStore
import java.math.BigDecimal

/** 결제 1건 상세 모델. */
data class PaymentDetail(
    val paymentId: String,
    val orderId: String,
    val method: String,           // cash | creditCard | purchaseOrder | other
    val amount: BigDecimal,
    val createdAt: String,
    val batchNo: String,
    val orderNumber: String,
    val itemCount: Int,
    val subTotal: String,
    val taxTotal: String,
    val discountTotal: String,
    val amountTotal: String,
    val changeTotal: String,
    val credit: CreditInfo?,
    val transactions: List<PaymentTxRow>,
    val cashTip: BigDecimal,
    val cardTip: BigDecimal,
    val taxLines: List<Any>,
    val originDeviceId: String
) {
    val hasRefund: Boolean get() = transactions.any { it.type == "refund" }
    val hasVoid: Boolean get() = transactions.any { it.type == "void" }
    /** void 또는 refund 거래가 하나라도 있으면 취소된 결제 */
    val isCancelled: Boolean get() = hasVoid || hasRefund
    /**
     * An unknown method code shows "Other". So does "other" when the custom name is blank or
     * whitespace-only.
     */
    val methodDisplayName: String get() = when (method) {
        "cash" -> "Cash"
        "creditCard" -> "Card"
        "purchaseOrder" -> "Purchase Order"
        "other" -> SettingsStore.paymentPrefs().customTenderName.trim().ifBlank { "Other" }
        else -> "Other"
    }
}
