/*
 * Keeps a device-local SQLite copy of payments (oc_payment rows plus their oc_payment_transaction
 * timeline) and moves them to and from the cloud. Reads build list rows, detail views and
 * per-order picks. They join payments to oc_order and lay the latest tip-adjust transactions over
 * the tip the card sale recorded. Local writes (save, void, refund, tip adjust) each run in one
 * database transaction, then return sync JSON for upload, rebuilt from the stored rows or, in
 * savePayment, built directly. Cloud payloads come back through fetchCloudPayments and
 * upsertPaymentFromRemote. The JSON column transaction_meta is shared by all these paths and holds
 * change_total, payment_result, void_meta, po and origin_device_id.
 */
package com.bravotix.app.viewmodels

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.bravotix.app.data.models.PayType
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.ActivityLogger
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.DeviceIdentity
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.AwsApiError
import com.bravotix.app.managers.LicenseManager
import java.math.BigDecimal
import java.util.Date
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/** Payment local DB 읽기/쓰기 + cloud payment 동기화. */
class PaymentModel {

    // ── Local reads ─────────────────────────────────────────────────────────

    /** 최근 카드 결제 (최대 20건) 중 첫 non-empty terminal SN (pax / codepay 의 "_0".sn). */
    fun latestTerminalSn(): String? {
        // The try covers both opening the database and the query, so any failure is logged and
        // reported as null, the same as finding no SN.
        return try {
            val db = DBManager.shared.database()
            // Only the 20 newest card payments are scanned, so an SN that appears only in older
            // payments is not found.
            db.rawQuery(
                "SELECT transaction_meta FROM oc_payment WHERE payment_method = 'creditCard' ORDER BY created_at DESC LIMIT 20",
                null
            ).use { c ->
                while (c.moveToNext()) {
                    // Meta that is null or not valid JSON becomes null here, so that row is
                    // skipped instead of stopping the scan.
                    val meta = c.getString(0)?.let { runCatching { JSONObject(it) }.getOrNull() }
                    val pr = meta?.optJSONObject("payment_result")
                    // pax is tried first, and codepay only when payment_result has no pax object.
                    // Example: {"payment_result":{"codepay":{"_0":{"sn":" A1 "}}}} yields "A1"
                    // after the trim.
                    val termObj = pr?.optJSONObject("pax") ?: pr?.optJSONObject("codepay")
                    val sn = termObj?.optJSONObject("_0")?.optString("sn", "")?.trim()
                    // Rows arrive newest first, so the first non-empty SN wins. Returning from
                    // inside use still closes the cursor.
                    if (!sn.isNullOrEmpty()) return sn
                }
                // Value of the use block when every scanned row lacked an SN.
                null
            }
        } catch (e: Exception) { AppLogger.error("PaymentModel", "latestTerminalSn failed", e); null }
    }

    /** One order's payments, oldest→newest. Empty when the order has no payments in the local DB. */
    fun getPaymentsForOrder(orderId: String): List<OrderPaymentPick> {
        // An empty id returns at once, without touching the database.
        if (orderId.isEmpty()) return emptyList()
        return try {
            val db = DBManager.shared.database()
            // ROWID breaks ties when two payments share the same created_at text, which keeps them
            // in insertion order.
            db.rawQuery(
                "SELECT payment_id, payment_method, payment_amount, payment_status, created_at FROM oc_payment WHERE order_id = ? ORDER BY created_at ASC, ROWID ASC",
                arrayOf(orderId)
            ).use { c ->
                val picks = mutableListOf<OrderPaymentPick>()
                while (c.moveToNext()) {
                    val pid = c.getString(0) ?: ""
                    val method = c.getString(1) ?: ""
                    // A null or non-numeric stored amount becomes zero instead of failing the row.
                    val amount = c.getString(2)?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    val status = c.getString(3) ?: ""
                    val createdAt = c.getString(4) ?: ""
                    // The constructor takes id, method, status, createdAt, amount, which is not
                    // the column order of the query.
                    picks += OrderPaymentPick(
                        pid,
                        method,
                        status,
                        createdAt,
                        amount
                    )
                }
                picks
            }
        } catch (e: Exception) {
            // A failure gives the same empty list as an order with no payments, so callers cannot
            // tell the two apart.
            AppLogger.error("PaymentModel", "getPaymentsForOrder failed [$orderId]", e); emptyList()
        }
    }

    /** Local timeline: newest first. */
    fun getTransactions(paymentId: String): List<PaymentTxRow> {
        // database() is called outside the try, so a failure to open propagates to the caller,
        // while query errors are logged and give an empty list.
        val db = DBManager.shared.database()
        return try {
            // Newest first, but rows with equal created_at keep insertion order through ROWID
            // ascending.
            db.rawQuery(
                """
                SELECT payment_transaction_type, amount, response, created_at
                FROM oc_payment_transaction
                WHERE payment_id = ?
                ORDER BY created_at DESC, ROWID ASC
                """.trimIndent(), arrayOf(paymentId)
            ).use { c ->
                val rows = mutableListOf<PaymentTxRow>()
                while (c.moveToNext()) {
                    // A null response is parsed as "{}", and invalid JSON gives null, which is
                    // passed to creditInfo. savePayment stores payment_result itself as the
                    // response, so the whole response object goes to creditInfo here, while
                    // getPaymentDetail passes meta's payment_result.
                    val meta = runCatching { JSONObject(c.getString(2) ?: "{}") }.getOrNull()
                    rows += PaymentTxRow(
                        type = c.getString(0) ?: "",
                        amount = c.getString(1)?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                        createdAt = c.getString(3) ?: "",
                        approvedAmount = creditInfo(meta)?.approvedAmount
                    )
                }
                rows
            }
        } catch (e: Exception) {
            AppLogger.error("PaymentModel", "getTransactions failed", e); emptyList()
        }
    }

