package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.DeliveryChannel
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.PriceRule
import com.bravotix.app.viewmodels.ResolvedChannel
import com.bravotix.app.viewmodels.ResolvedItem
import com.bravotix.app.viewmodels.SavedPricing
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONArray
import org.json.JSONObject

/** The width of a price cell, which the price header lines up with. */
internal val CELL_SLOT_WIDTH = 110.dp

/** A size price row being edited: its modifier id once saved, its size name and price text; one row is the default. */
data class PriceRowDraft(val optionId: String?, val sizeLabel: String, val priceStr: String, val isDefault: Boolean)

/** What a channel row offers in its Visible and Sold Out columns: a switch, a note, or nothing. */
sealed class ChannelControl {
    /**
     * The switch shows value, and onChange receives the new state when it is flipped.
     */
    class Toggle(val onChange: (Boolean) -> Unit, val value: Boolean) : ChannelControl()
    class Note(val text: String) : ChannelControl()
    object None : ChannelControl()
}

@Composable
private fun ChannelControlCell(control: ChannelControl, name: String, what: String) {
    // The fixed 74dp width keeps the Visible and Sold Out columns aligned across rows, even when a
    // cell is empty.
    Box(Modifier.width(74.dp)) {
        when (control) {
            is ChannelControl.Toggle -> Switch(control.value, control.onChange, Modifier.semantics { contentDescription = "$name $what" })
            is ChannelControl.Note -> Text(control.text, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            ChannelControl.None -> {}
        }
    }
}

/** One channel's row: its name (with the provider's colour), its price input and rule comment, and its Visible and Sold Out columns. */
@Composable
internal fun ChannelPriceRow(name: String, channel: DeliveryChannel?, priceComment: String?, visible: ChannelControl, soldOut: ChannelControl,
                             priceInput: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Row(Modifier.width(150.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Only rows that have a channel get the coloured dot; the row without one shows just
            // its name.
            if (channel != null) Box(Modifier.size(10.dp).background(Color(channel.tintArgb), CircleShape))
            Text(name, fontSize = 14.sp)
        }
        // The weight gives the price column whatever width is left after the 150dp name and the
        // two 74dp control columns.
        Column(Modifier.weight(1f)) {
            priceInput()
            if (priceComment != null) Text(priceComment, fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        ChannelControlCell(visible, name, "visible")
        ChannelControlCell(soldOut, name, "sold out")
    }
}

/** The label over the pickup prices of channels that keep an original (pickup) price. */
@Composable
internal fun PickupLabel() {
    Text("Pickup", fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurfaceVariant, modifier = Modifier.width(CELL_SLOT_WIDTH))
}

/** A price field; each edit that reads as a price (a leading "$" allowed) goes to [onCommit] as "$x.xx". */
@Composable
internal fun PriceCell(value: String, onCommit: (String) -> Unit) {
    // The text is kept without the leading "$". Since remember has no key, later changes to value
    // reach it only through the check below.
    var text by remember { mutableStateOf(value.removePrefix("$")) }
    // A plain array is used so that recording the last seen value does not trigger a
    // recomposition.
    val seen = remember { arrayOf(value) }
    // A new price replaces the text unless the text already reads as it (5 for 5.00).
    if (value != seen[0]) {
        seen[0] = value
        // Values are compared as numbers, so typing "5" is not overwritten when the price becomes
        // "$5.00". Text that does not parse is replaced.
        if (text.trim().toBigDecimalOrNull()?.compareTo(value.removePrefix("$").toBigDecimalOrNull()) != 0) text = value.removePrefix("$")
    }
    OutlinedTextField(text, { v ->
        text = v
        // Text that does not parse commits nothing, so the last committed price stands while the
        // user types.
        v.trim().removePrefix("$").toBigDecimalOrNull()?.let { onCommit(money(it)) }
    }, Modifier.width(CELL_SLOT_WIDTH).semantics { contentDescription = "POS price" }, singleLine = true)
}

/**
 * A channel's price: its own price, else the price its rule gives (greyed). A tap opens it
 * (SelectChannelAction); typing a price then sets it by hand through [onPriceSet].
 */
@Composable
internal fun ChannelPriceCell(tenantChannelId: String, effectivePrice: BigDecimal?, channel: ResolvedChannel, resolvedItem: ResolvedItem,
                              menuItem: MenuItem, onPriceSet: (BigDecimal) -> Unit) {
    // An explicit effectivePrice wins over the channel's own amount. If neither is set, the
    // rule-derived price is shown and greyed.
    val own = effectivePrice ?: channel.own_amount?.toBigDecimal()
    val shown = own ?: channel.effective.toBigDecimal()
    // Keying on tenantChannelId resets the text when the cell shows another channel. The value is
    // rounded HALF_UP, so 4.125 shows as "4.13".
    var text by remember(tenantChannelId) { mutableStateOf(shown.setScale(2, RoundingMode.HALF_UP).toPlainString()) }
    val seen = remember(tenantChannelId) { arrayOf(shown) }
    // compareTo ignores scale, so 5 and 5.00 count as the same price and the text is left alone.
    if (shown.compareTo(seen[0]) != 0) {
        seen[0] = shown
        if (text.trim().removePrefix("$").toBigDecimalOrNull()?.compareTo(shown) != 0) text = shown.setScale(2, RoundingMode.HALF_UP).toPlainString()
    }
    // The field opens only when editing holds "ch:" plus this channel's code. Any other value
    // shows plain text.
    val editing = remember(tenantChannelId) { mutableStateOf("") }
    // Grey means the channel has no own price and the rule supplies it.
    val color = if (own != null) MaterialTheme.colorScheme.onSurface else Color.Gray
    if (editing.value != "ch:${channel.channel_code}") {
        Text(text, Modifier.width(CELL_SLOT_WIDTH).clickable(onClick = SelectChannelAction(channel, editing))
            .semantics { contentDescription = "${channel.display_name} price" }.padding(vertical = 16.dp), color = color)
    } else OutlinedTextField(text, { v ->
        text = v
        // Only text that parses is sent, so partial or invalid input leaves the set price
        // unchanged.
        v.trim().removePrefix("$").toBigDecimalOrNull()?.let(onPriceSet)
    }, Modifier.width(CELL_SLOT_WIDTH).semantics { contentDescription = "${channel.display_name} price" }, singleLine = true,
        textStyle = MaterialTheme.typography.bodyMedium.copy(color = color))
}

/**
 * The item's price strategy: price by channel on or off, and with it the method the channel rules use
 * (percent or amount); the POS price always.
 */
@Composable
internal fun PriceStrategyEditor(isUnsaved: Boolean, enabled: Boolean, onEnabledChange: (Boolean) -> Unit, method: String,
                                 onMethodChange: (String) -> Unit, channelPrices: SnapshotStateList<String>, posBase: String,
                                 onBaseChange: (String) -> Unit, valueText: String) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Price by channel", Modifier.weight(1f))
        // An unsaved item cannot switch channel pricing on or off.
        Switch(enabled, onEnabledChange, enabled = !isUnsaved)
    }
    if (enabled) Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each chip shows its method capitalised, for example "Percent", and picks that method.
        listOf("percent", "amount").forEach { m -> FilterChip(method == m, { onMethodChange(m) }, { Text(m.replaceFirstChar { it.uppercase() }) }) }
        if (channelPrices.isNotEmpty()) Text("${channelPrices.size} set by hand", fontSize = 12.sp, color = Color.Gray)
    }
    // The POS base price is shown as a placeholder while the price text is empty.
    OutlinedTextField(valueText, onBaseChange, singleLine = true, label = { Text("Price") }, placeholder = { Text(posBase) })
}

