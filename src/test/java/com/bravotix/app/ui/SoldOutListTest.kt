/*
 * Checks the sold-out screen against a seeded menu: one book with a Soups category holding Miso,
 * sold out for POS and online, and Broth, which is not sold out. The test opens the soldOut route
 * and expects only Miso under Soups. It then taps Make All Available and checks both the stored
 * flags and the cloud's availability list. Menu tables are emptied before and after, and the cloud
 * is stopped in finally.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AvailabilitySyncManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryGroupModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.OrderListModel
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class SoldOutListTest {
    /**
     * Order 0 registers ComponentActivity before the compose rule at order 1 launches it.
     */
    @get:Rule(order = 0)
    val host = object : TestWatcher() {
        override fun starting(description: Description) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private val app = RuntimeEnvironment.getApplication()

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Emptied before and after the test, so only the rows seeded below are listed.
     */
    private fun clearMenus() {
        val db = DBManager.shared.database()
        for (t in listOf("oc_menu_item", "oc_menu_category_group", "oc_menu_category", "oc_menu")) db.execSQL("DELETE FROM $t")
    }

    @Test
    fun makingSoldOutItemsAvailableKeepsItHereAndTellsTheCloud() {
        val cloud = startTestCloud()
        try {
            clearMenus()
            // Gives the active network the internet capability, so code that checks connectivity
            // sees the device as online.
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
                ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            // The context AvailabilitySyncManager needs, set before any item is saved or changed.
            AvailabilitySyncManager.appContext = app
            // Each save returns the new id, which then links the category to the book and the
            // items to both.
            val book = MenuBookModel.save(MenuBook("", "store-1", "{\"en\":\"Lunch\"}", "", true, false, 0, Date(), Date(), "{}", ""))
            val soups = MenuCategoryModel.save(MenuCategory(menu_category_name = "{\"en\":\"Soups\"}"))
            MenuCategoryGroupModel.save(book, listOf(soups))
            // Miso is sold out for pos and online but not kiosk; Broth has no soldOut meta, so it
            // should not be listed.
            val miso = ItemModel.save(MenuItem(menu_category_id = soups, menu_id = book, menu_item_name = "{\"en\":\"Miso\"}",
                menu_item_meta = "{\"soldOut\":{\"pos\":true,\"online\":true,\"kiosk\":false}}"))
            ItemModel.save(MenuItem(menu_category_id = soups, menu_id = book, menu_item_name = "{\"en\":\"Broth\"}"))

            app.getSharedPreferences("bravotix.license", android.content.Context.MODE_PRIVATE).edit().putString("serverURL", "http://127.0.0.1:9").commit()
            lateinit var nav: NavHostController
            compose.setContent { BRAVOTIXNavHost(rememberNavController().also { nav = it }, OrderListModel(), DeviceBrowser()) }
            compose.waitUntil(10_000) { shown("New Order") }
            // Navigates straight to the soldOut route on the UI thread once idle, skipping the
            // sidebar.
            compose.runOnIdle { nav.navigate("soldOut") }
            compose.waitUntil(5_000) { shown("Miso") }
            // Miso's category, Soups, is shown as well.
            compose.onNodeWithText("Soups").assertExists()
            assertEquals(false, shown("Broth"))

            compose.onNodeWithText("Make All Available").performClick()
            // Nothing Sold Out replaces the list once no item is flagged.
            compose.waitUntil(5_000) { shown("Nothing Sold Out") }
            val item = ItemModel.getById(miso)!!
            // Both flags that were true are now false; kiosk was already false.
            assertEquals(false, item.soldOutFlag("pos"))
            assertEquals(false, item.soldOutFlag("online"))
            // Polls the cloud's availability list for up to 10 s until Miso's id is in it, which
            // shows the change was pushed.
            compose.waitUntil(10_000) {
                val pushed = runBlocking { AwsApiClient.post("/menu-items/availability/list", JSONObject()) }.getJSONArray("items")
                (0 until pushed.length()).any { pushed.getJSONObject(it).getString("menu_item_id") == miso }
            }
        } finally {
            // Runs in finally, so the seeded menus are cleared and the cloud stopped even after a
            // failed step.
            clearMenus()
            cloud.stop()
        }
    }
}
