/*
 * Works out sales reports from the orders and payments stored on this device, for one Period at a
 * time. orders() reads the period's orders by date, leaving out those on hold, and sales() further
 * drops cancelled ones. The sales, hourly and top-item reports build on sales(), while the order
 * status report uses every row of orders(). Payment and item figures come from second queries on
 * oc_payment and oc_order_item, run over the order ids in chunks. Each call reads the database
 * again.
 */
package com.bravotix.app.managers

import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.db.DBManager
import com.bravotix.app.ui.Slice
import com.bravotix.app.ui.tenderLabel
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

/**
 * The sales reports, worked out from the orders and payments kept on this device (oc_order, oc_order_item,
 * oc_payment). Orders on hold don't count anywhere; cancelled orders count only in the order status report.
 */
object ReportsRepository {

    /** A report's range of days, ending today. */
    enum class Period(val label: String, val days: Int, val endDaysAgo: Int) {
        /**
         * bounds() turns days and endDaysAgo into a range; Yesterday runs from yesterday's
         * midnight up to, but not including, today's.
         */
        Today("Today", 1, 0),
        Yesterday("Yesterday", 1, 1),
        Last7("7 Days", 7, 0),
        Last30("30 Days", 30, 0),
    }

    /**
     * grossSales sums sub_total and netSales sums amount_total over the orders that count.
     */
    data class Summary(
        val orderCount: Int,
        val grossSales: BigDecimal,
        val discounts: BigDecimal,
        val tax: BigDecimal,
        val netSales: BigDecimal,
        val averageTicket: BigDecimal,
    )

    data class SalesReport(val summary: Summary, val byOrderType: List<Slice>, val byPayment: List<Slice>)

    data class HourRow(val hour: Int, val orderCount: Int, val amount: BigDecimal)

    data class HourlyReport(val hours: List<HourRow>)

    data class StatusRow(val status: String, val count: Int, val amount: BigDecimal)

    data class OrderStatusReport(val orderCount: Int, val cancelledCount: Int, val cancelRate: Double, val statuses: List<StatusRow>)

    data class TopItem(val name: String, val qty: Int, val revenue: BigDecimal)

    data class TopItemsReport(val items: List<TopItem>, val totalQty: Int)

    private class OrderRow(val orderId: String, val type: String, val status: String, val date: String, val meta: JSONObject) {
        /**
         * A missing or non-numeric meta value counts as zero.
         */
        fun money(key: String): BigDecimal = meta.optString(key).toBigDecimalOrNull() ?: BigDecimal.ZERO
    }

