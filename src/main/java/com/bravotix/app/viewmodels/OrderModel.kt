/*
 * Stores orders in local SQLite tables and exchanges them with the cloud API. An order moves as
 * one JSON document: saveOrder builds it, writeOrder splits it into oc_order, oc_order_item and
 * oc_order_item_modifier rows, and localDto joins those rows back, so reads and cloud writes share
 * one shape. The companion's outbox calls run in a cycle: enqueue keeps one waiting entry per
 * entity, pending hands entries out oldest first, and markSynced or markFailed settles each
 * attempt. History lists come either from stored orders not yet backed up or from cloud pages
 * joined with cloud payments.
 */
package com.bravotix.app.viewmodels

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.DiscountItem
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.OrderModifierItem
import com.bravotix.app.data.models.OrderTaxExempt
import com.bravotix.app.data.models.PayType
import com.bravotix.app.data.models.PaymentMethod
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.ActivityLogger
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.AwsApiError
import com.bravotix.app.managers.BatchCloseOutcome
import com.bravotix.app.managers.BatchCloseRunner
import com.bravotix.app.managers.DeviceIdentity
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.managers.printLayoutJson

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

/**
 * Statuses under which a quick order stays on the take-out board; getTakeoutOrders binds one
 * placeholder per entry, so adding a status here widens that query with no other change.
 */
val BOARD_STATUSES = listOf("received", "preparing", "completed")

/**
 * Local wall-clock form of oc_order dates; it sets no time zone, so it reads and writes in the
 * device's default zone, and its text sorts in time order.
 */
val localFmt =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

/**
 * Cloud timestamp form; the trailing Z is a literal, not parsed from a zone.
 */
val isoFmt =
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        // Pinning UTC is what makes that literal Z true; without it, device-local times would go
        // out labelled as UTC.
        timeZone = TimeZone.getTimeZone("UTC")
    }

/** Parses a cloud date and formats it for local display as "yyyy-MM-dd HH:mm:ss"; returns the input when it can't be parsed. */
fun cloudDateToLocalDisplay(value: String): String {
    // A null from parseCloud sends the input back untouched, so an unparsable value reaches the
    // caller as it was instead of failing.
    val inst = TimeClockModel.parseCloud(value) ?: return value
    // The parsed instant is written in the device's zone, the opposite direction from localToIso.
    return localFmt.format(inst)
}

