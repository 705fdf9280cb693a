/*
 * Adds four rounded Material icons to AppIcons as getter-only extension properties, so call sites
 * read them as AppIcons.CreditCard and the like.
 */
package com.bravotix.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloudUpload
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material.icons.rounded.PriceChange
import androidx.compose.ui.graphics.vector.ImageVector

// The icons of Manage Orders and the dine-in floor plan.
val AppIcons.CloudUpload: ImageVector get() = Icons.Rounded.CloudUpload
val AppIcons.CreditCard: ImageVector get() = Icons.Rounded.CreditCard
val AppIcons.PriceChange: ImageVector get() = Icons.Rounded.PriceChange
val AppIcons.KeyboardArrowDown: ImageVector get() = Icons.Rounded.KeyboardArrowDown
