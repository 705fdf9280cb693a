/*
 * Talks to a single "/order-docs" endpoint for an order's tax-exemption record and its purchase
 * orders, and also supplies display labels for collection methods. Each public verb builds a JSON
 * request whose "action" key picks the operation. It sends the request through call, which stamps
 * who made it, and parses the JSON reply into the data classes with lenient defaults. The object
 * keeps no state between calls; the PO and collection IDs that the edit verbs take come from
 * earlier parsed results. Client failures propagate to the caller, and errorMessage turns them
 * into display text.
 */
package com.bravotix.app.managers

import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONArray
import org.json.JSONObject

/**
 * Purchase Orders + Tax Exemption — this manager only handles the CRUD data + errors.
 */
object OrderDocs {

    /** Keys for collection methods — value from this list, label via [collectionMethodLabel]. */
    val COLLECTION_METHODS = listOf("check", "ach", "card", "cash", "other")

    /** Display label for a collection-method key. */
    fun collectionMethodLabel(method: String): String = when (method) {
        "check" -> "Check"
        "ach"   -> "ACH / Transfer"
        "card"  -> "Card"
        "cash"  -> "Cash"
        else    -> "Other"
    }

    private suspend fun call(request: JSONObject): JSONObject {
        // The actor falls back from the signed-in employee's name to the device name, then to
        // "POS" when both are blank.
        val employeeName =
            LoginManager.shared.currentEmployeeName.ifBlank { SelfDeviceIdentity.deviceName.ifBlank { "POS" } }
        // put changes and returns the same object, so the caller's request gains "by", replacing
        // any value it already had.
        val body = request.put("by", employeeName)
        // The cast requires the client to return a JSONObject; any other result throws
        // ClassCastException.
        return (AwsApiClient.post("/order-docs", body) as JSONObject)
    }

    // ────────────────────────────────────────────────────────────
    // Parsing helpers: missing keys / nulls become "" for strings
    // and ZERO for money.
    // ────────────────────────────────────────────────────────────

    /** String value for [key], or "" when the key is missing or JSON null. */
    private fun str(key: String, obj: JSONObject): String =
        if (obj.isNull(key)) "" else obj.optString(key, "")

    /** BigDecimal value for [key] parsed from its string form, or ZERO. */
    private fun money(key: String, obj: JSONObject): BigDecimal =
        str(key, obj).toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * Builds the full docs view for an order; a null reply yields no exemption and an empty PO
     * list.
     */
    private fun parse(obj: JSONObject?): OrderDocsData {
        val raw = obj?.optJSONArray("purchaseOrders") ?: JSONArray()
        val ex = parseExemption(obj?.optJSONObject("taxExemption"))
        val pos = mutableListOf<PurchaseOrderDoc>()
        for (i in 0 until raw.length()) {
            // Array entries that are not JSON objects are skipped, so the list can be shorter than
            // the raw array.
            parsePurchaseOrder(raw.optJSONObject(i) ?: continue)?.let { pos.add(it) }
        }
        return OrderDocsData(taxExemption = ex, purchaseOrders = pos)
    }

    private fun parseExemption(o: JSONObject?): TaxExemptionDoc? {
        // Returns null when the reply has no taxExemption object, which the caller sees as the
        // order having no exemption.
        val ex = o ?: return null
        // Arguments are positional, so they must stay in the constructor's parameter order. A
        // blank exemptionType becomes "other", money fields default to ZERO, and missingInfo
        // defaults to false.
        return TaxExemptionDoc(
            str("exemptionType", ex).ifBlank { "other" },
            str("organizationName", ex),
            str("certificateNumber", ex),
            str("certificateState", ex),
            str("certificateExpires", ex),
            str("taxId", ex),
            str("contactName", ex),
            str("contactPhone", ex),
            str("contactEmail", ex),
            str("address", ex),
            str("note", ex),
            money("exemptTaxAmount", ex),
            money("exemptSalesAmount", ex),
            ex.optBoolean("missingInfo", false),
            str("updatedBy", ex),
            str("updatedAt", ex),
        )
    }