    /** Latest tipAdjustCard / tipAdjustCash amounts (oc_payment_transaction). null = never adjusted.
     *  DESC 일 때는 첫 row 가 latest. */
    fun latestTipAdjust(db: SQLiteDatabase, paymentId: String): Pair<BigDecimal?, BigDecimal?> {
        // Each stays null until a row of its type is seen, so null means that kind of tip was
        // never adjusted.
        var card: BigDecimal? = null; var cash: BigDecimal? = null
        try {
            // Newest first. ROWID DESC makes the later insert win on equal timestamps, which
            // happens because recordTipAdjust writes its card and cash rows with the same now.
            db.rawQuery(
                "SELECT payment_transaction_type, amount FROM oc_payment_transaction WHERE payment_id = ? AND payment_transaction_type IN ('tipAdjustCard', 'tipAdjustCash') ORDER BY created_at DESC, ROWID DESC",
                arrayOf(paymentId)
            ).use { c ->
                while (c.moveToNext()) {
                    val amt = c.getString(1)?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    // Only the first row seen of each type is kept, i.e. the latest. Example: card
                    // rows 5.00 (newest) then 3.00 give card = 5.00.
                    when (c.getString(0)) {
                        "tipAdjustCard" -> { if (card == null) card = amt }
                        "tipAdjustCash" -> { if (cash == null) cash = amt }
                    }
                }
            }
        } catch (e: Exception) { AppLogger.error("PaymentModel", "latestTipAdjust failed", e) }
        // On failure the error is logged and whatever was found before it is returned, possibly
        // (null, null).
        return card to cash
    }

    /**
     * One stored payment as the payment detail shows it: the order's number and totals, the card's
     * answer, the timeline, and the tips (the latest adjust, else the tip the card sale took). Null
     * when the payment isn't stored.
     */
    fun getPaymentDetail(paymentId: String): PaymentDetail? {
        // There is no try here, so database and query errors propagate to the caller.
        val db = DBManager.shared.database()
        // LEFT JOIN keeps the payment even when its order is not stored locally; the order fields
        // then come from an empty JSONObject.
        return db.rawQuery(
            "SELECT ocp.order_id, ocp.payment_method, ocp.payment_amount, ocp.created_at, ocp.batch_no, ocp.transaction_meta, oco.order_meta " +
                "FROM oc_payment AS ocp LEFT JOIN oc_order AS oco ON ocp.order_id = oco.order_id WHERE ocp.payment_id = ?",
            arrayOf(paymentId)
        ).use { c ->
            if (!c.moveToFirst()) return null
            // Meta that is missing or unparseable falls back to an empty object, so every opt
            // lookup below returns its default.
            val meta = c.getString(5)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
            val order = c.getString(6)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
            val credit = creditInfo(meta.optJSONObject("payment_result"))
            // Uses the same db handle while the outer cursor is still open.
            val (cardTip, cashTip) = latestTipAdjust(db, paymentId)
            // The card tip is the latest tipAdjustCard, else the tip the card sale recorded, else
            // zero. The cash tip comes only from adjustments. Example: sale tip 2.00 and a later
            // card adjust of 3.50 give 3.50.
            PaymentDetail(
                paymentId, c.getString(0) ?: "", c.getString(1) ?: "", c.getString(2)?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                c.getString(3) ?: "", c.getString(4) ?: "", order.optString("order_number"), order.optInt("item_count"),
                metaMoney(order.optString("sub_total")), metaMoney(order.optString("tax_total")), metaMoney(order.optString("discount_total")),
                metaMoney(order.optString("amount_total")), metaMoney(meta.optString("change_total")), credit, getTransactions(paymentId),
                cashTip ?: BigDecimal.ZERO, cardTip ?: credit?.tipAmount ?: BigDecimal.ZERO, emptyList(), meta.optString("origin_device_id"),
            )
        }
    }

    // ── Untyped rawQuery row 빌드 ──────────────────────────────────────────

