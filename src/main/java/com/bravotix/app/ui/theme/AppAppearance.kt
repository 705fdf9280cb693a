/*
 * Holds the chosen appearance in Compose snapshot state, starting at system, so readers recompose
 * when it changes.
 */
package com.bravotix.app.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.bravotix.app.data.models.Appearance

object AppAppearance {
    var current by mutableStateOf(Appearance.system)
}