/** [base] with [rule] applied: plus its amount, or plus its percent, rounded up to the rule's ending. */
private fun applyRule(base: Double, rule: PriceRule?): Double {
    // With no rule the base is returned unchanged, so a channel without a rule gets the POS price.
    if (rule == null) return base
    val raised = if (rule.method == "amount") base + rule.amount else base * (1 + rule.percent / 100)
    // A rounding that is not a number, such as "none", rounds to cents instead. For example, base
    // 10 with 15 percent gives 11.50.
    val ending = rule.rounding.toDoubleOrNull() ?: return BigDecimal(raised).setScale(2, RoundingMode.HALF_UP).toDouble()
    val whole = Math.floor(raised)
    // The price moves up to the next value ending in the given fraction. With ending 0.99, 11.5
    // becomes 11.99; with ending 0.49, it becomes 12.49. The 1e-9 tolerance stops a value already
    // on the ending from jumping a whole unit.
    return if (whole + ending >= raised - 1e-9) whole + ending else whole + 1 + ending
}

/**
 * The value is read as a string and then parsed, so numbers and numeric strings both work. A
 * missing, null or non-numeric value gives null.
 */
private fun JSONObject.optDoubleOrNull(key: String): Double? = if (isNull(key) || !has(key)) null else optString(key).toDoubleOrNull()

/**
 * A missing "items" array gives an empty list, and entries that are not objects are skipped.
 */
private fun JSONObject.items(): List<JSONObject> = (optJSONArray("items") ?: JSONArray()).let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }

/**
 * Loads what the channel prices of [item] start from: the store's sales channels that are on (from
 * the cloud, as the master data sync reads them) with their rules, and the item's own channel rows;
 * each channel's price is its own amount, else its rule on the POS price, else the POS price. A
 * failure sets [channelLoadFailed]. The item's size rows and saved pricing come from its price.
 */
