/*
 * Commits edited multilingual names for a MenuCategory (classId 0) or a MenuBook (any other
 * value). The draft in third and the names list are compared against saved, and work is done only
 * when something differs. If the English name is missing, an error string is produced. Otherwise
 * an updated copy is built, second is called with the new and previous values, and then saved and
 * the draft are both replaced. error is overwritten on every call.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory

class NameSaveLambda(val first: List<Language>, val second: Function2<Any?, Any?, Any?>, val third: MutableState<Any?>, val saved: MutableState<Any?>, val names: MutableState<Any?>, val error: MutableState<String?>, val classId: Byte) : Function0<String?> {
    // Saves the edited names; returns an error message when the English name is missing
    override fun invoke(): String? = when (classId.toInt()) {
        0 -> run {
            val allLangs = first
            var err: String? = null
            // The name check runs only when the draft equals saved, and it casts saved.value to
            // non-null, so saved must hold an object in that case; a missing saved value with a
            // null draft would fail the cast.
            if (third.value as MenuCategory? != saved.value as MenuCategory? || names.value as List<*>? != (saved.value as MenuCategory).nameArray(allLangs)) {
                val missing = englishMissing(allLangs, names.value as List<String>)
                if (missing) {
                    err = "Enter the English name"
                } else {
                    val updated = (third.value as MenuCategory).withNameArray(allLangs, names.value as List<String>)
                    // second runs before saved is replaced, so it still receives the previous
                    // value as its second argument.
                    second.invoke(updated, saved.value)
                    saved.value = updated
                    third.value = updated
                }
            }
            // Also runs when nothing changed, so a save with no edits clears an earlier error and
            // returns null.
            error.value = err
            err
        }

        else -> run {
            val allLangs = first
            var err: String? = null
            // Same flow as the category branch, applied to MenuBook.
            if (third.value as MenuBook? != saved.value as MenuBook? || names.value as List<*>? != (saved.value as MenuBook).nameArray(allLangs)) {
                val missing = englishMissing(allLangs, names.value as List<String>)
                if (missing) {
                    err = "Enter the English name"
                } else {
                    val updated = (third.value as MenuBook).withNameArray(allLangs, names.value as List<String>)
                    second.invoke(updated, saved.value)
                    saved.value = updated
                    third.value = updated
                }
            }
            error.value = err
            err
        }
    }
}
