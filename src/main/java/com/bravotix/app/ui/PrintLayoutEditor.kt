/*
 * Builds the controls and live previews of the print layout editors, and loads and saves their
 * layouts. Each control reads one immutable settings value from a MutableState and writes back a
 * new copy with a single nested field changed. The chip rows store which section is being edited
 * in separate MutableStates, and the controls' when blocks read those states. The previews rebuild
 * their bitmap from a sample order only when their remember keys change. LocalPrintTextMode
 * decides whether StyleControls offers a font size slider or printer font and magnification
 * counts, and receiptLogo reads back the store logo file written here.
 */
package com.bravotix.app.ui

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.PaymentPreferences
import com.bravotix.app.managers.PrefsManager
import com.bravotix.app.managers.PrintRow
import com.bravotix.app.managers.PrintableItem
import com.bravotix.app.managers.PrintableOrder
import com.bravotix.app.managers.PrintablePayment
import com.bravotix.app.managers.buildKitchenRows
import com.bravotix.app.managers.buildReceiptRows
import com.bravotix.app.managers.renderRows
import com.bravotix.app.managers.savePrintLayoutJson
import com.bravotix.app.managers.textFace
import com.bravotix.app.managers.textLayoutJson
import com.bravotix.app.viewmodels.KitchenSettings
import com.bravotix.app.viewmodels.LabelSettings
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.PrintLayoutType
import com.bravotix.app.viewmodels.ReceiptSettings
import com.bravotix.app.viewmodels.SectionStyle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The parts of the print layout editors (PrintLayoutPreviewScreens.kt): what each section can be
// set to, the live previews, and where layouts and the store logo are kept.

/** True while the layout being edited prints as text (printer fonts) rather than as an image. */
val LocalPrintTextMode = compositionLocalOf { false }

/**
 * The chips list entries in declaration order, so reordering the entries reorders the chips, and
 * each label is the chip's text. Both the kitchen and receipt editors use these targets; Customer
 * edits the customer name kept in the settings' meta, not in its order part.
 */
enum class OrderTarget(val label: String) { Number("Order Number"), Type("Order Type"), Date("Date"), Customer("Customer Name") }

/**
 * Only Category gets a Show switch in KitchenControls; the other targets edit style alone.
 */
enum class KitchenItemTgt(val label: String) { Category("Category"), Item("Item"), Modifier("Modifier"), Memo("Memo"), OrderMemo("Order Memo") }

/**
 * None of these has a Show switch in ReceiptControls; Discount here is the item-level discount
 * style, apart from PriceTarget.Discount.
 */
enum class ReceiptItemTgt(val label: String) { Item("Item"), Modifier("Modifier"), Memo("Memo"), Discount("Discount"), OrderMemo("Order Memo") }

/**
 * Each entry edits one style of the receipt's prices section, and none has a Show switch.
 */
enum class PriceTarget(val label: String) { Subtotal("Subtotal"), Discount("Discount"), Tax("Tax"), Total("Total") }

/**
 * Tendered and Change each have a Show switch; Cash has style controls only.
 */
enum class CashTarget(val label: String) { Cash("Cash"), Tendered("Tendered"), Change("Change") }

/**
 * Every entry in LabelControls has both a Show switch and style controls.
 */
enum class LabelTgt(val label: String) { Number("Order Number"), Date("Date"), Item("Item"), Modifier("Modifier"), Memo("Memo"), Index("Item Index") }

/** Where the editors load and save layouts: the same ones the printers print with. */
object PrintLayoutStore {
    /**
     * Text mode reads the receiptText layout through textLayoutJson, and image mode reads the
     * receipt layout through OrderModel.settingsJson. A null from either gives null rather than
     * defaults, leaving the caller to choose its fallback. The read runs on the IO dispatcher.
     */
    suspend fun loadReceipt(textMode: Boolean): ReceiptSettings? = withContext(Dispatchers.IO) {
        (if (textMode) textLayoutJson(PrintLayoutType.receiptText, false) else OrderModel.settingsJson(PrintLayoutType.receipt, false))
            ?.let(ReceiptSettings::from)
    }

    /**
     * The caller's type is passed unchanged to whichever reader textMode picks, unlike
     * loadReceipt, which fixes the type itself.
     */
    suspend fun loadKitchen(type: PrintLayoutType, textMode: Boolean): KitchenSettings? = withContext(Dispatchers.IO) {
        (if (textMode) textLayoutJson(type, false) else OrderModel.settingsJson(type, false))?.let(KitchenSettings::from)
    }

