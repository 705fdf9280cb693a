/*
 * Exercises the menu designer through the app's own nav host. Each test seeds a Lunch menu whose
 * Soups category holds Miso at 4.50 and Broth at 3.00, and navigates to the designer route. It
 * then edits through the UI and reads the result back from the models or from MenuPushManager's
 * push queue. Names are stored as JSON maps keyed by language, so checks compare against strings
 * such as {"en":"Miso"}. clearMenus empties the menu tables and oc_setting in both setUp and
 * tearDown. tearDown also waits for any channel price load to end, resets the license state and
 * stops the cloud.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.ModifierCategoryMeta
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.data.models.ShowItemPrice
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.LicenseState
import com.bravotix.app.managers.MenuPushManager
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryGroupModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierItemModel
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.standin.CloudStandIn
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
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
    /**
     * Order 0, so ComponentActivity is registered in Robolectric's package manager before the
     * compose rule launches it.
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
    private lateinit var cloud: CloudStandIn
    /**
     * These are set from inside the composition in openDesigner, so they can only be read after it
     * has run.
     */
    private lateinit var nav: NavHostController
    private lateinit var book: String
    private lateinit var soups: String
    private lateinit var miso: String
    /**
     * The nav host's own OrderListModel, kept so a test can check the setting it holds.
     */
    private lateinit var orders: OrderListModel

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * oc_setting is cleared as well, so each test starts with no stored store settings.
     */
    private fun clearMenus() {
        val db = DBManager.shared.database()
        for (t in listOf("oc_menu_item", "oc_menu_category_group", "oc_menu_category", "oc_menu", "oc_menu_item_modifier_category",
                "oc_menu_item_modifier_category_group", "oc_menu_item_modifier", "oc_menu_item_modifier_override",
                "oc_menu_item_modifier_category_rule", "oc_setting")) db.execSQL("DELETE FROM $t")
    }

    @Before
    fun setUp() {
        cloud = startTestCloud()
        MenuPushManager.appContext = app
        clearMenus()
        book = MenuBookModel.save(MenuBook("", "store-1", "{\"en\":\"Lunch\"}", "", true, false, 0, Date(), Date(), "{}", ""))
        soups = MenuCategoryModel.save(MenuCategory(menu_category_name = "{\"en\":\"Soups\"}"))
        // Links Soups to the Lunch book; getListBy(book, soups) reads items through this pair.
        MenuCategoryGroupModel.save(book, listOf(soups))
        // Miso is saved before Broth. The copy and sort tests expect Miso first and Broth last in
        // the category.
        miso = ItemModel.save(MenuItem(menu_category_id = soups, menu_id = book, menu_item_name = "{\"en\":\"Miso\"}").withPriceDollar("$4.50"))
        ItemModel.save(MenuItem(menu_category_id = soups, menu_id = book, menu_item_name = "{\"en\":\"Broth\"}").withPriceDollar("$3.00"))
    }

    @After
    fun tearDown() {
        // An item's channel prices load from the cloud: let a load still running end before the cloud stops.
        compose.waitUntil(5_000) { !shown("Loading channel prices…") }
        clearMenus()
        // The push manager's context is nulled, so this test's context is not left on the
        // singleton.
        MenuPushManager.appContext = null
        // The license preferences are emptied with commit(), and LicenseManager.shared is also
        // reset, because it keeps its own state in memory.
        app.getSharedPreferences("bravotix.license", android.content.Context.MODE_PRIVATE).edit().clear().commit()
        LicenseManager.shared.setState(LicenseState.NotActivated)
        cloud.stop()
    }

    /** The app's nav host as it starts, then the route Settings › Menu Designer opens. */
    private fun openDesigner() {
        // also captures the controller and the view model the composition creates, for the
        // navigate() call and for the settings check.
        compose.setContent { BRAVOTIXNavHost(rememberNavController().also { nav = it }, viewModel<OrderListModel>().also { orders = it }, DeviceBrowser()) }
        compose.waitUntil(10_000) { shown("New Order") }
        // runOnIdle navigates on the UI thread once the home screen has settled.
        compose.runOnIdle { nav.navigate("menuDesigner") }
        compose.waitUntil(5_000) { shown("Miso") }
    }

    private fun openMiso() {
        openDesigner()
        compose.onNodeWithText("Miso").performClick()
        // The Price field showing marks the item editor as open.
        compose.waitUntil(5_000) { shown("Price") }
    }

    /**
     * Matches text only inside a dialog, so a dialog button is not confused with the same text on
     * the screen behind it.
     */
    private fun inDialog(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog()))

    /** A modifier category Toppings with the modifier Corn (+0.50), linked to [itemId]; gives their ids. */
    private fun toppingsOn(itemId: String): Pair<String, String> {
        // Sort order 1 and a default meta. The modifier's price_adjustment is a string, and the
        // later price checks compare strings too.
        val cat = ModifierCategoryModel.save(ModifierCategory(menu_item_modifier_category_name = "{\"en\":\"Toppings\"}", sort_order = 1,
            modifier_category_meta = ModifierCategoryMeta()))
        val corn = ModifierItemModel.save(ModifierItem(menu_item_modifier_category_id = cat, menu_item_modifier_name = "{\"en\":\"Corn\"}",
            price_adjustment = "0.5", sort_order = 1))
        MenuItemModifierCategoryModel().save(itemId, listOf(cat))
        return cat to corn
    }

    /** Miso's modifier category Toppings, opened from its chip (the last "Toppings": the check grid lists it first). */
    private fun openToppings() {
        openMiso()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Toppings").fetchSemanticsNodes().size == 2 }
        compose.onAllNodesWithText("Toppings").onLast().performScrollTo().performClick()
        compose.waitUntil(5_000) { shown("Modifiers") }
    }

    /**
     * load() returns the queued rows as a JSONArray. optString yields an empty string for a row
     * without an entity, so such rows never match.
     */
    private fun pushedRows(entity: String) = MenuPushManager.load().let { q ->
        (0 until q.length()).map { q.getJSONObject(it) }.filter { it.optString("entity") == entity }
    }

    private fun pushedItemRows() = pushedRows("menu_item")

    @Test
    fun editingAnItemsPriceSavesItAfterTheDebounceAndQueuesAMenuPush() {
        openMiso()
        // The queue length before the edit, so the wait below counts only the row this edit adds.
        val queued = pushedItemRows().size
        // With the clock paused, the debounce elapses only when the test advances the clock.
        compose.mainClock.autoAdvance = false
        compose.onNode(hasSetTextAction() and hasText("Price")).performTextReplacement("5.25")
        compose.mainClock.advanceTimeBy(300)
        // Still inside the half second: nothing written yet.
        assertEquals(0, ItemModel.getById(miso)!!.basePricePos.compareTo(BigDecimal("4.5")))
        // 300 + 300 = 600 ms, which passes the half-second debounce. Auto-advance then lets the
        // save and the push run.
        compose.mainClock.advanceTimeBy(300)
        compose.mainClock.autoAdvance = true
        compose.waitUntil(5_000) { pushedItemRows().size == queued + 1 }
        assertEquals(0, ItemModel.getById(miso)!!.basePricePos.compareTo(BigDecimal("5.25")))
        val rows = pushedItemRows()
        // The last queued menu_item row belongs to this item.
        assertEquals(miso, rows.last().getJSONObject("row").getString("menu_item_id"))
    }

    @Test
    fun aPriceThatIsNoNumberIsNotSaved() {
        openMiso()
        compose.onNode(hasSetTextAction() and hasText("Price")).performTextReplacement("abc")
        compose.waitUntil(5_000) { shown("Enter a valid price") }
        // The error shows while the stored price stays at 4.50.
        assertEquals(0, ItemModel.getById(miso)!!.basePricePos.compareTo(BigDecimal("4.5")))
    }

    @Test
    fun aCopyGoesRightBelowItsSource() {
        openMiso()
        compose.onNodeWithText("Copy").performScrollTo().performClick()
        // Saved at the end first, then moved up under its source.
        val order = listOf("{\"en\":\"Miso\"}", "{\"en\":\"Miso\"}", "{\"en\":\"Broth\"}")
        // Names are compared, not ids, so the copy shows up as a second Miso between its source
        // and Broth.
        compose.waitUntil(5_000) { ItemModel.getListBy(book, soups).map { it.menu_item_name } == order }
    }

    @Test
    fun movingAnItemUpAndAddingACategoryKeepTheMenusOrderAndLinks() {
        openDesigner()
        compose.onNodeWithContentDescription("Move Broth up").performClick()
        // With two items, Miso no longer being first means Broth moved above it.
        compose.waitUntil(5_000) { ItemModel.getListBy(book, soups).first().menu_item_id != miso }
        compose.onNode(hasSetTextAction() and hasText("New name (English)")).performTextInput("Noodles")
        compose.onNodeWithText("Add Category").performClick()
        // The book now has two categories: Soups and the new one.
        compose.waitUntil(5_000) { MenuCategoryGroupModel.getMenuCategoryListBy(book).size == 2 }
        // The new category is picked: its (empty) item list shows, and its name is ready to edit.
        compose.waitUntil(5_000) { shown("Noodles") && !shown("Broth") }
    }

    @Test
    fun openingAMenuShowsItsCategories() {
        // A second book with its own Grill category; opening it must replace Soups with Grill on
        // screen.
        val dinner = MenuBookModel.save(MenuBook("", "store-1", "{\"en\":\"Dinner\"}", "", true, false, 1, Date(), Date(), "{}", ""))
        MenuCategoryGroupModel.save(dinner, listOf(MenuCategoryModel.save(MenuCategory(menu_category_name = "{\"en\":\"Grill\"}"))))
        openDesigner()
        compose.onNodeWithText("Dinner").performClick()
        compose.waitUntil(5_000) { shown("Grill") && !shown("Soups") }
    }

    @Test
    fun anAddedItemTakesItsPrice() {
        openDesigner()
        compose.onNode(hasSetTextAction() and hasText("New name (English)")).performTextInput("Ramen")
        compose.onNodeWithText("Add Item").performClick()
        compose.waitUntil(5_000) { shown("Price") }
        // The new item's editor opens on its Price field, and the wait matches Ramen by name and
        // its price by compareTo.
        compose.onNode(hasSetTextAction() and hasText("Price")).performTextReplacement("9.5")
        compose.waitUntil(5_000) {
            ItemModel.getListBy(book, soups).any { it.menu_item_name == "{\"en\":\"Ramen\"}" && it.basePricePos.compareTo(BigDecimal("9.5")) == 0 }
        }
    }

    @Test
    fun aNewModifierCategoryIsLinkedToTheItemAndItsNameOnlyOnce() {
        openMiso()
        compose.onNodeWithText("Add Modifier Category").performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasText("New category name (English)")).performTextInput("Toppings")
        inDialog("+").performClick()
        // One link on Miso shows the new category was attached to the item.
        compose.waitUntil(5_000) { MenuItemModifierCategoryModel.getModifierCategoryIdListBy(miso).size == 1 }
        assertEquals("{\"en\":\"Toppings\"}", ModifierCategoryModel.getListAllEditable().single().menu_item_modifier_category_name)
        // The new category opens; back on the item, the same name again is refused.
        compose.waitUntil(5_000) { shown("Back to Items") }
        compose.onNodeWithText("Back to Items").performScrollTo().performClick()
        compose.onNodeWithText("Miso").performClick()
        compose.waitUntil(5_000) { shown("Add Modifier Category") }
        compose.onNodeWithText("Add Modifier Category").performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasText("New category name (English)")).performTextInput("toppings")
        inDialog("+").performClick()
        // The lower-case "toppings" is refused against the stored Toppings, so the names clash
        // without regard to case, and the message quotes the stored name.
        compose.waitUntil(5_000) { shown("Another modifier category is already named \"Toppings\".") }
        // There is still one category, so the refused name created nothing.
        assertEquals(1, ModifierCategoryModel.getListAllEditable().size)
    }

    @Test
    fun aChannelPriceSetByHandIsQueuedForItsChannel() {
        runBlocking {
            // The cloud gets an enabled delivery channel, which the item editor lists by its
            // display name once the channel prices load.
            AwsApiClient.post("/sales-channels", JSONObject().put("channel_code", "ubereats").put("display_name", "Uber Eats")
                .put("channel_kind", "delivery").put("kh_provider_id", "ubereats").put("is_enabled", true))
        }
        openMiso()
        compose.waitUntil(5_000) { shown("Uber Eats") }
        // Greyed at its rule's price until a tap opens it.
        compose.onNodeWithContentDescription("Uber Eats price").performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasContentDescription("Uber Eats price")).performTextReplacement("6.75")
        compose.onNodeWithText("Save Channel Prices").performScrollTo().performClick()
        compose.waitUntil(5_000) {
            // optDouble gives NaN for a missing amount, which never equals 6.75. 6.75 is exact in
            // binary, so == works here.
            pushedRows("menu_channel").any { it.getJSONObject("row").let { r -> r.optString("channel_code") == "ubereats" && r.optDouble("amount") == 6.75 } }
        }
    }

    @Test
    fun deletingAnItemTakesItOffItsCategory() {
        openMiso()
        compose.onNodeWithText("Delete").performScrollTo().performClick()
        // The item leaves its category in the database, and then the screen.
        compose.waitUntil(5_000) { ItemModel.getListBy(book, soups).none { it.menu_item_id == miso } }
        compose.waitUntil(5_000) { !shown("Miso") }
    }

    @Test
    fun aCategoryWithoutItsEnglishNameIsNotSaved() {
        openDesigner()
        compose.onNodeWithText("Soups").performClick()
        compose.waitUntil(5_000) { shown("Name (English)") }
        // The name field is found by its current value, Soups, and emptied.
        compose.onNode(hasSetTextAction() and hasText("Soups")).performTextReplacement("")
        compose.waitUntil(5_000) { shown("Enter the English name") }
        // The single category row keeps its English name.
        assertEquals("{\"en\":\"Soups\"}", MenuCategoryModel.readMany("SELECT * FROM oc_menu_category", null).single().menu_category_name)
    }

    @Test
    fun anotherItemsModifierCategoryIsAddedThroughItsMenuCategoryAndItem() {
        // Broth is the last item of Soups, so Toppings is linked to Broth only and Miso starts
        // with none.
        val (toppings, _) = toppingsOn(ItemModel.getListBy(book, soups).last().menu_item_id)
        openMiso()
        compose.onNodeWithText("Add Modifier Category").performScrollTo().performClick()
        // The dialog opens on this menu's tiles and this category's items; Broth's categories show once it is picked.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Broth") and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        inDialog("Broth").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Toppings") and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        inDialog("Toppings").performClick()
        inDialog("Add").performClick()
        // Miso ends up with exactly Broth's category, listed once.
        compose.waitUntil(5_000) { MenuItemModifierCategoryModel.getModifierCategoryIdListBy(miso) == listOf(toppings) }
    }

    @Test
    fun aModifiersPriceForAnItemIsSavedAsItsOverride() {
        val (_, corn) = toppingsOn(miso)
        openToppings()
        // substring = true, because the modifier's label holds more than its name.
        compose.onNodeWithText("Corn", substring = true).performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasText("Corn price for Miso")).performScrollTo().performTextReplacement("0.75")
        // The override is keyed by the modifier id under Miso, and its price is kept as the string
        // 0.75.
        compose.waitUntil(5_000) { ModifierItemModel.getOverrides(miso)[corn]?.price == "0.75" }
    }

    @Test
    fun steppingUpToSavesTheItemsRuleForItsModifierCategory() {
        val (toppings, _) = toppingsOn(miso)
        openToppings()
        // One tap must leave Miso's rule for Toppings at an item count of 1.
        compose.onNodeWithContentDescription("Up to, one more").performScrollTo().performClick()
        compose.waitUntil(5_000) { MenuItemModifierCategoryModel.getItemRules(miso)[toppings]?.itemCount == 1 }
    }

    @Test
    fun theDefaultSizesPriceBecomesTheItemsPrice() {
        openMiso()
        compose.onNodeWithContentDescription("Price by size").performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasText("Large price")).performScrollTo().performTextReplacement("6.00")
        // onNodeWithText needs a single match, so only one size shows this unselected marker.
        // Tapping it makes that size the default, and the check expects the item price to become
        // 6, the Large price.
        compose.onNodeWithText("○ Default").performScrollTo().performClick()
        compose.onNodeWithText("Save Channel Prices").performScrollTo().performClick()
        // compareTo lets the stored 6.00 match 6.
        compose.waitUntil(5_000) { ItemModel.getById(miso)!!.basePricePos.compareTo(BigDecimal("6")) == 0 }
    }

    @Test
    fun aMultiSortPlacesThePickedItemsAtTheEnd() {
        openDesigner()
        compose.onNodeWithText("Sort").performClick()
        compose.onNodeWithText("Miso").performClick()
        compose.onNodeWithText("Choose Position").performClick()
        compose.onNodeWithText("Place at End").performClick()
        // Picked items go to the end, so Miso, picked alone, becomes the last item.
        compose.waitUntil(5_000) { ItemModel.getListBy(book, soups).last().menu_item_id == miso }
        // Cancel disappearing shows the sort mode was left after placing.
        compose.waitUntil(5_000) { !shown("Cancel") }
    }

    @Test
    fun sortingByNameOrdersTheCategorysItems() {
        openDesigner()
        compose.onNodeWithText("Sort by Name").performClick()
        // Alphabetical order puts Broth before Miso, the reverse of the seeded order.
        compose.waitUntil(5_000) { ItemModel.getListBy(book, soups).map { it.menu_item_name } == listOf("{\"en\":\"Broth\"}", "{\"en\":\"Miso\"}") }
    }

    @Test
    fun theScreenInspectorsSwitchesAreKeptInTheStoresSettings() {
        openDesigner()
        compose.onNodeWithContentDescription("Hide Modifiers").performScrollTo().performClick()
        compose.onNodeWithContentDescription("Disable Cash Payment").performScrollTo().performClick()
        // The wait is on the second switch's saved value. The first switch is then checked both in
        // the store and in the nav host's view model.
        compose.waitUntil(5_000) { SettingsStore.paymentPrefs().cash_payment_disabled }
        assertEquals(ShowItemPrice.hide, SettingsStore.posScreenMeta().modifiers_display_mode)
        assertEquals(ShowItemPrice.hide, orders.posScreenMeta.modifiers_display_mode)
    }

    @Test
    fun aModifierCategoryTakesNoOtherCategorysNameAndCanBeDeleted() {
        val (toppings, _) = toppingsOn(miso)
        // A second category, Sauces, for the rename to clash with.
        ModifierCategoryModel.save(ModifierCategory(menu_item_modifier_category_name = "{\"en\":\"Sauces\"}", sort_order = 2,
            modifier_category_meta = ModifierCategoryMeta()))
        openToppings()
        // Renaming to "sauces" clashes with Sauces even though the case differs.
        compose.onNode(hasSetTextAction() and hasText("Toppings")).performScrollTo().performTextReplacement("sauces")
        compose.waitUntil(5_000) { shown("Another modifier category is already named \"Sauces\".") }
        // The stored name stays Toppings.
        assertEquals("{\"en\":\"Toppings\"}", ModifierCategoryModel.getListAllEditable().first { it.menu_item_modifier_category_id == toppings }.menu_item_modifier_category_name)
        compose.onNodeWithText("Delete").performScrollTo().performClick()
        compose.waitUntil(5_000) { ModifierCategoryModel.getListAllEditable().none { it.menu_item_modifier_category_id == toppings } }
    }

    @Test
    fun aModifiersOwnPriceIsSavedAndTheModifierCanBeDeleted() {
        val (_, corn) = toppingsOn(miso)
        openToppings()
        compose.onNodeWithText("Corn", substring = true).performScrollTo().performClick()
        compose.onNode(hasSetTextAction() and hasText("Modifier price")).performScrollTo().performTextReplacement("0.80")
        // With is_void = 0 in the query, a row marked void stops matching just as a removed one
        // does, so the delete check holds either way.
        val sql = "SELECT * FROM oc_menu_item_modifier WHERE menu_item_modifier_id = ? AND is_void = 0"
        // The typed 0.80 is stored as 0.8.
        compose.waitUntil(5_000) { ModifierItemModel.readMany(sql, arrayOf(corn)).singleOrNull()?.price_adjustment == "0.8" }
        compose.onNodeWithText("Delete Modifier").performScrollTo().performClick()
        compose.waitUntil(5_000) { ModifierItemModel.readMany(sql, arrayOf(corn)).isEmpty() }
    }
}
