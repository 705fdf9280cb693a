package com.bravotix.app.ui

import com.bravotix.app.data.models.TaxRate
import com.bravotix.app.managers.TableOrderHub
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.TaxRateModel
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshBeforePayment(model: OrderListModel) {
    TableOrderHub.refreshBeforePayment(model)
}

// Sums the active tax percentages into a fractional rate, then warms up the payment terminal on the IO dispatcher.
suspend fun loadActiveTaxes(model: OrderListModel) {
    val rows = TaxRateModel.activeTaxes()
    // A null result keeps the previous taxes and rate unchanged.
    if (rows != null) {
        model.activeTaxes = rows
        // The percentages are summed, then scaled down: 5 and 8.25 give 13.25, stored as 0.1325.
        model.taxRate = rows.fold(BigDecimal.ZERO) { acc: BigDecimal, r: TaxRate -> acc.add(r.percent()) }.movePointLeft(2)
    }
    // This runs whether or not taxes were loaded, and suspends until the IO work finishes.
    withContext(Dispatchers.IO) { PaymentTerminalManager.shared.warmUp() }
}
