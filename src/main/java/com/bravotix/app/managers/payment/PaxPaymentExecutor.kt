/*
 * Drives a PAX payment terminal through the POSLink Semi SDK. Each financial call builds a
 * DoCreditRequest, sends it on the IO dispatcher over one cached terminal connection, and maps the
 * SDK response into the app's result types. The connection is shared state guarded by
 * terminalLock: obtainTerminal opens it lazily, and a failed exchange calls dropTerminal so the
 * next call reconnects. The close-out calls (batch close, local totals and history report) follow
 * the same obtain-then-drop-on-failure pattern. Amounts go out as integer cent strings and come
 * back as cent strings that centsToDecimal converts.
 */
package com.bravotix.app.managers.payment

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.terminalFailureReason
import com.pax.poscore.commsetting.HttpSetting
import com.pax.poscore.commsetting.HttpsSetting
import com.pax.poscore.commsetting.NetSetting
import com.pax.poscore.commsetting.TcpSetting
import com.pax.poslinkadmin.GetTerminalStatus
import com.pax.poslinkadmin.constant.EdcType
import com.pax.poslinkadmin.constant.ReceiptPrintFlag
import com.pax.poslinkadmin.constant.TransactionType
import com.pax.poslinkadmin.util.AmountRequest
import com.pax.poslinksemiintegration.POSLinkSemi
import com.pax.poslinksemiintegration.Terminal
import com.pax.poslinksemiintegration.batch.BatchCloseRequest
import com.pax.poslinksemiintegration.batch.BatchCloseResponse
import com.pax.poslinksemiintegration.constant.SignatureAcquireFlag
import com.pax.poslinksemiintegration.constant.SignatureCaptureFlag
import com.pax.poslinksemiintegration.constant.TipRequestFlag
import com.pax.poslinksemiintegration.report.HistoryReportRequest
import com.pax.poslinksemiintegration.report.LocalTotalReportRequest
import com.pax.poslinksemiintegration.transaction.DoCreditRequest
import com.pax.poslinksemiintegration.transaction.DoCreditResponse
import com.pax.poslinksemiintegration.util.SignatureRequest
import com.pax.poslinksemiintegration.util.TraceRequest
import com.pax.poslinksemiintegration.util.TransactionBehaviorRequest
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [PaymentExecutor] backed by the PAX POSLink Semi SDK. Owns the terminal
 * connection, PAX comm-settings, request construction and response parsing.
 */
