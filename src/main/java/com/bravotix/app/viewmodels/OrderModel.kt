package com.bravotix.app.viewmodels

import com.bravotix.app.data.models.DiscountItem

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import org.json.JSONArray
import org.json.JSONObject

val BOARD_STATUSES = listOf("received", "preparing", "completed")

val localFmt =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

/**
 * SimpleDateFormat is not thread-safe, so this shared instance and localFmt must not be used from
 * several threads at once.
 */
val isoFmt =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

/** Parses a cloud date and formats it for local display as "yyyy-MM-dd HH:mm:ss"; returns the input when it can't be parsed. */
fun cloudDateToLocalDisplay(value: String): String {
    val inst = TimeClockModel.parseCloud(value) ?: return value
    return localFmt.format(inst)
}

/** Reads card payment info from the pax / codepay `_0` payload. */
fun creditInfo(detail: JSONObject?): CreditInfo? {
    if (detail == null) return null
    var provider: String? = null
    var block: JSONObject? = null
    // pax is checked before codepay, so when both carry an "_0" block the pax one wins.
    for (key in listOf("pax", "codepay")) {
        val wrapper = detail.optJSONObject(key) ?: continue
        val inner = wrapper.optJSONObject("_0") ?: continue
        provider = key
        block = inner
        break
    }
    if (provider == null || block == null) return null
    val b = block!!

    // Amount field as a number, zero when missing or not numeric.
    fun amt(key: String, json: JSONObject): BigDecimal {
        // Missing keys and non-numeric text such as "abc" both yield zero instead of failing.
        val v = json.opt(key)?.toString() ?: return BigDecimal.ZERO
        return v.toBigDecimalOrNull() ?: BigDecimal.ZERO
    }

    // Codepay keeps only the last four characters; e.g. "4111111111111111" gives "1111".
    val cardNumber =
        if (provider == "codepay") b.optString("cardNo", "").takeLast(4) else b.optString("acount", "")
    return CreditInfo(
        provider = provider!!,
        cardType = b.optString("cardType", ""),
        cardNumber = cardNumber,
        cardHolder = b.optString("cardHolder", ""),
        approvedAmount = amt("approvedAmount", b),
        tipAmount = amt("tipAmount", b),
        cashBackAmount = amt("cashBackAmount", b),
        taxAmount = amt("taxAmount", b),
        entryMode = b.optString("entryMode", ""),
        transactionType = b.optString("transactionType", ""),
        batchNumber = b.optString("batchNumber", ""),
        sn = b.optString("sn", ""),
        invoiceNumber = b.optString("invoiceNumber", ""),
        authorizationCode = b.optString("authorizationCode", ""),
        retrievalReferenceNumber = b.optString("retrievalReferenceNumber", ""),
        edcType = b.optString("edcType", ""),
        hostReferenceNumber = b.optString("hostReferenceNumber", ""),
        referenceNumber = b.optString("referenceNumber", ""),
        ecrReferenceNumber = b.optString("ecrReferenceNumber", ""),
        cardNetworkType = b.optString("cardNetworkType", ""),
        merchantOrderNo = b.optString("merchantOrderNo", ""),
        transNo = b.optString("transNo", ""),
        transStatus = b.optString("transStatus", ""),
        orderAmount = amt("orderAmount", b),
    )
}

fun discountsFromJson(value: JSONArray?): List<DiscountItem> {
    val arr = value ?: return emptyList()
    val out = mutableListOf<DiscountItem>()
    for (i in 0 until arr.length()) {
        val row = arr.optJSONObject(i) ?: continue
        out.add(
            DiscountItem(
                discountId = row.optString("discountId", ""),
                name = row.optString("name", ""),
                meta = row.optString("meta", ""),
                unit = row.optString("unit", "%"),
                value = row.optString("value", "0").toBigDecimalOrNull() ?: BigDecimal.ZERO,
            ),
        )
    }
    return out
}

fun discountsToJson(discounts: List<DiscountItem>): JSONArray {
    val arr = JSONArray()
    for (d in discounts) {
        arr.put(
            JSONObject().apply {
                put("discountId", d.discountId)
                put("name", d.name)
                put("meta", d.meta)
                put("unit", d.unit)
                // Values are written with two decimals, so 10 becomes "10.00" and 1.005 becomes
                // "1.01".
                put("value", plain(d.value))
            },
        )
    }
    return arr
}

/**
 * Reads local display time and writes UTC ISO; blank or unparseable input is returned unchanged.
 */
fun localToIso(value: String): String {
    if (value.isBlank()) return value
    return try {
        isoFmt.format(localFmt.parse(value)!!)
    } catch (_: Throwable) {
        value
    }
}

/** Formats a money string as "$0.00", or "-$0.00" when negative. */
fun metaMoney(value: String): String {
    // Non-numeric input formats as "$0.00"; e.g. " $-3.456" rounds to -3.46 and prints "-$3.46".
    val raw = value.trim().replace("$", "").toBigDecimalOrNull() ?: BigDecimal.ZERO
    val d = raw.setScale(2, RoundingMode.HALF_UP)
    if (d.signum() < 0) {
        return "-$" + d.negate().toPlainString()
    }
    return "$" + d.toPlainString()
}

fun plain(d: BigDecimal): String = d.setScale(2, RoundingMode.HALF_UP).toPlainString()

/** Strips whitespace and a leading "$"; an empty result becomes "0". */
fun toPlain(input: String): String {
    // Only one leading "$" is removed, and the text is not checked to be numeric.
    val x = input.trim().removePrefix("$").trim()
    return x.ifEmpty { "0" }
}
