package com.bravotix.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ListAlt
import androidx.compose.material.icons.rounded.Archive
import androidx.compose.material.icons.rounded.BarChart
import androidx.compose.material.icons.rounded.EditNote
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Inbox
import androidx.compose.material.icons.rounded.MonetizationOn
import androidx.compose.material.icons.rounded.PowerSettingsNew
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/** The Material icon standing for an SF Symbol name (as HomeButtons stores them); [fallback] for any other name. */
fun sfSymbolIcon(name: String, fallback: ImageVector): ImageVector = when (name) {
    "long.text.page.and.pencil" -> Icons.Rounded.EditNote
    "list.bullet.rectangle" -> Icons.AutoMirrored.Rounded.ListAlt
    "clock.arrow.circlepath" -> Icons.Rounded.History
    "tray.full" -> Icons.Rounded.Inbox
    "person.badge.clock" -> Icons.Rounded.Schedule
    "dollarsign.circle" -> Icons.Rounded.MonetizationOn
    "archivebox" -> Icons.Rounded.Archive
    "chart.bar" -> Icons.Rounded.BarChart
    "gearshape" -> Icons.Rounded.Settings
    "power" -> Icons.Rounded.PowerSettingsNew
    else -> fallback
}
