package com.bravotix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderTaxLine
import com.bravotix.app.data.models.TaxRate
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.OrderListModel
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The tax lines to show for a tax of [total], as (label, amount) with the amount put through
 * [format]. Stored order tax lines keep their amounts; tax rates share the total by their rates, the
 * rounding rest going to the last one. With no rate to show, the whole tax is one "Tax" line.
 */
fun resolveTaxLines(lines: List<Any>, total: BigDecimal, format: (BigDecimal) -> String = ::money): List<Pair<String, String>> {
    // Stored order tax lines win outright: once any is present, the tax rates and [total] are
    // ignored and each amount is shown as stored.
    val stored = lines.filterIsInstance<OrderTaxLine>()
    if (stored.isNotEmpty()) return stored.map { "${it.name} (${it.rate}%)" to format(it.amount) }
    // A zero tax shows no lines at all, even when rates are present.
    if (total.signum() == 0) return emptyList()
    // Rates of zero or less take no share and are never listed.
    val rates = lines.filterIsInstance<TaxRate>().filter { it.percent().signum() > 0 }
    if (rates.isEmpty()) return listOf("Tax" to format(total))
    // The divisor is the sum of the listed rates. It is above zero because at least one positive
    // rate is left.
    val sum = rates.fold(BigDecimal.ZERO) { acc, r -> acc.add(r.percent()) }
    // Each share but the last is total × rate ÷ sum, rounded half-up to cents. The last takes what
    // is left, so the shares always add up to [total]. Example: 1.00 over three rates of 3 gives
    // 0.33, 0.33 and then 1.00 − 0.66 = 0.34.
    var left = total
    return rates.mapIndexed { i, r ->
        val share = if (i == rates.lastIndex) left else total.multiply(r.percent()).divide(sum, 2, RoundingMode.HALF_UP)
        left = left.subtract(share)
        "${r.tax_name} (${r.percent().stripTrailingZeros().toPlainString()}%)" to format(share)
    }
}

/** Subtotal, discount, the tax lines and the total of the cart. */
@Composable
fun TotalsContent(subTotal: BigDecimal, discount: BigDecimal, taxLines: List<Pair<String, String>>) {
    // The total is rebuilt from the tax text as shown, parsed back, so it adds the displayed
    // cents. A value that doesn't parse adds zero.
    val total = taxLines.fold(subTotal.subtract(discount)) { acc, (_, value) -> acc.add(parseAmount(value)) }
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        TotalRow("Subtotal", money(subTotal))
        // A zero discount gets no row. A negative one would show as "-" followed by a negative
        // amount.
        if (discount.signum() != 0) TotalRow("Discount", "-" + money(discount), color = Color.Red)
        taxLines.forEach { (label, value) -> TotalRow(label, value) }
        HorizontalDivider(Modifier.padding(vertical = 4.dp))
        TotalRow("Total", money(total), style = 18.sp)
    }
}

/** "$1,234.50" as a number; text that isn't one counts as zero. */
private fun parseAmount(s: String): BigDecimal = s.replace("$", "").replace(",", "").trim().toBigDecimalOrNull() ?: BigDecimal.ZERO

/** The order-level discounts, priced off [base], and the order memo; each can be removed until the order is paid. */
@Composable
fun OrderLevelContent(order: Order, base: BigDecimal, model: OrderListModel) {
    val locked = order.paidLocked
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text("Discount & Memo", fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        order.discounts.forEachIndexed { i, discount ->
            OrderLevelRow(discount.name, "-" + money(discount.calculatedPrice(base)), if (locked) null else { { model.removeOrderDiscount(i) } })
        }
        if (order.memo.isNotBlank()) {
            OrderLevelRow("Memo - ${order.memo}", if (order.memoPrice.signum() != 0) money(order.memoPrice) else "",
                if (locked) null else { { model.removeOrderMemo() } })
        }
    }
}

@Composable
private fun OrderLevelRow(label: String, value: String, onDelete: (() -> Unit)?) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f), fontSize = 14.sp)
        Text(value, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        if (onDelete != null) {
            IconButton(onClick = onDelete, modifier = Modifier.size(28.dp)) { Icon(AppIcons.close, contentDescription = "Delete") }
        }
    }
}
