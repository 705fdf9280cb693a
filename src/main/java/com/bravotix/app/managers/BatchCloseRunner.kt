package com.bravotix.app.managers

import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.payment.PaymentException
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.managers.payment.TerminalBatchTotals
import com.bravotix.app.viewmodels.BatchCloseModel
import com.bravotix.app.viewmodels.TerminalModel

/**
 * Closes the batch of a payment terminal: settles it on the terminal, keeps the result in oc_batch_close, hands it to
 * sync for /batch_closes and records a BatchCloseLog for /batch_closes/logs. Used by the manual close in Batch History
 * and by the auto batch close.
 */
object BatchCloseRunner {

    /** Whether a terminal can be reached for a batch close; only reachable ones can be selected. */
    enum class Reach { OK, UNREACHABLE }

    /** Terminals are the same device when brand, address and port agree. */
    fun sameTerminal(a: Terminal, b: Terminal): Boolean =
        a.brand == b.brand && a.ip_address == b.ip_address && a.port == b.port

    /** The store's terminals, this device's active one first. */
    @Suppress("UNCHECKED_CAST")
    suspend fun storeTerminals(): List<Terminal> = PosBackgroundQueries(10)() as List<Terminal>

    /** Card payments not yet in a settled batch. */
    suspend fun unsettledCount(): Int = PosBackgroundQueries(6)() as Int

    /** A close can run when the licence is active and there is a terminal to close: this device's, or any of the store's. */
    suspend fun canRun(closeAll: Boolean): Boolean =
        LicenseManager.shared.isActivated &&
            (if (closeAll) storeTerminals().isNotEmpty() else TerminalModel().getActive() != null)

    /** Closes the batch of this device's active terminal. */
    suspend fun run(trigger: String, attempt: Int? = null): BatchCloseOutcome =
        runFor(PaymentTerminalManager.activeTerminal(), false, trigger = trigger, attempt = attempt)

    /** Closes every store terminal in turn; one terminal's failure does not stop the others. */
    suspend fun runAllStoreTerminals(attempt: Int? = null): List<Pair<Terminal, Result<BatchCloseOutcome>>> =
        storeTerminals().map { it to runCatching { runFor(it, false, trigger = "auto", attempt = attempt) } }

    /**
     * Closes [terminal]'s batch. Without [mustClose], a batch with no card transaction ([totals], or the terminal's
     * own) is left alone. When the close reply is lost, the terminal's last batch tells whether it settled anyway.
     */
    suspend fun runFor(
        terminal: Terminal,
        mustClose: Boolean,
        totals: TerminalBatchTotals? = null,
        trigger: String = "manual",
        attempt: Int? = null,
    ): BatchCloseOutcome {
        // The log exists before any terminal work, so even an early failure is recorded by the
        // finally block.
        val log = BatchCloseLog(trigger, terminal, mustClose)
        log.attemptNo = attempt
        // False when this device has no active terminal; it decides whether local payments get the
        // batch number below.
        log.terminalIsMine = TerminalModel().getActive()?.let { sameTerminal(it, terminal) } ?: false
        // Counted before the close, so the log shows what was unsettled going in.
        log.localUnsettled = unsettledCount()
        log.terminalSn = terminal.terminal_meta.serialNumber
        try {
            val outcome = PaymentTerminalManager.shared.withTerminal(terminal) { ex ->
                val open = totals ?: ex.batchTotals()
                // Empty only when totals were read and all five card counts are zero. Null totals
                // count as not empty, so the close goes ahead.
                val empty = open != null && open.creditSaleCount + open.creditReturnCount + open.creditAuthCount +
                    open.debitSaleCount + open.debitReturnCount == 0
                if (!mustClose && empty) return@withTerminal BatchCloseOutcome.NothingToSettle
                // Taken before the close, so a lost reply can be told apart from a close that
                // never happened.
                val before = ex.lastBatch()?.batchNumber
                val result = try {
                    ex.batchClose(null)
                } catch (e: PaymentException.CommunicationError) {
                    val last = ex.lastBatch()
                    // A missing or unchanged last batch means nothing settled, so the error is
                    // rethrown. A new batch number is taken as the result and marked recovered,
                    // e.g. 12 before, 13 now.
                    if (last == null || last.batchNumber == before) throw e
                    last.copy(recovered = true)
                }.copy(terminalName = terminal.name, terminalSn = terminal.terminal_meta.serialNumber)
                // Any code but "000000" throws before saving, so a failed close never reaches
                // oc_batch_close or sync.
                if (result.responseCode != "000000") {
                    throw PaymentException.TransactionFailed(result.responseCode, result.responseMessage, null)
                }
                log.result = result
                // Sync is told only when save returns a row; a null leaves batchCloseId unset.
                BatchCloseModel.save(result)?.let { saved ->
                    log.batchCloseId = saved.batchCloseId
                    SyncEngine.shared.notifyBatchCloseChanged(saved.batchCloseId, saved.dtoJson)
                }
                // The card payments this close settled now carry its batch number.
                if (log.terminalIsMine) {
                    // Only unstamped credit card payments change; closing another store terminal
                    // leaves local payments untouched.
                    DBManager.shared.database().execSQL(
                        "UPDATE oc_payment SET batch_no = ? WHERE payment_method = 'creditCard' AND (batch_no = '' OR batch_no IS NULL)",
                        arrayOf(result.batchNumber)
                    )
                }
                BatchCloseOutcome.Closed(result)
            }
            // Any outcome other than Closed is logged as nothing_to_settle.
            log.outcome = if (outcome is BatchCloseOutcome.Closed) "closed" else "nothing_to_settle"
            return outcome
        } catch (e: Throwable) {
            // The failure is recorded on the log and then rethrown to the caller.
            log.fail(e)
            throw e
        } finally {
            // Runs on success and failure alike, so each call records its log exactly once.
            BatchCloseLogRecorder.record(log)
        }
    }
}
