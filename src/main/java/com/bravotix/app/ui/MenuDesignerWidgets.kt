package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.data.models.PaymentPreferences
import com.bravotix.app.data.models.ShowItemPrice
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.util.parseNameJson
import com.bravotix.app.viewmodels.OrderListModel

/** A one-line text field with [placeholder] in place of a label. */
@Composable
internal fun AppIcons.CompactField(value: String, onValueChange: (String) -> Unit, placeholder: String, modifier: Modifier = Modifier) {
    OutlinedTextField(value, onValueChange, modifier, singleLine = true, placeholder = { Text(placeholder, fontSize = 14.sp) })
}

/** A section's bold title, with a grey [note] under it when given. */
@Composable
internal fun AppIcons.GroupLabel(title: String, note: String?) {
    Column {
        Text(title, fontWeight = FontWeight.SemiBold, fontSize = 15.sp)
        if (note != null) Text(note, fontSize = 13.sp, color = Color.Gray)
    }
}

/**
 * A modifier category to add: its name and description, marked while its id is in [selectedIds]. A
 * tap picks it: its id into [picked], its name into [pickedName].
 */
@Composable
internal fun AppIcons.AddModifierGroupCard(selectedIds: Set<String>, picked: MutableState<String>, pickedName: MutableState<String>,
                                                     category: ModifierCategory, modifier: Modifier) {
    val id = category.menu_item_modifier_category_id
    // The card is marked as soon as it is tapped, before its id is in [selectedIds].
    val on = id in selectedIds || picked.value == id
    val primary = MaterialTheme.colorScheme.primary
    Column(
        modifier.background(if (on) primary.copy(alpha = 0.12f) else Color.Transparent, RoundedCornerShape(10.dp))
            .border(1.dp, if (on) primary else Color.Gray.copy(alpha = 0.3f), RoundedCornerShape(10.dp))
            .clickable { picked.value = id; pickedName.value = modifierCategoryName(category) }.padding(12.dp),
    ) {
        Text(modifierCategoryName(category), fontWeight = FontWeight.SemiBold)
        // A blank description takes no line.
        if (category.menu_item_modifier_category_desc.isNotBlank()) Text(category.menu_item_modifier_category_desc, fontSize = 13.sp, color = Color.Gray)
        val badge = category.modifier_category_meta.badgeLabel()
        // An empty badge label takes no line.
        if (badge.isNotEmpty()) Text(badge, fontSize = 12.sp, color = Color.Gray)
    }
}

/**
 * The items [items] as rows at least [minHeightDp] tall, the row [picked] marked; a tap picks a row
 * ([onPick]), its Edit button opens it ([onEdit]); the row [edited] is marked as open.
 */
