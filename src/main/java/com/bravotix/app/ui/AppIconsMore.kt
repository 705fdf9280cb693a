/*
 * Extends AppIcons with more rounded Material icons through getter-only extension properties, so
 * screens reach them as AppIcons plus the property name. Property names and capitalisation do not
 * always match the icon returned.
 */
package com.bravotix.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Dashboard
import androidx.compose.material.icons.rounded.DateRange
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.LocalCafe
import androidx.compose.material.icons.rounded.NoteAlt
import androidx.compose.material.icons.rounded.Percent
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Verified
import androidx.compose.ui.graphics.vector.ImageVector

// More of the shared icons, for the time clock and batch history screens.
val AppIcons.KeyboardArrowRight: ImageVector get() = Icons.AutoMirrored.Rounded.KeyboardArrowRight
/**
 * The names here mix lower and upper camel case, and each must be written exactly as declared.
 */
val AppIcons.refresh: ImageVector get() = Icons.Rounded.Refresh
val AppIcons.checkCircle: ImageVector get() = Icons.Rounded.CheckCircle
val AppIcons.localCafe: ImageVector get() = Icons.Rounded.LocalCafe
/**
 * personIcon returns the rounded Person icon.
 */
val AppIcons.personIcon: ImageVector get() = Icons.Rounded.Person
val AppIcons.info: ImageVector get() = Icons.Rounded.Info
val AppIcons.Schedule: ImageVector get() = Icons.Rounded.Schedule
val AppIcons.noteAlt: ImageVector get() = Icons.Rounded.NoteAlt
val AppIcons.Dashboard: ImageVector get() = Icons.Rounded.Dashboard
/**
 * Today returns the DateRange icon.
 */
val AppIcons.Today: ImageVector get() = Icons.Rounded.DateRange
val AppIcons.History: ImageVector get() = Icons.Rounded.History
val AppIcons.percent: ImageVector get() = Icons.Rounded.Percent
/**
 * The lower-case verified is a separate property from the Verified member of AppIcons, and both
 * return the same rounded Verified icon.
 */
val AppIcons.verified: ImageVector get() = Icons.Rounded.Verified