/** Reads card payment info from the pax / codepay `_0` payload. */
fun creditInfo(detail: JSONObject?): CreditInfo? {
    if (detail == null) return null
    var provider: String? = null
    var block: JSONObject? = null
    // pax is tried before codepay, so when both hold a usable block the pax one wins.
    for (key in listOf("pax", "codepay")) {
        // A key whose value isn't an object, or that has no object under _0, is passed over for
        // the next key.
        val wrapper = detail.optJSONObject(key) ?: continue
        val inner = wrapper.optJSONObject("_0") ?: continue
        // The first usable key decides both the provider and the block read below.
        provider = key
        block = inner
        break
    }
    // Neither provider had a block under _0, so the payment carries no card info.
    if (provider == null || block == null) return null
    val b = block!!

    // Amount field as a number, zero when missing or not numeric.
    fun amt(key: String, json: JSONObject): BigDecimal {
        // opt returns any JSON type, so the value goes through its string form: a number 12.5 and
        // a string "12.5" both give 12.5, while JSON null or other text gives zero.
        val v = json.opt(key)?.toString() ?: return BigDecimal.ZERO
        return v.toBigDecimalOrNull() ?: BigDecimal.ZERO
    }

    // codepay's cardNo is cut to its last four characters (shorter values are kept whole), while
    // pax's acount is taken exactly as sent.
    val cardNumber =
        if (provider == "codepay") b.optString("cardNo", "").takeLast(4) else b.optString("acount", "")
    // brand holds the provider key, "pax" or "codepay", not a card network read from the payload.
    return CreditInfo(
        brand = provider!!,
        cardType = b.optString("cardType", ""),
        last4 = cardNumber,
        cardHolder = b.optString("cardHolder", ""),
        approvedAmount = amt("approvedAmount", b),
        tipAmount = amt("tipAmount", b),
        cashBackAmount = amt("cashBackAmount", b),
        taxAmount = amt("taxAmount", b),
        entryMode = b.optString("entryMode", ""),
        transactionType = b.optString("transactionType", ""),
        batchNumber = b.optString("batchNumber", ""),
        terminalSn = b.optString("sn", ""),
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

/**
 * Reads discounts as discountsToJson writes them; a null array gives an empty list, non-object
 * entries are skipped, a missing unit defaults to "%" and an unreadable value to zero, so "abc"
 * becomes 0.
 */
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

/**
 * Each value goes out through plain, so 10 is written as "10.00" and 12.345 as "12.35"; read back
 * by discountsFromJson, the value keeps that rounded two-decimal form.
 */
fun discountsToJson(discounts: List<DiscountItem>): JSONArray {
    val arr = JSONArray()
    for (d in discounts) {
        arr.put(
            JSONObject().apply {
                put("discountId", d.discountId)
                put("name", d.name)
                put("meta", d.meta)
                put("unit", d.unit)
                put("value", plain(d.value))
            },
        )
    }
    return arr
}

/**
 * Turns a stored local date into the cloud's UTC form: with the device at UTC-5, a local 09:00:00
 * becomes 14:00:00Z on the same day.
 */
fun localToIso(value: String): String {
    // Blank values pass through, so a missing date stays empty rather than becoming an error.
    if (value.isBlank()) return value
    return try {
        isoFmt.format(localFmt.parse(value)!!)
    } catch (_: Throwable) {
        value
    }
}

/** Formats a money string as "$0.00", or "-$0.00" when negative. */
fun metaMoney(value: String): String {
    // Every $ is removed, not only a leading one, and unreadable text counts as zero, so "
    // -$3.456" becomes -3.456 and then -3.46.
    val raw = value.trim().replace("$", "").toBigDecimalOrNull() ?: BigDecimal.ZERO
    val d = raw.setScale(2, RoundingMode.HALF_UP)
    // The sign goes before the dollar sign: -3.46 prints as "-$3.46", never "$-3.46".
    if (d.signum() < 0) {
        return "-$" + d.negate().toPlainString()
    }
    return "$" + d.toPlainString()
}

/**
 * Rounds half up to two places and avoids exponent form: 2.005 gives "2.01" and 1E+2 gives
 * "100.00".
 */
fun plain(d: BigDecimal): String = d.setScale(2, RoundingMode.HALF_UP).toPlainString()

/** Strips whitespace and a leading "$"; an empty result becomes "0". */
fun toPlain(input: String): String {
    // Only one leading $ is removed and nothing is parsed, so "$ 12" gives "12" while "abc" stays
    // "abc".
    val x = input.trim().removePrefix("$").trim()
    return x.ifEmpty { "0" }
}

/**
 * Orders kept on this device (oc_order, oc_order_item, oc_order_item_modifier), the outbox that
 * carries orders, payments and batch closes to the cloud (oc_sync_queue), and the cloud's order
 * lists. An order travels as one JSON (its sync DTO): the order's fields, totals and "items", each
 * item with its "modifiers"; oc_order.order_meta keeps that JSON without the items.
 */
class OrderModel {

    /**
     * Outbox and lookup calls that need no OrderModel state, so callers reach them without an
     * instance.
     */
    companion object {
        // ── Print layouts (kept by managers/PrintLayouts.kt) ────────────────

        /** A layout section's style as SectionStyle.toJson writes it; a missing key keeps [default]'s. */
        fun from(json: JSONObject?, default: SectionStyle = SectionStyle()): SectionStyle = SectionStyle.from(json, default)

        /** The menu item of [menuItemId] as stored now; null when there is none. */
        fun resolve(menuItemId: String): MenuItem? = ItemModel.getById(menuItemId)

        /** The saved print layout of [type], null when none; with [defaults], every setting at its default. */
        fun settingsJson(type: PrintLayoutType, defaults: Boolean): String? = printLayoutJson(type, defaults)

        // ── Outbox (oc_sync_queue) ──────────────────────────────────────────

        /** Queues [payload]; a newer payload of the same entity replaces one still waiting, with its retries reset. */
        fun enqueue(entityType: String, entityId: String, payload: String) {
            val db = DBManager.shared.database()
            // Delete and insert commit together, so a failed insert leaves the earlier payload
            // queued.
            db.beginTransaction()
            try {
                // Clearing the entity's earlier entry keeps at most one waiting payload per
                // entity_type and entity_id, as far as this method writes them.
                db.delete("oc_sync_queue", "entity_type = ? AND entity_id = ?", arrayOf(entityType, entityId))
                db.insertOrThrow("oc_sync_queue", null, ContentValues().apply {
                    // A fresh id each time means a sender still holding the replaced entry's id
                    // finds nothing to delete or count against in markSynced and markFailed, so
                    // the newer payload stays queued.
                    put("sync_queue_id", UUID.randomUUID().toString()); put("entity_type", entityType)
                    // Every entry is an upsert starting at zero retries, including one that
                    // replaced an entry that had failed before.
                    put("entity_id", entityId); put("action", "upsert"); put("payload", payload); put("retry_count", 0)
                })
                db.setTransactionSuccessful()
            } finally { db.endTransaction() }
        }

        /** Up to [limit] entries tried fewer than [maxRetries] times, oldest first. */
        fun pending(limit: Int, maxRetries: Int): List<SyncQueueItem> = try {
            // ROWID order is insertion order; since enqueue deletes before inserting, a replaced
            // entry sorts after every entry already waiting. Entries at maxRetries or above stay
            // in the table but are never returned.
            DBManager.shared.database().rawQuery(
                "SELECT sync_queue_id, entity_type, entity_id, action, payload, retry_count FROM oc_sync_queue WHERE retry_count < ? ORDER BY ROWID LIMIT ?",
                arrayOf(maxRetries.toString(), limit.toString())
            ).use { c ->
                buildList {
                    // Null text columns become empty strings, so SyncQueueItem's type, id, action
                    // and payload are never null.
                    while (c.moveToNext()) add(SyncQueueItem(c.getString(0), c.getString(1) ?: "", c.getString(2) ?: "",
                        c.getString(3) ?: "", c.getString(4) ?: "", c.getInt(5)))
                }
            }
        } catch (e: Exception) {
            // Any database error reads as an empty queue, so a sender simply has nothing to send
            // this round.
            AppLogger.error("OrderModel", "pending failed", e); emptyList()
        }

        /** The entry went through: it leaves the queue. */
        fun markSynced(syncQueueId: String) {
            // Removal is by queue id alone, not by entity.
            DBManager.shared.database().delete("oc_sync_queue", "sync_queue_id = ?", arrayOf(syncQueueId))
        }

        /**
         * Counts one more attempt and keeps the error text; once retry_count reaches the caller's
         * maxRetries, pending stops returning the entry, yet it stays in the table, so
         * issuesByOrderId and the unsynced counts still see it.
         */
        fun markFailed(syncQueueId: String, error: String) {
            DBManager.shared.database().execSQL(
                "UPDATE oc_sync_queue SET retry_count = retry_count + 1, last_error = ? WHERE sync_queue_id = ?",
                arrayOf(error, syncQueueId)
            )
        }

        /** The queued entry with the most retries for each order (its payments' entries count for it). */
        fun issuesByOrderId(): Map<String, SyncQueueIssue> {
            // Highest-retry sync queue entry per order
            val issues = HashMap<String, SyncQueueIssue>()
            try {
                // Payment entries are tied to their order through oc_payment; a payment entry with
                // no matching payment row yields a null order_id.
                val qc = DBManager.shared.database().rawQuery(
                    "SELECT CASE WHEN q.entity_type = 'order' THEN q.entity_id ELSE p.order_id END AS order_id,\n       q.entity_type, q.retry_count, q.last_error\nFROM oc_sync_queue q\nLEFT JOIN oc_payment p ON q.entity_type = 'payment' AND p.payment_id = q.entity_id\nWHERE q.entity_type IN ('order', 'payment')",
                    null
                )
                // use closes the cursor even when reading a row throws.
                qc.use {
                    while (it.moveToNext()) {
                        val orderId = it.getString(0)
                        // Those unmatched payment entries, and any empty ids, are skipped.
                        if (orderId.isNullOrEmpty()) continue
                        val entityType = it.getString(1) ?: "order"
                        val retryCount = it.getInt(2)
                        val issue = SyncQueueIssue(entityType, retryCount, it.getString(3))
                        val existing = issues[orderId]
                        // The strict comparison keeps the first row on ties: an order entry and a
                        // payment entry both at 2 retries leave whichever the query returned
                        // first.
                        if (existing != null && existing.retryCount >= retryCount) continue
                        issues[orderId] = issue
                    }
                }
            } catch (e: Exception) {
                // A failure midway keeps what was gathered before it, so the map may be partial
                // rather than empty.
                AppLogger.error("SyncQueueModel", "issuesByOrderId failed", e)
            }

            return issues
        }

        /** POST /orders/status; a failure is only logged (status changes are not queued). */
        suspend fun pushStatusToServer(orderId: String, status: BRAVOTIXOrderStatus) {
            try {
                // Sends only the id and the enum name; the stored order and the outbox are not
                // touched.
                AwsApiClient.post("/orders/status", JSONObject().put("order_id", orderId).put("order_status", status.name), false)
            } catch (e: Exception) {
                // Nothing retries a failed push here.
                AppLogger.error("OrderModel", "pushStatusToServer failed [$orderId]", e)
            }
        }

        /** The order to edit: the cloud's copy is brought in first when it can be, then the local order is read. */
        suspend fun getEditableOrder(orderId: String): Order? {
            // OrderModel keeps no fields, so a fresh instance shares no state with the caller's.
            val model = OrderModel()
            // Any failure of the download, offline or otherwise, is dropped so the stored copy is
            // still returned; the download itself skips writing when this device has a change of
            // the order queued.
            runCatching { model.downloadOrderForEdit(orderId) }
            // Null only when no local row exists after that attempt.
            return model.getOrder(orderId)
        }
    }

    // ── Local orders ────────────────────────────────────────────────────────

    /**
     * Stores [order] with its items and modifiers in place of what was stored, its totals figured at
     * [taxRate] and its revision counted up. A new order gets its id, date and the day's next number
     * here. Returns the id and the sync DTO, or both empty when the write fails.
     */
    fun saveOrder(order: Order, taxRate: BigDecimal): SavedOrder {
        val db = DBManager.shared.database()
        // An empty id marks a new order, which gets a random UUID.
        val orderId = order.order_id.ifEmpty { UUID.randomUUID().toString() }
        val now = Date()
        // A new order is dated now in the local form; the date later goes out as created_at
        // through localToIso.
        val date = order.order_date.ifEmpty { localFmt.format(now) }
        // What was stored before keeps the device that took the order and fields other systems set.
        val dto = localDto(db, orderId) ?: JSONObject().put("device_id", DeviceIdentity.deviceId)
        // Numbering uses the first ten characters, the yyyy-MM-dd part: if that day's highest
        // stored number is 7, the new order gets "8".
        val number = order.order_number.ifEmpty { nextOrderNumber(db, date.take(10)) }
        dto.put("order_id", orderId)
        // The store id comes from the license at save time; a missing one is stored as empty.
        dto.put("store_id", LicenseManager.shared.storeId ?: "")
        dto.put("order_type", order.order_type.name)
        dto.put("order_status", order.order_status.name)
        dto.put("order_number", number)
        // An order numbered here is marked "pos"; one that came with a number keeps the source it
        // had.
        dto.put("order_number_source", if (order.order_number.isEmpty()) "pos" else order.order_number_source)
        // created_at is the UTC form of the local date, and writeOrder turns it back into
        // order_date.
        dto.put("created_at", localToIso(date))
        dto.put("updated_at", isoFmt.format(now))
        // Revision is one above the copy passed in, so an order read at revision 3 is stored as 4.
        dto.put("revision", order.revision + 1)
        dto.put("table_number", order.table_number)
        dto.put("customer_name", order.customer_name)
        dto.put("memo", order.memo)
        dto.put("kitchen_memo", order.kitchenMemo)
        // Money fields are stored as two-decimal strings, so a memo price of 1.5 is kept as
        // "1.50".
        dto.put("memo_price", plain(order.memoPrice))
        dto.put("discounts", discountsToJson(order.discounts))
        // No exemption is written as JSON null rather than left out, so a removed exemption
        // overwrites the one in the stored DTO.
        dto.put("tax_exempt", order.taxExempt?.let {
            JSONObject().put("type", it.type).put("applied_by", it.appliedBy).put("applied_at", it.appliedAt)
                .put("organization_name", it.organizationName).put("certificate_number", it.certificateNumber)
        } ?: JSONObject.NULL)
        dto.put("external_paid", plain(order.externalPaid))
        dto.put("paid_locked", order.paidLocked)
        dto.put("kitchen_print_sig", order.kitchenPrintSig)
        // The rate is kept exactly as given, while the totals figured from it are rounded to two
        // places.
        dto.put("tax_rate", taxRate.toPlainString())
        dto.put("sub_total", plain(order.subTotal))
        dto.put("discount_total", plain(order.discountTotal))
        // Tax and total come from Order's own methods at this rate; the stored amount_total
        // becomes the total_amount column that local history rows show.
        dto.put("tax_total", plain(order.taxTotal(taxRate)))
        dto.put("amount_total", plain(order.amountTotal(taxRate)))
        // Every line counts, void ones included: lines of qty 3 and 1 give 4.
        dto.put("item_count", order.items.sumOf { it.qty })
        // Line ids follow position, orderId-1, orderId-2 and so on, so removing a line renumbers
        // the lines after it; writeOrder drops all old item rows anyway.
        dto.put("items", JSONArray().apply { order.items.forEachIndexed { i, item -> put(itemToJson(item, "$orderId-${i + 1}")) } })
        db.beginTransaction()
        try {
            // An empty sync status marks the order as changed here, so unsyncedOrderCount counts
            // it until something sets it to synced.
            writeOrder(db, dto, "")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error("OrderModel", "saveOrder failed [$orderId]", e)
            // Without setTransactionSuccessful, endTransaction rolls back every row change of this
            // save.
            return SavedOrder("", "")
        } finally { db.endTransaction() }
        // Screens that follow order statuses (the built-in customer display) reload on this token.
        DBManager.orderStatusRefreshToken.intValue++
        return SavedOrder(orderId, buildOrderSyncDtoJson(orderId) ?: "")
    }

    /** The stored order with its live payments (void and refunded ones left out); null when it isn't stored. */
    fun getOrder(orderId: String): Order? {
        val db = DBManager.shared.database()
        val dto = localDto(db, orderId) ?: return null
        // Payments at the same created_at keep their insertion order through ROWID.
        val payments = db.rawQuery(
            "SELECT payment_method, payment_amount, transaction_meta FROM oc_payment WHERE order_id = ? AND payment_status NOT IN ('void', 'refund') ORDER BY created_at, ROWID",
            arrayOf(orderId)
        ).use { c ->
            buildList {
                while (c.moveToNext()) {
                    // A method name outside PayType falls back to PayType.other instead of
                    // failing.
                    val type = PayType.values().firstOrNull { it.name == c.getString(0) } ?: PayType.other
                    // Change comes from change_total inside transaction_meta; unreadable meta or a
                    // missing key gives zero.
                    val change = runCatching { JSONObject(c.getString(2) ?: "{}").optString("change_total") }.getOrNull()
                    add(PaymentMethod(type, c.getString(1)?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                        change?.toBigDecimalOrNull() ?: BigDecimal.ZERO))
                }
            }
        }
        // Everything but the payments comes from the DTO, so the list here replaces whatever
        // payAmounts orderFromJson left.
        return orderFromJson(dto).copy(payAmounts = payments)
    }

    /** The order's sync DTO as stored; null when the order isn't stored. */
    fun buildOrderSyncDtoJson(orderId: String): String? = localDto(DBManager.shared.database(), orderId)?.toString()

    /** Takes the number, status and revision the cloud answered for a pushed order into the stored one; true when any changed. */
    fun applyOrderPushResult(orderId: String, response: JSONObject): Boolean {
        // A response without an order object changes nothing.
        val remote = response.optJSONObject("order") ?: return false
        val db = DBManager.shared.database()
        // Status is compared against the column, while number, source and revision are compared
        // against the meta.
        val (status, metaText) = db.rawQuery(
            "SELECT order_status, order_meta FROM oc_order WHERE order_id = ?", arrayOf(orderId)
        ).use { c -> if (!c.moveToFirst()) return false else (c.getString(0) ?: "") to (c.getString(1) ?: "{}") }
        // Unreadable meta starts from an empty object.
        val meta = runCatching { JSONObject(metaText) }.getOrElse { JSONObject() }
        var changed = false
        for (key in listOf("order_number", "order_number_source", "revision")) {
            // Values are compared as text, so a number 12 and a string "12" are equal; a remote
            // revision 5 against a stored 4 is taken in.
            if (remote.has(key) && remote.opt(key).toString() != meta.opt(key)?.toString()) {
                meta.put(key, remote.get(key)); changed = true
            }
        }
        // A missing status keeps the stored one.
        val newStatus = remote.optString("order_status", status)
        if (newStatus != status) changed = true
        if (changed) {
            // Nothing is written when nothing differs; sync_status is left as it was.
            db.execSQL("UPDATE oc_order SET order_status = ?, order_meta = ? WHERE order_id = ?", arrayOf(newStatus, meta.toString(), orderId))
        }
        return changed
    }

    /** Orders of this device not yet backed up to the cloud (held ones aside). */
    fun unsyncedOrderCount(): Int {
        var result = 0
        try {
            // Held orders never count; any other order counts when its sync_status isn't 'synced'
            // or when an entry for it or one of its payments is still in the outbox, even one past
            // its retry limit.
            val cursor = DBManager.shared.database().rawQuery(
                "SELECT COUNT(*) FROM oc_order o WHERE o.order_status <> 'holding'\n  AND (\n    o.sync_status <> 'synced'\n    OR EXISTS (SELECT 1 FROM oc_sync_queue q\n                WHERE q.entity_type = 'order' AND q.entity_id = o.order_id)\n    OR EXISTS (SELECT 1 FROM oc_sync_queue q\n                JOIN oc_payment p ON p.payment_id = q.entity_id\n                WHERE q.entity_type = 'payment' AND p.order_id = o.order_id)\n  )",
                emptyArray<String>()
            )
            result = cursor.use { if (it.moveToFirst()) it.getInt(0) else 0 }
        } catch (e: Exception) {
            // A failed query leaves the count at zero.
            AppLogger.error("OrderModel", "unsyncedOrderCount failed", e)
        }

        return result
    }

    /** The orders [unsyncedOrderCount] counts, newest first, with what they were paid. */
    fun getUnsyncedOrders(): List<OrderHistoryRow> {
        val noArgs = emptyArray<String>()
        val db = DBManager.shared.database()
        // Orders not yet backed up: not holding, and unsynced or still queued
        val unsyncedFilter = "o.order_status <> 'holding'\n  AND (\n    o.sync_status <> 'synced'\n    OR EXISTS (SELECT 1 FROM oc_sync_queue q\n                WHERE q.entity_type = 'order' AND q.entity_id = o.order_id)\n    OR EXISTS (SELECT 1 FROM oc_sync_queue q\n                JOIN oc_payment p ON p.payment_id = q.entity_id\n                WHERE q.entity_type = 'payment' AND p.order_id = o.order_id)\n  )"

        // --- Single pass over oc_payment: paid totals and methods per order ---
        val paidAmountMap = HashMap<String, BigDecimal>()
        val paymentMethodsMap = HashMap<String, MutableList<String>>()
        try {
            // The join repeats the unsynced filter so only payments of listed orders are read,
            // void and refunded ones left out.
            val pc = db.rawQuery(
                "\n                SELECT ocp.order_id, ocp.payment_method, ocp.payment_amount\n                FROM oc_payment AS ocp\n                INNER JOIN oc_order AS o ON ocp.order_id = o.order_id\n                WHERE $unsyncedFilter\n                  AND ocp.payment_status NOT IN ('void', 'refund')\n                ".trimIndent(),
                noArgs
            )
            pc.use {
                while (it.moveToNext()) {
                    // Payments without an order id are skipped; a missing method is kept as empty
                    // text.
                    val orderId = it.getString(0) ?: continue
                    val method = it.getString(1) ?: ""
                    // An unreadable amount adds zero.
                    val amount = (it.getString(2) ?: "0").toBigDecimalOrNull() ?: BigDecimal.ZERO
                    // Amounts add as they are, change not subtracted: payments of 10.00 and 5.50
                    // give 15.50.
                    paidAmountMap[orderId] = (paidAmountMap[orderId] ?: BigDecimal.ZERO).add(amount)
                    // Methods keep one entry per payment, duplicates included: two payments of the
                    // same method list it twice.
                    paymentMethodsMap.getOrPut(orderId) { ArrayList() }.add(method)
                }
            }
        } catch (e: Exception) {
            // On failure both maps stay empty and every row shows nothing paid.
            AppLogger.error("OrderModel", "getOrderHistory payments failed", e)
        }

        // Descending text order of order_date is newest first because the local form runs from
        // year to second.
        val sql = "\n                SELECT o.order_id, o.order_status, o.order_type, o.order_date, o.total_amount,\n                       o.order_meta, o.store_id\n                FROM oc_order AS o\n                WHERE $unsyncedFilter\n                ORDER BY o.order_date DESC\n                ".trimIndent()
        var rows: List<OrderHistoryRow> = emptyList()
        try {
            rows = db.rawQuery(sql, noArgs).use { cursor ->
                buildList {
                    while (cursor.moveToNext()) {
                        val orderId = cursor.getString(0) ?: ""
                        // Unreadable meta gives an empty object, so the row still lists with blank
                        // number and zero items.
                        val meta = try {
                            JSONObject(cursor.getString(5) ?: "{}")
                        } catch (_: Throwable) {
                            JSONObject()
                        }

                        val ahkOrderNo = meta.optString("order_number", "")
                        val status = cursor.getString(1) ?: ""
                        val type = cursor.getString(2) ?: ""
                        // The date is the local form stored in order_date, shown as it is.
                        val date = cursor.getString(3) ?: ""

                        // The row's total is the total_amount column, written from amount_total by
                        // writeOrder.
                        val totalAmountStr = cursor.getString(4) ?: "0"
                        val amount = totalAmountStr.toBigDecimalOrNull() ?: BigDecimal.ZERO

                        // Paid total and payment methods come from the pre-fetched maps (no per-order queries)
                        val paidAmount = paidAmountMap[orderId] ?: BigDecimal.ZERO
                        val paymentMethodList = paymentMethodsMap[orderId]

                        // Delivery fields come from the meta as stored and are empty for orders
                        // without them.
                        val khProvider = meta.optString("kh_provider", "")
                        val khProviderName = meta.optString("kh_provider_name", "")
                        val khCustomerName = meta.optString("customer_name", "")
                        val khOrderNumber = meta.optString("kh_order_number", "")

                        add(
                            OrderHistoryRow(
                                orderId = orderId,
                                orderNumber = ahkOrderNo,
                                orderStatus = status,
                                orderType = type,
                                orderDate = date,
                                itemCount = meta.optInt("item_count", 0),
                                amountTotal = amount,
                                paySum = paidAmount,
                                methods = paymentMethodList ?: emptyList(),
                                deliveryProviderId = khProvider,
                                deliveryProviderName = khProviderName,
                                customerName = khCustomerName,
                                providerOrderNumber = khOrderNumber,
                                storeId = cursor.getString(6) ?: "",
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure returns no rows at all, even when the payment maps were filled.
            AppLogger.error("OrderModel", "getOrderHistory failed", e)
        }

        return rows
    }

    /** The orders put on hold on this device, oldest first. */
    fun getHeldOrders(): List<HeldOrderRow> = DBManager.shared.database().rawQuery(
        "SELECT order_id, order_type, order_date, total_amount, order_meta FROM oc_order WHERE order_status = ? ORDER BY order_date",
        arrayOf(BRAVOTIXOrderStatus.holding.name)
    ).use { c ->
        buildList {
            // Held orders are read without a try, so a database error reaches the caller, unlike
            // the history reads above.
            while (c.moveToNext()) {
                // Number, item count and table come from the meta; unreadable meta gives blanks
                // and zero.
                val meta = runCatching { JSONObject(c.getString(4) ?: "{}") }.getOrElse { JSONObject() }
                add(HeldOrderRow(meta.optInt("item_count"), c.getString(0), meta.optString("order_number"), c.getString(1) ?: "",
                    c.getString(2) ?: "", meta.optString("table_number"), c.getString(3)?.toBigDecimalOrNull() ?: BigDecimal.ZERO))
            }
        }
    }

    /**
     * The take-out board: this device's quick orders still on it (a board status, not deleted), oldest
     * first, each with what has been paid on it (void and refunded payments left out).
     */
    fun getTakeoutOrders(): List<TakeoutOrderRow> {
        val db = DBManager.shared.database()
        val paid = HashMap<String, BigDecimal>()
        // Sums live payments of every stored order, not only those on the board, keyed by order
        // id.
        db.rawQuery("SELECT order_id, payment_amount FROM oc_payment WHERE payment_status NOT IN ('void', 'refund')", null).use { c ->
            while (c.moveToNext()) {
                val orderId = c.getString(0) ?: continue
                // Amounts add as stored, change not subtracted; an unreadable amount adds zero.
                paid[orderId] = (paid[orderId] ?: BigDecimal.ZERO).add(c.getString(1)?.toBigDecimalOrNull() ?: BigDecimal.ZERO)
            }
        }
        // One placeholder per board status, with the order type bound first: the arguments run
        // quickOrder, received, preparing, completed.
        return db.rawQuery(
            "SELECT order_id, order_status, order_date, total_amount, order_meta FROM oc_order WHERE order_type = ? AND order_status IN (${BOARD_STATUSES.joinToString { "?" }}) ORDER BY order_date",
            arrayOf(BRAVOTIXOrderType.quickOrder.name) + BOARD_STATUSES
        ).use { c ->
            buildList {
                while (c.moveToNext()) {
                    // Unreadable meta still lists the order, with blank number and zero items.
                    val meta = runCatching { JSONObject(c.getString(4) ?: "{}") }.getOrElse { JSONObject() }
                    // Orders marked deleted, as deleteOrderCloud stores them, stay off the board
                    // whatever their status.
                    if (meta.optString("deleted_at").isNotBlank()) continue
                    val orderId = c.getString(0)
                    val status = c.getString(1) ?: ""
                    val itemCount = meta.optInt("item_count")
                    // Only the whole order's status is kept here: a completed order has all its lines done.
                    add(TakeoutOrderRow(orderId, meta.optString("order_number"), status, BRAVOTIXOrderType.quickOrder.name,
                        c.getString(2) ?: "", itemCount, c.getString(3)?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                        paid[orderId] ?: BigDecimal.ZERO, if (status == BRAVOTIXOrderStatus.completed.name) itemCount else 0,
                        customerName = meta.optString("customer_name")))
                }
            }
        }
    }

    /** Moves the stored order to [status] (the take-out board's pick up and status steps); false when it isn't stored. */
    fun updateOrderStatus(orderId: String, status: BRAVOTIXOrderStatus): Boolean {
        // Only the order_status column changes; the meta keeps its old order_status, but localDto
        // lays the column over it, so DTOs built later carry the new status. Nothing is queued for
        // the cloud here.
        val changed = DBManager.shared.database().update("oc_order", ContentValues().apply { put("order_status", status.name) },
            "order_id = ?", arrayOf(orderId)) > 0
        // Screens that follow order statuses reload on this token.
        if (changed) DBManager.orderStatusRefreshToken.intValue++
        return changed
    }

    /** Deletes a held order from this device: the order, its items and modifiers, and any queued push of it. */
    fun deleteHeldOrder(orderId: String) {
        val db = DBManager.shared.database()
        db.beginTransaction()
        try {
            // Only a held order is removed; for any other status nothing is deleted and the empty
            // transaction still commits.
            if (db.delete("oc_order", "order_id = ? AND order_status = ?", arrayOf(orderId, BRAVOTIXOrderStatus.holding.name)) > 0) {
                // Children go only after the order row did, modifiers before the items they are
                // found through.
                db.execSQL(
                    "DELETE FROM oc_order_item_modifier WHERE order_item_id IN (SELECT order_item_id FROM oc_order_item WHERE order_id = ?)",
                    arrayOf(orderId)
                )
                db.delete("oc_order_item", "order_id = ?", arrayOf(orderId))
                // Only the order's own queued push goes; entries of its payments are left.
                db.delete("oc_sync_queue", "entity_type = 'order' AND entity_id = ?", arrayOf(orderId))
            }
            db.setTransactionSuccessful()
        } finally { db.endTransaction() }
    }

    /** This device's payments taken within [range] (cloud ISO bounds), newest first; all of them when null. */
    fun getPayments(range: Pair<String, String>?): List<PaymentRow> =
        if (range == null) PaymentModel().paymentRows("1 = 1", emptyArray())
        else PaymentModel().paymentRows(
            "ocp.created_at >= ? AND ocp.created_at <= ?",
            arrayOf(cloudDateToLocalDisplay(range.first), cloudDateToLocalDisplay(range.second))
        )

    /** Manage Orders' batch close: this device's terminal settles its batch (BatchCloseRunner); throws when it can't. */
    suspend fun closeBatch(): BatchCloseOutcome = BatchCloseRunner.run("manual")

    // ── Cloud ───────────────────────────────────────────────────────────────

    /**
     * Marks the order deleted in the cloud (when, by whom, why; POST /orders) and keeps that on the
     * stored copy. Returns null when done, or the message to show for a 4xx answer; other errors throw.
     */
    suspend fun deleteOrderCloud(orderId: String, orderNumber: String, reason: String): String? {
        return try {
            // The current cloud copy is fetched first, so the deletion is sent as that whole order
            // with three fields added rather than as a partial record.
            val res = AwsApiClient.post("/orders/list", JSONObject()
                .put("store_id", LicenseManager.shared.storeId).put("order_ids", JSONArray().put(orderId)), true)
            // An order the cloud doesn't have yet ends here with a message, before anything is
            // sent or stored.
            val remote = objects(res.optJSONArray("orders")).firstOrNull { it.optString("order_id") == orderId }
                ?: return "Order #$orderNumber isn't in the cloud yet. Try again once it has synced."
            // deleted_at is the current time in UTC; deleted_by is the signed-in employee's name.
            remote.put("deleted_at", isoFmt.format(Date()))
                .put("deleted_by", LoginManager.shared.currentEmployeeName)
                .put("deleted_reason", reason)
            // The answer is not read; only an error from this call changes the outcome.
            AwsApiClient.post("/orders", remote, true)
            val db = DBManager.shared.database()
            // The queue removal and the write commit together or not at all.
            db.beginTransaction()
            try {
                // Dropping the queued push keeps the outbox from sending an older copy of this
                // order afterwards.
                db.delete("oc_sync_queue", "entity_type = 'order' AND entity_id = ?", arrayOf(orderId))
                // The deleted cloud copy is stored as synced, so the take-out board hides it and
                // it no longer counts as unsynced unless a payment of it is queued.
                writeOrder(db, remote, "synced")
                db.setTransactionSuccessful()
            } finally { db.endTransaction() }
            // The activity log is written only after both cloud calls and the local write succeed.
            ActivityLogger.log(ActivityAction.delete, "Order", orderId, "#$orderNumber",
                mapOf("Reason" to reason), "OrderHistoryDetail")
            // Null tells the caller the deletion went through.
            null
        } catch (e: AwsApiError.HttpError) {
            // Errors other than 4xx, from either call, are rethrown to the caller.
            if (e.statusCode !in 400..499) throw e
            // A 4xx answer becomes the server's message when its body is JSON with a non-blank
            // one, else a generic text with the status code.
            runCatching { JSONObject(e.body).optString("message") }.getOrNull()?.takeIf { it.isNotBlank() }
                ?: "Couldn't delete this order (HTTP ${e.statusCode})."
        }
    }

    /**
     * Fetches the order from the cloud (POST /orders/list) and stores it, unless this device still has a
     * change of it queued. Returns the cloud's order, or null when the cloud has none.
     */
    suspend fun downloadOrderForEdit(orderId: String): Order? {
        val res = AwsApiClient.post("/orders/list", JSONObject()
            .put("store_id", LicenseManager.shared.storeId).put("order_ids", JSONArray().put(orderId)), false)
        // Only the entry whose order_id matches is used; no match returns null and stores nothing.
        val remote = objects(res.optJSONArray("orders")).firstOrNull { it.optString("order_id") == orderId } ?: return null
        val db = DBManager.shared.database()
        val queued = db.rawQuery(
            "SELECT 1 FROM oc_sync_queue WHERE entity_type = 'order' AND entity_id = ? LIMIT 1", arrayOf(orderId)
        ).use { it.moveToFirst() }
        // With a push queued, the local copy is left as it is so unsent edits aren't overwritten
        // by the cloud's.
        if (!queued) {
            db.beginTransaction()
            try {
                // Stored as synced, so it doesn't count as unsynced on its own.
                writeOrder(db, remote, "synced")
                db.setTransactionSuccessful()
            } finally { db.endTransaction() }
        }
        // The cloud's version is returned even when it wasn't stored, so it can differ from what
        // getOrder reads; payAmounts isn't filled from it.
        return orderFromJson(remote)
    }

    /**
     * One page of the cloud's order history for the range (POST /orders/list), with each order's paid
     * sum and methods from its live payments (POST /payments/list). Returns the rows and the total count.
     */
    suspend fun getOrderHistoryCloud(
        startIso: String, endIso: String, pageSize: Int, offset: Int,
        deliveryPaymentStatuses: List<String>, deletedOnly: Boolean, includeDeleted: Boolean,
        minTotal: BigDecimal?, maxTotal: BigDecimal?,
    ): Pair<List<OrderHistoryRow>, Int> {
        // Optional filters go out only when set: the delivery statuses when the list isn't empty,
        // and the total bounds as two-decimal strings.
        val body = JSONObject().apply {
            // JSONObject.put with a null value removes the key, so a missing store id is left out
            // of the request.
            put("store_id", LicenseManager.shared.storeId)
            put("from", startIso); put("to", endIso); put("limit", pageSize); put("offset", offset)
            if (deliveryPaymentStatuses.isNotEmpty()) put("delivery_payment_statuses", JSONArray(deliveryPaymentStatuses))
            put("deleted_only", deletedOnly); put("include_deleted", includeDeleted)
            minTotal?.let { put("min_total", plain(it)) }
            maxTotal?.let { put("max_total", plain(it)) }
        }
        val res = AwsApiClient.post("/orders/list", body, true)
        val orders = objects(res.optJSONArray("orders"))
        // Without a total in the answer, the count falls back to the number of orders on this
        // page.
        return historyRows(orders) to res.optInt("total", orders.size)
    }

    /** The delivery orders (those of a delivery provider) of the range, from the cloud. */
    suspend fun getDeliveryOrdersCloud(startIso: String, endIso: String): List<OrderHistoryRow> {
        val res = AwsApiClient.post("/orders/list", JSONObject().put("store_id", LicenseManager.shared.storeId)
            .put("from", startIso).put("to", endIso).put("delivery_only", true), true)
        // Orders without a kh_provider are dropped here as well, whatever the server sent back.
        return historyRows(objects(res.optJSONArray("orders")).filter { it.optString("kh_provider").isNotBlank() })
    }

    /**
     * Turns a page of cloud orders into history rows with their paid sums.
     */
    private suspend fun historyRows(orders: List<JSONObject>): List<OrderHistoryRow> {
        // An empty page needs no payments call.
        if (orders.isEmpty()) return emptyList()
        // One payments call covers every order of the page.
        val res = AwsApiClient.post("/payments/list", JSONObject().put("store_id", LicenseManager.shared.storeId)
            .put("order_ids", JSONArray(orders.map { it.optString("order_id") })), true)
        // Void and refunded payments are dropped before grouping by order id.
        val live = objects(res.optJSONArray("payments")).filter { it.optString("payment_status") !in listOf("void", "refund") }
            .groupBy { it.optString("order_id") }
        return orders.map { o ->
            val pays = live[o.optString("order_id")].orEmpty()
            // Paid is each payment's amount less its change: 20.00 paid with 4.25 change counts
            // 15.75. Methods are listed once each, unlike the local list, and dates turn into the
            // local display form.
            OrderHistoryRow(
                orderId = o.optString("order_id"),
                orderNumber = o.optString("order_number"),
                orderStatus = o.optString("order_status"),
                orderType = o.optString("order_type"),
                orderDate = cloudDateToLocalDisplay(o.optString("created_at")),
                itemCount = o.optInt("item_count"),
                amountTotal = o.optString("amount_total").toBigDecimalOrNull() ?: BigDecimal.ZERO,
                paySum = pays.fold(BigDecimal.ZERO) { acc, p ->
                    acc + (p.optString("payment_amount").toBigDecimalOrNull() ?: BigDecimal.ZERO) -
                        (p.optString("change_total").toBigDecimalOrNull() ?: BigDecimal.ZERO)
                },
                methods = pays.map { it.optString("payment_method") }.distinct(),
                deviceName = o.optString("device_name"),
                deliveryProviderId = o.optString("kh_provider"),
                deliveryProviderName = o.optString("kh_provider_name"),
                customerName = o.optString("customer_name"),
                deletedAt = o.optString("deleted_at").let { if (it.isBlank()) "" else cloudDateToLocalDisplay(it) },
                deletedBy = o.optString("deleted_by"),
                deletedReason = o.optString("deleted_reason"),
                providerOrderNumber = o.optString("kh_order_number"),
                scheduledForIso = o.optString("scheduled_for"),
                providerAsap = o.optString("provider_asap"),
                defaultPrepTime = o.optInt("default_prep_time"),
                storeId = o.optString("store_id"),
            )
        }
    }

    // ── Rows ↔ JSON ─────────────────────────────────────────────────────────

    /** oc_order and its items as the sync DTO; null when the order isn't stored. */
    private fun localDto(db: SQLiteDatabase, orderId: String): JSONObject? {
        val dto = db.rawQuery(
            "SELECT store_id, order_type, order_status, order_date, order_meta, updated_at FROM oc_order WHERE order_id = ?",
            arrayOf(orderId)
        ).use { c ->
            if (!c.moveToFirst()) return null
            // The stored meta is the base and the columns are laid over it, so status, type, store
            // and dates from the columns win over the same keys in the meta; the dates go back to
            // the UTC form.
            runCatching { JSONObject(c.getString(4) ?: "{}") }.getOrElse { JSONObject() }
                .put("order_id", orderId).put("store_id", c.getString(0) ?: "").put("order_type", c.getString(1) ?: "")
                .put("order_status", c.getString(2) ?: "").put("created_at", localToIso(c.getString(3) ?: ""))
                .put("updated_at", localToIso(c.getString(5) ?: ""))
        }
        val items = JSONArray()
        // Items come back in ROWID order, the order writeOrder inserted them, which is their order
        // in the DTO's array.
        db.rawQuery(
            "SELECT order_item_id, menu_item_id, order_item_meta FROM oc_order_item WHERE order_id = ? ORDER BY ROWID",
            arrayOf(orderId)
        ).use { c ->
            while (c.moveToNext()) {
                val itemId = c.getString(0)
                val modifiers = JSONArray()
                // Modifiers are read with one query per item.
                db.rawQuery(
                    "SELECT menu_item_modifier_id, order_item_modifier_meta FROM oc_order_item_modifier WHERE order_item_id = ? ORDER BY ROWID",
                    arrayOf(itemId)
                ).use { m ->
                    while (m.moveToNext()) modifiers.put(
                        runCatching { JSONObject(m.getString(1) ?: "{}") }.getOrElse { JSONObject() }
                            .put("menu_item_modifier_id", m.getString(0) ?: "")
                    )
                }
                // Each item is its meta plus the ids and modifiers kept in their own columns and
                // table.
                items.put(
                    runCatching { JSONObject(c.getString(2) ?: "{}") }.getOrElse { JSONObject() }
                        .put("order_item_id", itemId).put("menu_item_id", c.getString(1) ?: "").put("modifiers", modifiers)
                )
            }
        }
        // The items array is put last, over any items key the meta might hold.
        return dto.put("items", items)
    }

    /** Replaces the stored order [dto] (rows of its items and modifiers included); the caller holds the transaction. */
    private fun writeOrder(db: SQLiteDatabase, dto: JSONObject, syncStatus: String) {
        // getString throws on a missing order_id, which aborts the write inside the caller's
        // transaction.
        val orderId = dto.getString("order_id")
        // A DTO without items stores the order with no lines.
        val items = dto.optJSONArray("items") ?: JSONArray()
        // A copy through text, so dropping items doesn't touch the caller's dto; the meta keeps
        // every other key, totals and ids included.
        val meta = JSONObject(dto.toString()).apply { remove("items") }
        // Old modifiers go first, found through the item rows that are deleted next.
        db.execSQL(
            "DELETE FROM oc_order_item_modifier WHERE order_item_id IN (SELECT order_item_id FROM oc_order_item WHERE order_id = ?)",
            arrayOf(orderId)
        )
        // Item rows go after their modifiers; the order row itself is replaced rather than
        // deleted.
        db.delete("oc_order_item", "order_id = ?", arrayOf(orderId))
        // CONFLICT_REPLACE turns the insert into a replacement when it collides with an existing
        // row, so one call covers new and stored orders.
        db.insertWithOnConflict("oc_order", null, ContentValues().apply {
            put("order_id", orderId)
            put("store_id", dto.optString("store_id"))
            put("order_type", dto.optString("order_type"))
            put("order_status", dto.optString("order_status"))
            // Dates go back into the local form; a value that doesn't parse is kept as sent.
            put("order_date", cloudDateToLocalDisplay(dto.optString("created_at")))
            // total_amount comes from amount_total, "0" when missing.
            put("total_amount", dto.optString("amount_total", "0"))
            put("order_meta", meta.toString())
            // saveOrder passes an empty status; cloud copies come in as "synced".
            put("sync_status", syncStatus)
            put("updated_at", cloudDateToLocalDisplay(dto.optString("updated_at")))
        }, SQLiteDatabase.CONFLICT_REPLACE)
        for (item in objects(items)) {
            // An item without an id gets a random one.
            val itemId = item.optString("order_item_id").ifEmpty { UUID.randomUUID().toString() }
            // Keys kept in their own columns or table are stripped from the item meta; localDto
            // adds them back.
            val itemMeta = JSONObject(item.toString()).apply { remove("order_item_id"); remove("menu_item_id"); remove("modifiers") }
            // insertOrThrow makes any rejected row abort the whole write through the caller's
            // transaction.
            db.insertOrThrow("oc_order_item", null, ContentValues().apply {
                put("order_item_id", itemId); put("order_id", orderId)
                put("menu_item_id", item.optString("menu_item_id")); put("order_item_meta", itemMeta.toString())
            })
            // A missing modifiers array inserts none.
            for (mod in objects(item.optJSONArray("modifiers"))) {
                db.insertOrThrow("oc_order_item_modifier", null, ContentValues().apply {
                    put("order_item_id", itemId)
                    put("menu_item_modifier_id", mod.optString("menu_item_modifier_id"))
                    // The modifier meta keeps everything but its id, name, price adjustment and
                    // qty included.
                    put("order_item_modifier_meta", JSONObject(mod.toString()).apply { remove("menu_item_modifier_id") }.toString())
                })
            }
        }
    }

    /** One past the highest number among the orders of [day] (yyyy-MM-dd). */
    private fun nextOrderNumber(db: SQLiteDatabase, day: String): String =
        db.rawQuery("SELECT order_meta FROM oc_order WHERE order_date LIKE ?", arrayOf("$day%")).use { c ->
            var max = 0
            // Rows match when order_date starts with the day, numbers that came from the cloud
            // included.
            while (c.moveToNext()) {
                // A missing or non-numeric number counts as 0, so "A12" is ignored; with no orders
                // that day the result is "1".
                val n = runCatching { JSONObject(c.getString(0) ?: "{}").optString("order_number").toInt() }.getOrDefault(0)
                max = maxOf(max, n)
            }
            (max + 1).toString()
        }

    /**
     * Written in the shape orderFromJson reads: item_number holds the item's id, and prices become
     * two-decimal strings through plain.
     */
    private fun itemToJson(item: OrderItem, orderItemId: String): JSONObject = JSONObject().apply {
        put("order_item_id", orderItemId)
        put("item_number", item.id)
        put("menu_item_id", item.menu_item_id)
        put("menu_category_id", item.menu_category_id)
        put("name", item.name)
        put("unit_price", plain(item.unit_price))
        put("qty", item.qty)
        put("is_void", item.is_void)
        put("is_taxable", item.is_taxable)
        put("memo", item.memo)
        put("memo_price", plain(item.memoPrice))
        put("source", item.source)
        put("discounts", discountsToJson(item.discounts))
        put("modifiers", JSONArray().apply {
            // Modifiers carry no row id of their own; their rows are found through the item id.
            for (m in item.orderModifierItems) put(JSONObject()
                .put("menu_item_modifier_id", m.menu_item_modifier_id)
                .put("menu_item_modifier_category_id", m.menu_item_modifier_category_id)
                .put("name", m.name).put("price_adjustment", plain(m.price_adjustment)).put("qty", m.qty))
        })
    }

    /**
     * Missing keys take defaults: qty 1, taxable true, source "pos", an unknown type quickOrder
     * and an unknown status none; payAmounts is not read from the JSON.
     */
    private fun orderFromJson(o: JSONObject): Order = Order(
        order_id = o.optString("order_id"),
        items = objects(o.optJSONArray("items")).map { i ->
            OrderItem(
                id = i.optInt("item_number"),
                menu_item_id = i.optString("menu_item_id"),
                menu_category_id = i.optString("menu_category_id"),
                name = i.optString("name"),
                unit_price = money(i, "unit_price"),
                qty = i.optInt("qty", 1),
                is_void = i.optBoolean("is_void"),
                orderModifierItems = objects(i.optJSONArray("modifiers")).map { m ->
                    OrderModifierItem(m.optString("menu_item_modifier_id"), m.optString("menu_item_modifier_category_id"),
                        m.optString("name"), money(m, "price_adjustment"), m.optInt("qty", 1), 0)
                },
                discounts = discountsFromJson(i.optJSONArray("discounts")),
                memo = i.optString("memo"),
                memoPrice = money(i, "memo_price"),
                is_taxable = i.optBoolean("is_taxable", true),
                source = i.optString("source", "pos"),
            )
        },
        order_type = BRAVOTIXOrderType.entries.firstOrNull { it.name == o.optString("order_type") } ?: BRAVOTIXOrderType.quickOrder,
        order_status = BRAVOTIXOrderStatus.values().firstOrNull { it.name == o.optString("order_status") } ?: BRAVOTIXOrderStatus.none,
        order_number = o.optString("order_number"),
        order_number_source = o.optString("order_number_source"),
        order_date = cloudDateToLocalDisplay(o.optString("created_at")),
        table_number = o.optString("table_number"),
        customer_name = o.optString("customer_name"),
        revision = o.optInt("revision"),
        externalPaid = money(o, "external_paid"),
        paidLocked = o.optBoolean("paid_locked"),
        kitchenPrintSig = o.optString("kitchen_print_sig"),
        discounts = discountsFromJson(o.optJSONArray("discounts")),
        memo = o.optString("memo"),
        kitchenMemo = o.optString("kitchen_memo"),
        memoPrice = money(o, "memo_price"),
        taxExempt = o.optJSONObject("tax_exempt")?.let {
            // A JSON null exemption, as saveOrder writes it, gives no OrderTaxExempt because
            // optJSONObject returns null for it.
            OrderTaxExempt(it.optString("type"), it.optString("applied_by"), it.optString("applied_at"),
                it.optString("organization_name"), it.optString("certificate_number"))
        },
    )

    /**
     * A missing key reads as empty text and an unreadable one fails to parse, so both give zero.
     */
    private fun money(o: JSONObject, key: String): BigDecimal = o.optString(key).toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * A null array gives an empty list and entries that aren't objects are skipped.
     */
    private fun objects(arr: JSONArray?): List<JSONObject> =
        if (arr == null) emptyList() else (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }
}
