package com.bravotix.app.ui

import com.bravotix.app.data.models.Language
import com.bravotix.app.managers.LanguageManager

/** True when one of [languages] is English and its entry in [names] is missing or blank. */
internal fun englishMissing(languages: List<*>, names: List<*>): Boolean {
    val enIdx = languages.indexOfFirst { it is Language && LanguageManager.shared.isLanguageEnglish(it) }
    return enIdx >= 0 && (names.getOrNull(enIdx) as String?).isNullOrBlank()
}