    /**
     * Label layouts have one mode and are read from the preference under KEY_LABEL_SETTINGS, not
     * through the layout JSON readers; the result is null when nothing is stored.
     */
    suspend fun loadLabel(): LabelSettings? = withContext(Dispatchers.IO) {
        PrefsManager.getSetting(PrefsManager.KEY_LABEL_SETTINGS)?.let(LabelSettings::from)
    }

    /**
     * Every type is saved through savePrintLayoutJson, the label included, on the IO dispatcher.
     */
    suspend fun save(type: PrintLayoutType, json: String) = withContext(Dispatchers.IO) { savePrintLayoutJson(type, json) }
}

/** The picked image becomes the store logo, store_logo.png in the app's files. */
fun saveStoreLogo(uri: Uri) {
    // Without appContext the call returns quietly and nothing is written.
    val context = appContext ?: return
    // This runs on the caller's thread. A null stream leaves any existing logo as it was.
    // Otherwise the file is replaced with the picked bytes as they are, with no decoding or
    // resizing, and use closes both streams even if the copy throws. Errors are not caught here.
    context.contentResolver.openInputStream(uri)?.use { input ->
        File(context.filesDir, "store_logo.png").outputStream().use { input.copyTo(it) }
    }
}

fun removeStoreLogo() {
    // With the file gone, receiptLogo falls back to the bundled logo unless a print logo is
    // cached; a missing file is ignored.
    appContext?.let { File(it.filesDir, "store_logo.png").delete() }
}

@Composable
fun SaveLayoutAction(onSave: () -> Unit) = TextButton(onClick = onSave) { Text("Save") }

/**
 * context is not used. The lambda reads settings.value only when saveLayout calls it, so it
 * serializes the latest edits rather than those at composition.
 */
@Composable
fun LabelSaveAction(scope: CoroutineScope, context: Context, settings: MutableState<LabelSettings>) =
    SaveLayoutAction { saveLayout(scope, PrintLayoutType.label) { settings.value.toJson() } }

@Composable
fun SwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row toggles, label included.
    Row(Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange).padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1 takes the spare width, so the switch sits at the right end.
        Text(label, Modifier.weight(1f), fontSize = 15.sp)
        // A null handler leaves the taps to the row's toggleable, so one tap flips the value once.
        Switch(checked = checked, onCheckedChange = null)
    }
}

/**
 * Tapping a chip writes its entry into selected, which the caller's when reads to choose the
 * controls that follow. One chip shows as selected as long as selected holds one of targets.
 */
@Composable
private fun <T : Enum<T>> TargetChips(targets: List<T>, label: (T) -> String, selected: MutableState<T>) {
    // Horizontal scroll lets the chips run past the screen width instead of being squeezed.
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (t in targets) FilterChip(selected = selected.value == t, onClick = { selected.value = t }, label = { Text(label(t)) })
    }
}

/**
 * A step row whose buttons turn off at the range ends, so from a value inside range, onChange only
 * gets values inside it. For example, in 1..8 at 8, plus is disabled and minus gives 7. A value
 * below range.first leaves minus off and plus on.
 */
@Composable
private fun CountRow(label: String, value: Int, range: IntRange, onChange: (Int) -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), fontSize = 15.sp)
        TextButton(onClick = { onChange(value - 1) }, enabled = value > range.first) { Text("−") }
        Text("$value", fontSize = 15.sp)
        TextButton(onClick = { onChange(value + 1) }, enabled = value < range.last) { Text("+") }
    }
}

@Composable
private fun SectionTitle(title: String) {
    // Gap that separates each group from the controls above it.
    Spacer(Modifier.height(12.dp))
    Text(title, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = Color.Gray)
}

