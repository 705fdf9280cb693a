/*
 * Builds the end-of-day sales summary from the local order and payment tables plus the cloud's
 * list of cash movements, and prints it. load runs two queries over the day's orders and groups
 * the amounts kept from each payment by tender. It then passes the cash tender total to cash(),
 * which folds the drawer's movements into opening, expected and over/short figures. sendToPrinters
 * turns a finished Report into rows and sends them to each active receipt-capable printer, as text
 * or in rendered form.
 */
package com.bravotix.app.managers

import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.db.DBManager
import com.bravotix.app.ui.tenderLabel
import com.bravotix.app.util.money
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.app.viewmodels.SectionStyle
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

/**
 * The end-of-day sales summary of one business day: the sales and payments kept on this device, and this
 * device's cash drawer from its cash movements in the cloud.
 */
object SalesSummaryRepository {

    /**
     * One line of the payments section: the payments grouped by their raw method and printed
     * label, the sum of the amounts kept after change, and how many payments made it up.
     */
    data class TenderRow(val method: String, val label: String, val total: BigDecimal, val count: Int)

    /**
     * total is the sum of every row's total, so it matches the Total Collected line.
     */
    data class Payments(val byTender: List<TenderRow>, val total: BigDecimal)

    /**
     * grossSales, discounts, tax and netSales are plain sums of each order's sub_total,
     * discount_total, tax_total and amount_total; none of them is derived from the others here.
     */
    data class Report(
        val day: String,
        val orderCount: Int,
        val grossSales: BigDecimal,
        val discounts: BigDecimal,
        val discountedOrders: Int,
        val tax: BigDecimal,
        val netSales: BigDecimal,
        val payments: Payments,
        val cash: PaymentDayRepository.Cash,
    )

    /**
     * A missing key, or a value that doesn't parse as a number, reads as zero, so one bad order
     * adds nothing instead of failing the whole report.
     */
    private fun JSONObject.money(key: String) = optString(key).toBigDecimalOrNull() ?: BigDecimal.ZERO

    /** The summary of [dayKey] (yyyy-MM-dd); cancelled orders and orders on hold are left out. */
    suspend fun load(dayKey: String): Report {
        val db = DBManager.shared.database()
        // order_date is matched as a text prefix, so dayKey must have the same yyyy-MM-dd form the
        // stored dates start with. A row whose order_meta is null or invalid JSON becomes an empty
        // object, which still counts in orderCount but adds zero to every total.
        val orders = db.rawQuery(
            "SELECT order_meta FROM oc_order WHERE order_date LIKE ? AND order_status NOT IN ('holding', 'cancelled')",
            arrayOf("$dayKey%"),
        ).use { c -> buildList { while (c.moveToNext()) add(runCatching { JSONObject(c.getString(0) ?: "{}") }.getOrElse { JSONObject() }) } }
        // LinkedHashMap keeps the tenders in the order their first payment came back from the
        // query, and that is the order they print in.
        val tenders = LinkedHashMap<Pair<String, String>, Pair<BigDecimal, Int>>()
        // Filters orders the same way as the first query and also drops void and refund payments,
        // so payments of held or cancelled orders never reach the tender totals.
        db.rawQuery(
            "SELECT p.payment_method, p.payment_amount, p.transaction_meta, o.order_meta FROM oc_payment AS p " +
                "JOIN oc_order AS o ON o.order_id = p.order_id WHERE o.order_date LIKE ? " +
                "AND o.order_status NOT IN ('holding', 'cancelled') AND p.payment_status NOT IN ('void', 'refund')",
            arrayOf("$dayKey%"),
        ).use { c ->
            while (c.moveToNext()) {
                val method = c.getString(0) ?: ""
                val tx = runCatching { JSONObject(c.getString(2) ?: "{}") }.getOrElse { JSONObject() }
                val order = runCatching { JSONObject(c.getString(3) ?: "{}") }.getOrElse { JSONObject() }
                // Keeps only what stayed in the till: for example, a cash payment of 50.00 with
                // change_total 7.50 adds 42.50.
                val kept = (c.getString(1)?.toBigDecimalOrNull() ?: BigDecimal.ZERO) - tx.money("change_total")
                // The key pairs the method with its label, so two payments with the same method
                // but different provider names in the order meta become separate rows.
                val key = method to tenderLabel(method, order.optString("kh_provider"), order.optString("kh_provider_name"))
                val (total, count) = tenders[key] ?: (BigDecimal.ZERO to 0)
                tenders[key] = total + kept to count + 1
            }
        }
        val byTender = tenders.map { (k, v) -> TenderRow(k.first, k.second, v.first, v.second) }
        // Only rows whose method is exactly "cash" feed the drawer's expected cash, and all of
        // that method's labelled rows are summed.
        val cashSales = byTender.filter { it.method == "cash" }.fold(BigDecimal.ZERO) { acc, r -> acc + r.total }
        return Report(
            dayKey,
            orders.size,
            orders.fold(BigDecimal.ZERO) { acc, o -> acc + o.money("sub_total") },
            orders.fold(BigDecimal.ZERO) { acc, o -> acc + o.money("discount_total") },
            orders.count { it.money("discount_total").signum() > 0 },
            orders.fold(BigDecimal.ZERO) { acc, o -> acc + o.money("tax_total") },
            orders.fold(BigDecimal.ZERO) { acc, o -> acc + o.money("amount_total") },
            Payments(byTender, byTender.fold(BigDecimal.ZERO) { acc, r -> acc + r.total }),
            cash(dayKey, cashSales),
        )
    }

