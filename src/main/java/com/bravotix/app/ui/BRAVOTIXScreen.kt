package com.bravotix.app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ocinfosys.bravotix.R
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.managers.AppUpdater
import com.bravotix.app.managers.DeliveryAlertManager
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.ESCPOSPrinterManager
import com.bravotix.app.managers.HomeButtons
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.LicenseService
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.managers.PermissionManager
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.ui.components.OcAlertDialog
import com.bravotix.app.ui.components.sfSymbolIcon
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.viewmodels.OrderListModel
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Horizontal gradient that the footer wordmark paints into its glyphs through TextStyle.brush.
 */
val TitleGradient = Brush.horizontalGradient(listOf(IOSColors.Pink, IOSColors.Purple, IOSColors.Indigo, IOSColors.Blue))
/**
 * Linear gradient with default start and end points, so it runs from top-start to bottom-end
 * across the hero card background.
 */
val HeroGradient = Brush.linearGradient(listOf(IOSColors.Pink, IOSColors.Purple, IOSColors.Indigo))

/**
 * Minimum hero card height in compact mode only; in wide mode the card's height comes from its
 * padding and content.
 */
val CompactCardHeight = 104.dp

/** Lays out header, body and footer, measuring each slot's natural height first. */
@Composable
fun FitHomeColumn(
    headerSpacing: Dp,
    bodySpacing: Dp,
    modifier: Modifier,
    footerSpacing: Dp,
    header: @Composable () -> Unit,
    body: @Composable () -> Unit,
    footer: @Composable () -> Unit,
) {
    // Captured outside the measure lambda so the Dp spacings can be converted to pixels while
    // measuring.
    val density = LocalDensity.current
    SubcomposeLayout(
        modifier = modifier,
    ) { constraints ->
        val loose = constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)

        // Subcomposes one slot under its own key and measures it with the parent's width limits
        // but unbounded height, so the slot reports the height it wants rather than a squeezed
        // one. Heights of every node the slot emits are summed. Each key is a separate
        // composition, so the slot's content is composed here for measuring and again inside
        // "content" for display, and remembered state and effects exist in both copies.
        fun naturalHeight(slot: String, content: @Composable () -> Unit): Int =
            subcompose(slot, content).sumOf { it.measure(loose).height }

        // Sums the slot heights and the three spacings. For example, a 200px header, 900px body
        // and 120px footer, plus 28+24+12dp of spacing at density 2 (128px), gives 1348px.
        val natural = naturalHeight("header", header) +
            naturalHeight("body", body) +
            naturalHeight("footer", footer) +
            with(density) { (headerSpacing + bodySpacing + footerSpacing).roundToPx() }
        // Fill the available height when everything fits, otherwise grow to the content's height.
        val height = if (constraints.hasBoundedHeight) maxOf(natural, constraints.maxHeight) else natural
        // Composes the visible Column and measures it at the full width and the height chosen
        // above. With maxHeight 1600px and a natural height of 1348px, the spacer under the body
        // gets its 48px minimum plus the spare 252px, which pushes the footer to the bottom.
        val placeables = subcompose("content") {
            Column(Modifier.fillMaxSize()) {
                header()
                Spacer(Modifier.height(headerSpacing))
                body()
                // The only weighted child, so all leftover height lands here; heightIn keeps at
                // least bodySpacing between body and footer when nothing is left over.
                Spacer(Modifier.weight(1f).heightIn(min = bodySpacing))
                footer()
                // Trailing gap under the footer, matching the footerSpacing counted in the natural
                // height.
                Spacer(Modifier.height(footerSpacing))
            }
        }.map { it.measure(Constraints.fixed(constraints.maxWidth, height)) }
        // Reports the full width and the chosen height, and places the single Column at the
        // origin.
        layout(constraints.maxWidth, height) {
            placeables.forEach { it.place(x = 0, y = 0) }
        }
    }
}

