package com.bravotix.app.managers

import android.content.Context
import com.bravotix.app.data.models.PaymentPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Opt-in end-of-day auto batch close.
 */
object AutoBatchClose {
    /**
     * Guards against overlapping ticks, so only one close attempt is in flight at a time; reset in
     * the finally block on every exit path.
     */
    @Volatile private var running = false

    /** Set by [stop] when the device is deactivated: no tick runs until it holds a licence again. */
    @Volatile private var stopped = false
    private val dayFmt = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    /**
     * Accepts only "H:M" with hour 0..23 and minute 0..59, e.g. "23:30" gives 23 to 30; "24:00",
     * "9" or "ab:10" give null and the tick does nothing.
     */
    private fun parseTime(s: String): Pair<Int, Int>? {
        val parts = s.trim().split(":")
        if (parts.size != 2) return null
        val h = parts[0].toIntOrNull() ?: return null
        val m = parts[1].toIntOrNull() ?: return null
        if (h !in 0..23 || m !in 0..59) return null
        return h to m
    }

    fun stop() {
        stopped = true
    }

    suspend fun tick(context: android.content.Context) {
        if (running || (stopped && !LicenseManager.shared.isActivated)) return
        running = true
        try {
            val pp = withContext(Dispatchers.IO) { PosBackgroundQueries(3)() as PaymentPreferences }
            if (!pp.autoBatchClose) return
            val (hour, minute) = parseTime(pp.autoBatchCloseTime) ?: return
            val now = Calendar.getInstance()
            // The cutoff is today's date at the configured time, so from that minute until
            // midnight every tick is eligible.
            val cutoff = now.clone() as Calendar
            cutoff.set(Calendar.HOUR_OF_DAY, hour)
            cutoff.set(Calendar.MINUTE, minute)
            cutoff.set(Calendar.SECOND, 0)
            cutoff.set(Calendar.MILLISECOND, 0)
            if (now.before(cutoff)) return           // not yet the close time
            val today = dayFmt.format(now.time)
            val prefs = context.getSharedPreferences("auto_batch_close", android.content.Context.MODE_PRIVATE)
            // Once done_day matches today, no further attempts run until the date changes, whether
            // the close succeeded or failed ten times.
            if (prefs.getString("done_day", "") == today) return   // today already settled
            // "Apply to all terminals" closes every store terminal instead of
            // only the cashier's own.
            val closeAll = pp.autoBatchCloseAll
            // Nothing is attempted unless the runner reports it can close the selected terminals.
            val ready = withContext(Dispatchers.IO) { BatchCloseRunner.canRun(closeAll) }
            if (!ready) return
            // The retry counter only counts for the day it was written; a count left from an
            // earlier day restarts at zero.
            val priorTries = if (prefs.getString("tries_day", "") == today) prefs.getInt("tries", 0) else 0
            try {
                val outcomes = if (closeAll) {
                    // Any per-terminal failure is rethrown here, so the attempt counts as failed
                    // and is retried on a later tick.
                    BatchCloseRunner.runAllStoreTerminals(priorTries + 1).map { it.second.getOrThrow() }
                } else {
                    listOf(BatchCloseRunner.run(trigger = "auto", attempt = priorTries + 1))
                }
                prefs.edit().putString("done_day", today).putInt("tries", 0).apply()
                AppLogger.log("[BatchClose] auto ${pp.autoBatchCloseTime}${if (closeAll) " (all terminals)" else ""}: $outcomes")
                // A close where every terminal had nothing to settle stays silent.
                if (outcomes.any { it !is BatchCloseOutcome.NothingToSettle }) {
                    withContext(Dispatchers.Main) { PosBackgroundQueries(0)() }
                }
            } catch (e: Throwable) {
                val tries = priorTries + 1
                AppLogger.log("[BatchClose] auto failed ($tries/10): ${e.message}")
                // tries_day and tries are saved on every failure so the next tick resumes the
                // count, e.g. after three failures the next attempt is number 4.
                val ed = prefs.edit().putString("tries_day", today).putInt("tries", tries)
                if (tries >= 10) {           // give up for today after 10 failed attempts
                    ed.putString("done_day", today)
                    withContext(Dispatchers.Main) { PosBackgroundQueries(2)() }
                }
                ed.apply()
            }
        } finally {
            running = false
        }
    }
}
