/*
 * Picks the bitmap printed as the receipt logo: it tries the cached print logo, then the saved
 * store logo file, then the bundled image, and returns the first one that decodes.
 */
package com.bravotix.app.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bravotix.app.managers.StoreLogoCache
import com.ocinfosys.bravotix.R
import java.io.File

/**
 * Set from outside this file; while it is null, only the cached logo can be returned.
 */
@JvmField
var appContext: Context? = null

// Falls back from the cloud print logo to the local store logo, then to the bundled logo.
fun receiptLogo(): Bitmap? {
    StoreLogoCache.load(StoreLogoCache.Slot.PRINT)?.let { return it }
    val context = appContext
    val file = if (context != null) File(context.filesDir, "store_logo.png") else null
    val bitmap = if (file == null || !file.exists()) {
        null
    } else {
        // A decode failure or exception gives null and moves on to the bundled image.
        runCatching { BitmapFactory.decodeFile(file.absolutePath) }.getOrNull()
    }
    if (bitmap != null) return bitmap
    val resourceContext = appContext ?: return null
    return runCatching {
        BitmapFactory.decodeResource(resourceContext.resources, R.drawable.logo_497x497)
    }.getOrNull()
}
