/*
 * Composable list and layout helpers for report, order, message and alert screens, each an
 * extension on the Compose scope it draws into. ReportCardGrid, CardColumns and ThreadItemList
 * read maxWidth from BoxWithConstraintsScope to pick columns or bubble width. The list helpers
 * emit one row or block per element of data they are handed, usually with a divider between
 * entries. Nothing is remembered between calls; every recomposition rebuilds the output from the
 * arguments alone, so OrderChangeList's numbering depends only on the order of the list passed in.
 */
package com.bravotix.app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.managers.PaymentDayRepository
import com.bravotix.app.managers.TableOrderHub
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money
import com.bravotix.app.util.parseNameJson
import com.bravotix.app.viewmodels.OrderChange
import com.bravotix.app.viewmodels.OrderDetailItem
import java.math.BigDecimal
import kotlin.math.abs

/** Report cards side by side when exactly two fit on a wide screen, stacked otherwise. */
@Composable
fun BoxWithConstraintsScope.ReportCardGrid(
    groups: List<Pair<String, List<*>>>,
) : Unit {
    // Side by side needs both a width of at least 760dp and exactly two groups, so three groups on
    // a 1200dp screen still stack.
    val wide: Boolean = maxWidth >= 760.dp && groups.size == 2
    // Each card's share of the width: on 800dp it is (800 - 16) / 2 = 392dp, leaving 360dp after
    // the 32dp deduction, so not roomy; on 1000dp it is 492dp, leaving 460dp, which is roomy.
    val inner: Dp = if (wide) (maxWidth - 16.dp) / 2 else maxWidth
    // Cards get the roomy layout when their usable width reaches 420dp.
    val roomyCards = inner - 32.dp >= 420.dp
    if (wide) {
        // The Row's IntrinsicSize.Min height combined with fillMaxHeight on each card stretches
        // both cards to the taller one's height.
        Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min), Arrangement.spacedBy(16.dp), Alignment.Top) {
            for((name, rows) in groups) {
                ReportCard(name, Modifier.weight(1f).fillMaxHeight()) {
                    ReportRows(rows, roomyCards)
                }
            }
        }
    }
    else {
        // When stacked, cards take their natural height, and roomyCards was judged on the full
        // maxWidth.
        Column(Modifier, Arrangement.spacedBy(16.dp), Alignment.Start) {
            for((name, rows) in groups) {
                ReportCard(name) {
                    ReportRows(rows, roomyCards)
                }
            }
        }
    }
}

@Composable
fun ColumnScope.CashMovementList(movements: List<PaymentDayRepository.CashMovement>) : Unit {
    // An empty list shows a single hint line instead of rows.
    if (movements.isEmpty()) {
        Text("No cash in or out recorded for this drawer on this day.", color=MaterialTheme.colorScheme.onSurface.copy(0.6f), fontSize=13.sp)
    }
    else {
        for(mv in movements) {
            val type: String = mv.type
            val reason: String = mv.reason
            val employeeName: String = mv.employeeName
            // Only the exact type "out" counts as cash out; any other value, including an unknown
            // one, is drawn as Cash In with a plus sign.
            val isOut: Boolean = type == "out"
            // The detail line starts with hourMinute of the creation time, and the employee name
            // is appended after a middle dot only when it is not blank.
            var detail: String = hourMinute(mv.createdAt)
            if (employeeName.isNotBlank()) {
                detail += " · $employeeName"
            }
            Row(Modifier.fillMaxWidth().padding(0.dp, 4.dp), Arrangement.Start, Alignment.CenterVertically) {
                Column(Modifier.weight(1f), Arrangement.spacedBy(2.dp), Alignment.Start) {
                    Text(if (isOut) "Cash Out" else "Cash In", fontWeight=FontWeight.SemiBold, fontSize=14.sp)
                    if (reason.isNotBlank()) {
                        Text(reason, color=MaterialTheme.colorScheme.onSurface.copy(0.6f), fontSize=12.sp, maxLines=2, overflow=TextOverflow.Ellipsis)
                    }
                    Text(detail, color=MaterialTheme.colorScheme.onSurface.copy(0.45f), fontSize=11.sp)
                }
                // Outflows use the Unicode minus sign rather than a hyphen; the amount itself goes
                // through money unchanged.
                val prefix: String = if (isOut) "\u2212" else "+"
                Text(prefix + money(mv.amount), fontSize=14.sp, fontWeight=FontWeight.Bold, color=if (isOut) IOSColors.Orange else IOSColors.Blue)
            }
            HorizontalDivider(color=Color.Gray.copy(0.2f))
        }
    }
}