/** Bold, invert and size of one section: a font size for image printing, printer font and magnification for text. */
@Composable
fun StyleControls(title: String, inverted: Boolean?, onInvertedChange: (Boolean) -> Unit, style: SectionStyle, onStyleChange: (SectionStyle) -> Unit) {
    SectionTitle(title)
    // Each change copies the whole style with one field changed, so the other fields keep their
    // values.
    SwitchRow("Bold", style.bold) { onStyleChange(style.copy(bold = it)) }
    // A section whose invert is kept elsewhere (the order type's) passes its own value.
    SwitchRow("Invert", inverted ?: style.inverted) { if (inverted != null) onInvertedChange(it) else onStyleChange(style.copy(inverted = it)) }
    if (LocalPrintTextMode.current) {
        // textFace gives the font letter and the width and height factors that the switches and
        // counts below show.
        val face = style.textFace()
        // On means font B and off means A; the A choice is written even when the style had no font
        // set.
        SwitchRow("Small Font (B)", face.font == "B") { onStyleChange(style.copy(textFont = if (it) "B" else "A")) }
        // Width and height are stepped separately, each from 1 to 8.
        CountRow("Width", face.w, 1..8) { onStyleChange(style.copy(textWidth = it)) }
        CountRow("Height", face.h, 1..8) { onStyleChange(style.copy(textHeight = it)) }
    } else {
        // The label shows the rounded size, so 23.6 shows as 24.
        Text("Size ${style.fontSize.roundToInt()}", fontSize = 15.sp)
        // Values are rounded to whole numbers before storing, so a drag to 23.6 stores 24.0 and
        // the slider moves in whole steps.
        Slider(value = style.fontSize.toFloat(), onValueChange = { onStyleChange(style.copy(fontSize = it.roundToInt().toDouble())) }, valueRange = 16f..72f)
    }
}

/** Dot printers print text only: bold, invert, double width and double height. */
@Composable
fun DotStyleControls(title: String, inverted: Boolean?, onInvertedChange: (Boolean) -> Unit, style: SectionStyle, onStyleChange: (SectionStyle) -> Unit) {
    // Unlike StyleControls, this ignores text mode and offers no size.
    SectionTitle(title)
    SwitchRow("Bold", style.bold) { onStyleChange(style.copy(bold = it)) }
    SwitchRow("Invert", inverted ?: style.inverted) { if (inverted != null) onInvertedChange(it) else onStyleChange(style.copy(inverted = it)) }
    // Null counts as 1. Any stored width above 1 (for example 3) shows as on; turning it off
    // stores 1 and turning it on stores 2.
    SwitchRow("Double Width", (style.textWidth ?: 1) > 1) { onStyleChange(style.copy(textWidth = if (it) 2 else 1)) }
    SwitchRow("Double Height", (style.textHeight ?: 1) > 1) { onStyleChange(style.copy(textHeight = if (it) 2 else 1)) }
}

/**
 * dotStyle is passed to KStyle for every section here.
 */
@Composable
fun KitchenControls(
    dotStyle: Boolean,
    settings: MutableState<KitchenSettings>,
    orderTarget: MutableState<OrderTarget>,
    itemTarget: MutableState<KitchenItemTgt>,
    languages: List<String>,
) {
    // s and o are the values of this composition, and each handler copies from them. Since a write
    // recomposes, the next handler sees the new values.
    val s = settings.value
    val o = s.order
    SectionTitle("Order")
    TargetChips(OrderTarget.entries, { it.label }, orderTarget)
    when (orderTarget.value) {
        OrderTarget.Number -> {
            SwitchRow("Show", o.showOrderNumber) { settings.value = s.copy(order = o.copy(showOrderNumber = it)) }
            KStyle(dotStyle, "Order Number", style = o.orderNumber, onStyleChange = { settings.value = s.copy(order = o.copy(orderNumber = it)) })
        }
        OrderTarget.Type -> {
            SwitchRow("Show", o.showOrderType) { settings.value = s.copy(order = o.copy(showOrderType = it)) }
            KStyle(dotStyle, "Order Type", style = o.orderType, onStyleChange = { settings.value = s.copy(order = o.copy(orderType = it)) })
            // OrderTypeInvertRows gets the whole order part and hands back a replacement for it.
            OrderTypeInvertRows(o) { settings.value = s.copy(order = it) }
        }
        OrderTarget.Date -> {
            SwitchRow("Show", o.showDate) { settings.value = s.copy(order = o.copy(showDate = it)) }
            KStyle(dotStyle, "Date", style = o.date, onStyleChange = { settings.value = s.copy(order = o.copy(date = it)) })
        }
        OrderTarget.Customer -> {
            // The customer name lives in meta, not in the order part, so its switch and style copy
            // meta.
            SwitchRow("Show", s.meta.showCustomerName) { settings.value = s.copy(meta = s.meta.copy(showCustomerName = it)) }
            KStyle(dotStyle, "Customer Name", style = s.meta.customerName, onStyleChange = { settings.value = s.copy(meta = s.meta.copy(customerName = it)) })
        }
    }
    val i = s.items
    SectionTitle("Items")
    TargetChips(KitchenItemTgt.entries, { it.label }, itemTarget)
    // The title and style shown follow the selected chip.
    val (title, style) = when (itemTarget.value) {
        KitchenItemTgt.Category -> "Category" to i.menuCategory
        KitchenItemTgt.Item -> "Item" to i.item
        KitchenItemTgt.Modifier -> "Modifier" to i.modifierItem
        KitchenItemTgt.Memo -> "Memo" to i.memo
        KitchenItemTgt.OrderMemo -> "Order Memo" to i.orderMemo
    }
    // Only the category has a Show switch.
    if (itemTarget.value == KitchenItemTgt.Category) SwitchRow("Show", i.showMenuCategory) { settings.value = s.copy(items = i.copy(showMenuCategory = it)) }
    KStyle(dotStyle, title, style = style, onStyleChange = {
        settings.value = s.copy(items = when (itemTarget.value) {
            KitchenItemTgt.Category -> i.copy(menuCategory = it)
            KitchenItemTgt.Item -> i.copy(item = it)
            KitchenItemTgt.Modifier -> i.copy(modifierItem = it)
            KitchenItemTgt.Memo -> i.copy(memo = it)
            KitchenItemTgt.OrderMemo -> i.copy(orderMemo = it)
        })
    })
    SectionTitle("Ticket")
    Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A chip is selected by string equality, so a stored language that is not in languages
        // leaves no chip selected until one is tapped.
        for (l in languages) FilterChip(selected = s.meta.language == l, onClick = { settings.value = s.copy(meta = s.meta.copy(language = l)) }, label = { Text(l) })
    }
    // Blank rows at the top, from 0 to 10.
    CountRow("Top Margin Rows", s.meta.topMarginRows, 0..10) { settings.value = s.copy(meta = s.meta.copy(topMarginRows = it)) }
}

