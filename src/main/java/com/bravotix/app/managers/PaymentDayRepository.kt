/*
 * Data classes for one business day of payments: totals by tender and by device, the individual
 * payments, and a cash summary with its movements. A separate per-device drawer view holds the
 * opening and closing counts with the same kind of movement list. The only logic is
 * DrawerCount.asCount, which falls back to a one-entry count built from the amount when no
 * denominations were recorded.
 */
package com.bravotix.app.managers

import java.math.BigDecimal
import java.math.RoundingMode

class PaymentDayRepository {

    /**
     * The day's date is kept as a plain string, and the four views sit side by side with no link
     * between them besides that date.
     */
    data class Day(
        val date: String,
        val byTender: List<TenderRow>,
        val byDevice: List<DeviceRow>,
        val payments: List<PaymentRow>,
        val cash: Cash
    )

    /**
     * A nullable providerId and providerName let a row stand for a payment method with no provider
     * attached.
     */
    data class TenderRow(val method: String,
                         val providerId: String?,
                         val providerName: String?,
                         val amount: BigDecimal, val count: Int)

    data class DeviceRow(
        val deviceId: String,
        val deviceName: String, val method: String,
        val providerId: String?,
        val providerName: String?,
        val amount: BigDecimal,
        val count: Int
    )

    /**
     * Unlike the tender and device rows, providerName here is non-null while providerId stays
     * nullable.
     */
    data class PaymentRow(
        val paymentId: String,
        val orderId: String,
        val orderNumber: String,
        val orderType: String,
        val providerId: String?,
        val providerName: String,
        val method: String,
        val amount: BigDecimal,
        val status: String,
        val deviceId: String,
        val createdAt: String
    )

    /**
     * counted and overShort are nullable, so the summary can hold an expected amount before any
     * count exists.
     */
    data class Cash(
        val opening: BigDecimal,
        val sales: BigDecimal,
        val cashIn: BigDecimal,
        val cashOut: BigDecimal,
        val expected: BigDecimal,
        val counted: BigDecimal?,
        val overShort: BigDecimal?,
        val closed: Boolean,
        val movements: List<CashMovement>
    )

    data class CashMovement(
        val cashMovementId: String,
        val type: String,
        val amount: BigDecimal,
        val reason: String,
        val employeeName: String,
        val deviceId: String,
        val createdAt: String
    )

    // ==========================================================
    // Vista "Por dispositivo"
    // ==========================================================

    data class Drawer(
        val businessDate: String,
        val deviceName: String?,
        val open: DrawerCount?,
        val close: DrawerCount?,
        val cashSales: BigDecimal,
        val cashSalesCount: Int,
        val cashIn: BigDecimal,
        val cashOut: BigDecimal,
        val expected: BigDecimal,
        val difference: BigDecimal?,
        val movements: List<CashMovement>
    )

    /**
     * denominations may be null, so callers read asCount to always get a CashCount.
     */
    data class DrawerCount(
        val cashMovementId: String,
        val amount: BigDecimal,
        val denominations: CashCount?,
        val employeeName: String,
        val createdAt: String
    ) {
        /** Denominaciones — o un [CashCount] sintético desde [amount] si no hay. */
        val asCount: CashCount get() = denominations
            ?: CashCount.EMPTY.let { _ ->
                // Monto en centavos, redondeado.
                val minor = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toInt()
                CashCount(minor, 1)
            }
    }
}