class PaxPaymentExecutor(
    private val appContext: Context,
    private val terminal: com.bravotix.app.data.models.Terminal,
) : PaymentExecutor {

    /**
     * Holds the open SDK connection that every request reuses; null means the next obtainTerminal
     * call opens a fresh one. Every read and write shown here happens inside
     * synchronized(terminalLock).
     */
    @Volatile
    private var cachedTerminal: Terminal? = null
    /**
     * Serializes opening and dropping, so two concurrent callers cannot both open a connection or
     * clear one another's.
     */
    private val terminalLock = Any()

    // ── Settings ──────────────────────────────────────────────────────────

    private fun normalTimeout(): Int = terminal.timeout_ms.takeIf { it > 0 } ?: 60_000

    /**
     * Builds the SDK comm setting for the configured terminal. A blank port falls back to "10009",
     * TCP and HTTP map directly, and any other comm type gets HTTPS. The timeout is passed through
     * unchanged in milliseconds.
     */
    private fun commSetting(timeout: Int): NetSetting {
        val port = terminal.port.ifBlank { "10009" }
        val ip   = terminal.ip_address
        return when (terminal.comm_type) {
            PaymentTerminalCommType.TCP  -> TcpSetting(ip, port, timeout)
            PaymentTerminalCommType.HTTP -> HttpSetting(ip, port, timeout)
            else                         -> HttpsSetting(ip, port, timeout)
        }
    }

    // ── Connection ────────────────────────────────────────────────────────

    /** Cached terminal, or a freshly opened one; the flag tells whether it came from the cache. */
    fun obtainTerminal(): Pair<Terminal, Boolean> = synchronized(terminalLock) {
        val cached = cachedTerminal
        // A cached connection returns at once with the flag set to true, so callers can tell a
        // reused connection from a newly opened one.
        if (cached != null) return@synchronized Pair(cached, true)
        val started = System.currentTimeMillis()
        // If openTerminal throws, the cache stays null and the exception leaves the synchronized
        // block, so the next call tries again.
        val opened = openTerminal()
        cachedTerminal = opened
        // Timing is measured and logged only for fresh opens, since the cached path returns before
        // this point.
        val elapsed = System.currentTimeMillis() - started
        AppLogger.log("[PAX] getTerminal ${elapsed}ms (${terminal.comm_type} ${terminal.ip_address})")
        Pair(opened, false)
    }

    /**
     * Opens a new SDK connection using the normal timeout. Both SDK failure modes, a thrown
     * exception or a null return, end in a CommunicationError that names ip:port and any reason
     * found in the status.
     */
    private fun openTerminal(): Terminal {
        val instance = POSLinkSemi.getInstance()
            ?: throw PaymentException.CommunicationError("POSLink SDK unavailable")
        val port = terminal.port.ifBlank { "10009" }
        val ip = terminal.ip_address
        val setting = commSetting(normalTimeout())
        val status = GetTerminalStatus()
        val opened: Terminal? = try {
            instance.getTerminal(appContext, setting, status)
        } catch (t: Throwable) {
            Log.w("PaxPaymentExecutor", "getTerminal failed", t)
            // Records the throwable's message, or its class name when the message is null, on the
            // status object. The failure reason read below then covers thrown errors as well as
            // null returns.
            status.setResult(null, t.message ?: t.javaClass.simpleName)
            null
        }
        if (opened == null) {
            val reason = terminalFailureReason(status)
            AppLogger.log("[PAX] getTerminal failed $ip:$port \u2014 ${reason ?: "no reason"}")
            throw PaymentException.CommunicationError(
                "Unable to reach terminal at $ip:$port" + (reason?.let { " \u2014 $it" } ?: ""),
            )
        }
        return opened
    }

    /**
     * Removes the cached connection from the SDK and clears the cache. Removal errors are
     * swallowed so that the cache is always cleared and the next obtainTerminal reopens.
     */
    fun dropTerminal() {
        synchronized(terminalLock) {
            val cached = cachedTerminal
            if (cached != null) {
                try {
                    POSLinkSemi.getInstance()?.removeTerminal(cached)
                } catch (_: Throwable) {
                }
            }
            cachedTerminal = null
        }
    }

    /**
     * Asks the SDK for a terminal built with the given timeout. The returned terminal is not
     * stored in cachedTerminal, and any exception is logged and swallowed.
     */
    fun setTimeout(timeout: Int) {
        runCatching { POSLinkSemi.getInstance()?.getTerminal(appContext, commSetting(timeout)) }
            .onFailure { Log.w("PaxPaymentExecutor", "setTimeout($timeout) failed", it) }
    }

    /** Opens the terminal connection ahead of time; failures are only logged. */
    override suspend fun warmUp() {
        // Opening the connection is blocking network work, so it runs on the IO dispatcher. A
        // failure here leaves the cache empty, and later requests try again through
        // obtainTerminal.
        withContext(Dispatchers.IO) {
            runCatching { obtainTerminal() }
                .onFailure { AppLogger.log("[PAX] warmUp getTerminal failed: ${it.message}") }
        }
    }

    /**
     * Releases the cached connection through the same path used after failures.
     */
    override fun close() {
        dropTerminal()
    }

    // ── Financial requests ────────────────────────────────────────────────

    override suspend fun creditSale(request: CreditSaleRequest): PaymentResult.Pax {
        // Builds a sale for request.amount. Tip entry, receipt printing and on-screen signature
        // are each controlled by a flag on the request.
        val req = DoCreditRequest().apply {
            setTransactionType(TransactionType.SALE)
            setAmountInformation(AmountRequest().apply {
                // The amount goes out in cents, e.g. 12.345 → 1234.5 → "1235" with HALF_UP.
                setTransactionAmount(formatAmount(request.amount))
            })
            setTransactionBehavior(TransactionBehaviorRequest().apply {
                // The force-duplicate flag is set only when duplicates are allowed; otherwise the
                // field is left unset.
                if (request.allowDuplicate) setForceDuplicate("1")
                setTipRequestFlag(
                    if (request.onScreenTip) TipRequestFlag.NEED_ENTER_TIP_ON_TERMINAL
                    else TipRequestFlag.NOT_NEED_ENTER_TIP_ON_TERMINAL,
                )
                // Printing asks for both copies; not printing asks for no receipt. No single-copy
                // option is used.
                setReceiptPrintFlag(
                    if (request.printReceipt) ReceiptPrintFlag.BOTH_COPY
                    else ReceiptPrintFlag.NO_RECEIPT,
                )
            })
            // The signature block is attached only when on-screen signature is requested;
            // otherwise it is omitted entirely.
            if (request.onScreenSignature) setSignatureInformation(SignatureRequest().apply {
                setSignatureCaptureFlag(SignatureCaptureFlag.CAPTURE)
                setSignatureAcquireFlag(SignatureAcquireFlag.REQUIRED)
            })
            setTraceInformation(TraceRequest().apply {
                // Every request gets a fresh ECR reference, so two sales for the same amount still
                // carry different references.
                setEcrReferenceNumber(generateEcrRefNo())
            })
        }
        return PaymentResult.Pax(execute(req))
    }

    override suspend fun creditVoid(request: CreditVoidRequest): PaymentResult.Pax {
        // Only references produced by this PAX executor are accepted. Any other
        // TransactionReference subtype is rejected before anything is sent to the terminal.
        val ref = request.reference as? TransactionReference.Pax
            ?: throw PaymentException.ReferenceTerminalMismatch.INSTANCE
        // The original ECR reference number is sent along when the reference carries one.
        val origEcrRef = ref.ecrRefNo
        val req = DoCreditRequest().apply {
            setTransactionType(TransactionType.VOID)
            setTransactionBehavior(TransactionBehaviorRequest().apply {
                setReceiptPrintFlag(
                    if (request.printReceipt) ReceiptPrintFlag.BOTH_COPY
                    else ReceiptPrintFlag.NO_RECEIPT,
                )
            })
            // The void is tied to the original through its refNo, while also carrying a new ECR
            // reference of its own.
            setTraceInformation(TraceRequest().apply {
                setOriginalReferenceNumber(ref.refNo)
                setEcrReferenceNumber(generateEcrRefNo())
                if (origEcrRef.isNotEmpty()) setOriginalEcrReferenceNumber(origEcrRef)
            })
        }
        return PaymentResult.Pax(execute(req))
    }

    /**
     * Adjusts a prior transaction by sending the tip as the transaction amount. No behavior block
     * is set, so no receipt flag is sent.
     */
    override suspend fun creditAdjust(request: CreditAdjustRequest): PaymentResult.Pax {
        val ref = request.reference as? TransactionReference.Pax
            ?: throw PaymentException.ReferenceTerminalMismatch.INSTANCE
        val origEcrRef = ref.ecrRefNo        // see creditVoid
        val req = DoCreditRequest().apply {
            setTransactionType(TransactionType.ADJUST)
            setAmountInformation(AmountRequest().apply {
                // Only the tip is sent, e.g. a 2.50 tip becomes "250", not the new total.
                setTransactionAmount(formatAmount(request.tipAmount))
            })
            setTraceInformation(TraceRequest().apply {
                setOriginalReferenceNumber(ref.refNo)
                setEcrReferenceNumber(generateEcrRefNo())
                if (origEcrRef.isNotEmpty()) setOriginalEcrReferenceNumber(origEcrRef)
            })
        }
        return PaymentResult.Pax(execute(req))
    }

    /**
     * Refunds request.amount against the referenced original transaction, with the receipt flag
     * chosen as for a sale.
     */
    override suspend fun creditReturn(request: CreditReturnRequest): PaymentResult.Pax {
        val ref = request.reference as? TransactionReference.Pax
            ?: throw PaymentException.ReferenceTerminalMismatch.INSTANCE
        val origEcrRef = ref.ecrRefNo        // see creditVoid
        val req = DoCreditRequest().apply {
            setTransactionType(TransactionType.RETURN)
            setAmountInformation(AmountRequest().apply {
                setTransactionAmount(formatAmount(request.amount))
            })
            setTransactionBehavior(TransactionBehaviorRequest().apply {
                setReceiptPrintFlag(
                    if (request.printReceipt) ReceiptPrintFlag.BOTH_COPY
                    else ReceiptPrintFlag.NO_RECEIPT,
                )
            })
            setTraceInformation(TraceRequest().apply {
                setOriginalReferenceNumber(ref.refNo)
                setEcrReferenceNumber(generateEcrRefNo())
                // Omitted when the original transaction has none.
                if (origEcrRef.isNotEmpty()) setOriginalEcrReferenceNumber(origEcrRef)
            })
        }
        return PaymentResult.Pax(execute(req))
    }

    /**
     * Runs one credit exchange on the IO dispatcher over the shared connection. An unsuccessful
     * result or a null response drops the connection and throws CommunicationError. The terminal's
     * own response code is not inspected here; a declined card still parses and its code is
     * carried in the result.
     */
    private suspend fun execute(request: DoCreditRequest): PaxPaymentResult =
        withContext(Dispatchers.IO) {
            val paxTerminal = obtainTerminal().first
            val result = paxTerminal.transaction.doCredit(request)
            val response = result.response()
            if (!result.isSuccessful || response == null) {
                // Dropping first means the next request opens a new connection instead of reusing
                // one that just failed.
                dropTerminal()
                throw PaymentException.CommunicationError(result.message() ?: "Transaction failed")
            }
            PaxPaymentExecutor.parse(response)
        }

    // ── Close-out ─────────────────────────────────────────────────────────

    override suspend fun batchClose(invoiceNo: Int?): BatchCloseResult =
        withContext(Dispatchers.IO) {
            val paxTerminal = obtainTerminal().first
            // A default BatchCloseRequest is sent; invoiceNo is not passed to the SDK.
            val result = paxTerminal.batch.batchClose(BatchCloseRequest())
            val response = result.response()
            if (!result.isSuccessful || response == null) {
                dropTerminal()
                throw PaymentException.CommunicationError(result.message() ?: "Batch close failed")
            }
            PaxPaymentExecutor.parseBatch(response)
        }

    /**
     * Reads the terminal's local totals across all EDC types. The result is reduced to credit and
     * debit counts and amounts in TerminalBatchTotals.
     */
    override suspend fun batchTotals(): TerminalBatchTotals = withContext(Dispatchers.IO) {
        val terminal = obtainTerminal().first
        try {
            val result = terminal.report.localTotalReport(
                LocalTotalReportRequest().apply { setEdcType(EdcType.ALL) },
            )
            // This CommunicationError is a PaymentException, so the catch below rethrows it as-is
            // rather than dropping the connection a second time.
            if (!result.isSuccessful) {
                dropTerminal()
                throw PaymentException.CommunicationError(result.message() ?: "Batch totals failed")
            }
            val response = result.response()
                ?: throw PaymentException.CommunicationError("Empty totals response")
            // An empty response code is accepted as success. Any other code but "000000" becomes
            // TransactionFailed, and the connection is kept.
            val code = response.responseCode().orEmpty()
            if (code.isNotEmpty() && code != "000000") {
                throw PaymentException.TransactionFailed(code, response.responseMessage().orEmpty(), null)
            }
            val credit = response.totals()?.creditTotals()
            val debit = response.totals()?.debitTotals()
            val saleCount = parseCount(credit?.saleCount())
            val saleAmount = centsToDecimal(credit?.saleAmount())
            val refundCount = parseCount(credit?.returnCount())
            val refundAmount = centsToDecimal(credit?.returnAmount())
            // The larger of the two void counts is used, e.g. voidCount "2" and voidSaleCount "3"
            // give 3. The void amount below is chosen the same way.
            val voidCount = maxOf(parseCount(credit?.voidCount()), parseCount(credit?.voidSaleCount()))
            val voidAmount = centsToDecimal(credit?.voidAmount())
            val voidSaleAmount = centsToDecimal(credit?.voidSaleAmount())
            // TerminalBatchTotals is Java, so its arguments go by position: sale, refund, void,
            // auth (credit), then sale and refund (debit), then the raw totals.
            val totals = TerminalBatchTotals(
                saleCount,
                saleAmount,
                refundCount,
                refundAmount,
                voidCount,
                if (voidAmount >= voidSaleAmount) voidAmount else voidSaleAmount,
                parseCount(credit?.authorizationCount()),
                centsToDecimal(credit?.authorizationAmount()),
                parseCount(debit?.saleCount()),
                centsToDecimal(debit?.saleAmount()),
                parseCount(debit?.returnCount()),
                centsToDecimal(debit?.returnAmount()),
                runCatching { response.transactionTotals() }.getOrNull().orEmpty(),
            )
            // Logs TerminalBatchTotals through its toString.
            Log.i("PaxPaymentExecutor", "[BatchTotals] PAX $totals")
            totals
        } catch (e: PaymentException) {
            throw e
        } catch (t: Throwable) {
            // Any unexpected error, such as an SDK exception or a parse failure, drops the
            // connection and is wrapped as a CommunicationError.
            dropTerminal()
            throw PaymentException.CommunicationError(t.message ?: "Batch totals failed")
        }
    }

    /** Parses a count string; null, blank or non-numeric → 0. */
    private fun parseCount(value: String?): Int = value?.trim()?.toIntOrNull() ?: 0

    /**
     * Reads the most recent settled batch from the terminal's history report. Returns null when
     * there is no response, the code is not "000000", or the batch number is blank.
     */
    override suspend fun lastBatch(): BatchCloseResult? = withContext(Dispatchers.IO) {
        val terminal = obtainTerminal().first
        try {
            val result = terminal.report.historyReport(HistoryReportRequest())
            if (!result.isSuccessful) {
                dropTerminal()
                throw PaymentException.CommunicationError(result.message() ?: "History report failed")
            }
            // An empty response means no history, not a failure, so the connection is kept.
            val r = result.response() ?: return@withContext null
            val responseCode = r.responseCode() ?: ""
            // Raw JSON of the response, kept with the result.
            val rawBody = runCatching { Gson().toJson(r) }.getOrDefault("")
            android.util.Log.i(
                "PaxPaymentExecutor",
                "[HistoryReport] PAX code=$responseCode batch=${r.batchNumber()} time=${r.timeStamp()}",
            )
            // No settled batch yet.
            if (responseCode != "000000" || r.batchNumber().isNullOrBlank()) {
                return@withContext null
            }
            // Totals come from the credit fields only. A count that is missing or non-numeric
            // after trimming becomes 0.
            BatchCloseResult(
                responseCode    = responseCode,
                responseMessage = r.responseMessage().orEmpty(),
                batchNumber     = r.batchNumber().orEmpty().trim(),
                timeStamp       = r.timeStamp().orEmpty(),
                totalAmount     = r.edcTotalAmount()?.creditAmount().orEmpty(),
                totalCount      = r.edcTotalCount()?.creditCount()?.trim()?.toIntOrNull() ?: 0,
                rawJson         = rawBody,
            )
        } catch (e: PaymentException) {
            // Payment errors pass through untouched; only non-payment throwables below drop the
            // connection.
            throw e
        } catch (t: Throwable) {
            dropTerminal()
            throw PaymentException.CommunicationError(t.message ?: "History report failed")
        }
    }

    /**
     * Pure helpers with no terminal state, so tests and other code can call them without an
     * executor instance.
     */
    companion object {
        /** Amount → cents as a plain integer string (10.00 → "1000"). */
        fun formatAmount(amount: BigDecimal): String =
            amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString()

        /** 16 hex digits of a random UUID, reduced to a zero-padded 16-digit decimal number. */
        fun generateEcrRefNo(): String =
            UUID.randomUUID().toString().replace("-", "")
                .take(16).toULongOrNull(16)
                ?.rem(10_000_000_000_000_000uL)
                ?.toString()?.padStart(16, '0') ?: "0000000000000000"

        /**
         * Maps a credit response into PaxPaymentResult. Every missing section or field becomes an
         * empty string or zero, and accessors that might throw are wrapped in runCatching.
         */
        fun parse(response: DoCreditResponse): PaxPaymentResult {
            val trace   = response.traceInformation()
            val host    = response.hostInformation()
            val account = response.accountInformation()
            val amount  = response.amountInformation()
            // Nullable fallback source for the serial number and signature data when the primary
            // sections lack them.
            val pinfo   = runCatching { response.paymentTransactionInformation() }.getOrNull()
            val signatureData =
                runCatching { response.signatureInformation()?.signatureData() }.getOrNull()
            return PaxPaymentResult().apply {
                responseCode    = response.responseCode().orEmpty()
                responseMessage = response.responseMessage().orEmpty()
                // The SDK enum's name is stored as plain text; a missing or failing value gives an
                // empty string.
                transactionType = runCatching { response.transactionType()?.getName() }.getOrNull().orEmpty()
                // Trace identifiers.
                referenceNumber = trace?.referenceNumber().orEmpty()
                ecrReferenceNumber = trace?.ecrReferenceNumber().orEmpty()
                timeStamp = trace?.timeStamp().orEmpty()
                invoiceNumber = trace?.invoiceNumber().orEmpty()
                // Falls back to the payment transaction information.
                sn = trace?.sn().orEmpty().ifEmpty { pinfo?.sn().orEmpty() }
                globalUid = trace?.globalUid().orEmpty()
                // Host / approval detail.
                authorizationCode = host?.authorizationCode().orEmpty()
                hostReferenceNumber = host?.hostReferenceNumber().orEmpty()
                batchNumber = host?.batchNumber().orEmpty()
                retrievalReferenceNumber = host?.retrievalReferenceNumber().orEmpty()
                // Amounts come back in cents.
                approvedAmount = centsToDecimal(amount?.approvedAmount())
                // E.g. a tip of "150" becomes 1.50, and a missing tip becomes 0.
                tipAmount = centsToDecimal(amount?.tipAmount())
                taxAmount = centsToDecimal(amount?.taxAmount())
                cashBackAmount = centsToDecimal(amount?.cashBackAmount())
                // Card / entry.
                this.account = account?.account().orEmpty()
                cardHolder = account?.cardHolder().orEmpty()
                cardType = runCatching { account?.cardType()?.getName() }.getOrNull().orEmpty()
                entryMode = runCatching { account?.entryMode()?.getName() }.getOrNull().orEmpty()
                // Wrapped like the other enum-style fields, so a failing accessor leaves edcType
                // empty.
                edcType = runCatching { response.edcType() }.getOrNull().orEmpty()
                // Signature data, falling back to the payment transaction information.
                this.signatureData = signatureData ?: pinfo?.signatureData().orEmpty()
            }
        }

        /**
         * Maps a batch-close response into BatchCloseResult using only its credit totals and tips.
         * Each optional accessor is wrapped, so a missing or failing field yields an empty string
         * or a count of 0.
         */
        fun parseBatch(response: BatchCloseResponse): BatchCloseResult {
            val host = response.hostInformation()
            return BatchCloseResult(
                responseCode    = response.responseCode().orEmpty(),
                responseMessage = response.responseMessage().orEmpty(),
                batchNumber     = host?.batchNumber().orEmpty(),
                timeStamp       = runCatching { response.timeStamp() }.getOrNull().orEmpty(),
                totalAmount     = runCatching { response.totalAmount()?.creditAmount() }.getOrNull().orEmpty(),
                totalCount      = runCatching { response.totalCount()?.creditCount()?.toIntOrNull() }
                                    .getOrNull() ?: 0,
                tipAmount       = runCatching { response.tipAmount()?.creditTipAmount() }.getOrNull().orEmpty(),
                tipCount        = runCatching { response.tipCount()?.creditTipCount()?.toIntOrNull() }
                                    .getOrNull() ?: 0,
                failedCount     = runCatching { response.failedCount() }.getOrNull().orEmpty(),
                safFailedCount  = runCatching { response.safFailedCount() }.getOrNull().orEmpty(),
            )
        }
    }
}

/**
 * Reads a cents string as a decimal, e.g. "1234" → 12.34 and "5" → 0.05. Null, blank or
 * non-numeric input gives zero instead of throwing.
 */
fun centsToDecimal(value: String?): BigDecimal {
    if (value == null || value.isBlank()) return BigDecimal.ZERO
    return value.trim().toBigDecimalOrNull()?.movePointLeft(2) ?: BigDecimal.ZERO
}

/**
 * Converts whole cents to dollars exactly, e.g. 250 → 2.50 and -75 → -0.75.
 */
fun centsToDollars(cents: Int): BigDecimal = BigDecimal(cents).movePointLeft(2)
