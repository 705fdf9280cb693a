package com.bravotix.app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.MenuPushManager
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryGroupModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import java.math.BigDecimal
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class MenuDesignerTest {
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
    private lateinit var book: String
    private lateinit var soups: String
    private lateinit var miso: String

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun clearMenus() {
        val db = DBManager.shared.database()
        for (t in listOf("oc_menu_item", "oc_menu_category_group", "oc_menu_category", "oc_menu")) db.execSQL("DELETE FROM $t")
    }

    @Before
    fun setUp() {
        DBManager.shared.appContext = app
        MenuPushManager.appContext = app
        clearMenus()
        book = MenuBookModel.save(MenuBook("", "store-1", "{\"en\":\"Lunch\"}", "", true, false, 0, Date(), Date(), "{}", ""))
        soups = MenuCategoryModel.save(MenuCategory(menu_category_name = "{\"en\":\"Soups\"}"))
        MenuCategoryGroupModel.save(book, listOf(soups))
        miso = ItemModel.save(MenuItem(menu_category_id = soups, menu_id = book, menu_item_name = "{\"en\":\"Miso\"}").withPriceDollar("$4.50"))
        ItemModel.save(MenuItem(menu_category_id = soups, menu_id = book, menu_item_name = "{\"en\":\"Broth\"}").withPriceDollar("$3.00"))
    }

    @After
    fun tearDown() {
        clearMenus()
        MenuPushManager.appContext = null
    }

    private fun openMiso() {
        compose.setContent { MenuDesignerScreen(onBack = {}) }
        compose.waitUntil(5_000) { shown("Miso") }
        compose.onNodeWithText("Miso").performClick()
        compose.waitUntil(5_000) { shown("Price") }
    }

    private fun pushedItemRows() = MenuPushManager.load().let { q ->
        (0 until q.length()).map { q.getJSONObject(it) }.filter { it.optString("entity") == "menu_item" }
    }

    @Test
    fun editingAnItemsPriceSavesItAfterTheDebounceAndQueuesAMenuPush() {
        openMiso()
        val queued = pushedItemRows().size
        compose.mainClock.autoAdvance = false
        compose.onNode(hasSetTextAction() and hasText("Price")).performTextReplacement("5.25")
        compose.mainClock.advanceTimeBy(300)
        // Still inside the half second: nothing written yet.
        assertEquals(0, ItemModel.getById(miso)!!.basePricePos.compareTo(BigDecimal("4.5")))
        compose.mainClock.advanceTimeBy(300)
        compose.mainClock.autoAdvance = true
        compose.waitUntil(5_000) { pushedItemRows().size == queued + 1 }
        assertEquals(0, ItemModel.getById(miso)!!.basePricePos.compareTo(BigDecimal("5.25")))
        val rows = pushedItemRows()
        assertEquals(miso, rows.last().getJSONObject("row").getString("menu_item_id"))
    }

    @Test
    fun aPriceThatIsNoNumberIsNotSaved() {
        openMiso()
        compose.onNode(hasSetTextAction() and hasText("Price")).performTextReplacement("abc")
        compose.waitUntil(5_000) { shown("Enter a valid price") }
        assertEquals(0, ItemModel.getById(miso)!!.basePricePos.compareTo(BigDecimal("4.5")))
    }

    @Test
    fun aCopyGoesRightBelowItsSource() {
        openMiso()
        compose.onNodeWithText("Copy").performScrollTo().performClick()
        // Saved at the end first, then moved up under its source.
        val order = listOf("{\"en\":\"Miso\"}", "{\"en\":\"Miso\"}", "{\"en\":\"Broth\"}")
        compose.waitUntil(5_000) { ItemModel.getListBy(book, soups).map { it.menu_item_name } == order }
    }

    @Test
    fun movingAnItemUpAndAddingACategoryKeepTheMenusOrderAndLinks() {
        compose.setContent { MenuDesignerScreen(onBack = {}) }
        compose.waitUntil(5_000) { shown("Broth") }
        compose.onNodeWithContentDescription("Move Broth up").performClick()
        compose.waitUntil(5_000) { ItemModel.getListBy(book, soups).first().menu_item_id != miso }
        compose.onNode(hasSetTextAction() and hasText("New name (English)")).performTextInput("Noodles")
        compose.onNodeWithText("Add Category").performClick()
        compose.waitUntil(5_000) { MenuCategoryGroupModel.getMenuCategoryListBy(book).size == 2 }
        // The new category is picked: its (empty) item list shows, and its name is ready to edit.
        compose.waitUntil(5_000) { shown("Noodles") && !shown("Broth") }
    }
}
