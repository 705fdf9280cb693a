/*
 * Describes a language; defaults give English, code en, id 0, active.
 */
package com.bravotix.app.data.models

data class Language(
    val id: Int = 0,
    val text: String = "English",
    val nativeName: String = "",
    val code: String = "en",
    val isActive: Boolean = true,
)
