package com.bravotix.app.managers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

/** Logos the cloud names by URL, kept as files (cloud_logo_<slot>.png) with the URL they came from. */
object StoreLogoCache {
    /**
     * Volatile so a context set on one thread is seen by others; JvmField exposes it to Java as a
     * plain field.
     */
    @Volatile
    @JvmField
    var appContext: Context? = null

    /**
     * The key names both the cached file and its pref entry, so renaming it orphans what is
     * already cached.
     */
    enum class Slot(val key: String) {
        PRINT("print");

        /** Key of the slot's URL in prefs "store_logo_cache". */
        val prefKey: String get() = "url.$key"
    }

    // Downloads the logo for the slot when its URL changed or the cached file is missing; a blank URL clears the cache.
    fun apply(context: Context, slot: StoreLogoCache.Slot, url: String?) {
        // Mode 0 is MODE_PRIVATE.
        val prefs = context.getSharedPreferences("store_logo_cache", 0)
        val trimmed = url?.trim() ?: ""
        // Without appContext nothing happens, not even clearing for a blank URL.
        val file = file(slot) ?: return
        if (trimmed.isEmpty()) {
            if (prefs.contains(slot.prefKey)) {
                // Deletion errors are swallowed; the pref key is still removed so the slot reads as
                // cleared.
                runCatching { file.delete() }
                prefs.edit().remove(slot.prefKey).apply()
            }
            return
        }
        val key = slot.key
        // Fetches only when the stored URL differs or the file is gone, and only over https; any other
        // scheme leaves the cache untouched.
        if ((prefs.getString(slot.prefKey, null) != trimmed || !file.exists()) && trimmed.startsWith("https://")) {
            val result = runCatching {
                val connection = URL(trimmed).openConnection() as HttpURLConnection
                // Timeouts are in milliseconds: 15 s to connect, 30 s per read.
                connection.connectTimeout = 15000
                connection.readTimeout = 30000
                try {
                    // A non-200 status or an empty body returns without writing, so the previous file
                    // and stored URL stay as they were.
                    if (connection.responseCode != 200) return
                    // The whole body is held in memory before anything is written.
                    val bytes = connection.inputStream.use { it.readBytes() }
                    if (bytes.isEmpty()) return
                    // FileOutputStream truncates, so the new bytes replace the old file rather
                    // than being appended.
                    FileOutputStream(file).use { it.write(bytes) }
                    // The URL is recorded only after the bytes are written, so a failed write leaves
                    // the old key and the next call retries.
                    prefs.edit().putString(slot.prefKey, trimmed).apply()
                    AppLogger.log("StoreLogoCache: $key 로고 내려받음")
                } finally {
                    // Also runs on the early returns above; those leave apply itself, as
                    // runCatching is inline, so nothing is logged for them.
                    connection.disconnect()
                }
            }
            // Network, I/O and URL-parse failures are caught by runCatching and only logged; nothing
            // is rethrown to the caller.
            result.exceptionOrNull()?.let {
                AppLogger.error("StoreLogoCache", "$key 내려받기 실패", it)
            }
        }
    }

    fun file(slot: StoreLogoCache.Slot): File? {
        // Returns null until appContext is set, which makes both loading and caching silently
        // skip.
        val context = appContext ?: return null
        return File(context.filesDir, "cloud_logo_${slot.key}.png")
    }

    fun load(slot: StoreLogoCache.Slot): Bitmap? {
        val file = file(slot)
        if (file == null || !file.exists()) return null
        // A missing file or a decode failure both give null.
        return runCatching { BitmapFactory.decodeFile(file.absolutePath) }.getOrNull()
    }
}