    fun paymentRows(where: String, args: Array<String>): List<PaymentRow> {
        // where is put into the SQL text as written and must use the ocp and oco aliases. args
        // bind its ? placeholders in order. Tips are filled by a second pass over
        // oc_payment_transaction.
        return try {
            val db = DBManager.shared.database()
            // Card tips from the sale's own payment_result. They are used only for payments that
            // have no tipAdjustCard row.
            val tipFromMeta = mutableMapOf<String, BigDecimal>()
            val rows = mutableListOf<PaymentRow>()
            db.rawQuery(
                """
                SELECT ocp.payment_id, ocp.order_id, ocp.payment_method, ocp.payment_amount,
                       ocp.created_at, ocp.transaction_meta, oco.order_meta, ocp.payment_status
                FROM oc_payment AS ocp
                LEFT JOIN oc_order AS oco ON ocp.order_id = oco.order_id
                WHERE $where
                ORDER BY ocp.created_at DESC, ocp.payment_id DESC
                """.trimIndent(), args
            ).use { c ->
                while (c.moveToNext()) {
                    // A missing joined order or unparseable order_meta gives an empty object, so
                    // order number, count and totals take their defaults.
                    val orderMeta = c.getString(6)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
                    val meta = c.getString(5)?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
                    val paymentResult = meta.optJSONObject("payment_result")
                    val credit = creditInfo(paymentResult)
                    val pid = c.getString(0) ?: ""
                    val method = c.getString(2) ?: ""
                    // 결제 시점 stamp (card 일 때만 tip 있음)
                    if (method == "creditCard" && credit != null && credit.tipAmount > BigDecimal.ZERO) {
                        tipFromMeta[pid] = credit.tipAmount
                    }
                    // The tip is a zero placeholder, replaced in the second pass. amountTotalValue
                    // trims amount_total and strips "$" before parsing, so " $12.50" becomes
                    // 12.50, and text that can't be parsed gives zero.
                    rows += PaymentRow(
                        pid,
                        c.getString(1) ?: "",
                        method,
                        c.getString(3)?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                        c.getString(4) ?: "",
                        orderMeta.optString("order_number", ""),
                        orderMeta.optInt("item_count", 0),
                        metaMoney(orderMeta.optString("amount_total", "")),
                        orderMeta.optString("amount_total", "")
                            .trim().replace("$", "").toBigDecimalOrNull() ?: BigDecimal.ZERO,
                        credit?.cardType ?: "",
                        credit?.last4 ?: "",
                        BigDecimal.ZERO,
                        c.getString(7) ?: ""
                    )
                }
            }
            // With no rows the second query is skipped, since its IN list would have no
            // placeholders.
            if (rows.isEmpty()) return rows
            // adjust derive — paid / void / refund 모두 (card + cash 별도)
            val paymentIds = rows.map { it.paymentId }
            val cardTipById = mutableMapOf<String, BigDecimal>()
            val cashTipById = mutableMapOf<String, BigDecimal>()
            // Ids go in chunks of 999, which keeps each IN list within SQLite's long-standing
            // default limit on bound parameters.
            for (chunk in paymentIds.chunked(999)) db.rawQuery(
                "SELECT payment_id, payment_transaction_type, amount FROM oc_payment_transaction WHERE payment_transaction_type IN ('tipAdjustCard', 'tipAdjustCash') AND payment_id IN (${chunk.joinToString(",") { "?" }}) ORDER BY ROWID ASC",
                chunk.toTypedArray()
            ).use { c ->
                while (c.moveToNext()) {
                    // Rows with a null payment_id are skipped.
                    val pid = c.getString(0) ?: continue
                    val type = c.getString(1) ?: ""
                    val amt = c.getString(2)?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    // Rows come in ascending ROWID order and each one overwrites the map entry, so
                    // the last-inserted adjust of each type wins per payment.
                    when (type) {
                        "tipAdjustCard" -> cardTipById[pid] = amt
                        "tipAdjustCash" -> cashTipById[pid] = amt
                    }
                }
            }
            // Each row is rebuilt with a tip equal to card plus cash. Example: sale tip 2.00, no
            // card adjust and a cash adjust of 1.00 give 3.00.
            return rows.map { row ->
                val cardT = cardTipById[row.paymentId] ?: tipFromMeta[row.paymentId] ?: BigDecimal.ZERO
                val cashT = cashTipById[row.paymentId] ?: BigDecimal.ZERO
                PaymentRow(row.paymentId, row.orderId, row.method, row.amount, row.createdAt, row.orderNumber, row.itemCount,
                    row.amountTotal, row.amountTotalValue, row.cardType, row.cardLast4, cardT + cashT, row.status)
            }
        } catch (e: Exception) {
            // Any failure in either pass discards all rows and returns an empty list.
            AppLogger.error("PaymentModel", "getPaymentListAll failed", e); emptyList()
        }
    }


    // ── Local writes ────────────────────────────────────────────────────────

    /** Cloud 에서 받은 payment payload 를 이 기기의 oc_payment + oc_payment_transaction 에 upsert.
     *  transactions 는 payment_id 단위로 wipe+reinsert.
     *
     *  payload.device_id 가 비었거나 local device 와 같으면 origin_device_id 를 안 남기고,
     *  다른 device 면 transaction_meta 에 origin_device_id stamp.
     *
     *  Returns true = 저장 성공. */
    fun upsertPaymentFromRemote(obj: JSONObject): Boolean {
        // A payload without payment_id is rejected without writing anything.
        val pid = obj.optString("payment_id")
        if (pid.isEmpty()) return false
        val db = DBManager.shared.database()
        // Without a cached device id the local id is "", so any non-blank device_id in the payload
        // counts as another device and gets stamped.
        val localDevice = DeviceIdentity.cached ?: run {
            AppLogger.error(
                "DeviceIdentity",
                "deviceId \uc811\uadfc\uc774 \uc6cc\ubc0d\uc5c5\ubcf4\ub2e4 \ube60\ub984 \u2014 MainActivity.onCreate \ud655\uc778 \ud544\uc694",
                null
            )
            ""
        }
        // payload 안 device_id 가 비었거나 local 과 같으면 origin 없음.
        val originDeviceId = obj.optString("device_id", "").takeIf { it.isNotBlank() && it != localDevice }

        // transaction_meta 새로 조립 (payment_result, void_meta, change_total, po, origin_device_id).
        val newMeta = JSONObject()
        // The meta is built fresh from the payload, so local keys are replaced. For example, a
        // local void_meta absent from the payload becomes JSON null.
        newMeta.put("change_total", obj.optString("change_total", ""))
        // JSONObject.NULL keeps the key present as JSON null instead of leaving it out.
        newMeta.put("payment_result", obj.optJSONObject("payment_result") ?: JSONObject.NULL)
        newMeta.put("void_meta", obj.optJSONObject("void_meta") ?: JSONObject.NULL)
        obj.optJSONObject("po")?.let { newMeta.put("po", it) }
        if (originDeviceId != null) newMeta.put("origin_device_id", originDeviceId)

        // Dates pass through cloudDateToLocalDisplay before they are stored.
        val cv = android.content.ContentValues().apply {
            put("payment_id", pid)
            put("order_id", obj.optString("order_id"))
            put("payment_method", obj.optString("payment_method"))
            // Missing money fields are stored as the string "0".
            put("payment_amount", obj.optString("payment_amount", "0"))
            put("tax_amount", obj.optString("tax_amount", "0"))
            put("discount_amount", obj.optString("discount_amount", "0"))
            put("payment_status", obj.optString("payment_status"))
            put("batch_no", obj.optString("batch_no", ""))
            put("transaction_meta", newMeta.toString())
            put("created_at", cloudDateToLocalDisplay(obj.optString("created_at", "")))
            put("updated_at", cloudDateToLocalDisplay(obj.optString("updated_at", "")))
        }
        return try {
            // The payment row, the delete and the reinserts commit together or not at all.
            db.beginTransaction()
            try {
                // The row is updated first, and inserted only when no row matched the payment_id.
                if (db.update("oc_payment", cv, "payment_id = ?", arrayOf(pid)) == 0) {
                    db.insertOrThrow("oc_payment", null, cv)
                }
                // 같은 payment_id 모든 transaction 제거 후 server 결과 backfill.
                db.delete("oc_payment_transaction", "payment_id = ?", arrayOf(pid))
                // With no transactions array the delete above leaves the payment with no
                // transaction rows.
                val arr = obj.optJSONArray("transactions") ?: org.json.JSONArray()
                for (i in 0 until arr.length()) {
                    // Entries that are not objects are skipped.
                    val t = arr.optJSONObject(i) ?: continue
                    val tcv = android.content.ContentValues().apply {
                        put("payment_transaction_id", t.optString("transaction_id"))
                        put("payment_id", pid)
                        put("payment_transaction_type", t.optString("transaction_type"))
                        put("amount", t.optString("amount", "0"))
                        // A missing result is stored as "{}", which buildPaymentSyncDtoJson turns
                        // back into null.
                        put("response", t.optJSONObject("result")?.toString() ?: "{}")
                        put("created_at", cloudDateToLocalDisplay(t.optString("created_at", "")))
                    }
                    // Any insert failure throws. endTransaction then rolls back everything,
                    // including the delete, and the method returns false.
                    db.insertOrThrow("oc_payment_transaction", null, tcv)
                }
                // Marks the commit. true is returned only after this.
                db.setTransactionSuccessful()
                true
            } finally { db.endTransaction() }
        } catch (e: Exception) {
            // Callers only see false. The cause goes to the log.
            AppLogger.error("PaymentModel", "upsertPaymentFromRemote failed [$pid]", e)
            false
        }
    }