    /** This device's drawer of [dayKey] from its live cash movements: the last opening float and close count. */
    private suspend fun cash(dayKey: String, sales: BigDecimal): PaymentDayRepository.Cash {
        // A response without a cash_movements array yields no movements, so the opening float is
        // zero and no close count exists.
        val arr = AwsApiClient.post("/cash-movements/list", JSONObject().put("business_date", dayKey))
            .optJSONArray("cash_movements") ?: JSONArray()
        // Voided movements are dropped and the rest are sorted by created_at as text, which orders
        // them correctly while the timestamps share one format. The sort is what lets lastOrNull
        // below pick the latest open and close.
        val moves = (0 until arr.length()).mapNotNull { arr.optJSONObject(it) }.filter { !it.optBoolean("is_void", false) }
            .sortedBy { it.optString("created_at") }
            .map {
                PaymentDayRepository.CashMovement(
                    it.optString("cash_movement_id"), it.optString("type"), it.money("amount"), it.optString("reason"),
                    it.optString("employee_name"), it.optString("device_id"), it.optString("created_at"),
                )
            }
        fun sum(type: String) = moves.filter { it.type == type }.fold(BigDecimal.ZERO) { acc, m -> acc + m.amount }
        // With several openings only the latest counts; with none the float is zero.
        val opening = moves.lastOrNull { it.type == "open" }?.amount ?: BigDecimal.ZERO
        // Stays null until a close movement exists, which also leaves the over/short null and the
        // closed flag false.
        val counted = moves.lastOrNull { it.type == "close" }?.amount
        // For example, opening 100.00, cash sales 42.50, in 20.00 and out 10.00 give an expected
        // 152.50; a counted 150.00 then gives an over/short of -2.50.
        val expected = opening + sales + sum("in") - sum("out")
        // The arguments are positional, so their order must follow Cash's constructor. Only in and
        // out movements are passed on as the listed movements.
        return PaymentDayRepository.Cash(
            opening, sales, sum("in"), sum("out"), expected, counted, counted?.let { it - expected }, counted != null,
            moves.filter { it.type == "in" || it.type == "out" },
        )
    }
}

/** Prints [report] on every active receipt printer; the count of printers that took it. */
fun sendToPrinters(report: SalesSummaryRepository.Report): Int {
    // The rows run top to bottom: header, order totals, one row per tender with its payment count,
    // then the drawer.
    val rows = buildList {
        add(PrintRow("Sales Summary", center = true, style = SectionStyle(bold = true)))
        add(PrintRow(report.day, center = true))
        add(PrintRow(rule = true))
        add(PrintRow("Orders", report.orderCount.toString()))
        add(PrintRow("Gross Sales", money(report.grossSales)))
        add(PrintRow("Discounts", money(report.discounts)))
        add(PrintRow("Tax", money(report.tax)))
        add(PrintRow("Net Sales", money(report.netSales)))
        add(PrintRow(rule = true))
        for (t in report.payments.byTender) add(PrintRow("${t.label} (${t.count})", money(t.total)))
        add(PrintRow("Total Collected", money(report.payments.total)))
        add(PrintRow(rule = true))
        add(PrintRow("Opening Float", money(report.cash.opening)))
        add(PrintRow("Cash Sales", money(report.cash.sales)))
        add(PrintRow("Cash In", money(report.cash.cashIn)))
        add(PrintRow("Cash Out", money(report.cash.cashOut)))
        add(PrintRow("Expected", money(report.cash.expected)))
        // Counted and Over/Short print only once the drawer has a close count.
        report.cash.counted?.let { add(PrintRow("Counted", money(it))) }
        report.cash.overShort?.let { add(PrintRow("Over/Short", money(it))) }
    }
    // A printer counts toward the result only when sendBytes returns true for it. A
    // width_resolution of zero or less falls back to 576 dots.
    return DeviceModel.getListAll()
        .filter { it.is_active && (it.device_role == DeviceRole.receipt || it.device_role == DeviceRole.both) }
        .count { printer ->
            val dots = printer.width_resolution.let { if (it <= 0) 576 else it }
            // Text-mode printers get ESC/POS text laid out for the dot width. The others get the
            // rows from renderRows at that width, wrapped by wrapPrint.
            sendBytes(printer, if (isTextMode(printer)) rowsToEscPosText(dots, rows) else wrapPrint(renderRows(rows, dots)))
        }
}
