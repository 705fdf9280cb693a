/*
 * Keeps one payment executor for the active terminal and reuses it until that terminal's
 * connection settings change. The executor is built from the terminal's brand and comm type: PAX,
 * CodePay over the app transport, or CodePay over CodePayWsTransport. creditSale and warmUp go
 * through this cache. withTerminal builds a throwaway executor for any other terminal and closes
 * it when its block finishes. appContext must be set before a PAX or app-transport CodePay
 * executor is built.
 */
package com.bravotix.app.managers.payment

import android.content.Context

import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.data.models.WriteMethod
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.managers.TerminalCloudSync
import com.bravotix.app.viewmodels.TerminalModel

import java.math.BigDecimal

/**
 * Resolves and caches the payment executor for the active terminal.
 */
class PaymentTerminalManager {
    /**
     * Only PAX and app-comm CodePay executors need this; while it is null, building them throws
     * IllegalStateException from error().
     */
    var appContext: Context? = null
    var executor: PaymentExecutor? = null
    /**
     * Holds the terminalKey the cached executor was built for; it is set and cleared together with
     * executor.
     */
    var executorTerminalKey: String? = null

    /**
     * Returns the cached executor for [terminal], rebuilding it when the terminal settings changed.
     */
    fun resolveExecutor(terminal: Terminal): PaymentExecutor {
        val key = terminalKey(terminal)
        val existing = executor
        if (existing != null && executorTerminalKey == key) return existing

        // Tear down previous executor before swapping in a new one.
        (existing as? CodePayPaymentExecutor)?.transport?.close()
        existing?.close()
        // Both fields are cleared before building, so if buildExecutor throws, the next call
        // rebuilds rather than returning the closed executor.
        executor = null
        executorTerminalKey = null

        val built = buildExecutor(terminal)
        executor = built
        executorTerminalKey = key
        return built
    }

    fun buildExecutor(terminal: Terminal): PaymentExecutor {
        val ctx = appContext
        return when (terminal.brand) {
            PaymentTerminalBrand.PAX -> {
                if (ctx == null) error("PaymentTerminalManager.init(context) was not called")
                PaxPaymentExecutor(ctx, terminal)
            }
            PaymentTerminalBrand.CODE_PAY -> {
                // The APP comm type needs appContext; every other comm type uses
                // CodePayWsTransport built from the terminal's settings.
                val transport = when (terminal.comm_type) {
                    PaymentTerminalCommType.APP -> {
                        if (ctx == null) error("PaymentTerminalManager.init(context) was not called")
                        CodePayIntentTransport(ctx)
                    }
                    else -> CodePayWsTransport(terminal)
                }
                CodePayPaymentExecutor(transport)
            }
        }
    }

    suspend fun warmUp() {
        try {
            // With no active terminal the warm-up is skipped; any failure, including a build
            // error, is only logged.
            val terminal = TerminalModel().getActive() ?: return
            val ex = resolveExecutor(terminal)
            ex.warmUp()
        } catch (e: Throwable) {
            AppLogger.log("[PAX] warmUp failed: ${e.message}")
        }
    }

    suspend fun creditSale(
        amount: BigDecimal,
        subAmount: BigDecimal,
        taxAmount: BigDecimal,
    ): PaymentResult? {
        // Throws NotConnected when no terminal is active.
        val terminal = activeTerminal()
        val prefs = SettingsStore.paymentPrefs()
        val ex = resolveExecutor(terminal)
        // A receipt is printed only if the internal-printer preference is on and the terminal has
        // a printer; the tip prompt shows only when tips are enabled and are entered on the
        // terminal.
        val request = CreditSaleRequest(
            amount = amount,
            subAmount = subAmount,
            taxAmount = taxAmount,
            allowDuplicate = prefs.allowDuplicates,
            printReceipt = prefs.useInternalPrinter && terminal.terminal_meta.hasPrinter,
            onScreenTip = prefs.tipEnabled && prefs.tipMethod == WriteMethod.terminal,
            onScreenSignature = prefs.sigMethod == WriteMethod.terminal,
        )
        val result = ex.creditSale(request)
        // Record the terminal's serial number for cloud sync. Fire-and-forget.
        if (result != null) {
            // The serial is taken from whichever raw response matches the result type; a blank
            // serial after trimming is not reported.
            val tid = when (result) {
                is PaymentResult.Pax -> result.raw.sn
                is PaymentResult.CodePay -> result.raw.sn
            }.trim()
            if (tid.isNotEmpty()) {
                TerminalCloudSync.noteSerial(tid)
            }
        }
        return result
    }

    suspend fun <R> withTerminal(terminal: Terminal, block: suspend (PaymentExecutor) -> R): R {
        // If the requested terminal matches current active, reuse the long-lived executor;
        // otherwise spin up a fresh one keyed to the override and tear it down afterwards.
        val active = TerminalModel().getActive()
        if (active != null && terminalKey(active) == terminalKey(terminal)) {
            return block(resolveExecutor(active))
        }
        // This executor is never cached, so the shared executor for the active terminal is left
        // untouched.
        val ex = buildExecutor(terminal)
        try {
            return block(ex)
        } finally {
            // runCatching keeps a close failure from replacing the block's result or exception.
            runCatching { (ex as? CodePayPaymentExecutor)?.transport?.close() }
            runCatching { ex.close() }
        }
    }

    val hasActiveTerminal: Boolean get() = TerminalModel().getActive() != null

    companion object {
        val shared: PaymentTerminalManager by lazy { PaymentTerminalManager() }

        fun activeTerminal(): Terminal {
            return TerminalModel().getActive() ?: throw PaymentException.NotConnected.INSTANCE
        }

        fun terminalKey(terminal: Terminal): String =
            "${terminal.brand.rawValue}|${terminal.comm_type.rawValue}|${terminal.ip_address}|${terminal.port}|${terminal.timeout_ms}"
    }
}
