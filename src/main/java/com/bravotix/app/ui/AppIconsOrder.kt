/*
 * Adds the rounded Material icons of the order, payment, table layout and take-out screens to
 * AppIcons as getter-only extension properties.
 */
package com.bravotix.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.SwapHoriz
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.LocalOffer
import androidx.compose.material.icons.rounded.Remove
import androidx.compose.ui.graphics.vector.ImageVector

// The icons of the order and payment screens.
val AppIcons.close: ImageVector get() = Icons.Rounded.Close
val AppIcons.edit: ImageVector get() = Icons.Rounded.Edit
val AppIcons.localOffer: ImageVector get() = Icons.Rounded.LocalOffer
val AppIcons.add: ImageVector get() = Icons.Rounded.Add
val AppIcons.remove: ImageVector get() = Icons.Rounded.Remove
/**
 * Returns the auto-mirrored back arrow, so in right-to-left layouts it points the other way.
 */
val AppIcons.arrowBack: ImageVector get() = Icons.AutoMirrored.Rounded.ArrowBack

// The table layout editor's and the take-out board's.
val AppIcons.check: ImageVector get() = Icons.Rounded.Check
val AppIcons.delete: ImageVector get() = Icons.Rounded.Delete
/**
 * The lower-case keyboardArrowRight is a separate property from KeyboardArrowRight, which is
 * declared with the other shared icons; both return the same auto-mirrored arrow.
 */
val AppIcons.keyboardArrowRight: ImageVector get() = Icons.AutoMirrored.Rounded.KeyboardArrowRight
val AppIcons.SwapHoriz: ImageVector get() = Icons.Rounded.SwapHoriz
