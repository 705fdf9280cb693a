/*
 * Draws one order of the history in each of the shapes the screen uses: a card, a list row whose
 * corners follow its place in the list, a line telling why an order hasn't uploaded, and a
 * scheduled order with a prep countdown. The shapes share title, RowBadges and Pill, so the
 * number, the delivery-app badge and the status or deleted badge look the same everywhere.
 * ListPosition.of turns an index and a list size into the corner case that OrderHistoryListRow
 * rounds. The click helpers either write the chosen order id into shared state or pass the order
 * number on as an Int.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money
import com.bravotix.app.util.orderHistoryDateTime
import com.bravotix.app.util.parseIsoFlexible
import com.bravotix.app.viewmodels.OrderHistoryRow
import com.bravotix.app.viewmodels.SyncQueueIssue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Where a row sits in a list, for its rounded corners. */
enum class ListPosition {
    Only, First, Middle, Last;

    companion object {
        /**
         * Size is checked first, so a list of 0 or 1 rows is always Only. For size 3, index 0
         * gives First, 1 gives Middle and 2 gives Last. Because the test is >= size - 1, an index
         * past the end still counts as Last.
         */
        fun of(index: Int, size: Int): ListPosition = when {
            size <= 1 -> Only
            index == 0 -> First
            index >= size - 1 -> Last
            else -> Middle
        }
    }
}

/** Scheduled orders, earliest first. */
val scheduledOrderComparator: Comparator<OrderHistoryRow> = compareBy { parseIsoFlexible(it.scheduledForIso) }

/**
 * Only the id is stored. The pane holding this state then opens the detail of whichever of its
 * rows has a matching id.
 */
internal fun deliveryOrderClick(row: OrderHistoryRow, selectedOrderId: MutableState<String?>) {
    selectedOrderId.value = row.orderId
}

/**
 * A blank or non-numeric order number, such as "A12", reaches the callback as -1.
 */
internal fun deliveryGroupClick(onSelect: (Int) -> Unit, row: OrderHistoryRow) {
    onSelect(row.orderNumber.toIntOrNull() ?: -1)
}

/**
 * Only the first character is upper-cased, so "pickedup" becomes "Pickedup" and an empty status
 * stays empty.
 */
private fun statusLabel(status: String): String = status.replaceFirstChar { it.uppercase() }

/**
 * Deleted is checked before status, so a deleted order is red whatever its status. Statuses are
 * matched exactly, so "Pending" with a capital letter falls through to blue.
 */
private fun statusColor(row: OrderHistoryRow): Color = when {
    row.deletedAt.isNotBlank() -> IOSColors.Red
    row.orderStatus == "pending" -> IOSColors.Orange
    row.orderStatus == "pickedup" || row.orderStatus == "completed" -> IOSColors.Green
    else -> IOSColors.Blue
}

/**
 * The background is the text colour at 15% alpha, so each badge is tinted to match its label. It
 * is kept to one line.
 */
@Composable
private fun Pill(text: String, color: Color) {
    Text(
        text,
        modifier = Modifier.clip(CircleShape).background(color.copy(alpha = 0.15f)).padding(horizontal = 8.dp, vertical = 3.dp),
        color = color, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, maxLines = 1,
    )
}

/** The badges of a row: the delivery app it came from, deleted, or its status. */
@Composable
private fun RowBadges(row: OrderHistoryRow) {
    // The app badge appears only when a provider id is set. Its name and tint come from the row's
    // deliveryChannel.
    if (row.deliveryProviderId.isNotBlank()) {
        val channel = row.deliveryChannel
        Pill(channel.displayName, Color(channel.tintArgb))
    }
    // A deleted badge replaces the status badge, so a row shows at most two pills.
    if (row.deletedAt.isNotBlank()) Pill("Deleted", IOSColors.Red)
    else Pill(statusLabel(row.orderStatus), statusColor(row))
}

/**
 * A blank number shows as an em dash; "42" shows as "#42".
 */
private fun title(row: OrderHistoryRow): String =
    if (row.orderNumber.isBlank()) "\u2014" else "#" + row.orderNumber

/** One order of the history as a card. */
@Composable
fun OrderHistoryCard(row: OrderHistoryRow, onClick: () -> Unit) {
    val muted = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f))
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The title takes the spare width, so the badges stay pinned to the right edge while a
        // long number is cut to one line.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title(row), modifier = Modifier.weight(1f), fontSize = 20.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            RowBadges(row)
        }
        // Blank parts are dropped before joining, so "Ann" with no platform number shows just
        // "Ann" with no dangling separator.
        if (row.customerName.isNotBlank() || row.providerOrderNumber.isNotBlank()) {
            Text(listOf(row.customerName, row.providerOrderNumber).filter { it.isNotBlank() }.joinToString(" \u00b7 "),
                color = muted, fontSize = 13.sp, maxLines = 1)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(orderHistoryDateTime(row.orderDate), color = muted, fontSize = 12.sp, modifier = Modifier.weight(1f))
            // Only a count of exactly 1 is singular: 0 shows as "0 items" and 1 as "1 item".
            Text("${row.itemCount} item" + (if (row.itemCount == 1) "" else "s"), color = muted, fontSize = 12.sp)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(row.methods.joinToString(", "), color = muted, fontSize = 12.sp, modifier = Modifier.weight(1f), maxLines = 1)
            // A deleted order keeps its total on screen, struck through.
            Text(
                money(row.amountTotal), fontSize = 18.sp, fontWeight = FontWeight.Bold,
                textDecoration = if (row.deletedAt.isNotBlank()) TextDecoration.LineThrough else null,
            )
        }
    }
}

