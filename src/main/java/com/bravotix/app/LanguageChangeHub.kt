package com.bravotix.app

import com.bravotix.app.data.models.Language
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.viewmodels.LanguageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Keeps the app's languages: seeds English when none is stored yet and applies the current one. */
object LanguageChangeHub {
    suspend fun startSeeding() = withContext(Dispatchers.IO) {
        if (LanguageModel.fetch(false).isEmpty()) {
            // English is seeded only when nothing is stored, so an existing language list is never
            // replaced.
            LanguageModel.replaceAll(arrayListOf(Language(id = 1, text = "English", nativeName = "English", code = "en", isActive = true)))
        }
        val code = LanguageModel.getCurrentLanguageCode()
        // The code is read on IO and only the assignment runs on Main.
        withContext(Dispatchers.Main) { LanguageManager.shared.currentLocaleCode = code }
    }
}
