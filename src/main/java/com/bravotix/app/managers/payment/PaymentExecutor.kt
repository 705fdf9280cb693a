package com.bravotix.app.managers.payment

/**
 * A handle to a processor's payment terminal.
 */
interface PaymentExecutor {
    /** Prepares the terminal before use. */
    suspend fun warmUp()
    /** Runs a credit sale. */
    suspend fun creditSale(request: CreditSaleRequest): PaymentResult?
    /** Voids a transaction. */
    suspend fun creditVoid(request: CreditVoidRequest): PaymentResult?
    /** Refund. */
    suspend fun creditReturn(request: CreditReturnRequest): PaymentResult?
    /** Adjusts a completed sale. */
    suspend fun creditAdjust(request: CreditAdjustRequest): PaymentResult?
    /** Close batch. */
    suspend fun batchClose(batchNumber: Int?): BatchCloseResult
    /** Get current batch totals. */
    suspend fun batchTotals(): TerminalBatchTotals?
    /** Get last batch summary. */
    suspend fun lastBatch(): BatchCloseResult?
    /** Releases the executor's resources. */
    fun close()
}
