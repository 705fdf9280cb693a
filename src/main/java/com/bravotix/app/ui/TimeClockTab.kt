package com.bravotix.app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import com.bravotix.app.ui.theme.IOSColors

/** The sections of the time clock sidebar. */
enum class TimeClockTab(val title: String, val subtitle: String, val icon: ImageVector, val tint: Color) {
    /**
     * The order of these constants is the order of TimeClockTab.entries. Each one pairs its texts
     * with an icon and a tint.
     */
    Dashboard("Dashboard", "Clock in, breaks and clock out", AppIcons.Dashboard, IOSColors.Blue),
    Today("Today", "Today's entries", AppIcons.Today, IOSColors.Green),
    History("History", "Entries by date range", AppIcons.History, IOSColors.Purple),
}

/** What a pane of a sidebar screen gets from the screen: its back and home actions. */
data class PaneChrome(val onBack: () -> Unit, val onHome: () -> Unit)
