/*
 * Shows the dine-in floor plan. It loads the table layouts and the open dine-in orders through the
 * order list model, parses the chosen layout's JSON into tables, and draws each table at its grid
 * position. A table with an open order is marked with its order number, total, guest count and a
 * running elapsed time. DineInScreen holds the state, FloorPlan sizes a scrollable grid and
 * matches orders to tables by name, and TableView draws one table. Tapping a table sets the
 * model's table and order, then swaps this screen for the order screen. Coming back from it
 * triggers a reload.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bravotix.app.data.models.DiningTable
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.StoreTableLayout
import com.bravotix.app.data.models.TableShape
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.ESCPOSPrinterManager
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.TableOrderHub
import com.bravotix.app.ui.components.AppBackground
import com.bravotix.app.ui.components.BackIconButton
import com.bravotix.app.ui.components.EmptyStateView
import com.bravotix.app.ui.components.OcSegmented
import com.bravotix.app.ui.components.SegmentOption
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.DineInOrderRow
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.OrderModel

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray

/**
 * Parses order dates that contain no 'T'. No zone is set, so they are read in the JVM's default
 * time zone.
 */
val dineLocalFmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
/**
 * Parses UTC stamps that end in a literal Z. The zone is set to UTC so the parsed millis give the
 * true instant.
 */
val dineIsoFmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

// ── Main ─────────────────────────────────────────────────────────────────────

