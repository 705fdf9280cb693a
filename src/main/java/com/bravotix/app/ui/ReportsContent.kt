/*
 * Renders the report detail screen: a period picker above one of five report bodies, chosen by tab
 * kind. Each period-based report keeps its own report, loading and error state holders, which a
 * loader fills from inside a LaunchedEffect keyed on the period. ReportState then decides between
 * a spinner, an error view, an empty view and the real content. Shared pieces (stat tiles,
 * proportional breakdown rows and a donut with a legend) draw the bodies. The donut's percentages
 * come from a largest-remainder split, so the whole numbers always add up to 100 when any amount
 * is positive.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.ReportsRepository
import com.bravotix.app.ui.components.EmptyStateView
import com.bravotix.app.ui.components.AppContentPadding
import com.bravotix.app.ui.components.OcSegmented
import com.bravotix.app.ui.components.SegmentOption
import com.bravotix.app.ui.components.formCardColor
import com.bravotix.app.ui.components.appContentWidth
import com.bravotix.app.util.money
import java.math.BigDecimal
import kotlin.math.floor

// ── Donut palettes ─────────────────────────────────────────────────────────────

private val DonutLight = listOf(
    0xFF4F46E5, 0xFFEB6834, 0xFF1BAF7A, 0xFFEDA100,
    0xFFE87BA4, 0xFF008300, 0xFF2A78D6, 0xFFE34948,
).map { Color(it) }

/**
 * Dark-theme counterpart of DonutLight, with the same count of eight colours, so a label gets the
 * same palette slot in either theme.
 */
private val DonutDark = listOf(
    0xFF7B72EF, 0xFFD45A28, 0xFF1BAF7A, 0xFFC08400,
    0xFFD06690, 0xFF2A9A2A, 0xFF3D86E0, 0xFFE34948,
).map { Color(it) }

// Used for labels beyond the palette size
private val DonutOverflow = Color(0xFF94A3B8)

// ── Report detail pane ─────────────────────────────────────────────────────────

