package com.bravotix.app.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue

/** Form fields show their errors once a save has been tried: [trigger] counts the tries the fields read. */
object FieldValidation {
    /**
     * This is snapshot state, so fields that read it recompose on every trigger. Only trigger
     * changes it.
     */
    var attempts by mutableIntStateOf(0)
        private set

    fun trigger() {
        attempts++
    }
}
