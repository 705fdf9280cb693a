/*
 * Drives a payment terminal by sending ECR hub commands as JSON through the transport and turning
 * its replies into results or exceptions. Sale, void and return build a `pay.order` payload with a
 * new order number and all go through executeOrder, which falls back to recoverViaQuery with that
 * same number when the outcome is unknown. Batch close and tip adjustment use their own commands
 * and only check the reply with requireSuccess. Replies count as successful only for the codes
 * isSuccessCode accepts; other codes become exceptions through mapError, and approved `biz_data`
 * becomes a CodePayPaymentResult through parse.
 */
package com.bravotix.app.managers.payment

import android.util.Log

import com.bravotix.app.managers.AppLogger

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import org.json.JSONObject

/**
 * Runs payment requests against a CodePay terminal by sending ECR hub commands
 * through [transport] and mapping the responses to payment results.
 *
 * When the outcome of a `pay.order` is unknown (communication error or a
 * timeout), the order is looked up again with `pay.query` before anything is
 * reported to the caller.
 */
class CodePayPaymentExecutor(
    val transport: CodePayTransport
) : PaymentExecutor {

    override fun close() {}

    override suspend fun warmUp() = Unit

    override suspend fun batchClose(batchNumber: Int?): BatchCloseResult {
        val response = transport.send("ecrhub.pay.batch.close", JSONObject())
        Log.i(TAG, "[BatchClose] CodePay response: $response")
        // requireSuccess throws the mapped exception for a non-success code, so the fields below
        // are read only from a successful reply.
        requireSuccess(response)
        // A missing `biz_data` becomes an empty object, so every field below falls back to its
        // default instead of failing.
        val biz = response.optJSONObject("biz_data") ?: JSONObject()
        // Use the first batch number the terminal reports; otherwise build a
        // local one from the current time.
        val batchNo = listOf("batch_no", "batch_number", "batchNo", "settle_no")
            .firstNotNullOfOrNull { key -> biz.optString(key, "").takeIf { !it.isBlank() } }
            ?: "CP" + SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date())
        val message = response.optString("response_msg", "")
        // A missing end time is replaced by the current local time, in the same format as the
        // fallback batch number.
        val endTime = biz.optString("trans_end_time", "")
            .ifBlank { SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(Date()) }
        val totalAmount = biz.optString("total_amount", "")
        // Missing or non-numeric counts become 0 rather than failing the close.
        val totalQty = biz.optString("total_count", "").toIntOrNull() ?: 0
        val tipAmount = biz.optString("tip_amount", "")
        val tipQtyInt = biz.optString("tip_count", "").toIntOrNull() ?: 0
        // The response code is fixed to "000000", the same value parse uses for an approved
        // status, because reaching this line means the terminal reported success.
        return BatchCloseResult(
            totalCount = totalQty, tipCount = tipQtyInt,
            responseCode = "000000",
            responseMessage = message,
            batchNumber = batchNo, timeStamp = endTime,
            totalAmount = totalAmount, tipAmount = tipAmount,
            rawJson = biz.toString()
        )
    }

    /**
     * Always null, so callers get no previous batch from this executor.
     */
    override suspend fun lastBatch(): BatchCloseResult? = null

    override suspend fun batchTotals(): TerminalBatchTotals? = null

    /**
     * The reference must be the CodePay variant, otherwise ReferenceTerminalMismatch is thrown.
     * The tip is adjusted on the existing order, found by its merchant order number. Success
     * returns null because no result is parsed, and failure throws from requireSuccess.
     */
    override suspend fun creditAdjust(request: CreditAdjustRequest): PaymentResult? {
        val reference = request.reference as? TransactionReference.CodePay
            ?: throw PaymentException.ReferenceTerminalMismatch.INSTANCE
        val payload = JSONObject()
        payload.put("merchant_order_no", reference.merchantOrderNo)
        payload.put("tip_adjustment_amount", formatAmount(request.tipAmount))
        requireSuccess(transport.send("ecrhub.pay.tip.adjustment", payload))
        return null
    }

    /**
     * A return carries its own new order number and points at the original order through
     * `orig_merchant_order_no`.
     */
    override suspend fun creditReturn(request: CreditReturnRequest): PaymentResult {
        val tipAmount = request.tipAmount
        val reference = request.reference as? TransactionReference.CodePay
            ?: throw PaymentException.ReferenceTerminalMismatch.INSTANCE
        val payload = JSONObject()
        payload.put("trans_type", "3")
        payload.put("merchant_order_no", generateOrderNo())
        payload.put("orig_merchant_order_no", reference.merchantOrderNo)
        payload.put("pay_scenario", "SWIPE_CARD")
        payload.put("order_amount", formatAmount(request.subAmount))
        // A tip is sent only when it is positive, so a zero tip leaves the key out of the payload.
        if (tipAmount.signum() > 0) {
            payload.put("tip_amount", formatAmount(tipAmount))
        }
        // Print mode is 3 when a receipt is requested and 0 otherwise, the same mapping sale and
        // void use.
        payload.put("receipt_print_mode", if (request.printReceipt) 3 else 0)
        return PaymentResult.CodePay(executeOrder(payload))
    }

    /**
     * A sale has no original order, so no reference is checked and only the new order number
     * identifies it for a later query.
     */
    override suspend fun creditSale(request: CreditSaleRequest): PaymentResult {
        val payload = JSONObject()
        payload.put("trans_type", "1")
        payload.put("merchant_order_no", generateOrderNo())
        payload.put("pay_scenario", "SWIPE_CARD")
        val subAmount = request.subAmount
        val taxAmount = request.taxAmount
        payload.put("order_amount", formatAmount(subAmount))
        // Tax is sent only when it is positive; the tip is not sent here.
        if (taxAmount.signum() > 0) {
            payload.put("tax_amount", formatAmount(taxAmount))
        }
        payload.put("receipt_print_mode", if (request.printReceipt) 3 else 0)
        payload.put("confirm_on_terminal", true)
        payload.put("on_screen_tip", request.onScreenTip)
        payload.put("on_screen_signature", request.onScreenSignature)
        return PaymentResult.CodePay(executeOrder(payload))
    }

    /**
     * No amount is sent for a void; the original order number alone names what is voided.
     */
    override suspend fun creditVoid(request: CreditVoidRequest): PaymentResult {
        val reference = request.reference as? TransactionReference.CodePay
            ?: throw PaymentException.ReferenceTerminalMismatch.INSTANCE
        val payload = JSONObject()
        payload.put("trans_type", "2")
        payload.put("merchant_order_no", generateOrderNo())
        payload.put("orig_merchant_order_no", reference.merchantOrderNo)
        payload.put("pay_scenario", "SWIPE_CARD")
        payload.put("receipt_print_mode", if (request.printReceipt) 3 else 0)
        return PaymentResult.CodePay(executeOrder(payload))
    }

    /**
     * Sends [order] as `pay.order`. A communication error, a "107" failure or a
     * timeout message leaves the outcome unknown, so the order is resolved via
     * [recoverViaQuery] when it has an order number.
     */
    suspend fun executeOrder(order: JSONObject): CodePayPaymentResult {
        // The order number is read back from the payload because it is the key recoverViaQuery
        // needs; a payload without it can't be recovered.
        val orderNo = order.optString("merchant_order_no", "")
        val transType = order.optString("trans_type", "")
        val response =
            try {
                transport.send("ecrhub.pay.order", order)
            } catch (e: PaymentException) {
                // Only a communication error or a TransactionFailed with code "107" leaves the
                // outcome unknown; every other exception is rethrown unchanged.
                val unknownOutcome = e is PaymentException.CommunicationError ||
                    (e is PaymentException.TransactionFailed && e.code == "107")
                if (orderNo.isEmpty() || !unknownOutcome) {
                    AppLogger.log("CodePay pay.order failed (trans_type=$transType, order=$orderNo): ${e.message}")
                    throw e
                }
                AppLogger.log("CodePay pay.order UNKNOWN (trans_type=$transType, order=$orderNo): ${e.message} — recovering via query")
                return recoverViaQuery(orderNo)
            }

        val code = response.optString("response_code", "")
        if (!isSuccessCode(code)) {
            val message = response.optString("response_msg", "")
            // A non-success reply is also treated as unknown when its message contains "timeout"
            // in any letter case, so "Payment Timeout" is queried rather than reported as
            // declined.
            if (orderNo.isNotEmpty() && message.contains("timeout", ignoreCase = true)) {
                AppLogger.log("CodePay pay.order timeout (order=$orderNo): [$code] $message — recovering via query")
                return recoverViaQuery(orderNo)
            }
            AppLogger.log("CodePay pay.order declined (trans_type=$transType, order=$orderNo): [$code] $message")
            // For example, code "102" with any message throws TransactionCancelled, while "05"
            // throws TransactionFailed("05", message).
            throw mapError(code, message)
        }
        // A success code with no `biz_data` is parsed from an empty object, which yields a result
        // with an empty status.
        return parse(response.optJSONObject("biz_data") ?: JSONObject())
    }

    /**
     * Looks up [orderNo] with `pay.query`. Returns the parsed result only when the
     * order is approved; otherwise throws [PaymentException.TransactionFailed].
     */
    suspend fun recoverViaQuery(orderNo: String): CodePayPaymentResult {
        Log.d(TAG, "recovering via query: $orderNo")
        val response =
            try {
                // The query uses the same order number that was sent with `pay.order`.
                transport.send("ecrhub.pay.query", JSONObject().put("merchant_order_no", orderNo))
            } catch (e: PaymentException) {
                // Any query failure becomes one generic TransactionFailed with code "unknown", so
                // the caller is told the state is unconfirmed.
                AppLogger.log("CodePay query failed — could NOT confirm state (order=$orderNo)")
                throw PaymentException.TransactionFailed(
                    "unknown",
                    "Could not confirm the transaction. Check the terminal before retrying.",
                    null
                )
            }
        val code = response.optString("response_code", "")
        val biz = response.optJSONObject("biz_data") ?: JSONObject()
        // Both a success code and trans_status "2" are needed; for example code "0" with status
        // "1" falls through and throws.
        if (isSuccessCode(code) && biz.optString("trans_status", "") == "2") {
            return parse(biz)
        }
        val message = response.optString("response_msg", "").ifBlank { "Transaction not completed" }
        AppLogger.log("CodePay query resolved not-approved (order=$orderNo): [$code] $message")
        // A blank code is reported as "unknown" so the exception always carries a code.
        throw PaymentException.TransactionFailed(code.ifBlank { "unknown" }, message, null)
    }

    companion object {
        private const val TAG = "CodePayPaymentExecutor"

        /**
         * Rounds half up to two decimals, so 12.345 gives "12.35" and 5 gives "5.00".
         * toPlainString keeps exponent form out of the payload, so 1E+3 gives "1000.00".
         */
        @JvmStatic
        fun formatAmount(amount: BigDecimal): String =
            amount.setScale(2, RoundingMode.HALF_UP).toPlainString()

        /** A 16-digit order number derived from a random UUID. */
        @JvmStatic
        fun generateOrderNo(): String {
            // The UUID without dashes is 32 hex digits, and its first 16 fit exactly in an
            // unsigned 64-bit value, so the parse succeeds.
            val value = UUID.randomUUID().toString().replace("-", "").take(16).toULongOrNull(16) ?: 0uL
            // The modulo keeps at most 16 decimal digits, and padding fills the rest with zeros,
            // so 12345 becomes "0000000000012345".
            return (value % 10_000_000_000_000_000uL).toString().padStart(16, '0')
        }

        /**
         * Only exact "0" or "000" pass; "000000", the value parse writes for approvals, does not.
         */
        @JvmStatic
        fun isSuccessCode(code: String): Boolean = code == "0" || code == "000"

        /**
         * "102" and "110" both map to the shared TransactionCancelled instance. "107" gets a
         * default message when the terminal sends none, and any other code keeps its message as
         * given.
         */
        @JvmStatic
        fun mapError(code: String, message: String): PaymentException =
            when (code) {
                "102", "110" -> PaymentException.TransactionCancelled.INSTANCE
                "107" -> PaymentException.TransactionFailed("107", message.ifBlank { "Transaction timed out" }, null)
                else -> PaymentException.TransactionFailed(code, message, null)
            }

        @JvmStatic
        fun parse(json: JSONObject): CodePayPaymentResult {
            val status = json.optString("trans_status", "")
            // trans_status "2" marks an approved transaction
            val responseCode = if (status == "2") "000000" else status
            val responseMessage = transStatus(status)
            val transactionType = json.optString("trans_type", "")
            val merchantOrderNo = json.optString("merchant_order_no", "")
            val origMerchantOrderNo = json.optString("orig_merchant_order_no", "")
            val transNo = json.optString("trans_no", "")
            val timeStamp = json.optString("trans_end_time", "")
            val invoiceNumber = json.optString("invoice_no", "")
            val sn = json.optString("terminal_sn", "")
            val authorizationCode = json.optString("auth_code", "")
            val batchNumber = json.optString("batch_no", "")
            val retrievalReferenceNumber = json.optString("ref_no", "")
            // Amounts that are missing or can't be parsed become zero through dollarToDecimal.
            val orderAmount = dollarToDecimal(json.optString("order_amount", ""))
            val tipAmount = dollarToDecimal(json.optString("tip_amount", ""))
            val taxAmount = dollarToDecimal(json.optString("tax_amount", ""))
            val cashBackAmount = dollarToDecimal(json.optString("cashback_amount", ""))
            // The approved amount is order plus tip plus tax, leaving out cashback. For example
            // "10.00", "2.00" and "0.80" give 12.80.
            val approvedAmount = dollarToDecimal(json.optString("order_amount", ""))
                .add(dollarToDecimal(json.optString("tip_amount", "")))
                .add(dollarToDecimal(json.optString("tax_amount", "")))
            // Only the last four characters of the card number are kept; a shorter value is kept
            // whole.
            val cardNo = json.optString("card_no", "").takeLast(4)
            val cardHolder = json.optString("card_holder_name", "")
            val cardType = json.optString("pay_method_id", "")
            val entryMode = json.optString("entry_mode", "")
            val cardNetworkType = json.optString("card_network_type", "")
            val signatureData = json.optString("signature_data", "")

            val result = CodePayPaymentResult()
            result.responseCode = responseCode
            result.responseMessage = responseMessage
            result.transactionType = transactionType
            result.merchantOrderNo = merchantOrderNo
            result.origMerchantOrderNo = origMerchantOrderNo
            result.transNo = transNo
            result.transStatus = status
            result.timeStamp = timeStamp
            result.invoiceNumber = invoiceNumber
            result.sn = sn
            result.authorizationCode = authorizationCode
            result.batchNumber = batchNumber
            result.retrievalReferenceNumber = retrievalReferenceNumber
            result.orderAmount = orderAmount
            result.tipAmount = tipAmount
            result.taxAmount = taxAmount
            result.cashBackAmount = cashBackAmount
            result.approvedAmount = approvedAmount
            result.cardNo = cardNo
            result.cardHolder = cardHolder
            result.cardType = cardType
            result.entryMode = entryMode
            result.cardNetworkType = cardNetworkType
            result.signatureData = signatureData
            return result
        }

        /**
         * Used for commands other than `pay.order`. It has no query fallback, so any non-success
         * code throws at once.
         */
        @JvmStatic
        fun requireSuccess(response: JSONObject) {
            val code = response.optString("response_code", "")
            if (!isSuccessCode(code)) {
                val message = response.optString("response_msg", "")
                AppLogger.log("CodePay operation failed: [$code] $message")
                throw mapError(code, message)
            }
        }
    }
}

/**
 * A null or blank value gives zero instead of an exception.
 */
fun dollarToDecimal(value: String?): BigDecimal {
    if (value == null || value.isBlank()) return BigDecimal.ZERO
    // Surrounding spaces are trimmed and one leading "$" is removed, so " $12.50 " gives 12.50,
    // while text that is not a number, such as "abc", gives zero.
    return value.trim().removePrefix("\$").toBigDecimalOrNull() ?: BigDecimal.ZERO
}

/** Text of a CodePay trans_status: 0 created or in progress, 1 closed (failed), 2 completed, 3 cancelled, 9 pre-order. */
fun transStatus(status: String): String = when (status) {
    "0" -> "Processing"
    "1" -> "Failed"
    "2" -> "Approved"
    "3" -> "Cancelled"
    "9" -> "Pre-order"
    else -> status
}