@Composable
internal fun ReportDetailPane(
    kind: ReportTabKind,
    modifier: Modifier = Modifier,
    topPadding: Dp,
    summaryState: SalesSummaryState? = null,
) {
    // The remember has no key, so the chosen period survives recomposition and a change of kind
    // while this pane stays in composition; switching tabs keeps the period, and it starts as
    // Last7.
    var period by remember { mutableStateOf(ReportsRepository.Period.Last7) }

    Column(
        modifier = modifier.fillMaxSize()
            .verticalScroll(rememberScrollState())
            .appContentWidth()
            .padding(top = topPadding)
            .padding(horizontal = AppContentPadding, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // The sales summary takes no period, so the chips are hidden only for that kind.
        if (kind != ReportTabKind.SalesSummary) {
            PeriodChips(period) { period = it }
        }
        // Tab order: sales summary, sales, top items, hourly, order status
        when (kind.ordinal) {
            // Dispatch is by the enum's ordinal, not its name, so reordering ReportTabKind entries
            // routes tabs to different content; a caller-supplied summary state is preferred over
            // a locally remembered one.
            0 -> SalesSummaryContent(summaryState ?: rememberSalesSummaryState())
            1 -> SalesReportContent(period)
            2 -> TopItemsReportContent(period)
            3 -> HourlyReportContent(period)
            4 -> OrderStatusReportContent(period)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}

// ── Sales Report Content ───────────────────────────────────────────────────────

@Composable
internal fun SalesReportContent(period: ReportsRepository.Period) {
    // The three holders are passed by reference to the loader, which writes into them; reading
    // them through the delegates below makes this composable recompose when the loader updates
    // them.
    val reportState = remember { mutableStateOf<ReportsRepository.SalesReport?>(null) }
    // Loading starts true so the first frame shows the spinner instead of an empty or null report.
    val loadingState = remember { mutableStateOf(true) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val report by reportState; val isLoading by loadingState; val error by errorState

    // Keyed on period: a new period cancels the running load and starts another with the same
    // holders.
    LaunchedEffect(period) { loadSalesReport(period, reportState, loadingState, errorState) }

    // The let yields null while no report is loaded, and null == true is false, so only a loaded
    // report with zero orders counts as empty.
    ReportState(isLoading, error, report?.let { it.summary.orderCount == 0 } == true) {
        salesReportBody(report)
    }
}

// ── Top Items Report Content ───────────────────────────────────────────────────

@Composable
internal fun TopItemsReportContent(period: ReportsRepository.Period) {
    val reportState = remember { mutableStateOf<ReportsRepository.TopItemsReport?>(null) }
    val loadingState = remember { mutableStateOf(true) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val report by reportState; val isLoading by loadingState; val error by errorState

    LaunchedEffect(period) { loadTopItemsReport(period, reportState, loadingState, errorState) }

    // Empty here means the report's items list has no entries, rather than an order count of zero.
    ReportState(isLoading, error, report?.let { it.items.isEmpty() } == true) {
        topItemsReportBody(report)
    }
}

// ── Hourly Report Content ──────────────────────────────────────────────────────

@Composable
internal fun HourlyReportContent(period: ReportsRepository.Period) {
    val reportState = remember { mutableStateOf<ReportsRepository.HourlyReport?>(null) }
    val loadingState = remember { mutableStateOf(true) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val report by reportState; val isLoading by loadingState; val error by errorState

    LaunchedEffect(period) { loadHourlyReport(period, reportState, loadingState, errorState) }

    ReportState(isLoading, error, report?.let { it.hours.isEmpty() } == true) {
        hourlyReportBody(report)
    }
}

// ── Order Status Report Content ────────────────────────────────────────────────

@Composable
internal fun OrderStatusReportContent(period: ReportsRepository.Period) {
    val reportState = remember { mutableStateOf<ReportsRepository.OrderStatusReport?>(null) }
    val loadingState = remember { mutableStateOf(true) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val report by reportState; val isLoading by loadingState; val error by errorState

    LaunchedEffect(period) { loadOrderStatusReport(period, reportState, loadingState, errorState) }

    ReportState(isLoading, error, report?.let { it.statuses.isEmpty() } == true) {
        orderStatusReportBody(report)
    }
}

// ── Shared period picker ───────────────────────────────────────────────────────

@Composable
internal fun PeriodChips(period: ReportsRepository.Period, onChange: (ReportsRepository.Period) -> Unit) {
    // Every Period entry becomes a segment labelled by its own label, so adding an entry to the
    // enum adds a chip with no change here.
    OcSegmented(
        options = ReportsRepository.Period.entries.map { SegmentOption(it, it.label) },
        selected = period,
        onSelect = onChange,
        fillWidth = true,
    )
}

// ── Shared card / state wrappers ───────────────────────────────────────────────

@Composable
internal fun ReportState(
    isLoading: Boolean,
    error: String?,
    isEmpty: Boolean,
    content: @Composable () -> Unit,
) {
    // Branch order sets priority: loading hides any error, and an error hides the empty state;
    // content runs only when none apply.
    when {
        isLoading -> Box(Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        // The message shown is the error string itself, so whatever text the loader stores reaches
        // the user unchanged.
        error != null -> EmptyStateView(
            "wifi.exclamationmark",
            "Can't Load Report",
            error,
            Modifier.fillMaxWidth(),
        )
        isEmpty -> EmptyStateView(
            "chart.bar",
            "No Data",
            "There are no orders in this period.",
            Modifier.fillMaxWidth(),
        )
        else -> content()
    }
}

@Composable
internal fun StatTile(label: String, value: String, color: androidx.compose.ui.graphics.Color, modifier: Modifier) {
    // The same 12dp rounded shape is used for fill and border so the outline follows the
    // background corners.
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(12.dp))
            .border(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.06f), RoundedCornerShape(12.dp))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(
            label,
            fontSize = 12.sp,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
            maxLines = 1,
        )
        Text(value, fontSize = 20.sp, fontWeight = FontWeight.Bold, color = color, maxLines = 1)
    }
}

// ── Breakdown row with proportional bar ────────────────────────────────────────

@Composable
internal fun BreakdownRow(title: String, value: String, detail: String?, color: Color, fraction: Float?) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // The title takes all width left over by weight, so the optional detail and the value stay
        // at their natural widths on the right edge.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                title,
                Modifier.weight(1f),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
            if (detail != null) {
                Text(
                    detail,
                    Modifier.padding(end = 8.dp),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                )
            }
            Text(value, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        // The track is the full width at 12% alpha; the inner bar draws the share at 55% alpha
        // over it.
        Box(
            Modifier.fillMaxWidth()
                .height(6.dp)
                .clip(CircleShape)
                .background(color.copy(alpha = 0.12f)),
        ) {
            // Keep a sliver visible even for tiny shares
            Box(
                Modifier.fillMaxWidth(fraction!!.coerceIn(0.02f, 1f))
                    .fillMaxHeight()
                    .clip(CircleShape)
                    .background(color.copy(alpha = 0.55f)),
            )
        }
    }
}

// ── Donut breakdown ────────────────────────────────────────────────────────────

@Composable
internal fun DonutBreakdown(slices: List<Slice>, wide: Boolean) {
    // The palette follows the system dark setting, not the app's MaterialTheme.
    val palette = if (isSystemInDarkTheme()) DonutDark else DonutLight
    // Colours are keyed by label after sorting the distinct labels, so a label keeps its colour
    // whatever the slice order. Duplicate labels share one colour, and with more than eight labels
    // the ninth and later, in sorted order, fall back to DonutOverflow; for example, labels C, A,
    // B get palette slots 1, 2, 0 in that order.
    val colors = slices.map { it.label }
        .distinct()
        .sorted()
        .mapIndexed { index, label -> label to (palette.getOrNull(index) ?: DonutOverflow) }
        .toMap()
    // The centre total adds the exact BigDecimal amounts, negatives included, while the arc values
    // below are Floats with negatives clamped to zero.
    val total = slices.fold(BigDecimal.ZERO) { acc, slice -> acc.add(slice.amount) }
    val values = slices.map { it.amount.toFloat().coerceAtLeast(0f) }
    val sum = values.sum()
    val cardColor = formCardColor()
    // Percentages come from the same amounts as Doubles and line up with slices by index, which
    // the legend relies on.
    val percents = percentShares(slices.map { it.amount.toDouble() })

    @Composable
    fun Donut(modifier: Modifier) {
        Box(modifier, contentAlignment = Alignment.Center) {
            // The ring of arcs from the top, clockwise, with card-coloured lines between the slices.
            Canvas(Modifier.fillMaxSize(), DonutChartDrawer(slices, ArrayList(values), sum, colors, cardColor))
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    "Total",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                )
                Text(money(total), fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            }
        }
    }

    @Composable
    fun Legend(modifier: Modifier) {
        Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Rows follow slice order, not the sorted label order used for colours, and
            // percents[index] matches because both lists were built from slices in the same order.
            slices.forEachIndexed { index, slice ->
                val percent = percents[index]
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.size(10.dp)
                            .clip(CircleShape)
                            .background(colors.getValue(slice.label)),
                    )
                    Text(
                        slice.label,
                        Modifier.padding(start = 8.dp).weight(1f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                    )
                    Text(
                        "${slice.count} \u00b7 $percent%",
                        Modifier.padding(end = 8.dp),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        fontSize = 12.sp,
                    )
                    Text(money(slice.amount), fontSize = 14.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
    }

    // Wide layout puts a fixed 180dp donut beside a legend that shrinks with the row but grows no
    // wider than 460dp; narrow layout stacks them with the legend at full width.
    if (wide) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Donut(Modifier.size(180.dp))
            Legend(Modifier.weight(1f, fill = false).widthIn(max = 460.dp))
        }
    } else {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Donut(Modifier.size(180.dp))
            Legend(Modifier.fillMaxWidth())
        }
    }
}

// Whole-number percentages that add up to 100 (largest remainder method)
private fun percentShares(values: List<Double>): List<Int> {
    // Negative values count as zero. If nothing is positive, every share is 0 and the sum is 0,
    // not 100.
    val clamped = values.map { it.coerceAtLeast(0.0) }
    val total = clamped.sum()
    if (total <= 0.0) return clamped.map { 0 }
    val raw = clamped.map { it / total * 100.0 }
    // Flooring each share can only lose points, so the remainder below is between 0 and the count
    // of values minus one.
    val shares = raw.map { floor(it).toInt() }.toMutableList()
    var remainder = 100 - shares.sum()
    // Indices are sorted by fractional part, largest first, with ties going to the lower index.
    // For example, [1, 1, 1] gives raw shares of 33.33 each, floors of 33, 33, 33 and a remainder
    // of 1. All fractions tie, so index 0 gets the point and the result is [34, 33, 33].
    val order = raw.indices.sortedWith(
        compareByDescending<Int> { raw[it] - floor(raw[it]) }.thenBy { it },
    )
    // Each index gets at most one extra point, handed out until the remainder reaches zero.
    for (index in order) {
        if (remainder > 0) {
            shares[index] = shares[index] + 1
            remainder--
        }
    }
    return shares
}

/**
 * Turns a 24-hour value into a 12-hour label: 0 gives "12 AM", 9 gives "9 AM", 12 gives "12 PM"
 * and 13 gives "1 PM".
 */
internal fun hourLabel(hour: Int): String {
    val suffix = if (hour < 12) "AM" else "PM"
    // Both midnight and noon leave h at 0, which is shown as 12.
    val h = hour % 12
    return "${if (h != 0) h else 12} $suffix"
}
