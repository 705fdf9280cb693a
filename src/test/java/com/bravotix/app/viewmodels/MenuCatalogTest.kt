package com.bravotix.app.viewmodels

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.database.sqlite.SQLiteDatabase
import com.bravotix.app.data.models.DeviceMeta
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.DeviceType
import com.bravotix.app.data.models.GroupLabel
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.PrintMode
import com.bravotix.app.data.models.PrinterBrand
import com.bravotix.app.data.models.PrinterConnection
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AvailabilitySyncManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.LicenseInfo
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.LicenseState
import com.bravotix.app.managers.MenuPushManager
import com.bravotix.standin.CloudStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.json.JSONObject
import java.util.Date
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class MenuCatalogTest {

    /**
     * Gives DBManager the application context only when it has none, then opens the shared
     * database.
     */
    private fun db(): SQLiteDatabase {
        if (DBManager.shared.appContext == null) DBManager.shared.appContext = RuntimeEnvironment.getApplication()
        return DBManager.shared.database()
    }

    @Test
    fun itemSavedWithModifierCategoryIsReadBackLoggedAndPushed() {
        val db = db()
        val app = RuntimeEnvironment.getApplication()
        MenuPushManager.appContext = app
        val menuId = UUID.randomUUID().toString()
        val categoryId = UUID.randomUUID().toString()
        val modCategoryId = UUID.randomUUID().toString()
        // A modifier category with a JSON name and meta saying multi-select with at least one
        // choice.
        db.execSQL(
            "INSERT INTO oc_menu_item_modifier_category (menu_item_modifier_category_id, menu_item_modifier_category_name, menu_item_modifier_category_meta) VALUES (?, ?, ?)",
            arrayOf(modCategoryId, "{\"en\":\"Milk\"}", "{\"select_type\":\"multi\",\"min_count\":1}"),
        )

        // save returns the new item's id, which links and lookups use.
        val itemId = ItemModel.save(MenuItem(menu_category_id = categoryId, menu_id = menuId, menu_item_name = "{\"en\":\"Latte\"}", base_price = "{\"pos\":4.5}"))
        MenuItemModifierCategoryModel().save(itemId, listOf(modCategoryId))

        val item = ItemModel.getListBy(menuId, categoryId).single()
        assertEquals(itemId, item.menu_item_id)
        // The base price {"pos":4.5} reads back as "$4.50".
        assertEquals("\$4.50", item.base_price_dollar)
        val linked = MenuItemModifierCategoryModel.getListBy(itemId).single()
        assertEquals(modCategoryId, linked.menu_item_modifier_category_id)
        // min_count 1 in the meta gives the badge "At least 1".
        assertEquals("At least 1", linked.modifier_category_meta.badgeLabel())
        // A link replacement that fails part way keeps the item's links.
        db.execSQL("CREATE TEMP TRIGGER refuse_link BEFORE INSERT ON oc_menu_item_modifier_category_group WHEN NEW.menu_item_modifier_category_id = 'bad' BEGIN SELECT RAISE(ABORT, 'refused'); END")
        try {
            // runCatching swallows the failure; the finally drops the trigger so later inserts are
            // not refused.
            runCatching { MenuItemModifierCategoryModel().save(itemId, listOf("bad")) }
        } finally {
            db.execSQL("DROP TRIGGER refuse_link")
        }
        // The old link is still there after the failed replacement.
        assertEquals(listOf(modCategoryId), MenuItemModifierCategoryModel.getListBy(itemId).map { it.menu_item_modifier_category_id })
        // A category whose stored name is plain text keeps it when saved again.
        val plainId = UUID.randomUUID().toString()
        // A category whose name is plain text rather than JSON.
        db.execSQL("INSERT INTO oc_menu_item_modifier_category (menu_item_modifier_category_id, menu_item_modifier_category_name) VALUES (?, 'Sauces')", arrayOf(plainId))
        val plain = ModifierCategoryModel.readMany("SELECT * FROM oc_menu_item_modifier_category WHERE menu_item_modifier_category_id = ?", arrayOf(plainId)).single()
        ModifierCategoryModel.update(plain.copy(sort_order = 5))
        // After updating only sort_order, the stored name is still "Sauces".
        assertEquals("Sauces", db.rawQuery("SELECT menu_item_modifier_category_name FROM oc_menu_item_modifier_category WHERE menu_item_modifier_category_id = ?", arrayOf(plainId)).use { it.moveToFirst(); it.getString(0) })
        db.execSQL("DELETE FROM oc_menu_item_modifier_category WHERE menu_item_modifier_category_id = ?", arrayOf(plainId))

        // ActivityLogger inserts off the caller's thread.
        var logged = ""
        // The log row is written off this thread, so the query is retried every 20 ms for up to 5
        // seconds.
        val deadline = System.currentTimeMillis() + 5_000
        while (logged.isEmpty() && System.currentTimeMillis() < deadline) {
            logged = db.rawQuery("SELECT action || '/' || entity_name || '/' || synced FROM oc_activity_log WHERE entity_id = ?", arrayOf(itemId))
                .use { c -> if (c.moveToFirst()) c.getString(0) else "" }
            if (logged.isEmpty()) Thread.sleep(20)
        }
        // Action "create", the entity name taken from the item's English name "Latte", and synced
        // 0, since nothing has been sent yet.
        assertEquals("create/Latte/0", logged)

        // The queued item row and link replacement reach the cloud, and the queue empties.
        val cloud = CloudStandIn(0, 0, null, 10).apply { start() }
        try {
            app.getSharedPreferences("bravotix.aws", Context.MODE_PRIVATE).edit()
                .putString("bravotix.aws.baseURL", "http://127.0.0.1:${cloud.port()}").commit()
            AwsApiClient.appContext = app
            val licence = LicenseInfo("TEST-KEY", "store-1", "Test Store", null, emptySet(), Date())
            app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("saved", licence.toJson().toString()).commit()
            LicenseManager.shared.appContext = app
            // A valid licence for store-1 is set before the queues are flushed.
            LicenseManager.shared.setState(LicenseState.Valid(licence))
            // The device is online.
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

            // Sold out on the POS: kept in the item's meta, and the override reaches the cloud.
            ItemModel.updateSoldOutRaw(itemId, "{\"pos\":true,\"online\":false,\"kiosk\":false}")
            assertTrue(ItemModel.getById(itemId)!!.soldOutFlag("pos"))
            AvailabilitySyncManager.appContext = app
            AvailabilitySyncManager.record(itemId, item.is_available, ItemModel.getById(itemId)!!.soldOutJson)
            runBlocking { AvailabilitySyncManager.flush() }
            // After the flush the item is no longer queued, so its override reached the cloud.
            assertTrue(!AvailabilitySyncManager.load().has(itemId))

            runBlocking { MenuPushManager.flush() }
            // Both the stored queue and the pending count are empty after the flush.
            assertEquals(0, MenuPushManager.load().length())
            assertEquals(0, MenuPushManager.pendingCount)
            // Reads back every event the cloud got at the push path.
            val pushed = runBlocking { AwsApiClient.post(MenuPushManager.PUSH_PATH + "/list", JSONObject()) }.getJSONArray("items")
            val events = (0 until pushed.length()).map { pushed.getJSONObject(it) }
            // The item row and its link replacement are both among the pushed events.
            assertTrue(events.any { it.optString("entity") == "menu_item" && it.getJSONObject("row").getString("menu_item_id") == itemId })
            assertTrue(events.any { it.optString("action") == "item_modifier_links_replace" && it.getString("menu_item_id") == itemId })
        } finally {
            // Resets the shared licence state so later tests start not activated.
            LicenseManager.shared.setState(LicenseState.NotActivated)
            cloud.stop()
        }
    }

    @Test
    fun printerSavedWithItsMetaIsReadBackAsSaved() {
        val db = db()
        val meta = DeviceMeta(arrayListOf(GroupLabel("g1", "Bar")), PrinterConnection.usb, "", 1208, 514, "SN1", PrintMode.text)
        val printer = PrinterDevice(7, "TM-U220", "Kitchen", DeviceType.dot, "", "", 9100, 3, 576, PrinterBrand.escpos, DeviceRole.kitchen, true, DeviceModel.fmt.parse("2026-01-02 10:00:00")!!, meta)
        // The printer is written with DeviceModel's own content values.
        db.insertOrThrow("oc_device", null, DeviceModel.toContentValues(printer, true))
        // The printer read back for id 7 must equal the saved one, meta and date included.
        assertEquals(listOf(printer), DeviceModel.getListAll().filter { it.device_id == 7 })
    }
}