@Composable
fun RowScope.CopyButtonLabel(ids: List<*>) : Unit {
    // The count is shown only for more than one id, so zero or one id gives "Copy" and three ids
    // give "Copy 3".
    val actionLabel: String = "Copy" + (if (ids.size > 1) " " + ids.size else "")
    Text(actionLabel)
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.ModifierChips(list: List<ModifierItem>) : Unit {
    for(m in list) {
        val pa: String = m.price_adjustment
        val active: Boolean = m.is_active
        // An adjustment that does not parse counts as 0.0, so its chip shows no price suffix.
        val amt: Double = pa.toDoubleOrNull() ?: 0.0
        // The sign is written separately from abs(amt), so "-1.5" renders as "  -$1.50"; "%.2f"
        // follows the default locale's decimal separator. Inactive modifiers are grey and struck
        // through.
        Text(LanguageManager.shared.getName(parseNameJson(m.menu_item_modifier_name)) + (if (amt == 0.0) "" else "  " + (if (amt > 0) "+" else "-") + "$" + "%.2f".format(abs(amt))), fontSize=12.sp, color=if (active) MaterialTheme.colorScheme.onSurface else Color.Gray, textDecoration=(if (active) null else TextDecoration.LineThrough), modifier=Modifier.background(MaterialTheme.colorScheme.onSurface.copy(0.06f), RoundedCornerShape(6.dp)).padding(6.dp, 2.dp))
    }
}

@Composable
fun ColumnScope.OrderChangeList(changes: List<OrderChange>) : Unit {
    // editCount advances only for entries that are not "original", so kinds [original, table,
    // other] give "Original Order", "Change 1 · Table Order" and "Change 2".
    var editCount: Int = 0
    changes.forEachIndexed { index, change ->
        val kind: String = change.kind
        val items = change.items
        val diff = change.diff
        val label: String = if (kind == "original") "Original Order" else if (kind == "table") {
            editCount += 1
            "Change $editCount · Table Order"
        } else {
            editCount += 1
            "Change $editCount"
        }
        Column(Modifier, Arrangement.spacedBy(6.dp), Alignment.Start) {
            Row(Modifier, Arrangement.Start, Alignment.CenterVertically) {
                Column(Modifier.weight(1f), Arrangement.Top, Alignment.Start) {
                    Text(label, fontWeight=FontWeight.Bold, fontSize=17.sp)
                    // Blank parts are dropped before joining, so a missing device name leaves no
                    // dangling separator, and two blanks give an empty line.
                    Text(listOf(change.changedAt, change.deviceName).filter { it.isNotBlank() }.joinToString(" · "), color=secondary(), fontSize=14.sp)
                }
                Text(money(change.amountTotal), fontWeight=FontWeight.SemiBold, fontSize=17.sp, softWrap=false, maxLines=1)
            }
            // The original entry lists its full items; every later change lists only its diff
            // lines.
            if (kind == "original") {
                if (items.isEmpty()) {
                    Text("No items.", color=secondary(), fontSize=15.sp)
                }
                else {
                    for(i in items) {
                        val qty: Int = i.qty
                        // A blank label shows as a dash, so the line is never just a quantity.
                        val nameOnly: String = i.label.ifBlank { "—" }
                        // A blank memo becomes null and listOfNotNull drops it, while a non-blank
                        // memo is appended after the modifiers.
                        val memo: String? = i.memo.ifBlank { null }
                        ChangeLine(qty.toString() + "× " + nameOnly, i.modifiers + listOfNotNull(memo), MaterialTheme.colorScheme.onSurface)
                    }
                }
            }
            else {
                if (diff.isEmpty()) {
                    Text("Totals recalculated.", color=secondary(), fontSize=15.sp)
                }
                else {
                    for(d in diff) {
                        ChangeDiffLine(d)
                    }
                }
            }
        }
        // The divider goes between entries only, never after the last.
        if (index != changes.size - 1) {
            HorizontalDivider(color=MaterialTheme.colorScheme.outline.copy(0.2f))
        }
    }
}

@Composable
fun BoxWithConstraintsScope.ThreadItemList(messages: List<ThreadItem>) : Unit {
    // Bubbles are capped at three quarters of the available width, for example 300dp when maxWidth
    // is 400dp.
    val bubbleMax: Dp = maxWidth * 0.75f
    Column(Modifier.fillMaxWidth(), Arrangement.Top, Alignment.Start) {
        for(item in messages) {
            // Each item is drawn by the helper that matches its kind; the list order sets the
            // order of day dividers, events and message groups.
            when (item) {
                is ThreadItem.Day -> {
                    DayDivider(item.label)
                }
                is ThreadItem.Event -> {
                    EventLine(item.message)
                }
                is ThreadItem.Group -> {
                    MessageGroup(item.messages, bubbleMax)
                }
            }
        }
    }
}

@Composable
fun ColumnScope.OrderItemList(items: List<OrderDetailItem>) : Unit {
    if (items.isEmpty()) {
        Text("No items.", color=secondary(), fontSize=16.sp)
    }
    else {
        items.forEachIndexed { index, item ->
            OrderItemRow(item)
            // As in OrderChangeList, dividers separate items and none follows the last.
            if (index != items.size - 1) {
                HorizontalDivider(color=MaterialTheme.colorScheme.outline.copy(0.2f))
            }
        }
    }
}

@Composable
fun ColumnScope.DeviceTotalsList(
    devices: List<Pair<String, List<PaymentDayRepository.DeviceRow>>>,
) : Unit {
    for((deviceName, rows) in devices) {
        // True when a device has no rows or when every row's method is "external"; one row with
        // any other method makes it false.
        val internal: Boolean = rows.isEmpty() || rows.none { it.method != "external" }
        // Prefer the terminal's own name, then the group key, then a generic label.
        val cleanDevice: String = rows.firstOrNull()?.deviceName?.ifBlank { null }
            ?: deviceName.ifBlank { if (internal) "Delivery Apps" else "No terminal" }
        // Summed as BigDecimal so that many amounts add without floating-point drift; an empty
        // group totals zero.
        val total: BigDecimal = rows.fold(BigDecimal.ZERO) { acc, r ->
            acc + r.amount
        }
        Column(Modifier.fillMaxWidth(), Arrangement.spacedBy(4.dp), Alignment.Start) {
            Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.CenterVertically) {
                Text(cleanDevice, fontWeight=FontWeight.SemiBold, fontSize=14.sp, modifier=Modifier.weight(1f), maxLines=1)
                Text(money(total), fontWeight=FontWeight.Bold, fontSize=14.sp)
            }
            for(r in rows) {
                Row(Modifier.fillMaxWidth(), Arrangement.Start, Alignment.CenterVertically) {
                    val name: String = tenderLabel(r.method, r.providerId, r.providerName)
                    Text(name, color=MaterialTheme.colorScheme.onSurface.copy(0.6f), fontSize=12.sp, modifier=Modifier.weight(1f))
                    Text(r.count.toString(), color=MaterialTheme.colorScheme.onSurface.copy(0.45f), fontSize=12.sp, modifier=Modifier.padding(end=8.dp))
                    Text(money(r.amount), fontSize=12.sp, fontWeight=FontWeight.SemiBold)
                }
            }
        }
        // Unlike the order lists, a divider follows every device group, including the last.
        HorizontalDivider(color=Color.Gray.copy(0.2f))
    }
}

