package com.bravotix.app.managers

import com.bravotix.app.db.DBManager
import com.bravotix.app.startTestCloud
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TableOrderApiTest {

    @Test
    fun pairingCodeLetsATabletJoinItsTable() = runBlocking {
        val cloud = startTestCloud()
        try {
            val code = TableOrderApi.issueCode("T7")
            assertEquals("T7", code.tableName)
            assertEquals(10, code.limit)
            // The tablet pairs with the code shown on the POS.
            AwsApiClient.post("/table/tablet/pair", JSONObject().put("code", code.code).put("device_name", "Tab A"))
            val tablets = TableOrderApi.list()
            assertEquals(listOf("Tab A" to "T7"), tablets.tablets.map { it.deviceName to it.tableName })
            // used counts the paired tablets: one after a single pairing, against the code's limit
            // of 10.
            assertEquals(1, tablets.used)
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun storeLayoutsArePushedForTheTablets() = runBlocking {
        val cloud = startTestCloud()
        try {
            val db = DBManager.shared.database()
            // Three layouts: L1 active, L2 voided (is_void 1), and L3 in a store other than the
            // licence's store-1.
            for ((id, store) in listOf("L1" to "store-1", "L2" to "store-1", "L3" to "other-store")) db.execSQL(
                "INSERT INTO oc_store_table_layout (store_table_layout_id, store_id, store_table_layout_name, store_table_layout_content, is_active, is_void, updated_at) VALUES (?, ?, ?, '[]', 1, ?, '2026-01-01 10:00:00')",
                arrayOf<Any>(id, store, "Floor $id", if (id == "L2") 1 else 0))
            TableOrderApi.pushTableLayouts()
            val pushed = AwsApiClient.post("/table/pos/table-layouts", JSONObject()).getJSONArray("layouts")
            // This store's layouts only, a voided one included so the tablets drop it.
            assertEquals(listOf("L1" to false, "L2" to true),
                (0 until pushed.length()).map { pushed.getJSONObject(it).let { l -> l.getString("store_table_layout_id") to l.getBoolean("is_void") } })
        } finally {
            cloud.stop()
        }
    }
}
