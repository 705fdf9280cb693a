/*
 * Compose screens for editing the kitchen, label and receipt print layouts. Each screen seeds a
 * settings object in remembered state with defaults, then replaces it with any stored layout from
 * PrintLayoutStore once it has loaded. PrintLayoutScaffold shows either a preview of the current
 * settings or the controls that edit them, switched by two tabs. The kitchen and receipt screens
 * save by encoding the settings to JSON and handing the text to saveLayout; the label screen uses
 * LabelSaveAction instead. Text variants publish LocalPrintTextMode to everything below them, and
 * the receipt screen tracks a logo version counter so the logo image is read again after it
 * changes.
 */
package com.bravotix.app.ui

import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.ui.components.AppBackgroundTints
import com.bravotix.app.ui.components.AppBarScreen
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.viewmodels.KitchenItemsSettings
import com.bravotix.app.viewmodels.KitchenMetaSettings
import com.bravotix.app.viewmodels.KitchenSettings
import com.bravotix.app.viewmodels.LabelItemsSettings
import com.bravotix.app.viewmodels.LabelOrderSettings
import com.bravotix.app.viewmodels.LabelSettings
import com.bravotix.app.viewmodels.LanguageModel
import com.bravotix.app.viewmodels.OrderSettings
import com.bravotix.app.viewmodels.PriceSettings
import com.bravotix.app.viewmodels.PrintLayoutType
import com.bravotix.app.viewmodels.ReceiptCashSettings
import com.bravotix.app.viewmodels.ReceiptItemsSettings
import com.bravotix.app.viewmodels.ReceiptOtherSettings
import com.bravotix.app.viewmodels.ReceiptSettings
import com.bravotix.app.viewmodels.SectionStyle
import com.bravotix.app.viewmodels.StoreSettings
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private val previewNumberChoices = listOf("1", "2", "3", "4", "5")

val PreviewColumnWidth = 380.dp

// Picks the dot-matrix or the regular style controls for one kitchen section.
@Composable
fun KStyle(
    dotStyle: Boolean,
    title: String,
    inverted: Boolean? = null,
    onInvertedChange: (Boolean) -> Unit = {},
    style: SectionStyle,
    onStyleChange: (SectionStyle) -> Unit,
) = if (dotStyle)
    DotStyleControls(title, inverted, onInvertedChange, style, onStyleChange)
    else
    StyleControls(title, inverted, onInvertedChange, style, onStyleChange)

// ───────────────────────── Kitchen (shared) editor ─────────────────────────
@Composable
fun DotKitchenPreviewScreen(onBack: () -> Unit, onClose: () -> Unit) = KitchenPreviewScreen("Dot Kitchen Layout", PrintLayoutType.dotKitchen, dotStyle = true, onBack, onClose)

/**
 * Uses the regular kitchen layout type with non-dot style controls and text mode off.
 */
@Composable
fun ThermalKitchenPreviewScreen(onBack: () -> Unit, onClose: () -> Unit) = KitchenPreviewScreen("Kitchen Layout", PrintLayoutType.kitchen, dotStyle = false, onBack, onClose)

/**
 * The only kitchen entry point whose type is kitchenText, which is what turns text mode on inside
 * KitchenPreviewScreen.
 */
@Composable
fun ThermalKitchenTextPreviewScreen(onBack: () -> Unit, onClose: () -> Unit) = KitchenPreviewScreen("Kitchen Layout (Text)", PrintLayoutType.kitchenText, dotStyle = false, onBack, onClose)

@Composable
fun KitchenPreviewScreen(title: String, type: PrintLayoutType, dotStyle: Boolean, onBack: () -> Unit, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Defaults shown until the store returns a saved layout, and kept if it returns null: only the
    // last item section starts with SectionStyle(true), and the meta section starts at font size
    // 32.0.
    val settings = remember {
        mutableStateOf(
            KitchenSettings(
                OrderSettings(),
                KitchenItemsSettings(
                    true,
                    SectionStyle(),
                    SectionStyle(),
                    SectionStyle(),
                    SectionStyle(),
                    SectionStyle(true),
                ),
                KitchenMetaSettings("", "", 3, "English", false, SectionStyle(false, fontSize = 32.0)),
            )
        )
    }
    // The selected order and item targets live here rather than inside KitchenControls, so the
    // choice survives switching to the Preview tab, which removes the controls from composition.
    val orderTarget = remember { mutableStateOf(OrderTarget.Number) }
    val itemTarget = remember { mutableStateOf(KitchenItemTgt.Category) }
    // Language names for the ticket; falls back to English when none can be loaded.
    val languages = remember {
        // Runs once, during the first composition; an exception from fetch becomes an empty list,
        // and blank names are dropped before the English fallback is checked.
        runCatching { LanguageModel.fetch(false).map { it.text }.filter { !it.isBlank() } }
            .getOrNull()
            .orEmpty()
            .ifEmpty { listOf("English") }
    }
    // This one flag picks which stored variant loadKitchen reads and is also provided to the
    // preview and controls below.
    val textMode = type == PrintLayoutType.kitchenText
    // Keyed on type, so switching layout type reloads; a null result leaves the current settings
    // unchanged.
    LaunchedEffect(type) {
        PrintLayoutStore.loadKitchen(type, textMode)?.let { settings.value = it }
    }
    CompositionLocalProvider(LocalPrintTextMode provides textMode) {
        // The encode lambda reads settings.value when Save is tapped, so the latest edits are
        // saved.
        PrintLayoutScaffold(
            title, "Customize kitchen ticket content and layout", onBack, onClose,
            actions = { SaveLayoutAction { saveLayout(scope, type) { settings.value.toJson() } } },
            preview = { KitchenPreview(context, type, settings.value, languages) },
            controls = { KitchenControls(dotStyle, settings, orderTarget, itemTarget, languages) },
        )
    }
}

