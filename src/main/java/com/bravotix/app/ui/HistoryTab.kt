package com.bravotix.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloudUpload
import androidx.compose.material.icons.rounded.DeliveryDining
import androidx.compose.material.icons.rounded.Receipt
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.ui.graphics.vector.ImageVector

/** The panes of Order History. */
enum class HistoryTab(val title: String, val icon: ImageVector) {
    /**
     * The declaration order is the tab order. Unsynced is last, so hiding it moves no other tab.
     */
    History("Order History", Icons.Rounded.Receipt),
    Scheduled("Scheduled", Icons.Rounded.Schedule),
    Delivery("Delivery", Icons.Rounded.DeliveryDining),
    Unsynced("Unsynced", Icons.Rounded.CloudUpload),
}

/** The tabs listed: Unsynced only while orders wait to reach the cloud, or while it is open. */
fun visibleHistoryTabs(selected: HistoryTab, unsyncedCount: Int): List<HistoryTab> =
    HistoryTab.entries.filter { it != HistoryTab.Unsynced || unsyncedCount > 0 || selected == HistoryTab.Unsynced }
