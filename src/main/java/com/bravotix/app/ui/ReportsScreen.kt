/*
 * Renders the reports area: a modal drawer lists every report kind, and the chosen kind's body
 * fills an app bar screen. The bar's actions open the drawer and, on the sales summary only, print
 * it. The selected tab lives in ReportsScreen, and wrapping the body in key(...) gives each
 * selection a fresh SalesSummaryState from rememberSalesSummaryState. SalesSummaryContent drives
 * that state by setting its day, and it calls load whenever the formatted day changes. The report
 * bodies turn repository report objects into stat tiles, summary lines and breakdown rows, and
 * each draws nothing when its report is null.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Menu
import androidx.compose.material.icons.rounded.Print
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.DeliveryChannel
import com.bravotix.app.managers.ReportsRepository
import com.bravotix.app.managers.SalesSummaryRepository
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.ui.components.AppBackgroundTints
import com.bravotix.app.ui.components.AppBarScreen
import com.bravotix.app.ui.components.AppContentMaxWidth
import com.bravotix.app.ui.components.AppContentPadding
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money
import com.bravotix.app.util.parseIsoFlexible
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/** The reports, in the order of the sidebar. */
enum class ReportTabKind(val title: String) {
    /**
     * Entries are declared in sidebar order because ReportsSidebarContent walks
     * ReportTabKind.entries; the same title is also the app bar title through ReportTab.title.
     */
    SalesSummary("Sales Summary"),
    Sales("Sales"),
    TopItems("Top Items"),
    Hourly("Hourly Sales"),
    OrderStatus("Order Status"),
}

/** A report of the sidebar. */
data class ReportTab(val kind: ReportTabKind) {
    val title: String get() = kind.title
}

/** How a tender is named: its method, the store's own name for "other", a delivery app by its channel. */
fun tenderLabel(method: String, providerId: String?, providerName: String?): String = when (method) {
    "cash" -> "Cash"
    "creditCard" -> "Card"
    "purchaseOrder" -> "Purchase Order"
    "other" -> SettingsStore.paymentPrefs().customTenderName.trim().ifBlank { "Other" }
    "external" -> DeliveryChannel.from(providerId.orEmpty(), providerName.orEmpty()).displayName.ifBlank { "Delivery App" }
    else -> "Other"
}

/** Reports: a drawer of reports beside the selected one; the sales summary can be printed. */
@Composable
fun ReportsScreen(onNavigateBack: () -> Unit) {
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Selection starts on the sales summary. ReportTab is a data class and mutableStateOf compares
    // structurally, so picking the tab already shown stores an equal value: nothing recomposes and
    // the key below keeps the current summary state.
    val selectedTab = remember { mutableStateOf(ReportTab(ReportTabKind.SalesSummary)) }
    ModalNavigationDrawer(
        drawerContent = {
            ModalDrawerSheet {
                Column(Modifier.padding(20.dp)) {
                    // Each pick writes the selection first and then launches a coroutine on the
                    // screen's scope with the drawer state; the menu button launches the same
                    // helper with 0 instead of 1.
                    ReportsSidebarContent(selectedTab.value) { tab ->
                        selectedTab.value = tab
                        scope.launch(block = ReportsDrawerToggle(drawerState, 1))
                    }
                }
            }
        },
        drawerState = drawerState,
    ) {
        // Only the content pane is forced left-to-right; the drawer sheet sits outside this
        // provider and keeps the ambient layout direction.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // Each tab gets its own summary state.
            key(selectedTab.value) {
                // Created inside the key, so switching tabs drops the old state together with its
                // coroutine scope; one instance feeds both the print action and ReportDetailPane
                // below.
                val summaryState = rememberSalesSummaryState()
                AppBarScreen(
                    onNavigateBack, onNavigateBack, selectedTab.value.title,
                    maxWidth = AppContentMaxWidth, contentPadding = AppContentPadding,
                    background = AppBackgroundTints.reports, scrollable = false,
                    actions = {
                        IconButton(onClick = { scope.launch(block = ReportsDrawerToggle(drawerState, 0)) }) { Icon(Icons.Rounded.Menu, "Reports") }
                        // The print button appears only on the sales summary tab.
                        if (selectedTab.value.kind == ReportTabKind.SalesSummary) SalesSummaryPrintButton(summaryState)
                    },
                ) {
                    ReportDetailPane(selectedTab.value.kind, topPadding = 0.dp, summaryState = summaryState)
                }
            }
        }
    }
}

