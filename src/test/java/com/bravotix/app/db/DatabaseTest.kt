package com.bravotix.app.db

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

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
        assertEquals(migrations, db.firstInt("SELECT COUNT(*) FROM __bravotix_schema_migrations"))
        assertEquals(1, db.firstInt("SELECT COUNT(*) FROM pragma_table_info('oc_order_item_modifier') WHERE name = 'menu_item_modifier_id' AND type = 'TEXT'"))
    }

    @Test
    fun orderWithItemsIsStoredAndReadBack() {
        val db = db()
        val orderId = UUID.randomUUID().toString()
        db.execSQL(
            "INSERT INTO oc_order (order_id, store_id, order_type, order_status, order_date, total_amount, order_meta) VALUES (?, ?, ?, ?, ?, ?, ?)",
            arrayOf(orderId, UUID.randomUUID().toString(), "takeOut", "received", "2026-01-02 10:00:00", "12.50", "{\"item_count\":2}"),
        )
        for ((item, menuItem) in listOf("i1-$orderId" to "0042", "i2-$orderId" to "0043")) {
            db.execSQL("INSERT INTO oc_order_item (order_item_id, order_id, menu_item_id) VALUES (?, ?, ?)", arrayOf(item, orderId, menuItem))
        }
        db.execSQL("INSERT INTO oc_order_item_modifier (order_item_id, menu_item_modifier_id) VALUES (?, ?)", arrayOf("i1-$orderId", "007"))

        val items = db.rawQuery(
            "SELECT i.menu_item_id, m.menu_item_modifier_id FROM oc_order_item i LEFT JOIN oc_order_item_modifier m ON m.order_item_id = i.order_item_id WHERE i.order_id = ? ORDER BY i.order_item_id",
            arrayOf(orderId),
        ).use { c -> buildList { while (c.moveToNext()) add("${c.getString(0)}/${c.getString(1)}") } }
        assertEquals(listOf("0042/007", "0043/null"), items)

        // The unsynced-order count of AutoBatchCloseTick3 sees it until SyncEngine.pushOrder marks it synced.
        val unsynced = "SELECT COUNT(*) FROM oc_order o WHERE o.order_status <> 'holding' AND o.sync_status <> 'synced' AND o.order_id = ?"
        assertEquals(1, db.firstInt(unsynced, orderId))
        db.execSQL("UPDATE oc_order SET sync_status = 'synced' WHERE order_id = ?", arrayOf(orderId))
        assertEquals(0, db.firstInt(unsynced, orderId))
    }
}
