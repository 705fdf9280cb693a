package com.bravotix.app.ui

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.bravotix.app.data.models.DiningTable
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.CloudCache
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.StoreTableLayoutModel
import com.bravotix.standin.CloudStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class TableSetupTest {
    /**
     * Registers ComponentActivity with the shadow package manager before the compose rule (order
     * 1) launches it.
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
    /**
     * A new cloud for every test, started in setUp and stopped in tearDown.
     */
    private lateinit var cloud: CloudStandIn

    @Before
    fun setUp() {
        cloud = startTestCloud()
        // Seeds the cached store list with one store, "Main St", so the editor has a store to
        // pick; commit() writes it before CloudCache is given its context.
        app.getSharedPreferences("bravotix.cloudCache", Context.MODE_PRIVATE).edit().putString("cloud.stores",
            JSONArray().put(JSONObject().put("store_id", "store-1").put("store_name", "Main St")).toString()).commit()
        CloudCache.setAppContext(app)
        // The database is shared across tests, so layouts are deleted up front and again in
        // tearDown.
        DBManager.shared.database().execSQL("DELETE FROM oc_store_table_layout")
    }

    @After
    fun tearDown() {
        DBManager.shared.database().execSQL("DELETE FROM oc_store_table_layout")
        app.getSharedPreferences("bravotix.cloudCache", Context.MODE_PRIVATE).edit().remove("cloud.stores").commit()
        cloud.stop()
    }

    /**
     * The layouts the cloud holds, as pushed by the app.
     */
    private fun pushedLayouts() = runBlocking {
        AwsApiClient.post("/table/pos/table-layouts", JSONObject()).getJSONArray("layouts")
    }

    /** Table Layouts, from the app's nav host. */
    private fun openTableLayouts() {
        // Points the licence's server URL at a local port before the nav host is built.
        app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("serverURL", "http://127.0.0.1:9").commit()
        lateinit var nav: NavHostController
        // The nav controller is captured while composing so the test can navigate without walking
        // the menus.
        compose.setContent { BRAVOTIXNavHost(rememberNavController().also { nav = it }, OrderListModel(), DeviceBrowser()) }
        // Waits for home's "New Order" so the nav graph is built before navigating.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("New Order").fetchSemanticsNodes().isNotEmpty() }
        // runOnIdle runs the navigation on the UI thread once composition has settled.
        compose.runOnIdle { nav.navigate("tableLayouts") }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Add Layout").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun addingTablesSavesTheLayoutAndPushesItToTheTablets() {
        openTableLayouts()
        compose.onNodeWithText("Add Layout").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Main St").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Rectangle").performClick()
        // Its bottom right corner dragged two cells right and one down: 12 x 7 cells.
        val cell = with(compose.density) { CELL_DP.dp.toPx() }
        compose.onNodeWithContentDescription("Resize BottomRight", useUnmergedTree = true).performTouchInput {
            // The first move goes just past touch slop so the drag is taken as a drag; the second
            // moves two cells right and one down. The 12 x 7 result implies a new rectangle of 10
            // x 6 cells.
            down(center); moveBy(Offset(viewConfiguration.touchSlop + 1f, 0f)); moveBy(Offset(2 * cell, cell)); up()
        }
        // Dragged left past the first column, it keeps one cell; Undo brings back 12 x 7.
        compose.onNodeWithContentDescription("Resize BottomRight", useUnmergedTree = true).performTouchInput {
            // Fifteen cells left would take the width below zero; it stops at one cell.
            down(center); moveBy(Offset(-viewConfiguration.touchSlop - 1f, 0f)); moveBy(Offset(-15 * cell, 0f)); up()
        }
        compose.onNodeWithText("Undo").performClick()
        // The copy of T1 goes to the first free cells to its lower right, clear of T1, and is one cell taller.
        compose.onNodeWithText("Duplicate").performClick()
        // The third Increase control; the expected 12 x 8 size of T2 shows it raises the copy's
        // height by one.
        compose.onAllNodesWithContentDescription("Increase")[2].performScrollTo().performClick()
        compose.onNodeWithText("Circle").performClick()
        // Undo takes the circle away again.
        compose.onNodeWithText("Undo").performClick()
        // Without a name nothing is saved.
        compose.onNodeWithContentDescription("Save").performClick()
        // Saving without a name only shows the prompt, and the store's layout list stays empty.
        compose.onNodeWithText("Enter Layout Name").assertExists()
        assertEquals(0, StoreTableLayoutModel().fetchByStore("store-1").size)
        // The first text field on screen takes the layout name.
        compose.onAllNodes(androidx.compose.ui.test.hasSetTextAction())[0].performTextInput("Patio")
        compose.onNodeWithContentDescription("Save").performClick()
        // Saved, the editor closes to the list.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Add Layout").fetchSemanticsNodes().isNotEmpty() }

        // single() asserts that saving created exactly one layout for the store.
        val saved = StoreTableLayoutModel().fetchByStore("store-1").single()
        assertEquals("Patio", saved.store_table_layout_name)
        val tables = JSONArray(saved.store_table_layout_content).let { a -> (0 until a.length()).map { DiningTable.fromJson(a.getJSONObject(it)) } }
        assertEquals(listOf("T1", "T2"), tables.map { it.name })
        // T1 fills columns 0 to 11, so the copy's first free spot to its lower right is column 12,
        // row 1.
        assertEquals(listOf(0f to 0f, 12f to 1f), tables.map { it.col to it.row })
        assertEquals(listOf(12f to 7f, 12f to 8f), tables.map { it.width to it.height })

        // The push to the cloud happens after the save returns, so the cloud is polled for up to 5
        // seconds.
        var pushed = pushedLayouts()
        val until = System.currentTimeMillis() + 5000
        while (pushed.length() == 0 && System.currentTimeMillis() < until) { Thread.sleep(50); pushed = pushedLayouts() }
        assertEquals("Patio", pushed.getJSONObject(0).getString("store_table_layout_name"))
    }

    @Test
    fun aSavedLayoutOpensFromTheListWithItsTablesSavingUpdatesItInPlaceAndDeleteVoidsIt() {
        // One rectangle, "Bar", at column 36, row 2, 4 cells wide and 30 tall, seating 8.
        val content = JSONArray().put(JSONObject().put("id", "A").put("shape", "rectangle")
            .put("gridPosition", JSONArray().put(36).put(2)).put("size", JSONArray().put(4).put(30)).put("name", "Bar").put("capacity", 8))
        // Inserted straight into the table as layout L1 for store-1, active and not void.
        DBManager.shared.database().execSQL(
            "INSERT INTO oc_store_table_layout (store_table_layout_id, store_id, store_table_layout_name, store_table_layout_content, is_active, is_void, updated_at) VALUES ('L1', 'store-1', 'Main', ?, 1, 0, '2026-01-01 10:00:00')",
            arrayOf<Any>(content.toString()))
        openTableLayouts()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Main").fetchSemanticsNodes().isNotEmpty() }
        // Opening the layout from the list loads its tables into the editor.
        compose.onNodeWithText("Main").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Bar").fetchSemanticsNodes().isNotEmpty() }
        // The saved table comes back where it was; a new one takes the first free cells.
        compose.onNodeWithText("Circle").performClick()
        compose.onNodeWithContentDescription("Save").performClick()
        // Saved, the editor closes to the list.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Add Layout").fetchSemanticsNodes().isNotEmpty() }
        val rows = StoreTableLayoutModel().fetchByStore("store-1")
        // Only L1 exists after saving, so the save updated the row instead of adding one.
        assertEquals(listOf("L1"), rows.map { it.store_table_layout_id })
        val tables = JSONArray(rows.single().store_table_layout_content).let { a -> (0 until a.length()).map { DiningTable.fromJson(a.getJSONObject(it)) } }
        // Bar stays at 36, 2, and the new circle takes 0, 0, which Bar does not cover.
        assertEquals(listOf("Bar" to (36f to 2f), "T2" to (0f to 0f)), tables.map { it.name to (it.col to it.row) })
        // Exactly one layout reaches the cloud; the update does not add a second.
        compose.waitUntil(5_000) { pushedLayouts().length() == 1 }

        // Deleting it, once confirmed, voids it here and for the tablets, and the list drops it.
        compose.onNodeWithText("Main").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Bar").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Delete").performClick()
        compose.onNodeWithText("Do you want to delete this table layout?").assertExists()
        // Two nodes read "Delete"; matching a dialog ancestor picks the confirm button, not the
        // editor's Delete icon.
        compose.onNode(hasText("Delete") and hasAnyAncestor(isDialog())).performClick()
        // The row is kept and marked void, not removed.
        assertEquals(true, StoreTableLayoutModel().fetchByStore("store-1").single().is_void)
        compose.waitUntil(5_000) { pushedLayouts().optJSONObject(0)?.optBoolean("is_void") == true }
        // With its only layout void, the list shows its empty text.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("No layouts yet").fetchSemanticsNodes().isNotEmpty() }
    }
}