/**
 * Full-width gradient card: a tap runs onClick and a long press runs onLongClick. Compact mode
 * shrinks padding, icons and text and lets the title wrap to two lines.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun HeroCard(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    compact: Boolean,
) {
    val shape = RoundedCornerShape(28.dp)
    val icon = sfSymbolIcon("long.text.page.and.pencil", AppIcons.Article)
    // Modifier order matters: the shadow comes before clip so it is drawn outside the rounded
    // outline, and clip comes before the background and combinedClickable so the gradient and the
    // press ripple follow the 28dp corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (compact) Modifier.heightIn(min = CompactCardHeight) else Modifier)
            .shadow(32.dp, shape, ambientColor = IOSColors.Purple, spotColor = Color.Black)
            .clip(shape)
            .background(HeroGradient)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick),
        contentAlignment = Alignment.CenterStart,
    ) {
        // Matches the card's size without affecting its measurement. The 200dp watermark icon is
        // shifted 40dp right and 40dp up so it overflows, and the card's clip trims it to the
        // rounded outline.
        Box(Modifier.matchParentSize()) {
            Icon(
                icon,
                contentDescription = null,
                tint = Color.White.copy(alpha = 0.08f),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(200.dp)
                    .offset(40.dp, (-40).dp),
            )
        }
        // Compact mode uses 20dp by 22dp padding with 16dp gaps; wide mode uses 36dp by 32dp with
        // 24dp gaps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = if (compact) 20.dp else 36.dp,
                    vertical = if (compact) 22.dp else 32.dp,
                ),
            horizontalArrangement = Arrangement.spacedBy(if (compact) 16.dp else 24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Translucent white circle holding the full-white icon: 60dp with a 30dp icon in
            // compact mode, 96dp with 44dp in wide mode.
            Box(
                modifier = Modifier
                    .size(if (compact) 60.dp else 96.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.22f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    icon,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(if (compact) 30.dp else 44.dp),
                )
            }
            // In compact mode the text column takes all remaining width, so a long title wraps or
            // ellipsizes instead of pushing the status circle out. In wide mode it sizes to its
            // text and the spacer below does the pushing.
            Column(
                modifier = if (compact) Modifier.weight(1f) else Modifier,
                verticalArrangement = Arrangement.spacedBy(if (compact) 4.dp else 8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // includeFontPadding is off so the title and subtitle sit tightly at the 4dp or
                // 8dp spacing without extra platform font padding.
                Text(
                    title,
                    color = Color.White,
                    fontSize = if (compact) 24.sp else 34.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (compact) 2 else 1,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                )
                Text(
                    subtitle,
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = if (compact) 15.sp else 18.sp,
                    fontWeight = FontWeight.Medium,
                    style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
                )
            }
            // Only in wide mode: takes the leftover row width so the status circle ends up at the
            // trailing edge.
            if (!compact) {
                Spacer(Modifier.weight(1f))
            }
            // Realtime status: green when connected to the cloud, red when not, dimmed before activation.
            val license = LicenseManager.shared
            // Activation and a non-empty store id are both needed before connection state is shown
            // at all; otherwise the circle is faint white whatever the connection is.
            val statusColor = if (license.isActivated && license.storeId.isNotEmpty()) {
                if (SyncEngine.shared.isCloudRealtimeConnected) IOSColors.Green else IOSColors.Red
            } else {
                Color.White.copy(alpha = 0.25f)
            }
            // Status circle carrying the forward arrow; it has no click handler of its own, so
            // taps on it reach the card's combinedClickable.
            Box(
                modifier = Modifier
                    .size(if (compact) 34.dp else 44.dp)
                    .clip(CircleShape)
                    .background(statusColor),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    Icons.AutoMirrored.Rounded.ArrowForward,
                    contentDescription = null,
                    tint = Color.White,
                    modifier = Modifier.size(if (compact) 22.dp else 28.dp),
                )
            }
        }
    }
}

@Composable
fun MainFooter(
    actionLabel: String,
    compact: Boolean,
    onAction: () -> Unit,
    adminUnlocked: Boolean,
    onLogoTap: () -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The drawable is chosen from the system dark-theme setting, not from the app color
            // scheme, and is scaled to fit a height of 22dp or 26dp.
            Image(
                painter = painterResource(
                    if (isSystemInDarkTheme())
                        R.drawable.hlogo_484x100_dark
                    else
                        R.drawable.hlogo_484x100
                ),
                contentDescription = null,
                modifier = Modifier
                    .height(if (compact) 22.dp else 26.dp)
                    .pointerInput(Unit) {
                        // Only a double tap on the logo fires onLogoTap; single taps do nothing.
                        detectTapGestures(onDoubleTap = {
                            onLogoTap()
                        })
                    },
                contentScale = ContentScale.Fit,
            )
            // The brush in TextStyle fills the letters with TitleGradient, and the negative letter
            // spacing pulls them together.
            Text(
                "BRAVOTIX",
                style = TextStyle(
                    brush = TitleGradient,
                    fontSize = if (compact) 22.sp else 28.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = (-1).sp,
                ),
            )
            // When the admin features are unlocked, flag it in the footer.
            if (adminUnlocked) {
                // RoundedCornerShape(50) means 50 percent corners, which gives a pill around the
                // icon and label.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(IOSColors.Orange.copy(alpha = 0.15f))
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Icon(
                        AppIcons.LockOpen,
                        contentDescription = null,
                        tint = IOSColors.Orange,
                        modifier = Modifier.size(14.dp),
                    )
                    Text(
                        "Admin",
                        color = IOSColors.Orange,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
        val copyStyle = TextStyle(
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
            fontSize = 13.sp,
            lineHeight = 15.sp,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        )
        // The year comes from Calendar each time the footer composes, so it follows the device
        // clock.
        val copyright = "© ${Calendar.getInstance().get(Calendar.YEAR)} Example Corp. All rights reserved."

        // Wrapped in a lambda so both layouts below place the same clickable label.
        val footerAction: @Composable () -> Unit = {
            Text(actionLabel, style = copyStyle, modifier = Modifier.clickable(onClick = onAction))
        }

        if (compact) {
            // Stack copyright and action vertically so neither collides on a narrow window.
            Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
                Text(copyright, style = copyStyle)
                footerAction()
            }
        } else {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(copyright, style = copyStyle)
                Spacer(Modifier.weight(1f))
                footerAction()
            }
        }
    }
}

/**
 * Shows the store name, the order-type title and the date and time. Tapping the title asks for
 * confirmation before calling onChange.
 */
