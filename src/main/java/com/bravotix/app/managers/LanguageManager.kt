package com.bravotix.app.managers

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.bravotix.app.data.models.Language
import com.bravotix.app.util.parseNameJson as parseNames

/** The language names are shown in: picks a name out of a JSON map of names keyed by language code. */
class LanguageManager {
    companion object {
        val shared: LanguageManager by lazy { LanguageManager() }
    }

    /**
     * Held in Compose state, so readers recompose when the locale changes. It starts in English.
     */
    var currentLocaleCode by mutableStateOf("en")

    fun parseNameJson(json: String): Map<String, String> = parseNames(json)

    /** The name in the current language, else the English one, else the first non-blank one. */
    fun getName(names: Map<String, String>): String =
        names[currentLocaleCode]?.takeIf { it.isNotBlank() }
            ?: names["en"]?.takeIf { it.isNotBlank() }
            ?: names.values.firstOrNull { it.isNotBlank() }
            ?: ""

    /**
     * Any code beginning with "en" counts, ignoring case, e.g. "en", "EN-US", "en_GB".
     */
    fun isLanguageEnglish(language: Language): Boolean = language.code.lowercase().startsWith("en")

    fun isEnglish(language: Language): Boolean = isLanguageEnglish(language)
}