/**
 * Draws one row per ReportTabKind with the current tab highlighted; a tap hands a new ReportTab to
 * onSelect and leaves closing the drawer to the caller.
 */
@Composable
fun ReportsSidebarContent(tab: ReportTab, onSelect: (ReportTab) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Reports", fontSize = 28.sp, fontWeight = FontWeight.Black, modifier = Modifier.padding(bottom = 12.dp))
        for (kind in ReportTabKind.entries) {
            val selected = tab.kind == kind
            // Modifier order matters here: background and clickable come before padding, so the
            // tint and the tap target cover the whole padded row, not just the text.
            Text(
                kind.title,
                Modifier.fillMaxWidth()
                    .background(if (selected) IOSColors.Indigo.copy(alpha = 0.12f) else Color.Transparent, RoundedCornerShape(12.dp))
                    .clickable { onSelect(ReportTab(kind)) }
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                fontSize = 15.sp, fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            )
        }
    }
}

// ── Report bodies ──────────────────────────────────────────────────────────────

@Composable
internal fun salesReportBody(report: ReportsRepository.SalesReport?) {
    // A null report draws nothing at all; the pane stays empty until the caller supplies one.
    val r = report ?: return
    // The box exists for ReportCardGrid below, which is called with this@BoxWithConstraints as its
    // receiver so it gets these constraints. Breakdowns with no rows are filtered out first, so a
    // report with no payments passes only the order-type card and leaves no empty card.
    BoxWithConstraints {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // The three tiles split the row equally through weight(1f).
                StatTile("Orders", r.summary.orderCount.toString(), IOSColors.Blue, Modifier.weight(1f))
                StatTile("Net Sales", money(r.summary.netSales), IOSColors.Green, Modifier.weight(1f))
                StatTile("Avg Ticket", money(r.summary.averageTicket), IOSColors.Indigo, Modifier.weight(1f))
            }
            ReportCard("Summary") {
                SummaryLine("Gross Sales", money(r.summary.grossSales))
                SummaryLine("Discounts", money(r.summary.discounts))
                SummaryLine("Tax", money(r.summary.tax))
                SummaryLine("Net Sales", money(r.summary.netSales))
            }
            // Side by side when both fit; each card draws its breakdown (ReportRows).
            this@BoxWithConstraints.ReportCardGrid(listOf("By Order Type" to r.byOrderType, "By Payment" to r.byPayment).filter { it.second.isNotEmpty() })
        }
    }
}

/** A report card's rows: the slices of its breakdown, as a donut with its legend beside it when [roomy]. */
@Composable
internal fun ReportRows(rows: List<*>, roomy: Boolean) {
    // rows is handed to DonutBreakdown as a list of Slice; the suppression covers the generic
    // cast, which can't be checked at runtime because of erasure.
    @Suppress("UNCHECKED_CAST")
    DonutBreakdown(rows as List<Slice>, roomy)
}

@Composable
internal fun topItemsReportBody(report: ReportsRepository.TopItemsReport?) {
    // Rows are numbered from 1 in the repository's order. Each bar is the item's share of all
    // units sold: 3 of 12 units gives 0.25. When totalQty is 0, every bar is 0 instead of dividing
    // by zero.
    val r = report ?: return
    ReportCard("Top Items") {
        r.items.forEachIndexed { index, item ->
            BreakdownRow("${index + 1}. ${item.name}", money(item.revenue), "${item.qty} sold", IOSColors.Pink,
                if (r.totalQty > 0) item.qty.toFloat() / r.totalQty else 0f)
        }
    }
}

