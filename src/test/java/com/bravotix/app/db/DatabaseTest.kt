/*
 * Checks the local SQLite store through the app's shared DBManager handle. The first test checks
 * that a fresh install has run and recorded every migration. The second saves an order through
 * OrderModel and reads it back with getOrder, checking its lines, modifiers, totals and sync flag.
 * Both tests reach the database through db(), which sets the application context only when none is
 * set, so whichever test runs first opens the handle. Order rows written here are not deleted
 * afterwards.
 */
package com.bravotix.app.db

import android.database.sqlite.SQLiteDatabase
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.Order
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.OrderModifierItem
import com.bravotix.app.viewmodels.OrderModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    // One handle per process, as in the app: the first test to call this opens (and migrates) the copied asset.
    private fun db(): SQLiteDatabase {
        if (DBManager.shared.appContext == null) DBManager.shared.appContext = RuntimeEnvironment.getApplication()
        return DBManager.shared.database()
    }

    private fun SQLiteDatabase.firstInt(sql: String, vararg args: String): Int =
        rawQuery(sql, args).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun freshInstallRecordsEveryMigration() {
        val db = db()
        // DatabaseMigrator only logs a failed migration; it then records none after it.
        val migrations = DatabaseMigrator.appliedStamp.substringBefore(':').toInt()
        // The applied stamp begins with the migration count before its colon, so a stamp beginning
        // "12:" expects exactly 12 rows in the migrations table.
        assertEquals(migrations, db.firstInt("SELECT COUNT(*) FROM __bravotix_schema_migrations"))
        // The modifier link column must be typed TEXT, so its values keep leading zeros: the join
        // below expects "007", not 7.
        assertEquals(1, db.firstInt("SELECT COUNT(*) FROM pragma_table_info('oc_order_item_modifier') WHERE name = 'menu_item_modifier_id' AND type = 'TEXT'"))
    }

    @Test
    fun orderWithItemsIsStoredAndReadBack() {
        val db = db()
        val cheese = OrderModifierItem("007", "c1", "Cheese", BigDecimal("1.00"), 1, 0)
        // The burger has qty 2 and one cheese modifier; the soda is marked not taxable, so only
        // the burger line is taxed.
        val burger = OrderItem(id = 1, menu_item_id = "0042", name = "Burger", unit_price = BigDecimal("8.50"), qty = 2, orderModifierItems = listOf(cheese))
        val soda = OrderItem(id = 2, menu_item_id = "0043", name = "Soda", unit_price = BigDecimal("2.00"), is_taxable = false)
        val order = Order(items = listOf(burger, soda), order_status = BRAVOTIXOrderStatus.received)
        // The tax rate of 0.10 goes in here. The result carries the new order id and the DTO JSON
        // used below.
        val saved = OrderModel().saveOrder(order, BigDecimal("0.10"))

        val back = OrderModel().getOrder(saved.orderId)!!
        // Equal kitchen signatures show that the items, quantities and modifiers survived the
        // round trip.
        assertEquals(order.kitchenSignature(), back.kitchenSignature())
        assertEquals(listOf("Burger", "Soda"), back.items.map { it.name })
        // (8.50 + 1.00) x 2 + 2.00, and 10% tax on the taxable burger line only.
        assertEquals(BigDecimal("22.90"), back.amountTotal(BigDecimal("0.10")))
        // The DTO sent to the cloud carries the same total as a plain string with two decimals.
        assertEquals("22.90", JSONObject(saved.dtoJson).getString("amount_total"))
        val items = db.rawQuery(
            "SELECT i.menu_item_id, m.menu_item_modifier_id FROM oc_order_item i LEFT JOIN oc_order_item_modifier m ON m.order_item_id = i.order_item_id WHERE i.order_id = ? ORDER BY i.order_item_id",
            arrayOf(saved.orderId),
        ).use { c -> buildList { while (c.moveToNext()) add("${c.getString(0)}/${c.getString(1)}") } }
        // The LEFT JOIN keeps the soda, which has no modifier row, so its modifier column reads
        // null and the string template prints it as "null".
        assertEquals(listOf("0042/007", "0043/null"), items)

        // The unsynced-order count of PosBackgroundQueries sees it until SyncEngine.pushOrder marks it synced.
        val unsynced = "SELECT COUNT(*) FROM oc_order o WHERE o.order_status <> 'holding' AND o.sync_status <> 'synced' AND o.order_id = ?"
        assertEquals(1, db.firstInt(unsynced, saved.orderId))
        db.execSQL("UPDATE oc_order SET sync_status = 'synced' WHERE order_id = ?", arrayOf(saved.orderId))
        assertEquals(0, db.firstInt(unsynced, saved.orderId))
    }
}
