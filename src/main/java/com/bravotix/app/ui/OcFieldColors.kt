package com.bravotix.app.ui

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The brand's gold accent; text on it is black. */
val OCAccent = Color(0xFFA89368)

/** Outlined text field colours with the accent on focus. */
@Composable
fun OcFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedBorderColor = OCAccent,
    focusedLabelColor = OCAccent,
    cursorColor = OCAccent,
)