internal suspend fun loadChannels(
    item: MutableState<MenuItem>, resolved: MutableState<ResolvedItem?>, channelLoadFailed: MutableState<Boolean>,
    priceRows: SnapshotStateList<PriceRowDraft>, isMultiPrice: MutableState<Boolean>, priceLabel: MutableState<String?>,
    savedPricing: MutableState<SavedPricing?>, deliveryVisibleDraft: MutableState<Boolean?>,
) {
    val id = item.value.menu_item_id
    val base = item.value.basePricePos.toDouble()
    try {
        // A channel without is_enabled counts as enabled. The pos channel is left out, and
        // channels without sort_order sort as 0.
        val channels = AwsApiClient.post("/sales-channels/list", JSONObject()).items()
            .filter { it.optBoolean("is_enabled", true) && it.optString("channel_code") != "pos" }
            .sortedBy { it.optInt("sort_order") }
        // Rows are filtered again by target_id and void rows are dropped. When two rows share a
        // channel code, the later one is kept.
        val own = AwsApiClient.post("/menu-channels/list", JSONObject().put("target_id", id)).items()
            .filter { it.optString("target_id") == id && !it.optBoolean("is_void") }
            .associateBy { it.optString("channel_code") }
        resolved.value = ResolvedItem(emptyList(), priceLabel.value, base, channels.map { c ->
            val code = c.optString("channel_code")
            // The rule may be an object or a JSON string starting with "{"; anything else means no
            // rule. A malformed string throws here and marks the load as failed.
            val rule = (c.opt("price_rule") as? JSONObject ?: c.optString("price_rule").takeIf { it.startsWith("{") }?.let(::JSONObject))?.let {
                PriceRule(it.optString("method", "percent"), it.optDouble("percent", 0.0), it.optDouble("amount", 0.0),
                    it.optString("rounding", "none"), it.optBoolean("apply_to_modifiers"))
            }
            val row = own[code]
            val amount = row?.optDoubleOrNull("amount")
            // is_visible is null when the row lacks it or holds JSON null, which is not the same
            // as false. The effective price is the own amount, else the rule applied to the POS
            // price.
            ResolvedChannel(
                code, c.optString("display_name", code), c.optString("channel_kind", "internal"),
                c.optString("kh_provider_id").takeIf { it.isNotBlank() }, rule,
                row?.takeIf { it.has("is_visible") && !it.isNull("is_visible") }?.optBoolean("is_visible"),
                c.optBoolean("supports_price_customization"), amount, row?.optDoubleOrNull("pickup_amount"),
                amount ?: applyRule(base, rule), ArrayList(),
            )
        })
        channelLoadFailed.value = false
    } catch (e: Exception) {
        channelLoadFailed.value = true
    }
    // These steps run whether or not the channels loaded.
    deliveryVisibleDraft.value = null
    // More than one size row means the item is priced by size.
    isMultiPrice.value = priceRows.size > 1
    // The baseline records the POS price and the ids of rows already saved. Rows without an
    // optionId are left out.
    savedPricing.value = SavedPricing(base, ArrayList(priceRows.mapNotNull { it.optionId }))
}

/**
 * Checks the size rows when the item is priced by size (each needs a name and a price) and makes the
 * default row's price the item's price; a problem goes to [pricingError] and gives false.
 */
internal fun savePricing(
    priceRows: SnapshotStateList<PriceRowDraft>, isMultiPrice: MutableState<Boolean>, pricingError: MutableState<String?>,
    savingPricing: MutableState<Boolean>, item: MutableState<MenuItem>, priceLabel: MutableState<String?>,
    channelDraft: SnapshotStateMap<String, String>, savedPricing: MutableState<SavedPricing?>,
): Boolean {
    // The finally block clears this flag on every exit, including the early return on a bad row.
    savingPricing.value = true
    try {
        if (isMultiPrice.value) {
            // One bad row fails the whole save. A "$" prefix and surrounding spaces are allowed in
            // the price.
            if (priceRows.any { it.sizeLabel.isBlank() || it.priceStr.trim().removePrefix("$").toBigDecimalOrNull() == null }) {
                pricingError.value = "Enter a name and a valid price for each size"
                return false
            }
            // If no row is marked default, the first row is used. With no rows, the item's price
            // is left as it is.
            val default = priceRows.firstOrNull { it.isDefault } ?: priceRows.firstOrNull()
            // The row's price text is passed on as typed.
            if (default != null) item.value = item.value.withPriceDollar(default.priceStr)
        }
        pricingError.value = null
        // The baseline is taken from the item's price after any default-row update.
        savedPricing.value = SavedPricing(item.value.basePricePos.toDouble(), ArrayList(priceRows.mapNotNull { it.optionId }))
        return true
    } finally {
        savingPricing.value = false
    }
}