@Composable
fun MainHeader(
    selectedService: String,
    selectedServiceTitle: String,
    onChange: () -> Unit,
    compact: Boolean,
) {
    // Holds the current time; the loop below replaces it every 30 seconds, which recomposes the
    // date and time texts. The loop lives as long as the header is composed. With SHORT time
    // formatting, the minute shown can lag real time by up to 30 seconds.
    val contextState = remember { mutableStateOf(Date()) }
    LaunchedEffect(Unit) {
        while (true) {
            delay(30_000)
            contextState.value = Date()
        }
    }
    // The locale is rebuilt from the language manager's code and remembered per code, so switching
    // language reformats every string below.
    val lang = LanguageManager.shared.currentLocaleCode
    val locale = remember(lang) { Locale(lang) }
    // Each formatted string is cached per clock tick and locale. The longer FULL date form is used
    // in wide mode and the MEDIUM form in compact mode.
    val dateFull = remember(contextState.value, locale) {
        DateFormat.getDateInstance(DateFormat.FULL, locale).format(contextState.value)
    }
    val dateMedium = remember(contextState.value, locale) {
        DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(contextState.value)
    }
    val timeText = remember(contextState.value, locale) {
        DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(contextState.value)
    }
    // Controls the change-service confirmation dialog, which opens when the title text is tapped.
    val realtimeStatePopover = remember { mutableStateOf(false) }

    val titleBlock: @Composable () -> Unit = {
        Text(
            selectedServiceTitle,
            modifier = Modifier.clickable { realtimeStatePopover.value = true },
            color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.75f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
    // Takes the font size so compact mode (32sp) and wide mode (50sp) share one text definition;
    // compact mode allows two lines before the ellipsis.
    val nameBlock: @Composable (TextUnit) -> Unit = { fontSize ->
        Text(
            selectedService,
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = if (compact) 2 else 1,
        )
    }

    if (compact) {
        // Stack vertically: service name and date/time on the first row, the title below.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The name box is weighted, so the date and time column keeps its natural width
                // and the name wraps or ellipsizes instead.
                Box(
                    modifier = Modifier.weight(1f),
                ) {
                    nameBlock(32.sp)
                }
                Spacer(Modifier.width(12.dp))
                // Right: date + time stacked, trailing-aligned.
                Column(horizontalAlignment = Alignment.End) {
                    Text(dateMedium, color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.75f), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    Text(timeText, color = MaterialTheme.colorScheme.onBackground, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                }
            }
            titleBlock()
        }
    } else {
        // Wide layout: name and title stacked on the left, a spacer, then date and time on the
        // right, all top-aligned.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
                nameBlock(50.sp)
                titleBlock()
            }
            Spacer(Modifier.weight(1f))
            // Right: date + time pair.
            Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.End) {
                Text(dateFull, color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.75f), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                Text(timeText, color = MaterialTheme.colorScheme.onBackground, fontSize = 28.sp, fontWeight = FontWeight.Bold)
            }
        }
    }

    // Change closes the dialog before calling onChange; Cancel and dismissing from outside only
    // close it.
    if (realtimeStatePopover.value) {
        OcAlertDialog(
            onDismissRequest = { realtimeStatePopover.value = false },
            confirmButton = {
                TextButton(onClick = {
                    realtimeStatePopover.value = false
                    onChange()
                }) { Text("Change") }
            },
            dismissButton = {
                TextButton(onClick = { realtimeStatePopover.value = false }) { Text("Cancel") }
            },
            title = { Text("Change Service") },
            text = { Text("Do you want to switch to another service?") },
        )
    }
}

/**
 * Home screen entry point. The callbacks are navigation actions supplied by the caller, and the
 * license and login managers default to the shared instances.
 */
