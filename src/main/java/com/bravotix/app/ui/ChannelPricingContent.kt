/*
 * Renders the pricing section of a menu item editor inside a column. When the price strategy is
 * on, it shows the strategy editor, column headers, a POS row, one row per resolved channel, then
 * a status hint and a Retry button. Otherwise it shows a read-only price field. Edits go back to
 * the caller in four ways: a new MenuItem is assigned into menuItemState, dirtyState is set to
 * true, overrides are written into channelPriceMap, or one of the supplied callbacks is called.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.DeliveryChannel
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.ui.components.FormField
import androidx.compose.material3.TextButton
import com.bravotix.app.viewmodels.ResolvedItem
import java.math.BigDecimal

/**
 * Several arguments are mutable state owned by the caller (menuItemState, dirtyState,
 * channelPrices, channelPriceMap), so writes made here are seen by the caller. The caller also
 * supplies resolvedItem and deliveryVisible, which stay null until they are known.
 */
@Composable
internal fun ColumnScope.ChannelPricingContent(
    isUnsaved: Boolean,
    usePriceStrategy: Boolean, menuItemState: MutableState<MenuItem>,
    dirtyState: MutableState<Boolean>,
    onBasePriceChange: (String) -> Unit,
    priceByChannelEnabled: Boolean, onPriceByChannelChange: (Boolean) -> Unit,
    pricingMethod: String, onPricingMethodChange: (String) -> Unit,
    priceFieldValue: String,
    channelPrices: SnapshotStateList<String>,
    resolvedItem: ResolvedItem?, deliveryVisible: Boolean?,
    onDeliveryVisibleChange: (Boolean) -> Unit,
    channelPriceMap: SnapshotStateMap<String, BigDecimal>,
    channelsLoadFailed: Boolean,
    onRetryLoad: () -> Unit,
) {
  // Both variables are delegated, so assigning menuItem or dirty writes the caller's state object
  // directly. The toggle and commit lambdas below depend on this.
  var menuItem by menuItemState
  var dirty by dirtyState
  // This single flag picks between the full channel table and a read-only base price field. No
  // channel rows are built when it is false.
  if (usePriceStrategy) {
      // ── Strategy controls ─────────────────────────────────────────────────
      PriceStrategyEditor(
        isUnsaved = isUnsaved,
        enabled = priceByChannelEnabled,
        onEnabledChange = onPriceByChannelChange,
        method = pricingMethod,
        onMethodChange = onPricingMethodChange,
        channelPrices = channelPrices,
        posBase = menuItem.base_price_dollar,
        onBaseChange = onBasePriceChange,
        valueText = priceFieldValue,
      )

      HorizontalDivider(color = Color.Gray.copy(alpha = 0.2f))

      // Helper copy
      Text(
        "Other channels start from the POS price using the Sales Channels rules in the tenant portal — those prices are shown greyed out. Tap one to set it by hand (it turns solid and keeps its price when the POS price changes); use the undo button beside it to hand it back to the rule.",
        fontSize = 12.sp,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
      )

      // ── Column headers ────────────────────────────────────────────────────────
      Row(
        verticalAlignment = Alignment.Bottom,
      ) {
        // The Channel, Visible and Sold Out headers use fixed widths, and the price header takes
        // the remaining weight between them.
        Text("Channel", fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
             color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.width(150.dp))

        // pricingMethod is inserted as given, so a method of "amount" gives the header "Price by
        // amount".
        if (priceByChannelEnabled) {
          Text("Price by $pricingMethod", fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
               color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.weight(1f))
        } else {
          Row(horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start), modifier = Modifier.weight(1f)) {
            // Same width as the price cells so the header lines up with them.
            Text(
              "Price",
              fontSize = 11.sp,
              fontWeight = FontWeight.SemiBold,
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              modifier = Modifier.width(CELL_SLOT_WIDTH),
            )
            val resolved = resolvedItem
            // The pickup label appears only if at least one resolved channel supports an original
            // price. While resolvedItem is null, or when its channel list is empty, no label is
            // shown.
            if (resolved != null && resolved.channels.any { it.supports_original_price }) {
              PickupLabel()
            }
          }
        }
        Text("Visible", fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
             color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.width(74.dp))
        Text("Sold Out", fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
             color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.width(74.dp))
      }

      // The POS row that follows reads its flags from menuItem. Visible defaults to true when no
      // flag is set. A price commit replaces menuItem through withPriceDollar and sets dirty,
      // while its toggles only replace menuItem.
      HorizontalDivider(color = Color.Gray.copy(alpha = 0.2f))

      // ── POS row (always first) ────────────────────────────────────────────────
      ChannelPriceRow(
        name         = "POS",
        channel      = null,
        priceComment = null,
        visible      = ChannelControl.Toggle({ menuItem = menuItem.withAvailable("pos", it) }, menuItem.availableFlag("pos", default = true)),
        soldOut      = ChannelControl.Toggle({ menuItem = menuItem.withSoldOut("pos", it) }, menuItem.soldOutFlag("pos")),
        priceInput = {
          PriceCell(
            value    = menuItem.base_price_dollar,
            onCommit = { v -> menuItem = menuItem.withPriceDollar(v); dirty = true },
          )
        },
      )

      // ── Delivery panel (tenant channels + the base) ───────────────────────────
      val resolved = resolvedItem
      // channels is null until resolvedItem arrives, and then no channel rows are drawn. The
      // status hint below explains why.
      val channels = resolved?.channels
      if (channels != null) {
          // Each channel is drawn as a divider followed by one row. The channel code and kind
          // decide which controls the row gets.
          channels.forEach { channel ->
            HorizontalDivider(color = Color.Gray.copy(alpha = 0.2f))

            // Capture immutable vals for use inside lambdas
            val ch            = channel.channel_code          // e.g. "kiosk", "online", "delivery_base"
            val chName        = channel.display_name
            val chKind        = channel.channel_kind
            // channelPriceMap is keyed by channel code, so a row reads and writes the entry for
            // its own code.
            val channelPriceKey = ch

            // Visibility: online, kiosk and the delivery base toggle; other
            // delivery channels follow Delivery.
            val visibilityControl: ChannelControl = when (ch) {
              "online" -> {
                // Online and kiosk default to hidden when the item has no flag, unlike POS, which
                // defaults to visible.
                val v = menuItem.availableFlag("online", default = false)
                ChannelControl.Toggle({ menuItem = menuItem.withAvailable("online", it) }, v)
              }
              "kiosk" -> {
                val v = menuItem.availableFlag("kiosk", default = false)
                ChannelControl.Toggle({ menuItem = menuItem.withAvailable("kiosk", it) }, v)
              }
              "delivery_base" -> {
                // Local edit first, then the server's flag, then the item's online flag.
                val v = deliveryVisible ?: channel.is_visible
                  ?: menuItem.availableFlag("online", default = false)
                // This toggle reports through onDeliveryVisibleChange and does not edit menuItem.
                // For example, if deliveryVisible is null and is_visible is false, it shows off
                // even when the online flag is on.
                ChannelControl.Toggle(onDeliveryVisibleChange, v)
              }
              else -> when (chKind) {
                // Delivery follows the base — note, not toggle.
                "delivery" -> ChannelControl.Note("follows Delivery")
                else       -> ChannelControl.None
              }
            }

            // Per-channel sold out.
            val channelSoldOut: ChannelControl = when (ch) {
              "online" -> {
                // Only online and kiosk get sold-out toggles. Other delivery channels show a dash,
                // and every other channel shows nothing.
                val v = menuItem.soldOutFlag("online")
                ChannelControl.Toggle({ menuItem = menuItem.withSoldOut("online", it) }, v)
              }
              "kiosk" -> {
                val v = menuItem.soldOutFlag("kiosk")
                ChannelControl.Toggle({ menuItem = menuItem.withSoldOut("kiosk", it) }, v)
              }
              else -> when (chKind) {
                "delivery" -> ChannelControl.Note("—")
                else       -> ChannelControl.None
              }
            }

            // The delivery base shows under a single label for all delivery apps.
            val displayName = if (channel.isDeliveryBase) "Delivery (all apps)" else chName
            // Provider from the catalog; null when the channel has no provider id.
            val providers = channel.kh_provider_id?.let { DeliveryChannel.from(it, chName) }
            // A channel with its own amount shows no rule note. Otherwise its own rule is
            // formatted: amount 1.5 gives "+$1.50", percent 10.0 gives "+10%", and percent 12.5
            // gives "+12.5%".
            val channelComment: String? = when {
              channel.own_amount != null        -> null
              channel.price_rule != null        -> {
                val rule = channel.price_rule
                if (rule.method == "amount") "+${"$%.2f".format(rule.amount)}"
                else "+${if (rule.percent % 1.0 == 0.0) rule.percent.toInt() else rule.percent}%"
              }
              // A delivery channel without its own rule follows the delivery base's rule.
              chKind == "delivery" && !channel.isDeliveryBase -> {
                // This searches the whole channel list for the delivery base on every delivery
                // row. If the base is missing or has no rule, the row gets no note.
                val deliveryRule = resolvedItem?.channels?.firstOrNull { it.isDeliveryBase }?.price_rule
                if (deliveryRule != null) "Follows Delivery" else null
              }
              else -> null
            }

            // effectivePrice is null when the map has no entry for this code. Setting a price
            // stores the amount under the code and marks the item dirty.
            ChannelPriceRow(
              name = displayName,
              channel = providers,
              priceComment = channelComment,
              visible = visibilityControl,
              soldOut = channelSoldOut,
              priceInput = {
                ChannelPriceCell(
                    tenantChannelId = ch,
                    effectivePrice = channelPriceMap[channelPriceKey],
                    channel = channel,
                    resolvedItem = resolved,
                    menuItem = menuItem,
                    onPriceSet = { amount -> channelPriceMap[channelPriceKey] = amount; dirty = true },
                )
              },
            )
          }
      }

      // Status note under the channel rows
      val hint = when {
        // The branch order sets priority. An unsaved item shows only the unsaved message, even
        // when loading also failed.
        isUnsaved            -> "Other sales channels can be priced after this item is saved."
        // A failed load is reported before the loading check, so it is shown even though
        // resolvedItem is still null.
        channelsLoadFailed -> "Channel prices could not be loaded."
        resolvedItem == null -> "Loading channel prices…"
        // resolvedItem is known to be non-null here because the branch above handled null.
        resolvedItem.channels.isEmpty() -> "No other sales channels are turned on for this store."
        else -> null
      }
      // The divider and hint are drawn only when one of the cases above applies. Once channels are
      // loaded and non-empty, nothing is added.
      if (hint != null) {
        HorizontalDivider(color = Color.Gray.copy(alpha = 0.2f))
        Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant,
             style = MaterialTheme.typography.bodySmall)
      }

      // Retry depends only on the failure flag, so it appears even when the unsaved message is the
      // one shown.
      if (channelsLoadFailed) {
        TextButton(
          onClick = onRetryLoad,
        ) { Text("Retry") }
      }
  } else {
    // The field is read-only and its change callback is empty, so the price cannot be edited here.
    // The trailing lambda sets dirty whenever FormField invokes it.
    FormField("Price", menuItem.base_price_dollar, {}, readOnly = true, singleLine = true) { dirty = true }
  }
}