// ───────────────────────── Label editor ─────────────────────────
@Composable
fun LabelPreviewScreen(onBack: () -> Unit, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val settings = remember {
        mutableStateOf(
            LabelSettings().apply {
                // The first order section starts at font size 42.0 and the first item section at
                // 30.0; every section starts enabled.
                order = LabelOrderSettings(true, SectionStyle(false, fontSize = 42.0), true, SectionStyle())
                items = LabelItemsSettings(
                    true, SectionStyle(false, fontSize = 30.0),
                    true, SectionStyle(),
                    true, SectionStyle(),
                    true, SectionStyle(),
                )
            }
        )
    }
    val target = remember { mutableStateOf(LabelTgt.Number) }
    // Loads once on entry; a null result keeps the defaults above.
    LaunchedEffect(Unit) {
        PrintLayoutStore.loadLabel()?.let { settings.value = it }
    }
    // No LocalPrintTextMode is provided here, so the label preview and controls see whatever value
    // an enclosing provider supplies.
    PrintLayoutScaffold(
        "Label Layout", "Customize label content and layout", onBack, onClose,
        actions = { LabelSaveAction(scope, context, settings) },
        preview = { LabelPreview(settings.value) },
        controls = { LabelControls(target, settings) },
    )
}

@Composable
fun OrderTypeInvertRows(settings: OrderSettings, onChange: (OrderSettings) -> Unit) {
    Text("Invert by Order Type", fontSize = 12.sp, fontWeight = FontWeight.SemiBold, color = Color.Gray)
    Text("The Invert switch above is the default. Turn one on here to flip just that type.", fontSize = 12.sp, color = Color.Gray)
    Spacer(Modifier.height(8.dp))
    for (type in BRAVOTIXOrderType.entries) {
        // A per-type override wins; otherwise the general invert switch applies.
        val inverted = settings.orderTypeInverted[type.name] ?: settings.orderType.inverted
        SwitchRow(type.displayName, inverted) {
            // Adding the pair replaces any earlier value for this type. Once toggled, the entry
            // stays even when it matches the general switch, so that type no longer follows later
            // changes to the general switch.
            onChange(settings.copy(orderTypeInverted = settings.orderTypeInverted + (type.name to it)))
        }
    }
}

@Composable
fun PrintLayoutScaffold(
    title: String,
    subtitle: String,
    onBack: () -> Unit,
    onClose: () -> Unit,
    actions: @Composable () -> Unit,
    preview: @Composable () -> Unit,
    controls: @Composable () -> Unit,
) {
    // 0 means the Preview tab and 1 the Settings tab; any other value would show the controls.
    var page by remember { mutableStateOf(0) }
    AppBarScreen(onBack, onClose, title, background = AppBackgroundTints.settings, actions = actions) {
        Column(Modifier.fillMaxSize()) {
            TabRow(selectedTabIndex = page) {
                Tab(selected = page == 0, onClick = { page = 0 }, text = { Text("Preview") })
                Tab(selected = page == 1, onClick = { page = 1 }, text = { Text("Settings") })
            }
            // Both tabs share one scroll state, so the scroll offset carries over when switching.
            // Only the selected tab's content is composed, so state remembered inside preview or
            // controls is lost on each switch.
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                if (page == 0) preview() else controls()
            }
        }
    }
}

// ───────────────────────── Receipt editor ─────────────────────────
@Composable
fun ThermalReceiptTextPreviewScreen(onBack: () -> Unit, onClose: () -> Unit) =
    ThermalReceiptPreviewScreen(onBack, onClose, textMode = true)