@Composable
fun BRAVOTIXScreen(
    onStartOrder: () -> Unit,
    onOrderHistory: () -> Unit,
    onManageOrders: () -> Unit,
    onBatchHistory: () -> Unit,
    onEmployees: () -> Unit,
    onCashInOut: () -> Unit,
    onReports: () -> Unit,
    onSettings: () -> Unit,
    onActivate: () -> Unit,
    onHomeShown: (() -> Unit)?,
    languageManager: LanguageManager,
    model: OrderListModel,
    printerManager: ESCPOSPrinterManager,
    browser: DeviceBrowser,
    licenseManager: LicenseManager = LicenseManager.shared,
    loginManager: LoginManager = LoginManager.shared,
) {
    val ctx = LocalContext.current
    // The order type starts from lastUsed(ctx). rememberSaveable keeps it, the sheet flag and the
    // activation flag across configuration changes, while the flags held with plain remember reset
    // when the activity is recreated.
    val selectedOrderType = rememberSaveable { mutableStateOf(BRAVOTIXOrderType.lastUsed(ctx)) }
    val showOrderTypeSheet = rememberSaveable { mutableStateOf(false) }
    val showAdminUnlock = remember { mutableStateOf(false) }
    val showOpenDrawer = remember { mutableStateOf(false) }
    val showPowerOptions = remember { mutableStateOf(false) }
    // A non-null code shows the support access dialog; setting it back to null hides the dialog.
    val supportAccessCode = remember { mutableStateOf<String?>(null) }
    val showSwitchUser = remember { mutableStateOf(false) }
    val showActivationDialog = rememberSaveable { mutableStateOf(false) }
    // A non-null message shows the license error dialog at the bottom of this function.
    val licenseError = remember { mutableStateOf<String?>(null) }
    // Read on each composition and shown in the footer with a "v" prefix.
    val appVersion = getAppVersion(ctx)

    // Starting an order requires an activated, valid license.
    val startOrder: () -> Unit = remember(licenseManager, model, showActivationDialog, onStartOrder) {
        {
            // The checks run in order. If the device is not activated, the activation dialog
            // opens. Otherwise, a non-null blocked reason opens the license error dialog; a reason
            // mentioning "expired" shows the License Expired wording. Only when both checks pass
            // is the order started. The lambda is remembered against its captures, so the hero
            // card, the tile grid and the order type sheet all call one instance.
            val blockedReason = licenseManager.orderBlockedReason
            when {
                !licenseManager.isActivated -> showActivationDialog.value = true
                blockedReason != null -> licenseError.value = blockedReason
                else -> {
                    // The model is prepared for a new order before the navigation callback runs.
                    model.prepareNewOrder()
                    onStartOrder()
                }
            }
        }
    }

    // Reloads screen metadata whenever the license's store id changes, as well as on first
    // composition.
    LaunchedEffect(licenseManager.storeId) {
        model.loadPosScreenMeta()
    }

    // Runs once each time the screen enters composition: refresh the license, reload metadata,
    // then call onHomeShown if one was given. On that first composition this effect and the
    // store-id effect both launch, so metadata is requested twice.
    LaunchedEffect(Unit) {
        licenseManager.refresh()
        model.loadPosScreenMeta()
        onHomeShown?.invoke()
    }

    // Read during composition, so the effect below reruns every time the connection flag flips,
    // and once for its initial value.
    val realtimeConnected = SyncEngine.shared.isCloudRealtimeConnected
    LaunchedEffect(realtimeConnected) {
        BRAVOTIXScreenCloudReload(realtimeConnected, model)()
    }

    // Any change of the settings revision reruns the reload effect.
    val revision = SettingsStore.revision
    LaunchedEffect(revision) {
        BRAVOTIXScreenSettingsReload(model, revision)()
    }

    // Keyed on four service flags, so browser.refresh reruns whenever any one of them turns on or
    // off.
    LaunchedEffect(licenseManager.isServiceEnabled(LicenseService.CFD),
        licenseManager.isServiceEnabled(LicenseService.KDS),
        licenseManager.isServiceEnabled(LicenseService.OSB),
        licenseManager.isServiceEnabled(LicenseService.OMS)) {
        browser.refresh()
    }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Windows narrower than 760dp use the compact layout; for example, a 700dp-wide window is
        // compact and gets 16dp outer padding instead of 32dp.
        val compact = maxWidth < 760.dp
        val adminUnlocked = loginManager.isAdminUnlocked
        FitHomeColumn(
            headerSpacing = if (compact) 16.dp else 28.dp,
            bodySpacing = if (compact) 16.dp else 24.dp,
            modifier = Modifier
                .fillMaxSize()
                .padding(if (compact) 16.dp else 32.dp),
            footerSpacing = 12.dp,
            header = {
                MainHeader(
                    selectedService = model.storeInfo.storeName,
                    selectedServiceTitle = selectedOrderType.value.displayName,
                    onChange = { showOrderTypeSheet.value = true },
                    compact = compact,
                )
            },
            body = {
                Column(verticalArrangement = Arrangement.spacedBy(if (compact) 16.dp else 24.dp)) {
                    // A tap starts an order through the license-checked startOrder; a long press
                    // only opens the order type sheet.
                    HeroCard(
                        title = "New Order",
                        subtitle = selectedOrderType.value.displayName,
                        onClick = startOrder,
                        onLongClick = { showOrderTypeSheet.value = true },
                        compact = compact,
                    )
                    // When admin is unlocked, every tile the user has permission for is listed,
                    // whatever the homeTiles setting holds.
                    TileGrid(
                        visibleTiles = SettingsStore.homeTiles,
                        showAll = adminUnlocked,
                        onStartOrder = startOrder,
                        onOrderHistory = onOrderHistory,
                        onManageOrders = onManageOrders,
                        onBatchHistory = onBatchHistory,
                        onEmployees = onEmployees,
                        onCashInOut = onCashInOut,
                        onOpenDrawer = { showOpenDrawer.value = true },
                        onReports = onReports,
                        onSettings = onSettings,
                        onExit = { showPowerOptions.value = true },
                        compact = compact,
                    )
                }
            },
            footer = {
                MainFooter(
                    actionLabel = "v$appVersion",
                    compact = compact,
                    onAction = onActivate,
                    adminUnlocked = adminUnlocked,
                    onLogoTap = { showAdminUnlock.value = true },
                )
            },
        )
        // The signed-in employee; tapping the name offers Switch User.
        if (loginManager.currentEmployeeName.isNotEmpty()) {
            // Aligned to the top end of the outer box, outside FitHomeColumn's padding, and drawn
            // above that layout.
            TextButton(onClick = { showSwitchUser.value = true }, modifier = Modifier.align(Alignment.TopEnd)) {
                Text(loginManager.currentEmployeeName)
            }
        }
    }
    // The dialog sits outside the BoxWithConstraints, so it does not depend on the compact
    // measurement.
    if (showSwitchUser.value) SwitchUserDialog(onDismiss = { showSwitchUser.value = false })

    // Sunmi terminals with the device service installed get the full power menu.
    val isSunmiWithService = remember {
        // Computed once for the screen's lifetime by a remember without keys. If neither the
        // manufacturer nor the brand matches, the package lookup is skipped. Otherwise
        // getPackageInfo throws when the package is not installed, and runCatching turns that into
        // false.
        if (!Build.MANUFACTURER.equals("SUNMI", ignoreCase = true) &&
            !Build.BRAND.equals("SUNMI", ignoreCase = true)
        ) {
            false
        } else {
            runCatching { ctx.packageManager.getPackageInfo("com.sunmi.tmservice", 0) }.isSuccess
        }
    }
    // Devices that pass the check get PowerOptionsDialog with restart and shutdown; all others get
    // a plain exit confirmation. Both paths clear the flag before calling exitApp.
    if (showPowerOptions.value && isSunmiWithService) {
        PowerOptionsDialog(
            onDismiss = { showPowerOptions.value = false },
            onExitApp = {
                showPowerOptions.value = false
                exitApp(ctx)
            },
        )
    } else if (showPowerOptions.value) {
        OcAlertDialog(
            onDismissRequest = { showPowerOptions.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showPowerOptions.value = false
                    exitApp(ctx)
                }) { Text("Exit") }
            },
            dismissButton = {
                TextButton(onClick = { showPowerOptions.value = false }) { Text("Cancel") }
            },
            title = { Text("Exit App") },
            text = { Text("Do you want to close the app?") },
        )
    }

    // OpenDrawerDialog appears when the Open Drawer tile sets the flag; its dismiss clears it.
    if (showOpenDrawer.value) {
        OpenDrawerDialog(onDismiss = { showOpenDrawer.value = false })
    }

    // The unlock dialog closes after unlockAdmin returns, whatever the PIN outcome. The footer
    // badge and the full tile list both follow loginManager.isAdminUnlocked.
    if (showAdminUnlock.value) {
        AdminUnlockDialog(
            onDismiss = { showAdminUnlock.value = false },
            onUnlock = { pin ->
                loginManager.unlockAdmin(pin)
                showAdminUnlock.value = false
            },
            onSupportAccess = {
                showAdminUnlock.value = false
                supportAccessCode.value = generateSupportCode()
            },
        )
    }

    // A code exists only after the unlock dialog asks for support access. Confirm grants access
    // with that same code and then clears it; dismissing just clears it.
    supportAccessCode.value?.let { code ->
        SupportAccessDialog(
            code = code,
            onDismiss = { supportAccessCode.value = null },
            onConfirm = {
                loginManager.grantSupportAccess(code)
                supportAccessCode.value = null
            },
        )
    }

    // Choosing a type updates the local selection, saves it through model.setOrderType, closes the
    // sheet and then runs startOrder, so a choice goes straight on to starting an order, subject
    // to the license checks. The enabled types and the current choice come from posScreenMeta, not
    // from the local selection.
    if (showOrderTypeSheet.value) {
        OrderTypeSelectionSheet(
            enabledTypes = model.posScreenMeta.bravotixEnabledOrderTypes,
            selectedType = model.posScreenMeta.bravotixOrderType,
            onDismiss = { showOrderTypeSheet.value = false },
            onSelect = { type ->
                selectedOrderType.value = type
                model.setOrderType(ctx, type)
                showOrderTypeSheet.value = false
                startOrder()
            },
        )
    }

    // The update is required when the manifest's minVersionCode is above the installed code. For
    // example, a minimum of 40 with 38 installed is required, and its empty onDismiss keeps the
    // dialog open. A minimum of 30 with 38 installed gives the optional prompt, which stays until
    // promptDismissed is set.
    val updater = AppUpdater.release
    val available = updater.available
    if (available != null && available.minVersionCode > AppUpdater.getInstalledVersionCode()) {
        UpdateDialog(required = true, onDismiss = { })
    } else if (updater.available != null && !AppUpdater.promptDismissed) {
        UpdateDialog(required = false, onDismiss = { AppUpdater.promptDismissed = true })
    }

    // Messages containing "expired" in any case get a fixed title and text; any other message is
    // shown as is. Activate closes the dialog and then calls onActivate.
    licenseError.value?.let { message ->
        val expired = message.contains("expired", ignoreCase = true)
        OcAlertDialog(
            onDismissRequest = { licenseError.value = null },
            confirmButton = {
                TextButton(onClick = {
                    licenseError.value = null
                    onActivate()
                }) { Text("Activate") }
            },
            dismissButton = {
                TextButton(onClick = { licenseError.value = null }) { Text("Cancel") }
            },
            title = { Text(if (expired) "License Expired" else "License Error") },
            text = {
                Text(if (expired) "Your license has expired. Please renew it to continue taking orders." else message)
            },
        )
    }

    // Opened when startOrder finds the device not activated. The button label is chosen from
    // isActivated at the moment the dialog composes.
    if (showActivationDialog.value) {
        OcAlertDialog(
            onDismissRequest = { showActivationDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    showActivationDialog.value = false
                    onActivate()
                }) { Text(if (licenseManager.isActivated) "Renew" else "Activate") }
            },
            dismissButton = {
                TextButton(onClick = { showActivationDialog.value = false }) { Text("Cancel") }
            },
            title = { Text("Activation Required") },
            text = { Text("Activate this device to start taking orders.") },
        )
    }
}

