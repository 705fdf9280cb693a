package com.bravotix.app.managers

import android.content.Context
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.getAutoPrintKitchen
import com.bravotix.app.viewmodels.printKitchenTicketBody
import java.math.BigDecimal

/** Prints delivery orders as they arrive; holds the context it prints with. */
object DeliveryAutoPrint {
    var appContext: Context? = null

    /**
     * The kitchen ticket of each order of [orderIds] not printed on this device before, where this
     * device prints kitchen tickets itself and has a kitchen printer. The printed ids (the last 200)
     * are kept in prefs "bravotix.deliveryAutoPrint".
     */
    suspend fun printNew(orderIds: List<String>) {
        val ctx = appContext ?: return
        if (!ctx.getAutoPrintKitchen() || kitchenPrinterDevices().isEmpty()) return
        val prefs = ctx.getSharedPreferences("bravotix.deliveryAutoPrint", Context.MODE_PRIVATE)
        for (id in orderIds.filter { it.isNotEmpty() }) {
            // Re-read on each pass, so an id printed earlier in this loop is seen.
            val printed = prefs.getString("printed", null)?.split(',')?.filter { it.isNotEmpty() } ?: emptyList()
            if (id in printed) continue
            // A failed download is skipped and not recorded, so it is tried again on the next
            // call.
            val order = runCatching { OrderModel().downloadOrderForEdit(id) }.getOrNull() ?: continue
            // The kitchen ticket alone, without prices, and sent on to the KDS.
            printKitchenTicketBody(order, BigDecimal.ZERO, emptyList(), false)
            // Keeps the newest 200 ids. With 200 stored, adding one drops the oldest.
            prefs.edit().putString("printed", (printed + id).takeLast(200).joinToString(",")).apply()
        }
    }
}
