/*
 * Fetches one page of customers from the cloud API and maps the response to Customer objects.
 * search builds the request body, posts it through AwsApiClient, passes the customers array to
 * cloudJsonToCustomers and returns the rows paired with the server's total. Mapping reads most
 * text fields through optCustomerString, so JSON nulls become empty strings.
 */
package com.bravotix.app.viewmodels

import com.bravotix.app.data.models.Customer
import com.bravotix.app.managers.AwsApiClient
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

class CustomerModel {

    /** POST /customers/list — pulls a paginated page of customers from cloud. */
    suspend fun search(searchTerm: String?, limit: Int, offset: Int): Pair<List<Customer>, Int> {
        // A null, empty or whitespace-only term leaves out the search key; otherwise the trimmed
        // term is sent.
        val payload = JSONObject().apply {
            searchTerm?.trim()?.let { if (it.isNotEmpty()) put("search", it) }
            put("limit", limit)
            put("offset", offset)
        }
        val resp  = AwsApiClient.post("/customers/list", payload, true)
        // A response without a customers array yields no rows.
        val arr   = resp.optJSONArray("customers") ?: org.json.JSONArray()
        val rows  = cloudJsonToCustomers(arr)
        // Without a total field, the number of rows returned is used instead; for example, 20 rows
        // and no total give a total of 20.
        val total = if (resp.has("total")) resp.optInt("total", rows.size) else rows.size
        return rows to total
    }

    /**
     * Maps the `customers` array to Customer rows, skipping entries that are not objects.
     * Optional fields holding an explicit JSON null become `""` via `optCustomerString`.
     */
    private fun cloudJsonToCustomers(arr: org.json.JSONArray): List<Customer> {
        val out = ArrayList<Customer>()
        for (i in 0 until arr.length()) {
            val o = arr.optJSONObject(i) ?: continue
            out.add(
                Customer().apply {
                    customer_id     = o.optString("customer_id")
                    store_id        = o.optString("store_id")
                    first_name      = o.optCustomerString("first_name")
                    middle_name     = o.optCustomerString("middle_name")
                    last_name       = o.optCustomerString("last_name")
                    other_name      = o.optCustomerString("other_name")
                    suffix          = o.optCustomerString("suffix")
                    gender          = o.optCustomerString("gender")
                    dob             = o.optCustomerString("dob")
                    // A blank or null credit amount is stored as "0".
                    credit_amount   = o.optCustomerString("credit_amount").ifBlank { "0" }
                    phone_number    = o.optCustomerString("phone_number")
                    cust_address    = o.optCustomerString("cust_address")
                    cust_address1   = o.optCustomerString("cust_address1")
                    cust_city       = o.optCustomerString("cust_city")
                    cust_state      = o.optCustomerString("cust_state")
                    zip_code        = o.optCustomerString("zip_code")
                    email           = o.optCustomerString("email")
                    // A missing is_vip reads as false, and a missing is_active reads as true.
                    is_vip          = o.optBoolean("is_vip", false)
                    is_active       = o.optBoolean("is_active", true)
                    customer_meta   = o.optCustomerString("customer_meta")
                    // Both timestamps are set to the time of mapping, not read from the response.
                    created_at      = Date()
                    updated_at      = Date()
                }
            )
        }
        return out
    }

    companion object {
        /** Like `JSONObject.optString` but coerces JSONObject.NULL → "" instead of the literal "null". */
        private fun JSONObject.optCustomerString(key: String): String =
            if (isNull(key)) "" else optString(key, "")
    }
}