@Composable
fun ThermalReceiptPreviewScreen(onBack: () -> Unit, onClose: () -> Unit, textMode: Boolean = false) {
    // The same flag picks both the stored layout variant loaded below and the type passed to
    // saveLayout.
    val type = if (textMode) PrintLayoutType.receiptText else PrintLayoutType.receipt
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Default receipt: store section on with "System" at 28.0, the last item section and the last
    // cash section inverted, other-section font 32.0.
    val settings = remember {
        mutableStateOf(
            ReceiptSettings(
                StoreSettings(true, "System", 28.0),
                OrderSettings(),
                ReceiptItemsSettings(
                    SectionStyle(), SectionStyle(), SectionStyle(),
                    SectionStyle(), SectionStyle(true),
                ),
                PriceSettings(SectionStyle(), SectionStyle(), SectionStyle(), SectionStyle()),
                ReceiptCashSettings(SectionStyle(), true, SectionStyle(), true, SectionStyle(true)),
                ReceiptOtherSettings("", "", false, false, SectionStyle(false, fontSize = 32.0)),
            )
        )
    }
    val orderTarget = remember { mutableStateOf(OrderTarget.Number) }
    val itemTarget = remember { mutableStateOf(ReceiptItemTgt.Item) }
    val priceTarget = remember { mutableStateOf(PriceTarget.Subtotal) }
    val cashTarget = remember { mutableStateOf(CashTarget.Cash) }
    // Bumped whenever the store logo changes so StoreLogoRow reloads it.
    val logoVersion = remember { mutableStateOf(0) }
    // GetContent returns a null uri when the picker is cancelled, so nothing is saved and the
    // version stays the same.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // Saving comes before the bump, so the logo is read again only after the new file has
            // been written.
            saveStoreLogo(uri)
            logoVersion.value += 1
        }
    }
    // Loads once per entry into the screen; a null result keeps the defaults.
    LaunchedEffect(Unit) {
        PrintLayoutStore.loadReceipt(textMode)?.let { settings.value = it }
    }
    CompositionLocalProvider(LocalPrintTextMode provides textMode) {
        PrintLayoutScaffold(
            if (textMode) "Text Receipt Layout" else "Receipt Layout", "Customize receipt content and layout", onBack, onClose,
            actions = { SaveLayoutAction { saveLayout(scope, type) { settings.value.toJson() } } },
            preview = { ReceiptPreview(context, type, settings.value, logoVersion.value) },
            controls = {
                ReceiptControls(
                    settings, orderTarget, itemTarget, priceTarget, cashTarget,
                    logo = {
                        StoreLogoRow(
                            logoVersion.value,
                            onPick = { launcher.launch("image/*") },
                            onRemove = {
                                removeStoreLogo()
                                logoVersion.value += 1
                            },
                        )
                    },
                )
            },
        )
    }
}

@Composable
fun PreviewCard(bmp: ImageBitmap) {
    // White rounded card with 12 dp padding; FillWidth scales the bitmap to the card width and
    // keeps its aspect ratio, so a tall ticket makes a tall card.
    Box(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(12.dp)).padding(12.dp), contentAlignment = Alignment.TopCenter) {
        Image(bmp, "Preview", Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
    }
}

@Composable
fun StoreLogoRow(version: Int, onPick: () -> Unit, onRemove: () -> Unit) {
    // Keyed on version, so the file is read again only when the caller bumps the counter, not on
    // every recomposition.
    val logo = remember(version) {
        // Reads store_logo.png from the app's files directory; with no appContext there is no file
        // and no logo.
        val f = appContext?.let { File(it.filesDir, "store_logo.png") }
        // A missing file gives null, and so does a decode that throws or returns null, which the
        // safe call handles.
        if (f == null || !f.exists()) null
        else runCatching { BitmapFactory.decodeFile(f.absolutePath) }.getOrNull()?.asImageBitmap()
    }
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text("Store Logo", Modifier.weight(1f), fontSize = 15.sp, fontWeight = FontWeight.Medium)
        logo?.let { Image(it, "Store logo", Modifier.height(36.dp).width(72.dp).padding(end = 8.dp), contentScale = ContentScale.Fit) }
        // The label reads "Change" when a logo loaded and "Choose" otherwise; both open the same
        // picker through onPick.
        Text(
            if (logo != null) "Change" else "Choose", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = IOSColors.Blue,
            modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(IOSColors.Blue.copy(0.12f)).clickable { onPick() }
                .padding(horizontal = 12.dp, vertical = 6.dp),
        )
        // Remove is offered only when a logo bitmap actually decoded.
        if (logo != null) {
            Spacer(Modifier.width(8.dp))
            Text(
                "Remove", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = IOSColors.Red,
                modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(IOSColors.Red.copy(0.12f)).clickable { onRemove() }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            )
        }
    }
}

// Encodes the layout on the caller's thread, then stores it in the background.
fun saveLayout(scope: CoroutineScope, type: PrintLayoutType, encode: () -> String) {
    // Encoding before the launch captures the settings as they were at the tap, so edits made
    // while the save runs do not change what is written.
    val json = encode()
    // A scope from rememberCoroutineScope is cancelled when the screen leaves composition, which
    // also cancels a save still in progress.
    scope.launch {
        PrintLayoutStore.save(type, json)
    }
}
