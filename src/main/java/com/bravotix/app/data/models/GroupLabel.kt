/*
 * Pairs a string id with a name; equality compares both fields.
 */
package com.bravotix.app.data.models

data class GroupLabel(
    val id: String,
    val name: String
)
