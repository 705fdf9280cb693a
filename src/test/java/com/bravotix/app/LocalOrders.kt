package com.bravotix.app

import com.bravotix.app.db.DBManager

/** Clears the orders, payments and outbox this device keeps (tests of orders start and end with none). */
fun clearLocalOrders() {
    val db = DBManager.shared.database()
    // Modifier and item rows go before the items and orders they reference.
    for (t in listOf("oc_order_item_modifier", "oc_order_item", "oc_payment", "oc_order", "oc_sync_queue")) db.execSQL("DELETE FROM $t")
}
