package com.bravotix.app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.TableOrderHub
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.OrderChangeDiff
import com.bravotix.app.viewmodels.OrderDetailItem
import com.bravotix.app.viewmodels.OrderDetailOption
import java.math.BigDecimal

// The rows and cards that the lists of ReportsContentComposables lay out.

/** A line of an order change: [text] in [color], with its modifiers and memo below it. */
@Composable
fun ChangeLine(text: String, details: List<*>, color: Color) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(text, color = color, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        for (d in details) Text("· $d", color = secondary(), fontSize = 13.sp)
    }
}

/** A line a change touched: added, removed, or its quantity changed ([OrderChangeDiff.from] to [OrderChangeDiff.to]). */
@Composable
fun ChangeDiffLine(d: OrderChangeDiff) {
    // A blank memo adds no line, so details holds only the modifiers, followed by the memo when it
    // has text.
    val details = d.modifiers + listOfNotNull(d.memo.ifBlank { null })
    // Any type other than "added" or "removed" is drawn as a quantity change, where fromText and
    // toText replace the bare numbers when they are not blank.
    when (d.type) {
        "added" -> ChangeLine("+ ${d.to}× ${d.label}", details, IOSColors.Green)
        "removed" -> ChangeLine("\u2212 ${d.from}× ${d.label}", details, IOSColors.Red)
        else -> ChangeLine("${d.label}  ${d.fromText.ifBlank { d.from.toString() }} \u2192 ${d.toText.ifBlank { d.to.toString() }}", details, IOSColors.Orange)
    }
}

/** A line of an order's detail: quantity and name with its options and memo, and its amount; a voided line is struck through. */
@Composable
fun OrderItemRow(item: OrderDetailItem) {
    // A line that is not active is voided. Its name, options and amount are struck through, but
    // its memo line is not.
    val decoration = if (item.isActive) null else TextDecoration.LineThrough
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.Top) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text("${item.qty}× ${item.label.ifBlank { "\u2014" }}", fontSize = 16.sp, fontWeight = FontWeight.Medium, textDecoration = decoration)
            for (o in item.options) {
                // An option that is not an OrderDetailOption makes this cast throw
                // ClassCastException.
                val option = o as OrderDetailOption
                // signum is used instead of equals so that a zero of any scale, such as 0.00,
                // shows no price.
                Text("+ ${option.label}" + (if (option.priceAdjustment.signum() == 0) "" else "  " + money(option.priceAdjustment)),
                    color = secondary(), fontSize = 13.sp, textDecoration = decoration)
            }
            if (item.memo.isNotBlank()) Text(item.memo, color = secondary(), fontSize = 13.sp)
        }
        // memoPrice is added once, not per unit. For example, 4.50 × 2 + 1.00 shows 10.00.
        Text(money(item.unitPrice.multiply(BigDecimal(item.qty)).add(item.memoPrice)), fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
            textDecoration = decoration)
    }
}

/** A call from a table: the table and what it asks for; tapped, it is seen to and goes. */
@Composable
fun CallCard(c: TableOrderHub.CallAlert) {
    // clickable comes before padding, so the padded edge is tappable too. A tap replaces calls
    // with a new list that lacks this call.
    Column(
        Modifier.fillMaxWidth().background(IOSColors.Orange.copy(alpha = 0.15f), RoundedCornerShape(12.dp))
            .clickable { TableOrderHub.calls = TableOrderHub.calls - c }.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(c.tableName, fontWeight = FontWeight.Bold, fontSize = 15.sp, color = MaterialTheme.colorScheme.onSurface)
        if (c.text.isNotBlank()) Text(c.text, fontSize = 13.sp, color = secondary())
    }
}

/** The table tablets' pending staff calls, over every screen. */
@Composable
fun TableCallAlerts(modifier: Modifier = Modifier) {
    val calls = TableOrderHub.calls
    // An empty list animates the panel out rather than drawing an empty box.
    AnimatedVisibility(calls.isNotEmpty(), modifier.width(320.dp).padding(horizontal = 12.dp)) { CallAlertList(calls) }
}