/**
 * Dialog with Restart, Shut Down and Exit App actions and no confirm button; Cancel closes it.
 */
@Composable
fun PowerOptionsDialog(onDismiss: () -> Unit, onExitApp: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Non-null while a device call is running. It disables every button and blocks dismissal from
    // outside; only its null check is read, never the string itself.
    val pending = remember { mutableStateOf<String?>(null) }
    // Message from the last failed call; a successful call sets it back to null, which removes the
    // red text.
    val error = remember { mutableStateOf<String?>(null) }
    OcAlertDialog(
        onDismissRequest = {
            if (pending.value == null) onDismiss()
        },
        confirmButton = null,
        dismissButton = {
            TextButton(enabled = pending.value == null, onClick = onDismiss) { Text("Cancel") }
        },
        title = { Text("Power Options") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(enabled = pending.value == null, onClick = {
                    pending.value = "restart"
                    scope.launch {
                        // The result's exception message is shown on failure, and pending is
                        // cleared after either outcome. The call is launched in the dialog's
                        // scope, so it is cancelled if the dialog leaves composition.
                        error.value = SunmiDevice.reboot(context).exceptionOrNull()?.message
                        pending.value = null
                    }
                }) { Text("Restart") }
                TextButton(enabled = pending.value == null, onClick = {
                    pending.value = "shutdown"
                    scope.launch {
                        error.value = SunmiDevice.shutdown(context).exceptionOrNull()?.message
                        pending.value = null
                    }
                }) { Text("Shut Down") }
                // Exit App launches nothing here; the caller's onExitApp closes the dialog and
                // calls exitApp.
                TextButton(enabled = pending.value == null, onClick = onExitApp) { Text("Exit App") }
                error.value?.let { Text(it, color = IOSColors.Red) }
            }
        },
    )
}

