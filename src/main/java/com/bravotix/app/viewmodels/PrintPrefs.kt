package com.bravotix.app.viewmodels

import android.content.Context
import com.bravotix.app.util.ReceiptPrintMode

// This device's print choices (prefs "bravotix.device", beside its appearance choice).

/** Whether the kitchen ticket prints by itself at checkout; on until turned off. */
fun Context.getAutoPrintKitchen(): Boolean =
    getSharedPreferences("bravotix.device", Context.MODE_PRIVATE).getBoolean("bravotix.device.autoPrintKitchen", true)

/** Whether the receipt prints at checkout always, after asking, or never; always until chosen. */
fun Context.getReceiptPrintMode(): ReceiptPrintMode =
    ReceiptPrintMode.entries.firstOrNull {
        // A missing key or a stored name that matches no entry falls back to always; the
        // preferences are read again for each entry compared.
        it.name == getSharedPreferences("bravotix.device", Context.MODE_PRIVATE).getString("bravotix.device.receiptPrintMode", null)
    } ?: ReceiptPrintMode.always