@Composable
internal fun hourlyReportBody(report: ReportsRepository.HourlyReport?) {
    val r = report ?: return
    // The largest hourly amount sets full scale; with no hours it falls back to zero.
    val top = r.hours.maxOfOrNull { it.amount } ?: BigDecimal.ZERO
    ReportCard("Sales by Hour") {
        for (h in r.hours) {
            // Each bar is amount / top rounded HALF_UP to four decimals: 100 against a top of 250
            // gives 0.4000, so 0.4f. When top isn't positive, every bar is 0.
            BreakdownRow(hourLabel(h.hour), money(h.amount), "${h.orderCount} orders", IOSColors.Blue,
                if (top.signum() > 0) h.amount.divide(top, 4, RoundingMode.HALF_UP).toFloat() else 0f)
        }
    }
}

@Composable
internal fun orderStatusReportBody(report: ReportsRepository.OrderStatusReport?) {
    val r = report ?: return
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            StatTile("Orders", r.orderCount.toString(), IOSColors.Blue, Modifier.weight(1f))
            StatTile("Cancelled", r.cancelledCount.toString(), IOSColors.Red, Modifier.weight(1f))
            // cancelRate is printed with one decimal and a literal percent sign, so 12.34 shows as
            // 12.3%; no scaling happens here, so the value is shown as a percentage just as
            // stored.
            StatTile("Cancel Rate", String.format("%.1f%%", r.cancelRate), IOSColors.Orange, Modifier.weight(1f))
        }
        ReportCard("By Status") {
            for (status in r.statuses) {
                // Only the first character of a status is upper-cased. The bar is that status's
                // share of all orders, so 5 of 20 gives 0.25, and 0 when there are no orders.
                BreakdownRow(status.status.replaceFirstChar { it.uppercase() }, money(status.amount), status.count.toString(),
                    IOSColors.Indigo, if (r.orderCount > 0) status.count.toFloat() / r.orderCount else 0f)
            }
        }
    }
}

@Composable
private fun SummaryLine(label: String, value: String, color: Color = Color.Unspecified) {
    // The label takes the remaining width in onSurface at 70% alpha, and the value keeps its
    // natural width at the right edge; the default Color.Unspecified lets the value take the text
    // style's color.
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), fontSize = 14.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f))
        Text(value, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = color)
    }
}

// ── Sales summary ──────────────────────────────────────────────────────────────

@Composable
fun rememberSalesSummaryState(): SalesSummaryState {
    // The state receives a scope that is cancelled when this call leaves composition, which
    // happens when ReportsScreen's key(...) switches tabs.
    val scope = rememberCoroutineScope()
    return remember { SalesSummaryState(scope) }
}

/** The summary's print button: prints the report on screen and tells how many printers took it. */
@Composable
fun SalesSummaryPrintButton(state: SalesSummaryState) {
    // The report is read at composition: the button stays disabled until one is there, and a tap
    // prints the report that was on screen.
    val report = state.report
    IconButton(onClick = { report?.let { state.print(it) } }, enabled = report != null) { Icon(Icons.Rounded.Print, "Print") }
}