/**
 * One home tile: a tinted card with a watermark icon, a solid icon block, the title and an
 * optional count badge; its width comes from TileGrid.
 */
@Composable
fun TileCard(spec: TileSpec, size: Dp, compact: Boolean) {
    val shape = RoundedCornerShape(28.dp)
    val icon = sfSymbolIcon(spec.icon, AppIcons.Article)
    val tint = spec.tint
    val isDark = isSystemInDarkTheme()
    // Alpha of the black rounded rectangle drawn behind the card: 0.34 in dark theme and 0.16 in
    // light.
    val shadowAlpha = if (isDark) 0.34f else 0.16f
    Box(
        modifier = Modifier
            .width(size)
            .then(if (compact) Modifier else Modifier.heightIn(min = 130.dp))
            .drawBehind {
                drawRoundRect(
                    color = Color.Black.copy(alpha = shadowAlpha),
                    cornerRadius = CornerRadius(28.dp.toPx()),
                )
            }
            .clip(shape)
            .background(MaterialTheme.colorScheme.surface)
            .background(Brush.linearGradient(listOf(tint.copy(alpha = 0.12f), tint.copy(alpha = 0.04f))))
            .clickable(onClick = spec.onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // Decorative glyph drawn big and offset so it bleeds past the card edge.
            Icon(
                icon,
                contentDescription = null,
                tint = tint.copy(alpha = if (isDark) 0.14f else 0.10f),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(if (compact) 72.dp else 110.dp)
                    .offset(if (compact) 16.dp else 24.dp, if (compact) (-10).dp else (-16).dp),
            )
            // The icon block and the label are defined once and placed by both layouts below.
            val iconBlock: @Composable () -> Unit = {
                Box(
                    modifier = Modifier
                        .size(if (compact) 44.dp else 56.dp)
                        .clip(RoundedCornerShape(if (compact) 12.dp else 16.dp))
                        .background(tint),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        icon,
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier.size(if (compact) 26.dp else 32.dp),
                    )
                }
            }
            val labelBlock: @Composable () -> Unit = {
                Text(
                    spec.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = if (compact) 16.sp else 22.sp,
                    fontWeight = if (compact) FontWeight.SemiBold else FontWeight.Bold,
                    maxLines = if (compact) 2 else 1,
                )
            }
            // Compact tiles fill their width with 14dp padding and an 18dp gap; wide tiles use
            // 20dp padding and a 14dp gap without filling the width.
            if (compact) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    iconBlock()
                    labelBlock()
                }
            } else {
                Column(
                    modifier = Modifier.padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    iconBlock()
                    labelBlock()
                }
            }
            // The badge is drawn only for positive counts, after the content so it sits on top.
            // Two-digit or larger counts get 12dp of horizontal padding instead of 15dp: 7 gets
            // 15dp and 12 gets 12dp.
            if (spec.badge > 0) {
                // Red count badge in the top-end corner.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(if (compact) 6.dp else 10.dp)
                        .background(IOSColors.Red, CircleShape)
                        .border(2.dp, Color.White, CircleShape)
                        .padding(horizontal = if (spec.badge > 9) 12.dp else 15.dp, vertical = 6.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(
                        spec.badge.toString(),
                        style = TextStyle(
                            color = Color.White,
                            fontSize = if (compact) 20.sp else 26.sp,
                            fontWeight = FontWeight.Bold,
                            platformStyle = PlatformTextStyle(includeFontPadding = false),
                        ),
                    )
                }
            }
        }
    }
}

