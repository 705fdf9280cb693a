package com.bravotix.app.managers

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes the app's debug log: one file per day, `debug_yyyy-MM-dd.log` in [logsDir], and logcat.
 * Lines are "[timestamp] [LEVEL] message"; errors carry their tag and the throwable.
 */
object AppLogger {
    var appContext: Context? = null

    fun logsDir(context: Context): File = File(context.filesDir, "logs").apply { mkdirs() }

    fun log(message: String) {
        Log.i("BRAVOTIX", message)
        write("[INFO] $message")
    }

    fun error(tag: String, message: String, t: Throwable? = null) {
        Log.e(tag, message, t)
        write("[ERROR] [$tag] $message" + (t?.let { ": ${it.javaClass.simpleName}: ${it.message}" } ?: ""))
    }

    /** The crash line, in the same form and file as the crash handler MainActivity registers. */
    fun writeCrash(thread: Thread, e: Throwable) {
        // Only the first 10 stack frames are written to the file.
        write("[ERROR] [CRASH] CRASH on ${thread.name}: ${e.javaClass.simpleName}: ${e.message}\n" +
            e.stackTrace.take(10).joinToString("\n") { "  at $it" })
    }

    /**
     * Synchronized so that lines written from different threads don't interleave in the file.
     */
    @Synchronized
    private fun write(line: String) {
        // Until appContext is set, messages reach logcat only and nothing is written to a file.
        val ctx = appContext ?: return
        val now = Date()
        try {
            // The file name uses the date of each write, so a line written after midnight starts
            // the next day's file. Write errors are swallowed.
            File(logsDir(ctx), "debug_${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now)}.log")
                .appendText("[${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)}] $line\n")
        } catch (_: Exception) {
        }
    }
}