/**
 * Unlike the kitchen editor, every section here uses StyleControls and none passes its own invert
 * value; logo is composed below the Show Logo switch.
 */
@Composable
fun ReceiptControls(
    settings: MutableState<ReceiptSettings>,
    orderTarget: MutableState<OrderTarget>,
    itemTarget: MutableState<ReceiptItemTgt>,
    priceTarget: MutableState<PriceTarget>,
    cashTarget: MutableState<CashTarget>,
    logo: @Composable () -> Unit,
) {
    val s = settings.value
    // Local helper so each handler replaces the whole settings with one call.
    fun set(n: ReceiptSettings) { settings.value = n }
    SectionTitle("Store")
    SwitchRow("Show Logo", s.store.showLogo) { set(s.copy(store = s.store.copy(showLogo = it))) }
    logo()
    // The store size slider shows only for image printing; text mode offers no store size here.
    if (!LocalPrintTextMode.current) {
        Text("Size ${s.store.fontSize.roundToInt()}", fontSize = 15.sp)
        Slider(value = s.store.fontSize.toFloat(), onValueChange = { set(s.copy(store = s.store.copy(fontSize = it.roundToInt().toDouble()))) }, valueRange = 16f..72f)
    }
    val o = s.order
    SectionTitle("Order")
    TargetChips(OrderTarget.entries, { it.label }, orderTarget)
    when (orderTarget.value) {
        OrderTarget.Number -> {
            SwitchRow("Show", o.showOrderNumber) { set(s.copy(order = o.copy(showOrderNumber = it))) }
            // Passing null means the invert switch edits the style's own inverted field, so the
            // empty handler is never called.
            StyleControls("Order Number", null, {}, o.orderNumber) { set(s.copy(order = o.copy(orderNumber = it))) }
        }
        OrderTarget.Type -> {
            SwitchRow("Show", o.showOrderType) { set(s.copy(order = o.copy(showOrderType = it))) }
            StyleControls("Order Type", null, {}, o.orderType) { set(s.copy(order = o.copy(orderType = it))) }
            OrderTypeInvertRows(o) { set(s.copy(order = it)) }
        }
        OrderTarget.Date -> {
            SwitchRow("Show", o.showDate) { set(s.copy(order = o.copy(showDate = it))) }
            StyleControls("Date", null, {}, o.date) { set(s.copy(order = o.copy(date = it))) }
        }
        OrderTarget.Customer -> {
            SwitchRow("Show", s.meta.showCustomerName) { set(s.copy(meta = s.meta.copy(showCustomerName = it))) }
            StyleControls("Customer Name", null, {}, s.meta.customerName) { set(s.copy(meta = s.meta.copy(customerName = it))) }
        }
    }
    val i = s.items
    SectionTitle("Items")
    TargetChips(ReceiptItemTgt.entries, { it.label }, itemTarget)
    when (itemTarget.value) {
        // Items have no Show switches here, only styles.
        ReceiptItemTgt.Item -> StyleControls("Item", null, {}, i.item) { set(s.copy(items = i.copy(item = it))) }
        ReceiptItemTgt.Modifier -> StyleControls("Modifier", null, {}, i.modifierItem) { set(s.copy(items = i.copy(modifierItem = it))) }
        ReceiptItemTgt.Memo -> StyleControls("Memo", null, {}, i.memo) { set(s.copy(items = i.copy(memo = it))) }
        ReceiptItemTgt.Discount -> StyleControls("Discount", null, {}, i.discount) { set(s.copy(items = i.copy(discount = it))) }
        ReceiptItemTgt.OrderMemo -> StyleControls("Order Memo", null, {}, i.orderMemo) { set(s.copy(items = i.copy(orderMemo = it))) }
    }
    val p = s.prices
    SectionTitle("Prices")
    TargetChips(PriceTarget.entries, { it.label }, priceTarget)
    when (priceTarget.value) {
        PriceTarget.Subtotal -> StyleControls("Subtotal", null, {}, p.subtotal) { set(s.copy(prices = p.copy(subtotal = it))) }
        PriceTarget.Discount -> StyleControls("Discount", null, {}, p.discount) { set(s.copy(prices = p.copy(discount = it))) }
        PriceTarget.Tax -> StyleControls("Tax", null, {}, p.tax) { set(s.copy(prices = p.copy(tax = it))) }
        PriceTarget.Total -> StyleControls("Total", null, {}, p.total) { set(s.copy(prices = p.copy(total = it))) }
    }
    val c = s.cash
    SectionTitle("Cash")
    TargetChips(CashTarget.entries, { it.label }, cashTarget)
    when (cashTarget.value) {
        CashTarget.Cash -> StyleControls("Cash", null, {}, c.cash) { set(s.copy(cash = c.copy(cash = it))) }
        CashTarget.Tendered -> {
            // Tendered and change can be hidden; the cash line cannot be hidden from here.
            SwitchRow("Show", c.showTendered) { set(s.copy(cash = c.copy(showTendered = it))) }
            StyleControls("Tendered", null, {}, c.tendered) { set(s.copy(cash = c.copy(tendered = it))) }
        }
        CashTarget.Change -> {
            SwitchRow("Show", c.showChange) { set(s.copy(cash = c.copy(showChange = it))) }
            StyleControls("Change", null, {}, c.change) { set(s.copy(cash = c.copy(change = it))) }
        }
    }
}

