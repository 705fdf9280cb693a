/*
 * Timestamp text for the modifier tables: isoFormatter writes UTC with milliseconds, and
 * parseIsoOrNow reads it back first, returning a date for any input.
 */
@file:JvmName("ModifierModelsKt")

package com.bravotix.app.viewmodels

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val isoFormatter: SimpleDateFormat by lazy {
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}

/** Parses with the ISO formatter, then the plain SQL date format, else returns now. */
fun String.parseIsoOrNow(): Date {
    if (isBlank()) {
        return Date()
    }
    return try {
        isoFormatter.parse(this) ?: Date()
    } catch (e: Exception) {
        try {
            // This fallback reads in the device's time zone, not UTC.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(this) ?: Date()
        } catch (exception: Exception) {
            Date()
        }
    }
}