/** Cards stacked on narrow screens, two per row from 680dp on. */
@Composable
fun BoxWithConstraintsScope.CardColumns(items: List<@Composable () -> Unit>) : Unit {
    // Below 680dp every card gets a full-width row of its own.
    if (maxWidth < 680.dp) {
        Column(Modifier, Arrangement.spacedBy(12.dp), Alignment.Start) {
            for(i in items) {
                i()
            }
        }
    }
    else {
        Column(Modifier, Arrangement.spacedBy(12.dp), Alignment.Start) {
            // chunked(2) pairs cards in list order, so five cards give rows of two, two and one.
            for(r in items.chunked(2)) {
                // IntrinsicSize.Max makes the row as tall as its tallest card, so that cards asked
                // to fill the height end up matching.
                Row(Modifier.fillMaxWidth().height(IntrinsicSize.Max), Arrangement.spacedBy(12.dp), Alignment.Top) {
                    // Only cards in paired rows see LocalCardFillHeight as true; the stacked
                    // branch leaves it at its default.
                    CompositionLocalProvider(LocalCardFillHeight provides true) {
                        for(card in r) {
                            Box(Modifier.weight(1f)) {
                                card()
                            }
                        }
                    }
                    // Keep a lone card at half width.
                    if (r.size == 1) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@Composable
fun AnimatedVisibilityScope.CallAlertList(calls: List<TableOrderHub.CallAlert>) : Unit {
    Column(Modifier.padding(top=12.dp), Arrangement.spacedBy(8.dp), Alignment.Start) {
        // At most three call cards are shown; five calls give three cards and a "+2 more" pill.
        for(c in calls.take(3)) {
            CallCard(c)
        }
        if (calls.size > 3) {
            Text("+${calls.size - 3} more", color=Color.White, fontSize=13.sp, fontWeight=FontWeight.SemiBold, modifier=Modifier.align(Alignment.CenterHorizontally).clip(CircleShape).background(IOSColors.Orange).padding(12.dp, 4.dp))
        }
    }
}
