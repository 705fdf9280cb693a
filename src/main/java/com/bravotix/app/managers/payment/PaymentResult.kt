/*
 * Wraps the raw result of either the Pax or the CodePay terminal in one sealed type, so callers
 * can read the approved amount and response code without checking which processor produced it. The
 * accessors and toJson each dispatch with an exhaustive when over the two variants, so a new
 * variant needs a branch in each. toJson nests the fields under the variant name and then "_0".
 * Partial approval is decided from the response code alone.
 */
package com.bravotix.app.managers.payment

import java.math.BigDecimal

import org.json.JSONObject

/**
 * Result of a terminal payment operation.
 *
 * [PaymentResult.Pax] and [PaymentResult.CodePay] both carry their
 * processor's raw result.
 *
 * [toJson] returns the matching JSONObject with the variant wrapper
 * (`{"pax": ...}` or `{"codepay": ...}`).
 */
sealed class PaymentResult {
    data class Pax(val raw: PaxPaymentResult) : PaymentResult()
    data class CodePay(val raw: CodePayPaymentResult) : PaymentResult()

    /** Approved amount reported by the terminal. */
    fun getApprovedAmount(): BigDecimal? = when (this) {
        is Pax -> raw.approvedAmount
        is CodePay -> raw.approvedAmount
    }

    /** Response code reported by the terminal. */
    fun getResponseCode(): String = when (this) {
        is Pax -> raw.responseCode
        is CodePay -> raw.responseCode
    }

    /** True when the response code is "000002" (partial approval). */
    fun isPartiallyApproved(): Boolean = getResponseCode().equals("000002")

    /** The Pax variant JSON wraps in `{"pax": {"_0": {...}}}`; the CodePay variant
     *  wraps in `{"codepay": {"_0": {...}}}`. */
    fun toJson(): JSONObject = when (this) {
        is Pax -> JSONObject().put("pax", JSONObject().put("_0", JSONObject().apply {
            // Inside apply the receiver is the new JSONObject, so the smart-cast variant's raw
            // result is bound once here for the puts below.
            val r = raw
            put("responseCode", r.responseCode)
            put("responseMessage", r.responseMessage)
            put("transactionType", r.transactionType)
            put("timeStamp", r.timeStamp)
            put("invoiceNumber", r.invoiceNumber)
            put("sn", r.sn)
            put("authorizationCode", r.authorizationCode)
            put("batchNumber", r.batchNumber)
            put("retrievalReferenceNumber", r.retrievalReferenceNumber)
            // For any field that is null, org.json's put removes the key instead of writing JSON
            // null, so readers must treat an absent key as no value.
            put("approvedAmount", r.approvedAmount)
            put("tipAmount", r.tipAmount)
            put("taxAmount", r.taxAmount)
            put("cashBackAmount", r.cashBackAmount)
            put("cardType", r.cardType)
            put("acount", r.account) // key is spelled "acount"
            put("cardHolder", r.cardHolder)
            put("entryMode", r.entryMode)
            put("edcType", r.edcType)
            put("signatureData", r.signatureData)
            put("referenceNumber", r.referenceNumber)
            put("ecrReferenceNumber", r.ecrReferenceNumber)
            put("globalUid", r.globalUid)
            put("hostReferenceNumber", r.hostReferenceNumber)
            // Fields without a terminal value:
            put("gatewayTransactionId", "")
            // These two keys get the same constant values on every Pax result and never appear in
            // CodePay output.
            put("merchantFee", BigDecimal.ZERO)
        }))
        is CodePay -> JSONObject().put("codepay", JSONObject().put("_0", JSONObject().apply {
            val r = raw
            put("responseCode", r.responseCode)
            put("responseMessage", r.responseMessage)
            put("transactionType", r.transactionType)
            put("timeStamp", r.timeStamp)
            put("invoiceNumber", r.invoiceNumber)
            put("sn", r.sn)
            put("authorizationCode", r.authorizationCode)
            put("batchNumber", r.batchNumber)
            put("retrievalReferenceNumber", r.retrievalReferenceNumber)
            put("approvedAmount", r.approvedAmount)
            put("tipAmount", r.tipAmount)
            put("taxAmount", r.taxAmount)
            put("cashBackAmount", r.cashBackAmount)
            put("cardType", r.cardType)
            put("cardNo", r.cardNo)
            put("cardHolder", r.cardHolder)
            put("entryMode", r.entryMode)
            put("cardNetworkType", r.cardNetworkType)
            put("signatureData", r.signatureData)
            put("merchantOrderNo", r.merchantOrderNo)
            put("origMerchantOrderNo", r.origMerchantOrderNo)
            put("transNo", r.transNo)
            put("transStatus", r.transStatus)
            // orderAmount is written next to approvedAmount, so a partial approval can show a
            // smaller approved amount than the order amount.
            put("orderAmount", r.orderAmount)
        }))
    }
}