/** The end-of-day summary of one business day, stepped a day at a time. */
@Composable
internal fun SalesSummaryContent(state: SalesSummaryState) {
    // The formatter is remembered. The US locale keeps digits ASCII and the fields zero-padded and
    // fixed-width, so dayKey strings sort in the same order as the days they name.
    val fmt = remember { SimpleDateFormat("yyyy-MM-dd", Locale.US) }
    val dayKey = fmt.format(state.day)
    // Today is re-formatted on every recomposition, so after midnight the forward button
    // re-enables at the next recomposition.
    val today = fmt.format(Date())
    // Keyed by the day string, so any change of state.day that lands on another day restarts load
    // and cancels a load still running. Pressing Today while already on today starts nothing new.
    LaunchedEffect(dayKey) { state.load(dayKey) }
    fun shift(days: Int) {
        // Calendar.add rolls over month and year boundaries, so shifting -1 from the first of a
        // month lands on the last day of the previous month.
        state.day = Calendar.getInstance().apply { time = state.day; add(Calendar.DAY_OF_YEAR, days) }.time
    }
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { shift(-1) }) { SoldOutListLambdas(6)() }
            Text(dayKey, Modifier.weight(1f), fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            TextButton(onClick = { state.day = Date() }) { Text("Today") }
            // Forward is enabled only while the shown day sorts before today, so stepping never
            // reaches a future day; Today can jump from any day.
            IconButton(onClick = { shift(1) }, enabled = dayKey < today) { SoldOutListLambdas(7)() }
        }
        state.printMessage?.let { Text(it, color = IOSColors.Blue, fontSize = 13.sp) }
        val report = state.report
        // ReportState shows the loading and error states, and the cards draw only once a report
        // has arrived.
        ReportState(state.loading, state.error, false) {
            if (report != null) SalesSummaryCards(report)
        }
    }
}

/** The local time of day of a cloud timestamp, e.g. "3:05 PM"; the text itself when it can't be read. */
internal fun hourMinute(createdAt: String): String =
    parseIsoFlexible(createdAt)?.let { SimpleDateFormat("h:mm a", Locale.getDefault()).format(it) } ?: createdAt

@Composable
private fun SalesSummaryCards(report: SalesSummaryRepository.Report) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        ReportCard("Sales") {
            SummaryLine("Orders", report.orderCount.toString())
            SummaryLine("Gross Sales", money(report.grossSales))
            SummaryLine("Net Sales", money(report.netSales))
        }
        // Tenders with method external go to Delivery Apps and are skipped in Payments, so each
        // tender line appears in exactly one card; this card is left out when there are none.
        val delivery = report.payments.byTender.filter { it.method == "external" }
        if (delivery.isNotEmpty()) ReportCard("Delivery Apps") {
            for (t in delivery) SummaryLine("${t.label} (${t.count})", money(t.total))
        }
        ReportCard("Discounts") {
            SummaryLine("Discounted Orders", report.discountedOrders.toString())
            SummaryLine("Discounts", money(report.discounts))
        }
        ReportCard("Payments") {
            for (t in report.payments.byTender.filter { it.method != "external" }) SummaryLine("${t.label} (${t.count})", money(t.total))
            HorizontalDivider(color = Color.Gray.copy(alpha = 0.2f))
            SummaryLine("Total Collected", money(report.payments.total))
        }
        ReportCard("Cash Drawer") {
            val cash = report.cash
            SummaryLine("Opening Float", money(cash.opening))
            SummaryLine("Cash Sales", money(cash.sales))
            SummaryLine("Cash In", money(cash.cashIn))
            SummaryLine("Cash Out", money(cash.cashOut))
            SummaryLine("Expected", money(cash.expected))
            // The Counted line and the over/short line appear only when their values are non-null.
            cash.counted?.let { SummaryLine("Counted", money(it)) }
            // A negative over/short is labeled Short in red and a zero or positive one Over in
            // green, both shown as the absolute value: -2.50 appears as 2.50 under Short.
            cash.overShort?.let { SummaryLine(if (it.signum() < 0) "Short" else "Over", money(it.abs()), if (it.signum() < 0) IOSColors.Red else IOSColors.Green) }
            HorizontalDivider(color = Color.Gray.copy(alpha = 0.2f))
            Column { CashMovementList(cash.movements) }
        }
        ReportCard("Summary") {
            SummaryLine("Net Sales", money(report.netSales))
            SummaryLine("Tax", money(report.tax))
            SummaryLine("Total Collected", money(report.payments.total))
        }
    }
}
