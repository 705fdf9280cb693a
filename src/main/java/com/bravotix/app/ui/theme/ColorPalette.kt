/*
 * Turns stored colour strings into Compose colours. "system:" tokens map to fixed light or dark
 * values, and "#" strings are parsed as hex.
 */
package com.bravotix.app.ui.theme

import androidx.compose.ui.graphics.Color

/** Resolves stored colour values (hex or named token) to a [Color]. */
object ColorPalette {
    val tokens = listOf(
        "system:gray6", "system:gray5", "system:gray3", "system:gray",
        "system:blue", "system:red", "system:orange", "system:green",
        "system:brown", "system:indigo", "system:purple", "system:cyan", "system:mint",
    )

    /**
     * Holds the first token, "system:gray6".
     */
    val defaultHex = tokens.first()

    fun hexColor(input: String): Color? {
        val value = input.trim().removePrefix("#")
        // The leading '#' is required, so "FF0000" returns null.
        if (value == input.trim()) return null
        if (value.length != 6 && value.length != 8) return null
        // Eight hex digits fit in a Long, so parsing cannot overflow.
        val c = value.toLongOrNull(16) ?: return null
        return if (value.length == 6) {
            Color(
                red = ((c shr 16) and 0xFF) / 255f,
                green = ((c shr 8) and 0xFF) / 255f,
                blue = (c and 0xFF) / 255f,
            )
        } else {
            // The 8-digit form is RRGGBBAA with alpha last, so "#FF000080" is red at about 0.5
            // alpha.
            Color(
                red = ((c shr 24) and 0xFF) / 255f,
                green = ((c shr 16) and 0xFF) / 255f,
                blue = ((c shr 8) and 0xFF) / 255f,
                alpha = (c and 0xFF) / 255f,
            )
        }
    }

    /**
     * Null or blank input gives null. The token lookup runs before hex parsing, and input that is
     * neither a known token nor valid hex returns null.
     */
    fun colorOrNull(token: String?, dark: Boolean): Color? {
        val t = token ?: return null
        if (t.isBlank()) return null
        tokenColor(t, dark)?.let { return it }
        return hexColor(t)
    }

    fun tokenColor(value: String, dark: Boolean): Color? {
        // "background" resolves here even though it is not in tokens, and "gray" is the same in
        // both modes.
        if (!value.startsWith("system:")) return null
        return when (value.removePrefix("system:")) {
            "gray6" -> if (dark) Color(0xFF1C1C1E) else Color(0xFFF2F2F7)
            "gray5" -> if (dark) Color(0xFF2C2C2E) else Color(0xFFE5E5EA)
            "gray3" -> if (dark) Color(0xFF48484A) else Color(0xFFC7C7CC)
            "gray" -> Color(0xFF8E8E93)
            "brown" -> if (dark) Color(0xFFAC8E68) else Color(0xFFA2845E)
            "blue" -> if (dark) Color(0xFF0A84FF) else Color(0xFF007AFF)
            "red" -> if (dark) Color(0xFFFF453A) else Color(0xFFFF3B30)
            "orange" -> if (dark) Color(0xFFFF9F0A) else Color(0xFFFF9500)
            "green" -> if (dark) Color(0xFF30D158) else Color(0xFF34C759)
            "indigo" -> if (dark) Color(0xFF5E5CE6) else Color(0xFF5856D6)
            "purple" -> if (dark) Color(0xFFBF5AF2) else Color(0xFFAF52DE)
            "cyan" -> if (dark) Color(0xFF64D2FF) else Color(0xFF32ADE6)
            "mint" -> if (dark) Color(0xFF66D4CF) else Color(0xFF00C7BE)
            "background" -> if (dark) Color(0xFF000000) else Color(0xFFFFFFFF)
            else -> null
        }
    }
}