@Composable
fun DineInScreen(
    onBack: () -> Unit,
    browser: DeviceBrowser,
    ordersModel: OrderListModel,
    printerManager: ESCPOSPrinterManager,
) {
    // While true, the composable shows the order screen instead of the floor plan.
    var navigateToMain by remember { mutableStateOf(false) }
    // Used only as a key of the load effect, so each increment reruns that effect.
    var refreshTick by remember { mutableStateOf(0) }
    // Null until the first load picks the first layout. The load effect keeps it set after that,
    // so a refresh keeps the user's choice.
    var selectedLayoutId by remember { mutableStateOf<String?>(null) }

    // While the order screen is shown, this screen returns early and runs none of its own effects.
    // Coming back bumps refreshTick, so the tables and open orders reload; the picked layout stays.
    if (navigateToMain) {
        OrderMainScreen(
            {
                navigateToMain = false
                refreshTick++
            },
            browser,
            ordersModel,
            printerManager,
        )
        return
    }

    // Tied to this composition. It fetches a table's open order off the main thread when a table
    // is tapped.
    val scope = rememberCoroutineScope()
    val current = ordersModel.posScreenMeta.bravotixOrderType
    var showOrderTypeSheet by remember { mutableStateOf(false) }

    var layouts by remember { mutableStateOf<List<StoreTableLayout>>(emptyList()) }
    var dineInRows by remember { mutableStateOf<List<DineInOrderRow>>(emptyList()) }
    var loaded by remember { mutableStateOf(false) }
    // One shared wall-clock value, so every table's elapsed badge is computed from the same
    // instant.
    var now by remember { mutableStateOf(System.currentTimeMillis()) }

    // Tick "now" every second for elapsed-time badges.
    LaunchedEffect(Unit) {
        // Runs until the effect leaves composition, for example while the order screen is shown.
        // It starts again when this screen returns.
        while (true) { kotlinx.coroutines.delay(1000); now = System.currentTimeMillis() }
    }

    // Reload layouts and open orders on a refresh request, a remote sync or a table state change.
    val lastRemoteUpdate = SyncEngine.shared.lastRemoteUpdate
    val tableStateVersion = TableOrderHub.version

    // A change to any of the three keys reruns the whole load. A failure to load layouts gives an
    // empty list instead of an exception. The loaded flag is set only at the end, so the
    // empty-state texts appear only after a load has finished.
    LaunchedEffect(refreshTick, lastRemoteUpdate, tableStateVersion) {
        layouts = runCatching { ordersModel.loadTableLayouts() }.getOrElse { emptyList() }
        // Only the first load fills the selection. Later loads keep it, even if that layout no
        // longer exists.
        if (selectedLayoutId == null) selectedLayoutId = layouts.firstOrNull()?.store_table_layout_id
        ordersModel.loadDineInTables()
        dineInRows = ordersModel.dineInTables
        loaded = true
    }

    // Tables of the selected layout, parsed from its JSON content.
    val tables = remember(layouts, selectedLayoutId) {
        // Recomputed only when the layouts or the selected id change. Blank content counts as an
        // empty array, and any parse error gives no tables at all, never a partial list.
        val layout = layouts.firstOrNull { it.store_table_layout_id == selectedLayoutId }
        if (layout != null) {
            try {
                val array = JSONArray(layout.store_table_layout_content.ifBlank { "[]" })
                buildList { for (i in 0 until array.length()) add(DiningTable.fromJson(array.getJSONObject(i))) }
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    Box(Modifier.fillMaxSize()) {
        AppBackground()
        Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.statusBars)) {
            Box(Modifier.fillMaxWidth().padding(16.dp, 16.dp, 16.dp, 8.dp)) {
                BackIconButton(onBack, Modifier.align(Alignment.CenterStart))
                Row(
                    Modifier.align(Alignment.Center).clip(RoundedCornerShape(50)).clickable { showOrderTypeSheet = true }.padding(12.dp, 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    Text(current.displayName, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                    Icon(AppIcons.KeyboardArrowDown, null, Modifier.size(18.dp))
                }
            }

            // Layout selector; each option shows its table count as a badge.
            if (layouts.isEmpty()) {
                if (loaded) {
                    Text("No layouts available", fontSize = 14.sp, color = MaterialTheme.colorScheme.onSurface.copy(0.6f),
                        modifier = Modifier.padding(16.dp, 4.dp))
                }
            } else {
                // Each layout's JSON is parsed again here just to count its tables. A count of
                // zero shows no badge.
                val options = remember(layouts) {
                    layouts.map { l ->
                        val t = try {
                            val array = JSONArray(l.store_table_layout_content.ifBlank { "[]" })
                            buildList { for (i in 0 until array.length()) add(DiningTable.fromJson(array.getJSONObject(i))) }
                        } catch (e: Exception) {
                            emptyList()
                        }
                        SegmentOption(
                            id = l.store_table_layout_id,
                            label = l.store_table_layout_name.ifBlank { "Layout ${l.store_table_layout_id.take(4)}" },
                            badge = t.size.takeIf { it > 0 },
                        )
                    }
                }
                // With no selection, an empty id is passed to the segmented control.
                OcSegmented(options, selectedLayoutId.orEmpty(), { selectedLayoutId = it }, Modifier.padding(16.dp, 4.dp))
            }

            // Before the first load ends, FloorPlan is drawn with no tables instead of the empty
            // state.
            if (loaded && tables.isEmpty()) {
                EmptyStateView("square.dashed", "No Tables", "Select a layout with tables or set up a new one in Settings.",
                    modifier = Modifier.fillMaxSize())
            } else {
                FloorPlan(tables, dineInRows, now,
                    onPick = { row, t ->
                        ordersModel.currentTable = t; ordersModel.preSelectedTable = null
                        // The order screen opens on the table's open order, or on a new order for the table.
                        scope.launch {
                            // Null when the table has no open-order row, or when getEditableOrder
                            // returns null. Either case falls through to a new order.
                            val open = row?.let { withContext(Dispatchers.IO) { OrderModel.getEditableOrder(it.orderId) } }
                            if (open != null) ordersModel.order = open
                            else { ordersModel.newOrder(); ordersModel.order = ordersModel.order.copy(table_number = t.name) }
                            // Set only after the order is in place, so the order screen opens on
                            // it.
                            navigateToMain = true
                        }
                    },
                    modifier = Modifier.fillMaxSize())
            }
        }
    }

    // Modal list of the enabled order types.
    if (showOrderTypeSheet) {
        // Choosing a type saves it to the screen meta, persists it and reloads the model.
        OrderTypeSelectionSheet(
            enabledTypes = ordersModel.posScreenMeta.bravotixEnabledOrderTypes,
            selectedType = ordersModel.posScreenMeta.bravotixOrderType,
            onDismiss = { showOrderTypeSheet = false },
            onSelect = { type ->
                showOrderTypeSheet = false
                ordersModel.posScreenMeta = ordersModel.posScreenMeta.copy(bravotixOrderType = type)
                ordersModel.persistPosScreenMeta()
                ordersModel.reload()
                if (type != BRAVOTIXOrderType.dineIn) onBack()
            },
        )
    }
}

/**
 * Lays the tables out on a grid of 22 dp cells inside a box that scrolls both ways.
 */
@Composable
fun FloorPlan(
    tables: List<DiningTable>,
    occupied: List<DineInOrderRow>,
    nowMs: Long,
    onPick: (DineInOrderRow?, DiningTable) -> Unit,
    modifier: Modifier,
) {
    // Grid extent in cells, at least 10 in each direction.
    val maxCol = remember(tables) { tables.fold(0) { acc, t -> maxOf(acc, (t.col + t.width).toInt() + 1) }.coerceAtLeast(10) }
    // Each extent is the furthest table edge plus one cell. A table at col 12 with width 2 gives
    // 12 + 2 + 1 = 15 columns, while tables near the origin still get 10.
    val maxRow = remember(tables) { tables.fold(0) { acc, t -> maxOf(acc, (t.row + t.height).toInt() + 1) }.coerceAtLeast(10) }
    // Pixel size of one cell, used for table offsets. Sizes use 22 dp directly, so positions and
    // sizes agree.
    val cell = with(LocalDensity.current) { 22.dp.toPx() }
    Box(modifier.padding(12.dp, 8.dp).verticalScroll(rememberScrollState()).horizontalScroll(rememberScrollState())) {
        // The canvas is sized to the whole grid, so tables beyond the screen can be reached by
        // scrolling.
        Box(Modifier.size((maxCol * 22f).dp, (maxRow * 22f).dp)) {
            tables.forEach { t ->
                val row = occupied.firstOrNull { it.tableNumber == t.name }
                TableView(t, row, nowMs, cell, { onPick(row, t) })
            }
        }
    }
}

/**
 * Draws one table. An open order deepens the fill and thickens the border in the theme's primary
 * color.
 */
@Composable
fun TableView(t: DiningTable, row: DineInOrderRow?, nowMs: Long, cell: Float, onClick: () -> Unit) {
    val occupied = row != null
    // Rectangle tables are blue, and every other shape is green and drawn as a circle.
    val baseColor = if (t.shape == TableShape.Rectangle) IOSColors.Blue else IOSColors.Green
    val shape = if (t.shape == TableShape.Rectangle) RoundedCornerShape(8.dp) else CircleShape
    val borderColor = if (occupied) MaterialTheme.colorScheme.primary else baseColor
    val subLabel = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
    // Offset in pixels from the grid cell, then sized in dp and rotated by the table's rotation in
    // degrees.
    Box(
        Modifier
            .offset { IntOffset((t.col * cell).roundToInt(), (t.row * cell).roundToInt()) }
            .size((t.width * 22f).dp, (t.height * 22f).dp)
            .rotate(t.rotation.toFloat())
            .clip(shape)
            .background(baseColor.copy(alpha = if (occupied) 0.40f else 0.25f))
            .border(if (occupied) 3.dp else 2.dp, borderColor, shape)
            .clickable(onClick = onClick)
            .padding(8.dp)
    ) {
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(t.name.ifBlank { "Table" }, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1, modifier = Modifier.weight(1f))
                if (row != null) {
                    val iso = row.orderDate
                    // A 'T' in the date picks the UTC format, and any other value uses the local
                    // format. A blank or unparsable date gives 0, which shows as 0:00.
                    val oMs = runCatching { if (iso.isBlank()) 0L else if ('T' in iso) dineIsoFmt.parse(iso)?.time ?: 0L else dineLocalFmt.parse(iso)?.time ?: 0L }.getOrDefault(0L)
                    val elapsed = if (oMs == 0L) "0:00" else {
                        // Negative gaps, such as a date in the future, count as zero. For example,
                        // 3725 seconds gives h=1, m=2, s=5, shown as "1:02:05", and 125 seconds
                        // shows as "2:05".
                        val sec = maxOf(0L, (nowMs - oMs) / 1000); val h = sec / 3600; val m = (sec % 3600) / 60; val s = sec % 60
                        if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%d:%02d", m, s)
                    }
                    Text(elapsed, fontSize = 11.sp, color = subLabel)
                }
            }
            if (row != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(row.orderNumber, fontSize = 11.sp, maxLines = 1, modifier = Modifier.weight(1f))
                    Text(money(row.amountTotal), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Guests against capacity. A free table shows 0 guests.
                Text("${row?.guestCount ?: "0"} / ${t.capacity}", fontSize = 11.sp, color = subLabel, modifier = Modifier.weight(1f))
            }
        }
    }
}