@Composable
internal fun AppIcons.PickMenuRows(items: List<MenuItem>, picked: String, edited: String, meta: POSScreenMeta,
                                   onPick: (String) -> Unit, onEdit: (String) -> Unit, minHeightDp: Dp) {
    Column {
        items.forEach { item ->
            val id = item.menu_item_id
            Row(
                Modifier.fillMaxWidth().heightIn(min = minHeightDp)
                    .background(if (id == picked || id == edited) MaterialTheme.colorScheme.primary.copy(alpha = 0.15f) else Color.Transparent)
                    .clickable { onPick(id) }.padding(start = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The stored name is JSON, parsed and then resolved for the current language.
                Text(LanguageManager.shared.getName(parseNameJson(item.menu_item_name)), Modifier.weight(1f),
                    fontWeight = if (meta.bravotixItemNameBold) FontWeight.Bold else FontWeight.Normal)
                TextButton({ onEdit(id) }) { Text("Edit") }
            }
        }
    }
}

/**
 * Applies [change] to the POS screen settings of [model], and to the store's kept ones (the
 * "pos_screen" setting), so the order type this device picked stays its own.
 */
internal fun AppIcons.ScreenInspectorUpdate(model: OrderListModel, change: (Any) -> Any) {
    // The change runs twice, once on the model's copy and once on a fresh read of the stored copy,
    // so the saved setting is built from the stored values, not from the model's. [change] must
    // return a POSScreenMeta or the cast throws.
    model.posScreenMeta = change(model.posScreenMeta) as POSScreenMeta
    SettingsStore.save("pos_screen", (change(SettingsStore.posScreenMeta()) as POSScreenMeta).toJson())
}

/** Applies [change] to the store's payment preferences [prefs] and keeps them (the "payment" setting). */
internal fun AppIcons.PaymentInspectorUpdate(prefs: MutableState<PaymentPreferences>, change: (Any) -> Any) {
    // The state is set first so the save below writes the changed value.
    prefs.value = change(prefs.value) as PaymentPreferences
    SettingsStore.save("payment", prefs.value.toJson())
}

/**
 * What the designer shows while nothing is picked: the POS screen's switches and the store's payment
 * switches (InspectorToggleChange), each saved as it is flipped.
 */
@Composable
internal fun AppIcons.ScreenInspector(model: OrderListModel) {
    val meta = model.posScreenMeta
    // Without a key, the store is read once while this stays composed, so later changes made
    // elsewhere are not shown here.
    val prefs = remember { mutableStateOf(SettingsStore.paymentPrefs()) }
    // Runs once per [model]. Until the load finishes, [meta] is whatever the model already held.
    LaunchedEffect(model) { model.loadPosScreenMeta() }
    // Each switch's number is handed on as a Byte; every switch uses its own number.
    fun screen(classId: Int): (Boolean) -> Unit = { on -> ScreenInspectorUpdate(model, InspectorToggleChange(classId.toByte(), on)) }
    fun payment(classId: Int): (Boolean) -> Unit = { on -> PaymentInspectorUpdate(prefs, InspectorToggleChange(classId.toByte(), on)) }
    Column {
        Text("POS Screen", fontWeight = FontWeight.SemiBold)
        InspectorSwitch("Active", meta.is_active, screen(0))
        InspectorSwitch("Hide Expand All", meta.hide_expand_all, screen(2))
        // This switch maps to a mode rather than a flag: it is on while the mode is hide. The
        // lambda is built and run on each flip.
        InspectorSwitch("Hide Payment on Order Page", meta.order_page_payment_mode == ShowItemPrice.hide) { ScreenInspectorUpdateLambda(it, model, 0)() }
        InspectorSwitch("Display Countdown", meta.display_countdown, screen(4))
        InspectorSwitch("Display Finish on POS", meta.display_finish_on_pos, screen(5))
        // Like the payment-mode switch above, this one is on while the modifiers mode is hide.
        InspectorSwitch("Hide Modifiers", meta.modifiers_display_mode == ShowItemPrice.hide) { ScreenInspectorUpdateLambda(it, model, 1)() }
        InspectorSwitch("Disable Autocount Display", meta.disable_autocount_display, screen(7))
        Text("Payment", fontWeight = FontWeight.SemiBold)
        val p = prefs.value
        InspectorSwitch("Disable Mixed Payment", p.mixed_payment_disabled, payment(10))
        InspectorSwitch("Disable Multi-Customer Payment", p.multi_customer_payment_disabled, payment(11))
        InspectorSwitch("Disable Unsettled Payment", p.unsettle_payment_disabled, payment(12))
        InspectorSwitch("Disable EFTPOS Payment", p.eftpos_payment_disabled, payment(13))
        InspectorSwitch("Disable Cash Payment", p.cash_payment_disabled, payment(14))
        InspectorSwitch("Disable Voucher Payment", p.voucher_payment_disabled, payment(15))
        InspectorSwitch("Disable Voucher Sale", p.voucher_sell_disabled, payment(16))
        InspectorSwitch("Disable Room Payment", p.room_payment_disabled, payment(17))
    }
}

/** A switch of the screen inspector with its [label]. */
@Composable
private fun InspectorSwitch(label: String, on: Boolean, set: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        // The label is also given to accessibility services, so the switch is announced by its
        // name.
        Switch(on, set, Modifier.semantics { contentDescription = label })
    }
}