    /** Cloud 쪽 refund 를 local 에 반영. 이미 void / refund 인 payment 는 skip. */
    fun applyRemoteRefund(paymentId: String, transactionId: String, amount: String, voidMeta: JSONObject?) {
        if (paymentId.isEmpty()) return
        val db = DBManager.shared.database()
        // One timestamp is shared by the refund row, the status update and void_meta.
        val now = localFmt.format(Date())
        db.beginTransaction()
        try {
            // The status check runs inside the transaction, so it sees the same state the writes
            // change.
            val active = db.rawQuery(
                "SELECT COUNT(*) FROM oc_payment WHERE payment_id = ? AND payment_status NOT IN ('void', 'refund')",
                arrayOf(paymentId)
            ).use { c -> c.moveToFirst() && c.getInt(0) > 0 }
            // A payment already void or refund, or not stored, is left as is. endTransaction runs
            // with nothing written.
            if (!active) return
            // An empty transactionId gets a random UUID. With CONFLICT_IGNORE a row that conflicts
            // with an existing one is skipped instead of throwing.
            val txId = if (transactionId.isEmpty()) UUID.randomUUID().toString() else transactionId
            db.insertWithOnConflict("oc_payment_transaction", null, ContentValues().apply {
                put("payment_transaction_id", txId); put("payment_id", paymentId)
                put("payment_transaction_type", "refund"); put("amount", amount)
                put("response", "{}"); put("created_at", now)
            }, SQLiteDatabase.CONFLICT_IGNORE)
            // The whole payment becomes refund whatever the amount.
            db.execSQL("UPDATE oc_payment SET payment_status = 'refund', updated_at = ? WHERE payment_id = ?", arrayOf(now, paymentId))
            // void_meta is written only when supplied, and saveVoidMeta still skips a blank
            // reason.
            if (voidMeta != null) {
                saveVoidMeta(db, paymentId, voidMeta.optString("reason"), voidMeta.optString("by"), now)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Errors are logged, not rethrown. Without setTransactionSuccessful the finally rolls
            // back.
            AppLogger.error("PaymentModel", "applyRemoteRefund failed", e)
        } finally { db.endTransaction() }
    }

    /** 결제 확정 — oc_payment + oc_payment_transaction (+ change row). */
    fun savePayment(
        orderId: String, type: PayType, amount: BigDecimal, tax: BigDecimal,
        discount: BigDecimal, change: BigDecimal,
        paymentResult: JSONObject? = null,
        po: JSONObject? = null
    ): SavedPayment {
        // SavedPayment("", "") signals failure, the same value as a failed database write below.
        if (orderId.isEmpty()) return SavedPayment("", "")
        val db = DBManager.shared.database()
        // The ids are made before writing so the local rows and the queue JSON carry the same ids.
        val pid = UUID.randomUUID().toString()
        val txId = UUID.randomUUID().toString()
        // One instant in two formats: local for the database, ISO for the queue JSON.
        val now = Date(); val nowLocal = localFmt.format(now); val nowIso = isoFmt.format(now)
        val methodString = type.name
        // The type's name is the stored method. Cash gets status and first transaction "cash",
        // every other type "sale".
        val txType = if (type == PayType.cash) "cash" else "sale"
        val changeTotal = plain(change)
        // A change row is added only for cash or other with positive change. Example: cash 20.00
        // with change 3.25 gives a second transaction "change" of 3.25.
        val needsChangeTx = (type == PayType.cash || type == PayType.other) && change > BigDecimal.ZERO
        val changeTxId = if (needsChangeTx) UUID.randomUUID().toString() else null
        // One value shared by the meta, the first transaction and the queue JSON. Null becomes
        // JSON null.
        val resultVal: Any = paymentResult ?: JSONObject.NULL

        // All three inserts commit together or not at all.
        db.beginTransaction()
        try {
            db.insertOrThrow("oc_payment", null, android.content.ContentValues().apply {
                put("payment_id", pid); put("order_id", orderId); put("payment_method", methodString)
                put("payment_amount", plain(amount)); put("tax_amount", plain(tax))
                put("discount_amount", plain(discount)); put("payment_status", txType)
                put("created_at", nowLocal); put("updated_at", nowLocal)
                put("transaction_meta", JSONObject().apply {
                    put("change_total", changeTotal); put("payment_result", resultVal)
                    // PO — null 이면 안 채움.
                    po?.let { put("po", it) }
                }.toString())
                put("batch_no", "")
            })
            db.insertOrThrow("oc_payment_transaction", null, android.content.ContentValues().apply {
                put("payment_transaction_id", txId); put("payment_id", pid)
                put("payment_transaction_type", txType); put("amount", plain(amount))
                // The response holds payment_result directly, which getTransactions later hands to
                // creditInfo.
                put("response", paymentResult?.toString() ?: "{}"); put("created_at", nowLocal)
            })
            if (needsChangeTx && changeTxId != null) db.insertOrThrow("oc_payment_transaction", null, android.content.ContentValues().apply {
                put("payment_transaction_id", changeTxId); put("payment_id", pid)
                put("payment_transaction_type", "change"); put("amount", changeTotal)
                put("response", "{}"); put("created_at", nowLocal)
            })
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error("PaymentModel", "savePayment failed", e)
            // Returning from the catch still runs the finally, so endTransaction rolls back every
            // insert made so far.
            return SavedPayment("", "")
        } finally { db.endTransaction() }

        // 큐 dto 직접 빌드.
        val txArr = org.json.JSONArray().put(JSONObject().apply {
            put("transaction_id", txId); put("transaction_type", txType)
            put("amount", plain(amount)); put("result", resultVal); put("created_at", nowIso)
        })
        if (needsChangeTx && changeTxId != null) txArr.put(JSONObject().apply {
            put("transaction_id", changeTxId); put("transaction_type", "change")
            // The change transaction carries a JSON null result.
            put("amount", changeTotal); put("result", JSONObject.NULL); put("created_at", nowIso)
        })
        // device_id is this device's cached id, or "" after logging when it isn't cached yet.
        val dto = JSONObject().apply {
            put("payment_id", pid); put("order_id", orderId)
            // device_id — 결제한 기기.
            put("device_id", DeviceIdentity.cached ?: run {
                AppLogger.error(
                    "DeviceIdentity",
                    "deviceId \uc811\uadfc\uc774 \uc6cc\ubc0d\uc5c5\ubcf4\ub2e4 \ube60\ub984 \u2014 MainActivity.onCreate \ud655\uc778 \ud544\uc694",
                    null
                )
                ""
            })
            put("payment_method", methodString); put("payment_amount", plain(amount))
            put("tax_amount", plain(tax)); put("discount_amount", plain(discount))
            put("payment_status", txType)
            put("created_at", nowIso); put("updated_at", nowIso); put("batch_no", "")
            put("change_total", changeTotal); put("payment_result", resultVal)
            po?.let { put("po", it) }
            put("transactions", txArr)
        }
        // Returns the new payment id with the JSON to queue.
        return SavedPayment(pid, dto.toString())
    }

    /** Order 가 local 에 없으면 server 에서 받아 채움. 이미 local 있으면 skip. */
    suspend fun ensureLocalOrder(orderId: String) {
        // 이미 local 있으면 skip
        val present = DBManager.shared.database().rawQuery(
            "SELECT 1 FROM oc_order WHERE order_id = ? LIMIT 1", arrayOf(orderId)
        ).use { it.moveToFirst() }
        // Only existence is checked; an existing order is not refreshed. This query has no try,
        // but download errors are swallowed, so callers go on even if the order is still missing.
        if (present) return
        // 실패해도 무시.
        runCatching { OrderModel().downloadOrderForEdit(orderId) }
    }

    /** POST /payments/list. Empty arrays 인 fields 는 request 에서 뺌. */
    suspend fun fetchCloudPayments(paymentIds: List<String>, orderIds: List<String>): List<JSONObject> {
        // store_id comes from LicenseManager.
        val body = JSONObject().apply {
            put("store_id", LicenseManager.shared.storeId)
            // Empty id lists are left out, so with both empty the request carries only store_id.
            if (paymentIds.isNotEmpty()) put("payment_ids", org.json.JSONArray(paymentIds))
            if (orderIds.isNotEmpty()) put("order_ids", org.json.JSONArray(orderIds))
        }
        // Errors from the request propagate to the caller.
        val res = AwsApiClient.post("/payments/list", body, true)
        // A response without a payments array gives an empty list.
        val arr = res.optJSONArray("payments") ?: return emptyList()
        // Non-object entries are dropped. The filter below keeps only payments whose ids were
        // asked for, and an empty list means no limit on that field. Example: orderIds [A] drops a
        // returned payment of order B.
        val list = (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }
        // 요청한 id 로 응답을 다시 filter.
        return list.filter { p ->
            (paymentIds.isEmpty() || paymentIds.contains(p.optString("payment_id"))) &&
            (orderIds.isEmpty() || orderIds.contains(p.optString("order_id")))
        }
    }

    /** 이 단말 terminalSn 과 같은 단말로 처리된 cloud 카드 결제만 local 로 반입하고, 반입된 payment 들을
     *  리턴. 다른 단말 결제는 반입 안 됨. */
    suspend fun importSameTerminalCardPayments(orderId: String): List<OrderPaymentPick> {
        // Without a local card payment that has a terminal SN there is nothing to match, so
        // nothing is imported.
        val myTerminalSn = latestTerminalSn() ?: return emptyList()
        // A failed fetch is treated as no payments.
        val fetched = runCatching { fetchCloudPayments(emptyList(), listOf(orderId)) }.getOrNull() ?: return emptyList()
        // Matches on the payload's top-level terminal_sn, not the SN inside payment_result.
        val matching = fetched.filter { p ->
            p.optString("payment_method") == "creditCard" &&
            p.optString("terminal_sn") == myTerminalSn
        }
        if (matching.isEmpty()) return emptyList()
        // The order is fetched first when missing, so the joins in later reads find it.
        ensureLocalOrder(orderId)
        // Each upsert's result is ignored. A failed one just leaves that payment's local state as
        // it was.
        for (p in matching) upsertPaymentFromRemote(p)
        // Returns the local rows whose ids were imported, oldest first as getPaymentsForOrder
        // orders them.
        return getPaymentsForOrder(orderId).filter { p -> matching.any { it.optString("payment_id") == p.paymentId } }
    }

    /** payment-detail open 시 cloud 최신 값으로 local 갱신.
     *
     *  Pending local sync queue 엔트리가 있으면 skip — local 이 server 보다 newer. */
    suspend fun refreshFromCloud(paymentId: String) {
        // sync queue 에 이 payment 가 남아있으면 skip.
        val pending = runCatching {
            // getOrDefault(true) treats a failed check as pending, so the refresh is skipped
            // rather than risk overwriting unsent local changes.
            DBManager.shared.database().rawQuery(
                "SELECT 1 FROM oc_sync_queue WHERE entity_type = 'payment' AND entity_id = ? LIMIT 1",
                arrayOf(paymentId)
            ).use { it.moveToFirst() }
        }.getOrDefault(true) // query 실패 시 fail-safe = skip
        // A queued local change would be replaced by the server's older copy, so the refresh stops
        // here.
        if (pending) return

        // Any error from fetch, order download or upsert is only logged.
        try {
            val payments = fetchCloudPayments(listOf(paymentId), emptyList())
            // Uses the first payment left after the id filter. None means nothing changes locally.
            val top = payments.firstOrNull() ?: return
            ensureLocalOrder(top.optString("order_id"))
            upsertPaymentFromRemote(top)
        } catch (e: Throwable) {
            AppLogger.log("[PaymentDetail] cloud refresh skipped: ${e.message}")
        }
    }

    /** /payments/refund-cash 호출. 성공 시 null, 4xx 면 server message (또는 기본 문구) 반환.
     *  4xx 이외 error 는 던짐. */
    suspend fun refundCashCloud(paymentId: String, reason: String, approvedBy: String): String? {
        return try {
            AwsApiClient.post("/payments/refund-cash",
                JSONObject().put("payment_id", paymentId).put("reason", reason).put("approved_by", approvedBy), true)
            // The activity is logged only after the request succeeds. No local rows are changed
            // here.
            ActivityLogger.log(ActivityAction.update, "Payment", paymentId,
                "Refund (other POS)", mapOf("Reason" to reason), "OrderHistoryDetail")
            null
        } catch (e: AwsApiError.HttpError) {
            // Only 4xx becomes a message. Other statuses, and other exception types, propagate.
            if (e.statusCode !in 400..499) throw e
            // The message comes from the error body's JSON. A blank or unparseable body gives the
            // default. Example: 409 with {"message":""} gives "Couldn't refund this payment (HTTP
            // 409)."
            runCatching { JSONObject(e.body).optString("message") }
                .getOrNull()?.takeIf { it.isNotBlank() }
                ?: "Couldn't refund this payment (HTTP ${e.statusCode})."
        }
    }

    /** Refund: payment 를 'refund' 로 바꾸고, order 에 남은 active payment 가 없으면 order 도 cancelled. */
    fun recordRefund(paymentId: String, orderId: String, amount: BigDecimal, meta: JSONObject?, reason: String, approvedBy: String): RefundResult {
        // RefundResult(null, null) is also what a failed write returns.
        if (paymentId.isEmpty()) return RefundResult(null, null)
        val db = DBManager.shared.database()
        // orderCancelled is set inside the transaction and read after it commits.
        val now = localFmt.format(Date()); var orderCancelled = false
        db.beginTransaction()
        try {
            // Unlike applyRemoteRefund there is no status check, so a refund row is always added.
            db.insertOrThrow("oc_payment_transaction", null, ContentValues().apply {
                put("payment_transaction_id", UUID.randomUUID().toString()); put("payment_id", paymentId)
                put("payment_transaction_type", "refund"); put("amount", plain(amount))
                put("response", meta?.toString() ?: "{}"); put("created_at", now)
            })
            db.execSQL("UPDATE oc_payment SET payment_status = 'refund', updated_at = ? WHERE payment_id = ?", arrayOf(now, paymentId))
            // Runs after the status update in the same transaction, merging into the current meta.
            saveVoidMeta(db, paymentId, reason, approvedBy, now)
            if (orderId.isNotEmpty()) {
                // Counted after this payment was marked refund, so it excludes itself. Example: an
                // order with one void payment and this one gives 0, and the order is cancelled.
                val active = db.rawQuery("SELECT COUNT(*) FROM oc_payment WHERE order_id = ? AND payment_status NOT IN ('void', 'refund')", arrayOf(orderId))
                    .use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }
                if (active == 0) {
                    db.execSQL("UPDATE oc_order SET order_status = 'cancelled', updated_at = ? WHERE order_id = ?", arrayOf(now, orderId))
                    orderCancelled = true
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // Rolls back through the finally, with no activity log and no DTOs.
            AppLogger.error("PaymentModel", "recordRefund failed", e); return RefundResult(null, null)
        } finally { db.endTransaction() }
        // Logged only after the commit.
        ActivityLogger.log(ActivityAction.update, "Payment", paymentId,
            "Refund", mapOf("Refund" to "$" + plain(amount)), "PaymentDetail")
        // The order DTO is built only when this refund cancelled the order.
        val orderDto = if (orderCancelled) OrderModel().buildOrderSyncDtoJson(orderId) else null
        // The payment DTO is read back from the committed rows.
        return RefundResult(buildPaymentSyncDtoJson(db, paymentId), orderDto)
    }

    /** Tip adjust 기록 (card / cash 각각 있을 때만). 둘 다 null 이면 아무것도 안 함. */
    fun recordTipAdjust(
        paymentId: String,
        cardTip: BigDecimal? = null,
        cashTip: BigDecimal? = null,
        meta: JSONObject? = null
    ): String? {
        // Null covers both nothing to record and a failed write.
        if (paymentId.isEmpty() || (cardTip == null && cashTip == null)) return null
        val db = DBManager.shared.database()
        val now = localFmt.format(Date())

        // Captures db, paymentId and now, so both tip rows share one timestamp.
        fun insertTip(type: String, amount: BigDecimal, response: String) {
            db.insertOrThrow("oc_payment_transaction", null, ContentValues().apply {
                put("payment_transaction_id", UUID.randomUUID().toString()); put("payment_id", paymentId)
                put("payment_transaction_type", type); put("amount", plain(amount))
                put("response", response); put("created_at", now)
            })
        }

        db.beginTransaction()
        try {
            // Only the card tip row keeps meta as its response; the cash tip row always gets "{}".
            // Equal timestamps leave ordering to ROWID.
            if (cardTip != null) insertTip("tipAdjustCard", cardTip, meta?.toString() ?: "{}")
            if (cashTip != null) insertTip("tipAdjustCash", cashTip, "{}")
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error("PaymentModel", "recordTipAdjust failed", e); return null
        } finally { db.endTransaction() }
        // The activity changes list only the tips that were given.
        val changes = buildMap {
            if (cardTip != null) put("Card Tip", "$" + plain(cardTip))
            if (cashTip != null) put("Cash Tip", "$" + plain(cashTip))
        }
        ActivityLogger.log(ActivityAction.update, "Payment", paymentId,
            "Tip Adjustment", changes, "PaymentDetail")
        // Returns the payment's sync JSON, including the new tip rows.
        return buildPaymentSyncDtoJson(db, paymentId)
    }

    /** Void: payment 를 'void' 로 바꾸고, order 에 남은 active payment 가 없으면 order 도 cancelled. */
    fun recordVoid(paymentId: String, orderId: String, meta: JSONObject?, reason: String, approvedBy: String): RefundResult {
        if (paymentId.isEmpty()) return RefundResult(null, null)
        val db = DBManager.shared.database()
        val now = localFmt.format(Date()); var orderCancelled = false
        // Read before the transaction. A missing row or unparseable amount gives zero, and a void
        // row of 0 is still inserted.
        val amount = db.rawQuery("SELECT payment_amount FROM oc_payment WHERE payment_id = ?", arrayOf(paymentId))
            .use { if (it.moveToFirst()) it.getString(0)?.toBigDecimalOrNull() ?: BigDecimal.ZERO else BigDecimal.ZERO }
        db.beginTransaction()
        try {
            // The void transaction records the payment's full stored amount.
            db.insertOrThrow("oc_payment_transaction", null, android.content.ContentValues().apply {
                put("payment_transaction_id", UUID.randomUUID().toString()); put("payment_id", paymentId)
                put("payment_transaction_type", "void"); put("amount", plain(amount))
                put("response", meta?.toString() ?: "{}"); put("created_at", now)
            })
            // oc_payment.payment_status 도 'void' 로.
            db.execSQL("UPDATE oc_payment SET payment_status = 'void', updated_at = ? WHERE payment_id = ?", arrayOf(now, paymentId))
            // void_meta 를 transaction_meta 안에 stamp.
            saveVoidMeta(db, paymentId, reason, approvedBy, now)
            // Same rule as recordRefund: once the order has no payment outside void and refund, it
            // becomes cancelled.
            if (orderId.isNotEmpty()) {
                val active = db.rawQuery("SELECT COUNT(*) FROM oc_payment WHERE order_id = ? AND payment_status NOT IN ('void', 'refund')", arrayOf(orderId))
                    .use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }
                if (active == 0) {
                    db.execSQL("UPDATE oc_order SET order_status = 'cancelled', updated_at = ? WHERE order_id = ?", arrayOf(now, orderId))
                    orderCancelled = true
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            AppLogger.error("PaymentModel", "recordVoid failed", e); return RefundResult(null, null)
        } finally { db.endTransaction() }
        ActivityLogger.log(ActivityAction.update, "Payment", paymentId,
            "Void", mapOf("Void" to "$" + plain(amount)), "PaymentDetail")
        // The order DTO is built only when this void cancelled the order, after the commit.
        val orderDto = if (orderCancelled) OrderModel().buildOrderSyncDtoJson(orderId) else null
        return RefundResult(buildPaymentSyncDtoJson(db, paymentId), orderDto)
    }

    /** void_meta (사유 / approver / 시각) 을 기존 transaction_meta JSON 안에 stamp. 사유가 비면 skip. */
    fun saveVoidMeta(db: SQLiteDatabase, paymentId: String, reason: String, approvedBy: String, at: String) {
        // A blank reason leaves meta untouched, so no void_meta is recorded.
        if (reason.isBlank()) return
        val existing = db.rawQuery("SELECT transaction_meta FROM oc_payment WHERE payment_id = ?", arrayOf(paymentId))
            .use { if (it.moveToFirst()) it.getString(0) else null }
        // A read, then a write. The record methods call this inside their transaction. Stored meta
        // that isn't valid JSON is replaced by an object with only void_meta.
        val meta = existing?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
        // Replaces any earlier void_meta.
        meta.put("void_meta", JSONObject().apply { put("reason", reason); put("by", approvedBy); put("at", at) })
        db.execSQL("UPDATE oc_payment SET transaction_meta = ? WHERE payment_id = ?",
            arrayOf(meta.toString(), paymentId))
    }

    // ── Sync DTO ────────────────────────────────────────────────────────────

    /** Order 의 모든 payment 를 sync DTO 로. 실패 시 empty. */
    fun buildOrderPaymentSyncDtos(orderId: String): List<SettledPayment> {
        return try {
            val db = DBManager.shared.database()
            val paymentIds = mutableListOf<String>()
            // Payments are read in created_at order.
            db.rawQuery(
                "SELECT payment_id FROM oc_payment WHERE order_id = ? ORDER BY created_at",
                arrayOf(orderId)
            ).use { c ->
                while (c.moveToNext()) {
                    // Null or empty ids are skipped.
                    c.getString(0)?.takeIf { it.isNotEmpty() }?.let { paymentIds += it }
                }
            }
            // Payments whose DTO comes back null are left out.
            paymentIds.mapNotNull { pid ->
                buildPaymentSyncDtoJson(db, pid)?.let { SettledPayment(pid, orderId, it) }
            }
        } catch (e: Exception) {
            AppLogger.error("PaymentModel", "buildOrderPaymentSyncDtos failed", e); emptyList()
        }
    }

    /** oc_payment row + transactions → payment sync DTO JSON. row 없으면 null. */
    fun buildPaymentSyncDtoJson(db: SQLiteDatabase, paymentId: String): String? {
        // There is no try, so query errors propagate to the caller.
        db.rawQuery(
            "SELECT order_id, payment_method, payment_amount, tax_amount, discount_amount, payment_status, batch_no, transaction_meta, created_at, updated_at FROM oc_payment WHERE payment_id = ? LIMIT 1",
            arrayOf(paymentId)
        ).use { c ->
            if (!c.moveToNext()) return null
            // Null meta parses as "{}", and invalid JSON becomes an empty object.
            val meta = runCatching { JSONObject(c.getString(7) ?: "{}") }.getOrElse { JSONObject() }
            val txArr = JSONArray()
            // Transactions are listed in insertion order (ROWID ascending), unlike
            // getTransactions' newest-first timeline.
            db.rawQuery(
                "SELECT payment_transaction_id, payment_transaction_type, amount, response, created_at FROM oc_payment_transaction WHERE payment_id = ? ORDER BY ROWID ASC",
                arrayOf(paymentId)
            ).use { t ->
                while (t.moveToNext()) {
                    val raw = t.getString(3)
                    // 빈 response 는 null 로.
                    val result: Any = if (raw != null && raw.isNotBlank() && raw != "{}") {
                        // Blank, "{}" and unparseable responses all become JSON null, so a stored
                        // "{}" goes out as null.
                        runCatching { JSONObject(raw) }.getOrElse { JSONObject.NULL }
                    } else {
                        JSONObject.NULL
                    }
                    txArr.put(JSONObject().apply {
                        put("transaction_id", t.getString(0) ?: "")
                        put("transaction_type", t.getString(1) ?: "")
                        put("amount", toPlain(t.getString(2) ?: "0"))
                        put("result", result)
                        put("created_at", localToIso(t.getString(4) ?: ""))
                    })
                }
            }
            // 다른 device 에서 온 payment 는 origin_device_id, 아니면 이 기기 id.
            val deviceId = meta.optString("origin_device_id", "").ifBlank {
                // A remote payment keeps its origin device. Otherwise this device's cached id is
                // used, or "" after logging.
                DeviceIdentity.cached ?: run {
                    AppLogger.error(
                        "DeviceIdentity",
                        "deviceId \uc811\uadfc\uc774 \uc6cc\ubc0d\uc5c5\ubcf4\ub2e4 \ube60\ub984 \u2014 MainActivity.onCreate \ud655\uc778 \ud544\uc694",
                        null
                    )
                    ""
                }
            }
            // The keys match what upsertPaymentFromRemote reads, including each transaction's
            // transaction_id, transaction_type, amount, result and created_at.
            val dto = JSONObject().apply {
                put("payment_id", paymentId)
                put("order_id", c.getString(0) ?: "")
                put("device_id", deviceId)
                put("payment_method", c.getString(1) ?: "")
                put("payment_amount", toPlain(c.getString(2) ?: "0"))
                put("tax_amount", toPlain(c.getString(3) ?: "0"))
                put("discount_amount", toPlain(c.getString(4) ?: "0"))
                put("payment_status", c.getString(5) ?: "")
                put("created_at", localToIso(c.getString(8) ?: ""))
                put("updated_at", localToIso(c.getString(9) ?: ""))
                put("batch_no", c.getString(6) ?: "")
                put("change_total", meta.optString("change_total", ""))
                // Missing payment_result or void_meta is sent as JSON null, so the keys are always
                // present. po is included only when stored.
                put("payment_result", meta.optJSONObject("payment_result") ?: JSONObject.NULL)
                put("void_meta", meta.optJSONObject("void_meta") ?: JSONObject.NULL)
                meta.optJSONObject("po")?.let { put("po", it) }
                put("transactions", txArr)
            }
            return dto.toString()
        }
    }

}
