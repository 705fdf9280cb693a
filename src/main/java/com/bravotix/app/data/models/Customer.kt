/*
 * Holds one customer's profile as a mutable data class whose text fields, including credit amount
 * and birth date, are plain strings. The no-argument constructor gives blank text, a credit of
 * "0", an active non-VIP record and both timestamps set to the current time.
 */
package com.bravotix.app.data.models

/**
 * Customer record. Non-Parcelable.
 */
data class Customer(
    var customer_id: String,
    var store_id: String,
    var first_name: String,
    var middle_name: String,
    var last_name: String,
    var other_name: String,
    var suffix: String,
    var gender: String,
    var dob: String,
    var credit_amount: String,
    var phone_number: String,
    var cust_address: String,
    var cust_address1: String,
    var cust_city: String,
    var cust_state: String,
    var zip_code: String,
    var email: String,
    var is_vip: Boolean,
    var is_active: Boolean,
    var created_at: java.util.Date,
    var updated_at: java.util.Date,
    var customer_meta: String
) {
    /** An empty record for the cloud mapping to fill. */
    constructor() : this("", "", "", "", "", "", "", "", "", "0", "", "", "", "", "", "", "", false, true, java.util.Date(), java.util.Date(), "")

    /** "First Last", skipping blank parts. */
    val fullName: String
        get() {
            // Middle, other and suffix names are left out; e.g. first "Ana" with last " " yields
            // "Ana", and two blank parts yield an empty string.
            val parts = listOf(first_name, last_name).filter { it.isNotBlank() }
            return parts.joinToString(" ")
        }
}