/**
 * No section titles here: one chip row picks among all of the label's fields, each with a Show
 * switch and style controls.
 */
@Composable
fun LabelControls(target: MutableState<LabelTgt>, settings: MutableState<LabelSettings>) {
    // Same snapshot rule as in KitchenControls: each handler copies from these values.
    val s = settings.value
    val o = s.order
    val i = s.items
    TargetChips(LabelTgt.entries, { it.label }, target)
    when (target.value) {
        LabelTgt.Number -> {
            SwitchRow("Show", o.showOrderNumber) { settings.value = s.copy(order = o.copy(showOrderNumber = it)) }
            StyleControls("Order Number", null, {}, o.orderNumber) { settings.value = s.copy(order = o.copy(orderNumber = it)) }
        }
        LabelTgt.Date -> {
            SwitchRow("Show", o.showDate) { settings.value = s.copy(order = o.copy(showDate = it)) }
            StyleControls("Date", null, {}, o.date) { settings.value = s.copy(order = o.copy(date = it)) }
        }
        LabelTgt.Item -> {
            SwitchRow("Show", i.showItem) { settings.value = s.copy(items = i.copy(showItem = it)) }
            StyleControls("Item", null, {}, i.item) { settings.value = s.copy(items = i.copy(item = it)) }
        }
        LabelTgt.Modifier -> {
            SwitchRow("Show", i.showModifierItem) { settings.value = s.copy(items = i.copy(showModifierItem = it)) }
            StyleControls("Modifier", null, {}, i.modifierItem) { settings.value = s.copy(items = i.copy(modifierItem = it)) }
        }
        LabelTgt.Memo -> {
            SwitchRow("Show", i.showMemo) { settings.value = s.copy(items = i.copy(showMemo = it)) }
            StyleControls("Memo", null, {}, i.memo) { settings.value = s.copy(items = i.copy(memo = it)) }
        }
        LabelTgt.Index -> {
            SwitchRow("Show", i.showItemIndex) { settings.value = s.copy(items = i.copy(showItemIndex = it)) }
            StyleControls("Item Index", null, {}, i.itemIndex) { settings.value = s.copy(items = i.copy(itemIndex = it)) }
        }
    }
}