/** Home tiles the current user is permitted to use, plus Exit. [showAll] lists every permitted
 *  tile; otherwise only those in [visibleTiles]. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TileGrid(
    visibleTiles: List<String>,
    showAll: Boolean,
    onStartOrder: () -> Unit,
    onOrderHistory: () -> Unit,
    onManageOrders: () -> Unit,
    onBatchHistory: () -> Unit,
    onEmployees: () -> Unit,
    onCashInOut: () -> Unit,
    onOpenDrawer: () -> Unit,
    onReports: () -> Unit,
    onSettings: () -> Unit,
    onExit: () -> Unit,
    compact: Boolean,
) {
    // True for every id when showAll is set. The permission checks below still apply, so unlocking
    // admin adds no tile the user lacks permission for.
    fun shown(tileId: String): Boolean = showAll || tileId in visibleTiles

    // The order of the checks fixes the tile order. Each tile needs both shown() and its
    // permission, and Exit is appended last.
    val tiles = buildList {
        if (shown("orders") && PermissionManager.can("orders.history")) {
            add(TileSpec("Manage Orders", HomeButtons.icon("orders"),
                HomeButtons.tint("orders"), onClick = onManageOrders))
        }
        // The Order History tile carries the delivery alert pending count as its badge; TileCard
        // shows it only when it is above zero.
        if (shown("orderHistory") && PermissionManager.can("orders.history")) {
            add(TileSpec("Order History", HomeButtons.icon("orderHistory"),
                HomeButtons.tint("orderHistory"),
                badge = DeliveryAlertManager.pendingCount,
                onClick = onOrderHistory))
        }
        if (shown("batchHistory") && PermissionManager.can("batch")) {
            add(TileSpec("Batch History", HomeButtons.icon("batchHistory"),
                HomeButtons.tint("batchHistory"), onClick = onBatchHistory))
        }
        if (shown("employees") && PermissionManager.can("timeclock")) {
            add(TileSpec("Time Clock", HomeButtons.icon("employees"),
                HomeButtons.tint("employees"), onClick = onEmployees))
        }
        if (shown("cashInOut") && PermissionManager.can("cash.movement")) {
            add(TileSpec("Cash In/Out", HomeButtons.icon("cashInOut"),
                HomeButtons.tint("cashInOut"), onClick = onCashInOut))
        }
        if (shown("openDrawer") && PermissionManager.can("drawer.open")) {
            add(TileSpec("Open Drawer", HomeButtons.icon("openDrawer"),
                HomeButtons.tint("openDrawer"), onClick = onOpenDrawer))
        }
        if (shown("reports") && PermissionManager.can("reports")) {
            add(TileSpec("Reports", HomeButtons.icon("reports"),
                HomeButtons.tint("reports"), onClick = onReports))
        }
        if (shown("settings") && PermissionManager.can("settings")) {
            add(TileSpec("Settings", HomeButtons.icon("settings"),
                HomeButtons.tint("settings"), onClick = onSettings))
        }
        // Exit is always visible.
        add(TileSpec("Exit", "power", IOSColors.Red, onClick = onExit))
    }

    // Tile width is (maxWidth − 3×14dp) / 4. For example, 700dp gives (700 − 42) / 4 = 164.5dp, so
    // four tiles and three gaps fill one row and FlowRow wraps the fifth tile to the next row.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        val gap = 14.dp
        val maxColumns = 4
        val size = (maxWidth - gap * (maxColumns - 1)) / maxColumns
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(gap),
            verticalArrangement = Arrangement.spacedBy(gap),
        ) {
            tiles.forEach { TileCard(it, size, compact) }
        }
    }
}

/** Update popup. When [required] (installed build is below the manifest's minVersionCode) it
 *  cannot be dismissed; it also cannot be dismissed while a download is running. */
