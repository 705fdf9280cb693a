/*
 * Holds one employee record as plain fields covering store, title, names, contact and address,
 * login values, hire and termination dates, and status flags. Only the employee id and update time
 * can be reassigned after construction.
 */
package com.bravotix.app.data.models

import java.util.Date

data class Employee(
    var employee_id: String,
    val store_id: String,
    val employee_title_id: Int,
    val first_name: String,
    val middle_name: String,
    val last_name: String,
    val suffix: String,
    val gender: String,
    val dob: String,
    val other_name: String,
    val phone_number: String,
    val employee_address: String,
    val employee_address1: String,
    val employee_city: String,
    val employee_state: String,
    val zip_code: String,
    val email: String,
    val tin: String,
    val login_id: String,
    val login_pw: String,
    val hire_date: Date,
    val terminate_date: Date?,
    val is_w2: Boolean,
    val is_active: Boolean,
    var updated_at: Date,
    val updated_by: Int,
    val employee_meta: String,
) {
    /**
     * Joins only the first and last names with one space and skips blank parts, so "A" and ""
     * gives "A" and two blanks give "". The middle name and suffix are left out.
     */
    val fullName: String
        get() = listOf(first_name, last_name)
            .filter { it.isNotBlank() }
            .joinToString(" ")
}