/** A made-up order the previews print. */
private fun previewOrder(): PrintableOrder = PrintableOrder(
    orderNumber = "1024", orderType = "Quick Order", orderTypeRaw = "quickOrder",
    dateText = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()),
    items = listOf(
        PrintableItem("Cheeseburger", 2, "$17.00", listOf(PrintableItem("Extra Cheese", 1, "$2.00")), "No onions", "", "Burgers"),
        PrintableItem("French Fries", 1, "$3.50", category = "Sides"),
    ),
    subTotal = "$22.50", discountTotal = "$0.00", taxTotal = "$1.80", amountTotal = "$24.30",
    payments = listOf(PrintablePayment("Cash", "$24.30", "$30.00", "$5.70", true)),
    storeName = "Store Name", storeAddress = "123 Main St", storePhone = "(555) 123-4567",
    customerName = "Alex", orderMemo = "Extra napkins", openCashDrawer = true,
)

/** Text printing shown as the printer's fonts would print it: 24 dots a line, times the height. */
private fun asText(rows: List<PrintRow>): List<PrintRow> =
    rows.map { it.copy(style = it.style.copy(fontName = "monospace", fontSize = 22.0 * it.style.textFace().h)) }

@Composable
fun ReceiptPreview(context: Context, type: PrintLayoutType, settings: ReceiptSettings, logoVersion: Int) {
    // logoVersion is in the keys because the logo comes from files and a cache that Compose does
    // not watch; bumping it after the logo changes forces a new render.
    val bmp = remember(settings, type, logoVersion) {
        // With Show Logo off, no logo is loaded at all.
        val logo = if (settings.store.showLogo) receiptLogo() else null
        // previewOrder is called inside remember, so its date is the time of this render. Rows are
        // built 576 wide and rendered at the same width.
        val rows = buildReceiptRows(previewOrder(), settings, 576, logo, "C", PaymentPreferences(), false)
        // Only the receiptText type goes through asText; any other type renders with the styles'
        // own fonts.
        renderRows(if (type == PrintLayoutType.receiptText) asText(rows) else rows, 576).asImageBitmap()
    }
    PreviewCard(bmp)
}

@Composable
fun KitchenPreview(context: Context, type: PrintLayoutType, settings: KitchenSettings, languages: List<String>) {
    // languages and context take no part; only a change in settings or type triggers a new render.
    val bmp = remember(settings, type) {
        val rows = buildKitchenRows(previewOrder(), settings)
        // Only PrintLayoutType.kitchen renders with the styles' fonts; every other type is shown
        // as printer text.
        renderRows(if (type == PrintLayoutType.kitchen) rows else asText(rows), 576).asImageBitmap()
    }
    PreviewCard(bmp)
}

/**
 * Builds its rows here from the first item of the sample order rather than through a row builder.
 */
@Composable
fun LabelPreview(settings: LabelSettings) {
    val bmp = remember(settings) {
        val order = previewOrder()
        val item = order.items.first()
        val o = settings.order
        val i = settings.items
        val rows = buildList {
            // Rows appear in this order, each only when its Show switch is on.
            if (o.showOrderNumber) add(PrintRow("#${order.orderNumber}", style = o.orderNumber))
            if (o.showDate) add(PrintRow(order.dateText, style = o.date))
            // The count is the total quantity of all items: 2 cheeseburgers plus 1 fries gives
            // "1/3".
            if (i.showItemIndex) add(PrintRow("1/${order.items.sumOf { it.qty }}", style = i.itemIndex))
            if (i.showItem) add(PrintRow(item.name, style = i.item))
            // The first item has one modifier, so this adds a single "Extra Cheese" row.
            if (i.showModifierItem) for (m in item.modifiers) add(PrintRow(m.name, style = i.modifierItem))
            if (i.showMemo) add(PrintRow(item.memo, style = i.memo))
        }
        // A 2-inch label is about 400 dots wide.
        renderRows(rows, 400).asImageBitmap()
    }
    PreviewCard(bmp)
}