    /**
     * Unlike parseExemption, this takes a non-null object; absent keys give "" or ZERO rather than
     * an error.
     */
    private fun parsePurchaseOrder(o: JSONObject): PurchaseOrderDoc {
        val rawCollections = o.optJSONArray("collections") ?: JSONArray()
        val collections = mutableListOf<PoCollection>()
        for (i in 0 until rawCollections.length()) {
            // Collection entries that are not objects are dropped.
            val c = rawCollections.optJSONObject(i) ?: continue
            collections.add(
                PoCollection(
                    collectionId = str("collectionId", c),
                    amount = money("amount", c),
                    method = str("method", c),
                    reference = str("reference", c),
                    collectedAt = str("collectedAt", c),
                    note = str("note", c),
                    recordedBy = str("recordedBy", c),
                )
            )
        }
        // collectedAmount and balance are taken as the reply states them, not recomputed from
        // collections.
        return PurchaseOrderDoc(
            poId = str("poId", o),
            paymentId = str("paymentId", o),
            poNumber = str("poNumber", o),
            organizationName = str("organizationName", o),
            contactName = str("contactName", o),
            contactPhone = str("contactPhone", o),
            contactEmail = str("contactEmail", o),
            billingAddress = str("billingAddress", o),
            amount = money("amount", o),
            collectedAmount = money("collectedAmount", o),
            balance = money("balance", o),
            dueDate = str("dueDate", o),
            overdue = o.optBoolean("overdue", false),
            status = str("status", o),
            note = str("note", o),
            collections = collections,
        )
    }

    // ────────────────────────────────────────────────────────────
    // Verbs
    // ────────────────────────────────────────────────────────────

    suspend fun load(orderId: String): OrderDocsData {
        // The "get" action returns both the exemption and all POs for the order in one request.
        val body = JSONObject().put("action", "get").put("order_id", orderId)
        return parse(call(body))
    }

    /** Save (create or edit) the order's tax-exemption record. Returns the refreshed record. */
    suspend fun saveExemption(orderId: String, fields: JSONObject): TaxExemptionDoc? {
        val body = JSONObject()
            .put("action", "saveExemption")
            .put("order_id", orderId)
            .put("fields", fields)
        // Yields null if the reply lacks a taxExemption object.
        return parseExemption(call(body).optJSONObject("taxExemption"))
    }

    /** Create or edit a purchase order. Returns the refreshed PO. */
    suspend fun savePurchaseOrder(poId: String, fields: JSONObject): PurchaseOrderDoc {
        val body = JSONObject()
            .put("action", "savePurchaseOrder")
            .put("po_id", poId)
            .put("fields", fields)
        // getJSONObject throws JSONException when the reply has no purchaseOrder object, so the
        // call fails instead of returning an empty PO.
        return parsePurchaseOrder(call(body).getJSONObject("purchaseOrder"))
    }

    /** Log a collection; the amount is sent rounded to two decimals. */
    suspend fun addCollection(
        poId: String,
        amount: BigDecimal,
        method: String,
        reference: String,
        collectedAt: String,
        note: String,
    ): PurchaseOrderDoc {
        val body = JSONObject()
            .put("action", "addCollection")
            .put("po_id", poId)
            .put("fields", JSONObject().apply {
                // Rounds HALF_UP to two places, so 12.345 is sent as "12.35" and 12.344 as
                // "12.34".
                put("amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString())
                put("method", method)
                put("reference", reference)
                // Request field keys are snake_case here, while the reply keys that are parsed,
                // such as collectedAt, are camelCase.
                put("collected_at", collectedAt)
                put("note", note)
            })
        return parsePurchaseOrder(call(body).getJSONObject("purchaseOrder"))
    }

    suspend fun deleteCollection(collectionId: String): PurchaseOrderDoc {
        val body = JSONObject()
            .put("action", "deleteCollection")
            .put("collection_id", collectionId)
        // Returns the PO from the reply's purchaseOrder object and throws, as the save verbs do,
        // when that object is absent.
        return parsePurchaseOrder(call(body).getJSONObject("purchaseOrder"))
    }

    /** Friendly message for a failed call — surfaces the API's own `message` when present. */
    fun errorMessage(e: Throwable): String {
        val http = e as? AwsApiError.HttpError
        // A server message is looked for only on HTTP errors that carry a non-blank body.
        if (http != null && http.body.isNotBlank()) {
            // A body that is not JSON, or has a missing or blank message, leaves this null, and
            // the method falls through.
            runCatching { JSONObject(http.body).optString("message", "") }.getOrNull()
                ?.let { if (it.isNotBlank()) return it }
        }
        // Other errors use the exception's own message, then a generic fallback when that is null.
        return e.message ?: "Something went wrong."
    }
}