/** One order of the history as a row of a list; [position] rounds the list's outer corners. */
@Composable
fun OrderHistoryListRow(row: OrderHistoryRow, position: ListPosition, onClick: () -> Unit) {
    // Only and First round the top corners, and Only and Last round the bottom ones. Middle rows
    // are square, so consecutive rows read as one rounded block.
    val top = if (position == ListPosition.Only || position == ListPosition.First) 12.dp else 0.dp
    val bottom = if (position == ListPosition.Only || position == ListPosition.Last) 12.dp else 0.dp
    val muted = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(top, top, bottom, bottom))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The minimum width gives short and long order numbers the same starting column for the
        // date.
        Text(title(row), modifier = Modifier.widthIn(min = 56.dp), fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1)
        Text(orderHistoryDateTime(row.orderDate), color = muted, fontSize = 13.sp, modifier = Modifier.weight(1f), maxLines = 1)
        RowBadges(row)
        Text(money(row.amountTotal), fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

/** Why an order hasn't reached the cloud yet. */
@Composable
fun UnsyncedReasonRow(row: OrderHistoryRow, issue: SyncQueueIssue?, ownedByAnotherDevice: Boolean) {
    // The cases are tried in order. An order owned by another device wins even if it has an issue.
    // No issue means the order isn't queued. A retry count of 0 means it is still waiting.
    // Otherwise it has failed: a count of 2 with error "timeout" reads "Upload failed 2 times:
    // timeout", and 1 with a blank error reads "Upload failed 1 time.".
    val (text, color) = when {
        ownedByAnotherDevice -> "Taken under another store (${row.storeId.ifBlank { "none" }}); it uploads from there." to IOSColors.Gray
        issue == null -> "Not queued for upload. Upload all sends it." to IOSColors.Orange
        issue.retryCount == 0 -> (if (issue.entityType == "payment") "A payment is waiting to upload." else "Waiting to upload.") to IOSColors.Blue
        else -> {
            val what = if (issue.entityType == "payment") "Payment upload" else "Upload"
            "$what failed ${issue.retryCount} time" + (if (issue.retryCount == 1) "" else "s") +
                (issue.lastError?.takeIf { it.isNotBlank() }?.let { ": $it" } ?: ".") to IOSColors.Red
        }
    }
    Text(
        text,
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(color.copy(alpha = 0.10f))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        color = color, fontSize = 13.sp,
    )
}

/**
 * A scheduled (pre-)order: its time, app and number, and when prep starts ([prepLeadMinutes] before
 * the scheduled time) against [now]; [listView] draws it as a single line.
 */
@Composable
fun ScheduledOrderRow(order: OrderHistoryRow, now: Date, listView: Boolean, prepLeadMinutes: Int, onClick: () -> Unit) {
    // A scheduled time that can't be parsed draws nothing at all.
    val at = parseIsoFlexible(order.scheduledForIso) ?: return
    val prepAt = at.time - prepLeadMinutes * 60_000L
    // Prep starts prepLeadMinutes before the scheduled time, and the division truncates. For an
    // order due at 18:00 with a 20-minute lead, 17:15 gives 25 minutes ("Prep in 25m"), 17:45 goes
    // negative ("Start prep") and 18:00 gives "Due now". A gap of 130 minutes shows as "2h 10m".
    val minutes = (prepAt - now.time) / 60_000L
    val (prep, color) = when {
        now.time >= at.time -> "Due now" to IOSColors.Red
        minutes <= 0L -> "Start prep" to IOSColors.Orange
        else -> "Prep in " + (if (minutes >= 60) "${minutes / 60}h ${minutes % 60}m" else "${minutes}m") to IOSColors.Blue
    }
    Row(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.55f))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = if (listView) 10.dp else 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The clock time uses US 12-hour format in the device's default time zone.
        Text(SimpleDateFormat("h:mm a", Locale.US).format(at), fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Column(Modifier.weight(1f)) {
            Text(title(order), fontSize = 15.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            // The customer name appears only in card form; the single-line form omits it.
            if (!listView && order.customerName.isNotBlank()) {
                Text(order.customerName, fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            }
        }
        RowBadges(order)
        Pill(prep, color)
        Text(money(order.amountTotal), fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}