    /** Local "yyyy-MM-dd 00:00:00" bounds of [period]: from its first day to the day after its last. */
    private fun bounds(period: Period): Pair<String, String> {
        val fmt = SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.US)
        // The end is midnight after the period's last day: tomorrow for endDaysAgo 0, today for 1.
        val end = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1 - period.endDaysAgo) }
        // Going back [days] from the end gives the first day; Last7 starts six days before today.
        val start = (end.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -period.days) }
        return fmt.format(start.time) to fmt.format(end.time)
    }

    private fun orders(period: Period): List<OrderRow> {
        val (from, to) = bounds(period)
        // The range is half-open, and the bounds are compared with order_date as text.
        return DBManager.shared.database().rawQuery(
            "SELECT order_id, order_type, order_status, order_date, order_meta FROM oc_order " +
                "WHERE order_date >= ? AND order_date < ? AND order_status <> 'holding' ORDER BY order_date",
            arrayOf(from, to),
        ).use { c ->
            buildList {
                while (c.moveToNext()) {
                    // Order meta that isn't valid JSON becomes an empty object, so all its money
                    // fields read as zero.
                    val meta = runCatching { JSONObject(c.getString(4) ?: "{}") }.getOrElse { JSONObject() }
                    add(OrderRow(c.getString(0) ?: "", c.getString(1) ?: "", c.getString(2) ?: "", c.getString(3) ?: "", meta))
                }
            }
        }
    }

    private fun sales(period: Period) = orders(period).filter { it.status != "cancelled" }

    private fun sum(rows: List<OrderRow>, key: String) = rows.fold(BigDecimal.ZERO) { acc, o -> acc + o.money(key) }

    fun salesReport(period: Period): SalesReport {
        val rows = sales(period)
        val net = sum(rows, "amount_total")
        // Average ticket is net over the order count, at two places half-up: 100.00 over 3 orders
        // gives 33.33, and no orders gives zero.
        val summary = Summary(
            rows.size, sum(rows, "sub_total"), sum(rows, "discount_total"), sum(rows, "tax_total"), net,
            if (rows.isEmpty()) BigDecimal.ZERO else net.divide(BigDecimal(rows.size), 2, RoundingMode.HALF_UP),
        )
        val byType = rows.groupBy { it.type }.map { (type, group) ->
            val label = BRAVOTIXOrderType.entries.firstOrNull { it.name == type }?.displayName ?: type.ifBlank { "Other" }
            Slice(group.size, label, sum(group, "amount_total"))
        }.sortedByDescending { it.amount }
        return SalesReport(summary, byType, paymentSlices(rows))
    }

    /** The live payments of [rows] by tender: what was kept (tendered less change), and how many. */
    private fun paymentSlices(rows: List<OrderRow>): List<Slice> {
        if (rows.isEmpty()) return emptyList()
        val byId = rows.associateBy { it.orderId }
        val totals = LinkedHashMap<String, Pair<BigDecimal, Int>>()
        // At most 999 ids go into each IN list, which keeps each query within SQLite's default
        // limit on bound parameters.
        for (chunk in rows.chunked(999)) DBManager.shared.database().rawQuery(
            "SELECT order_id, payment_method, payment_amount, transaction_meta FROM oc_payment " +
                "WHERE payment_status NOT IN ('void', 'refund') AND order_id IN (${chunk.joinToString(",") { "?" }})",
            chunk.map { it.orderId }.toTypedArray(),
        ).use { c ->
            while (c.moveToNext()) {
                // Payments whose order isn't among the rows are skipped.
                val order = byId[c.getString(0)] ?: continue
                val method = c.getString(1) ?: ""
                val tx = runCatching { JSONObject(c.getString(3) ?: "{}") }.getOrElse { JSONObject() }
                // A 50.00 cash payment with 12.50 change_total counts as 37.50 kept.
                val kept = (c.getString(2)?.toBigDecimalOrNull() ?: BigDecimal.ZERO) -
                    (tx.optString("change_total").toBigDecimalOrNull() ?: BigDecimal.ZERO)
                // The label comes from the method and the order's provider fields, so one method
                // can fall into more than one slice.
                val label = tenderLabel(method, order.meta.optString("kh_provider"), order.meta.optString("kh_provider_name"))
                val (amount, count) = totals[label] ?: (BigDecimal.ZERO to 0)
                // Each payment adds its kept amount and one to the count of its label.
                totals[label] = amount + kept to count + 1
            }
        }
        return totals.map { (label, v) -> Slice(v.second, label, v.first) }.sortedByDescending { it.amount }
    }

    fun hourlyReport(period: Period): HourlyReport {
        // The hour is read from characters 11 and 12 of order_date, and anything that isn't a
        // number counts as hour 0.
        val byHour = sales(period).groupBy { it.date.substring(11, 13).toIntOrNull() ?: 0 }
        // Hours come out in ascending order, and hours with no orders are left out.
        return HourlyReport(byHour.toSortedMap().map { (hour, group) -> HourRow(hour, group.size, sum(group, "amount_total")) })
    }

    fun orderStatusReport(period: Period): OrderStatusReport {
        val rows = orders(period)
        val cancelled = rows.count { it.status == "cancelled" }
        val statuses = rows.groupBy { it.status }.map { (status, group) -> StatusRow(status, group.size, sum(group, "amount_total")) }
            .sortedByDescending { it.count }
        // cancelRate is a percentage: 2 cancelled of 8 orders gives 25.0.
        return OrderStatusReport(rows.size, cancelled, if (rows.isEmpty()) 0.0 else cancelled * 100.0 / rows.size, statuses)
    }

    /** The [limit] items sold most, by quantity; voided lines don't count. */
    fun topItemsReport(period: Period, limit: Int = 20): TopItemsReport {
        val rows = sales(period)
        if (rows.isEmpty()) return TopItemsReport(emptyList(), 0)
        val items = LinkedHashMap<String, Pair<Int, BigDecimal>>()
        for (chunk in rows.chunked(999)) DBManager.shared.database().rawQuery(
            "SELECT order_item_meta FROM oc_order_item WHERE order_id IN (${chunk.joinToString(",") { "?" }})",
            chunk.map { it.orderId }.toTypedArray(),
        ).use { c ->
            while (c.moveToNext()) {
                val item = runCatching { JSONObject(c.getString(0) ?: "{}") }.getOrElse { JSONObject() }
                // Voided lines are skipped, and a line with no qty counts as 1.
                if (item.optBoolean("is_void", false)) continue
                val qty = item.optInt("qty", 1)
                // The line total, as OrderItem works it out: price, memo price and modifiers, per unit.
                var unit = (item.optString("unit_price").toBigDecimalOrNull() ?: BigDecimal.ZERO) +
                    (item.optString("memo_price").toBigDecimalOrNull() ?: BigDecimal.ZERO)
                val mods = item.optJSONArray("modifiers")
                if (mods != null) for (i in 0 until mods.length()) {
                    val m = mods.optJSONObject(i) ?: continue
                    // Each modifier adds its price_adjustment times its own qty to the unit price.
                    unit += (m.optString("price_adjustment").toBigDecimalOrNull() ?: BigDecimal.ZERO) * BigDecimal(m.optInt("qty", 1))
                }
                val name = item.optString("name")
                val (q, revenue) = items[name] ?: (0 to BigDecimal.ZERO)
                // Lines are grouped by their exact name text; a unit of 4.00 plus one modifier at
                // 0.50 × 2 gives 5.00, so qty 3 adds 15.00.
                items[name] = q + qty to revenue + unit * BigDecimal(qty)
            }
        }
        val ranked = items.map { (name, v) -> TopItem(name, v.first, v.second) }
            .sortedWith(compareByDescending<TopItem> { it.qty }.thenByDescending { it.revenue })
        // totalQty counts every item, not only the ones within the limit.
        return TopItemsReport(ranked.take(limit), ranked.sumOf { it.qty })
    }
}