@Composable
fun UpdateDialog(required: Boolean, onDismiss: () -> Unit) {
    // Reads the manifest and download state from AppUpdater.release during composition.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val mgr = AppUpdater.release
    val state = mgr.state
    // With no manifest available the function returns before drawing anything.
    val manifest = mgr.available ?: return
    // Set when Update is tapped, so "Preparing update…" shows until the state becomes Downloading
    // or Error; it resets when the dialog leaves composition.
    val confirmed = remember { mutableStateOf(false) }
    val downloading = state is AppUpdater.State.Downloading
    // Dismissible only when the update is neither required nor downloading. An optional update can
    // be closed with Later, but not while its download runs.
    val dismissible = !(required || downloading)
    // The confirm button is disabled during a download. Tapping it launches downloadAndInstall in
    // this dialog's scope, which is cancelled if the dialog leaves composition.
    OcAlertDialog(
        onDismissRequest = { if (dismissible) onDismiss() },
        confirmButton = {
            TextButton(
                enabled = state !is AppUpdater.State.Downloading,
                onClick = {
                    confirmed.value = true
                    scope.launch { mgr.downloadAndInstall(context) }
                },
            ) { Text(if (state is AppUpdater.State.Downloading) "Downloading…" else "Update") }
        },
        dismissButton = {
            if (dismissible) {
                TextButton(onClick = onDismiss) { Text("Later") }
            }
        },
        title = { Text(if (required) "Update Required" else "Update Available") },
        text = {
            Text(
                buildString {
                    // The body starts with the fixed outdated notice when required, or the latest
                    // version otherwise, then adds the notes if present. After that it adds one
                    // status line: Downloading first, then Error, then the confirmed state.
                    if (required) append("This version is outdated.\nYou must update to continue using BRAVOTIX.\n\n")
                    else append("Version ${manifest.latest} is available.\n")
                    manifest.notes?.let { append("What's new:\n$it\n\n") }
                    if (state is AppUpdater.State.Downloading) {
                        append("Downloading update…")
                    } else if (state is AppUpdater.State.Error) {
                        append("Update failed. Try again from Settings.")
                    } else if (confirmed.value) {
                        append("Preparing update…")
                    }
                }
            )
        },
    )
}

/**
 * Finishes the Activity behind the given context and removes its task from recents.
 */
fun exitApp(context: Context) {
    var ctx: Context? = context
    // Unwraps baseContext through the ContextWrapper chain until it reaches an Activity or a
    // context that is not a wrapper. If no Activity is found, the safe cast yields null and
    // nothing is finished.
    while (ctx is ContextWrapper && ctx !is Activity) {
        ctx = ctx.baseContext
    }
    (ctx as? Activity)?.finishAndRemoveTask()
    Handler(Looper.getMainLooper()).postDelayed({ }, 300)
}
