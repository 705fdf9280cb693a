/*
 * Text formatting helpers for money amounts, date strings and name JSON. Each date parser tries
 * its SimpleDateFormat patterns in list order, ignores failures, and keeps the first date it gets.
 * The display helpers then reformat that date, or fall back to the input text.
 */
@file:JvmName("FormattingKt")

package com.bravotix.app.util

import org.json.JSONObject
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Only the space-separated pattern reads in the device's time zone; the T forms are read as UTC.
 */
val orderDateInFmts: List<SimpleDateFormat> = listOf(utc("yyyy-MM-dd'T'HH:mm:ss'Z'"), utc("yyyy-MM-dd'T'HH:mm:ss"), SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US))
/**
 * Unlike the order list, the space-separated form is read as UTC too.
 */
val batchDateInFmts: List<SimpleDateFormat> = listOf(utc("yyyy-MM-dd'T'HH:mm:ss'Z'"), utc("yyyy-MM-dd'T'HH:mm:ss"), utc("yyyy-MM-dd HH:mm:ss"))
val orderDateOutFmt = SimpleDateFormat("MMMM d, yyyy 'at' h:mm a", Locale.US)
val orderDateTimeOutFmt = SimpleDateFormat("MMMM d, yyyy 'at' hh:mm:ss a", Locale.US)
/**
 * Milliseconds come first because parse ignores trailing text, so the plain-seconds pattern would
 * match earlier and drop them.
 */
val serverTimeInFmts: List<SimpleDateFormat> = listOf(utc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")) + batchDateInFmts

/**
 * Rounds half-up to cents before the sign test, so -0.004 prints "$0.00" and -12.5 prints
 * "-$12.50".
 */
fun money(amount: BigDecimal): String {
    val scaled = amount.setScale(2, RoundingMode.HALF_UP)
    if (scaled.signum() < 0) {
        return "-$" + scaled.negate().toPlainString()
    }
    return "$" + scaled.toPlainString()
}

fun orderHistoryDateTime(str: String): String {
    return formatDate(str, orderDateInFmts, orderDateTimeOutFmt)
}

/** Tries each input format in turn; falls back to the raw string when none matches. */
fun formatDate(str: String, list: List<SimpleDateFormat>, simpleDateFormat: SimpleDateFormat): String {
    if (str.isBlank()) {
        return ""
    }
    for (fmt in list) {
        try {
            val parse = fmt.parse(str)
            if (parse != null) {
                return simpleDateFormat.format(parse)
            }
        } catch (unused: Exception) {
        }
    }
    return str
}

fun parseIsoFlexible(str: String): Date? {
    if (str.isBlank()) {
        return null
    }
    // Patterns with an offset come first, so an explicit offset is honoured before the literal-Z
    // forms apply.
    for ((i, pattern) in listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'").withIndex()) {
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.US)
        // The patterns with a literal 'Z' carry no offset, so they are read as UTC.
        if (i >= 2) {
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        }
        try {
            val parse = simpleDateFormat.parse(str)
            if (parse != null) {
                return parse
            }
        } catch (unused: Exception) {
        }
    }
    return null
}

fun parseServerTime(str: String?): Date? {
    if (str != null && !str.isBlank()) {
        for (fmt in serverTimeInFmts) {
            try {
                val parse = fmt.parse(str)
                if (parse != null) {
                    return parse
                }
            } catch (unused: Exception) {
            }
        }
    }
    return null
}

fun shortServerTime(str: String?): String {
    // Unparseable text is returned as given, and null as an empty string.
    val parseServerTime = parseServerTime(str)
        ?: return str ?: ""
    // No year, in the device's time zone.
    val simpleDateFormat = SimpleDateFormat("MMM d, h:mm a", Locale.US)
    return simpleDateFormat.format(parseServerTime)
}

fun utc(str: String): SimpleDateFormat {
    // Locale.US keeps month names and digits the same on every device.
    val simpleDateFormat = SimpleDateFormat(str, Locale.US)
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return simpleDateFormat
}

/** A JSON object of names keyed by language code, as a map; text that is not such an object gives an empty map. */
fun parseNameJson(json: String): Map<String, String> {
    val obj = try {
        // Blank text becomes an empty object, so it gives an empty map without reaching the catch.
        JSONObject(json.ifBlank { "{}" })
    } catch (_: Exception) {
        return emptyMap()
    }
    // optString turns non-string values into their text form.
    return obj.keys().asSequence().associateWith { obj.optString(it) }
}
