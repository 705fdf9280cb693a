package com.bravotix.app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.clearDeliveryBannerLater
import com.bravotix.app.managers.DeliveryAlertManager
import com.bravotix.app.managers.FailedDeliveryAlert
import com.bravotix.app.managers.DismissDeliveryBanner
import com.bravotix.app.managers.AcknowledgeFailedDeliveryAlerts
import com.bravotix.app.managers.OpenBannerOrder
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.theme.IOSColors

/**
 * Over every screen: the banner of a new delivery order (tapping it opens the order in Order History
 * through [onOpenHistory]; it goes by itself after 10 s) and the failed deliveries not yet acknowledged.
 */
@Composable
fun DeliveryAlerts(onOpenHistory: () -> Unit, modifier: Modifier = Modifier) {
    val banner = DeliveryAlertManager.banner
    // Keyed on the banner, so each new banner starts its own clearing. A null banner starts none.
    LaunchedEffect(banner) { if (banner != null) clearDeliveryBannerLater() }
    AnimatedVisibility(banner != null, modifier) {
        // During the exit animation this content still runs with banner already null, so this
        // check draws nothing then.
        if (banner != null) DeliveryOrderBanner(
            banner,
            DeliveryAlertManager.pendingCount,
            { OpenBannerOrder()(); onOpenHistory() },
            DismissDeliveryBanner(),
            Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
        )
    }

    // A copy, so the dialog text is built from one fixed list during this composition.
    val failed = FailedDeliveryAlert.alerts.toList()
    if (failed.isNotEmpty()) {
        // Back and outside taps do nothing; only OK clears the failures.
        OcAlertDialog(
            onDismissRequest = {},
            // Acknowledged ids are kept, so the same failure is not shown again.
            confirmButton = { TextButton(onClick = AcknowledgeFailedDeliveryAlerts()) { Text("OK") } },
            title = { Text("Delivery Failed") },
            text = { Text(failed.joinToString("\n") { "Order #${it.orderNumber} could not be delivered." }) },
        )
    }
}

/** A new delivery order: its message and how many wait; a tap opens it, the close button only hides it. */
@Composable
fun DeliveryOrderBanner(banner: DeliveryAlertManager.Banner, pending: Int, onOpen: () -> Unit, onDismiss: () -> Unit, modifier: Modifier) {
    Row(
        modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(IOSColors.Orange).clickable(onClick = onOpen)
            .padding(start = 16.dp, top = 10.dp, bottom = 10.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight gives the text all the width left over, pushing Close to the right edge.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(banner.message, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // Nothing is shown when none wait.
            if (pending > 0) Text("$pending waiting", color = Color.White, fontSize = 13.sp)
        }
        // The button consumes its own tap, so closing never also triggers the row's open action.
        TextButton(onClick = onDismiss) { Text("Close", color = Color.White) }
    }
}
