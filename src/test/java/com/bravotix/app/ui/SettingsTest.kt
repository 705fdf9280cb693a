/*
 * Exercises the settings screens on Robolectric by composing the full BRAVOTIXNavHost and walking
 * from the home tile into the preferences sidebar. Printer and PAX terminals are started on a
 * loopback subnet picked at random per test, and a system property set before the scan is cleared
 * in finally. Results are checked in SharedPreferences, in the oc_device and oc_terminal rows, in
 * the nav route, and in replies from the cloud API. setUp empties the device and terminal tables
 * and hands the sync managers their context. tearDown empties those tables again, clears the
 * preference files these tests write, resets the licence state and stops the cloud.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.CloudCache
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.EmployeeSync
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.LicenseState
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.managers.SelfDeviceIdentity
import com.bravotix.app.managers.TerminalCloudSync
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.TerminalModel
import com.bravotix.standin.CloudStandIn
import com.bravotix.standin.EscPosPrinterStandIn
import com.bravotix.standin.PaxTerminalStandIn
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
class SettingsTest {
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
    private lateinit var cloud: CloudStandIn
    /**
     * A single DeviceBrowser shared by every openSettings call within a test.
     */
    private val browser = DeviceBrowser()
    /**
     * Set by openSettings when the nav host composes; the route checks read its
     * currentDestination.
     */
    private lateinit var nav: NavHostController

    @Before
    fun setUp() {
        // Stopped in tearDown, after the tables and preference files are cleared.
        cloud = startTestCloud(setOf("KDS"))
        // The contexts MainActivity hands these managers at start.
        TerminalCloudSync.appContext = app
        SelfDeviceIdentity.appContext = app
        EmployeeSync.appContext = app
        // Emptied so the scan and terminal tests can call single() on what they find.
        DBManager.shared.database().execSQL("DELETE FROM oc_terminal")
        DBManager.shared.database().execSQL("DELETE FROM oc_device")
    }

    @After
    fun tearDown() {
        DBManager.shared.database().execSQL("DELETE FROM oc_terminal")
        DBManager.shared.database().execSQL("DELETE FROM oc_device")
        // These files are written by the tests below (autostart switch, device name and
        // appearance, licence server URL), so they are cleared before the next test.
        app.getSharedPreferences("bravotix.autostart", Context.MODE_PRIVATE).edit().clear().commit()
        app.getSharedPreferences("bravotix.device", Context.MODE_PRIVATE).edit().clear().commit()
        app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().clear().commit()
        // Resets the shared licence state that tests read through LicenseManager.shared.
        LicenseManager.shared.setState(LicenseState.NotActivated)
        cloud.stop()
    }

    /**
     * Counts matching nodes without failing when there are none, so it can sit inside waitUntil
     * and assertFalse.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun waitFor(text: String, ms: Long = 10_000) = compose.waitUntil(ms) { shown(text) }

    /**
     * hasClickAction skips labels that only show the same text; onNode still fails if two
     * clickable nodes match.
     */
    private fun tap(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    /** Waits for the terminal sync a change set off: its push clears selectDirty, its pull follows under the same lock. */
    private fun awaitTerminalSync() {
        // The default of true makes a missing key count as still dirty, so the wait doesn't end
        // before the first push.
        compose.waitUntil(10_000) { !app.getSharedPreferences("bravotix.terminalsync", Context.MODE_PRIVATE).getBoolean("selectDirty", true) }
        // Blocks until flush returns, so tearDown's table deletes don't race a sync still in
        // progress.
        runBlocking { TerminalCloudSync.flush() }
    }

    /** Home, its Settings tile, then [section] from the preferences sidebar. */
    private fun openSettings(section: String? = null) {
        // Each call composes the app anew and stores its NavHostController in nav.
        compose.setContent { BRAVOTIXNavHost(rememberNavController().also { nav = it }, OrderListModel(), browser) }
        waitFor("New Order")
        // The home column composes each tile once more to measure it; the placed one is tapped.
        compose.onNode(hasText("Settings") and SemanticsMatcher("is placed") { it.layoutInfo.isPlaced }).performClick()
        // Waits until the home screen has left the tree before touching the settings screen.
        compose.waitUntil(10_000) { !shown("New Order") }
        if (section != null) {
            // The Settings content description opens the sidebar; performScrollTo brings entries
            // further down into view before the click.
            compose.onNodeWithContentDescription("Settings").performClick()
            compose.onNode(hasText(section) and hasClickAction()).performScrollTo().performClick()
        }
    }

    /** Lets the main looper run (where the scanners publish) until [done] holds. */
    private fun idleUntil(ms: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        // Gives up without failing at the deadline; if the condition never held, the caller's next
        // tap is what fails.
        while (!done() && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, then lets Compose settle; the 50 ms sleep
            // gives background threads time between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(50)
        }
    }

    @Test
    fun settingsOpensFromHomeOnGeneralAndSavesThisDevicesNameAppearanceAndAutostart() {
        openSettings()
        waitFor("Delete & Deactivate")
        // Leading and trailing spaces are typed on purpose, so the value read back below as Front
        // Counter shows the name was trimmed.
        compose.onNodeWithText("Device Name").performTextReplacement("  Front Counter ")
        tap("Save")
        tap("Dark")
        // Off here, so BootReceiver leaves the app closed after a reboot.
        compose.onNode(hasText("Start on Boot")).assertExists()
        // Index 1 picks the second toggleable node on the screen, the one checked as Start on Boot
        // just above.
        compose.onAllNodes(androidx.compose.ui.test.isToggleable())[1].performClick()
        compose.waitForIdle()
        val device = app.getSharedPreferences("bravotix.device", Context.MODE_PRIVATE)
        assertEquals("Front Counter", device.getString("bravotix.device.name", null))
        assertEquals("Dark", device.getString("bravotix.device.appearance", null))
        // getBoolean defaults to true here, so this passes only if the toggle wrote false.
        assertFalse(app.getSharedPreferences("bravotix.autostart", Context.MODE_PRIVATE).getBoolean("enabled", true))
        SelfDeviceIdentity.updateDeviceName("")
    }

    @Test
    fun aPrinterTheScanFindsIsAddedToOcDeviceWithThePickedRole() {
        // The sweep covers a loopback /24 picked at random, so runs side by side don't share an address.
        val subnet = "127.${(1..254).random()}.${(1..254).random()}"
        // The printer listens on port 9100 at host 41 of that subnet; both values are checked
        // against the saved row.
        val lan = EscPosPrinterStandIn("$subnet.41", 9100, "BRAVOTIX", "STAND-IN 80").start()
        // Set before the screen opens and cleared in finally, so the property doesn't carry over
        // into other tests.
        System.setProperty("bravotix.escpos.subnet", subnet)
        try {
            openSettings("Printers")
            tap("Find Printers")
            // Waits up to 60 s for the address to show and for a clickable row carrying it, since
            // the sweep takes time.
            idleUntil(60_000) { shown("$subnet.41") && compose.onAllNodes(hasText("$subnet.41") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            // The found row is labelled with the brand and model strings passed to the printer's
            // constructor.
            tap("BRAVOTIX STAND-IN 80")
            tap("Kitchen")
            // single() holds because setUp emptied oc_device, so this is the row the pick has just
            // added.
            val row = DeviceModel.getListAll().single()
            assertEquals("$subnet.41", row.ip_address)
            assertEquals(9100, row.port)
            // The role picked as Kitchen is stored as its raw value, kitchen.
            assertEquals("kitchen", row.device_role.rawValue)
            waitFor("$subnet.41:9100 · kitchen")
            // Its Test Print reaches the printer, and the result says so.
            tap("Test Print")
            waitFor("Test page sent to the printer.")
            // A job with at least one cut shows the test page really reached the printer, beyond
            // the message on screen.
            compose.waitUntil(10_000) { lan.jobs().any { it.cuts > 0 } }
        } finally {
            System.clearProperty("bravotix.escpos.subnet")
            lan.stop()
            DBManager.shared.database().execSQL("DELETE FROM oc_device")
        }
    }

    @Test
    fun aPaxTerminalTheScanFindsIsSelectedStoredAndReachesTheCloudAsThisDevicesOwn() {
        val subnet = "127.${(1..254).random()}.${(1..254).random()}"
        // The terminal answers on port 10009 at host 9 of the random subnet with the given serial,
        // and all three are checked on the stored row.
        val pax = PaxTerminalStandIn(10009, "1850000042", InetAddress.getByName("$subnet.9"))
        pax.start()
        System.setProperty("bravotix.pax.subnet", subnet)
        try {
            openSettings("Payment Terminal")
            tap("Find PAX Terminals")
            // A920 is the label the found terminal appears under; only clickable matches count.
            idleUntil(60_000) { compose.onAllNodes(hasText("A920") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            tap("A920")
            // getActive returns the terminal the tap selected; its port is stored as a string.
            val active = TerminalModel().getActive()!!
            assertEquals("$subnet.9", active.ip_address)
            assertEquals("10009", active.port)
            assertEquals("1850000042", active.terminal_meta.serialNumber)
            waitFor("Selected")
            // The new terminal is pushed and selected as this device's own.
            val mine = runBlocking {
                var found: String? = null
                repeat(100) {
                    val res = AwsApiClient.post("/payment-terminals/list", JSONObject())
                    if (found == null && !res.isNull("my_terminal_uuid")) found = res.getString("my_terminal_uuid")
                    if (found == null) Thread.sleep(100)
                }
                found
            }
            // The uuid the cloud reports must equal the cloud id stored on the active terminal.
            assertEquals(TerminalModel().getActive()!!.terminal_meta.cloudId, mine)
            // Lets the sync started by this selection finish before tearDown clears oc_terminal.
            awaitTerminalSync()
        } finally {
            System.clearProperty("bravotix.pax.subnet")
            pax.stop()
        }
    }

    @Test
    fun theSidebarOpensHeldOrdersSoldOutTheDesignerTableLayoutsAndSupportAndTheLogsOnlyWithSupportAccess() {
        openSettings()
        compose.onNodeWithContentDescription("Settings").performClick()
        // With the sidebar open and no support session, Logs is not offered.
        assertFalse(shown("Logs"))
        val entries = listOf("Held Orders" to "heldOrders", "Sold Out" to "soldOut", "Menu Designer" to "menuDesigner",
            "Table Layouts" to "tableLayouts", "Support" to "support")
        // Each entry must reach its route. Back returns to settings and the sidebar is reopened
        // for the next entry, which also leaves it open for Logs after the loop.
        for ((entry, route) in entries) {
            compose.onNode(hasText(entry) and hasClickAction()).performScrollTo().performClick()
            compose.waitUntil(10_000) { nav.currentDestination?.route == route }
            compose.onNodeWithContentDescription("Back").performClick()
            compose.waitUntil(10_000) { nav.currentDestination?.route == "settings" }
            compose.onNodeWithContentDescription("Settings").performClick()
        }
        // Set only for the Logs check and reset in finally, because LoginManager.shared outlives
        // this test.
        LoginManager.shared.supportSessionActive = true
        try {
            compose.onNode(hasText("Logs") and hasClickAction()).performScrollTo().performClick()
            compose.waitUntil(10_000) { nav.currentDestination?.route == "logs" }
        } finally {
            LoginManager.shared.supportSessionActive = false
        }
    }

    @Test
    fun aTaxRateWithoutDescriptionShowsNoDescriptionField() {
        // Gives CloudCache the context whose preference file is seeded next.
        CloudCache.setAppContext(app)
        // Seeds the cached tax rates straight into the preference file: t1 has a description, t2
        // has a JSON null one.
        app.getSharedPreferences("bravotix.cloudCache", Context.MODE_PRIVATE).edit().putString("cloud.taxRates", JSONArray()
            .put(JSONObject().put("tax_rate_id", "t1").put("tax_name", "State Tax").put("tax_desc", "State sales tax").put("tax_rate", "6"))
            .put(JSONObject().put("tax_rate_id", "t2").put("tax_name", "City Tax").put("tax_desc", JSONObject.NULL).put("tax_rate", "2"))
            .toString()).commit()
        try {
            openSettings("Tax Rates")
            tap("City Tax")
            waitFor("Tax Rate (%) *")
            // City Tax, which has no description, opens without a Description field.
            assertFalse(shown("Description *"))
            tap("Back")
            tap("State Tax")
            waitFor("Description *")
        } finally {
            // Cleared in finally so the seeded rates don't reach other tests.
            app.getSharedPreferences("bravotix.cloudCache", Context.MODE_PRIVATE).edit().clear().commit()
        }
    }

    @Test
    fun aDeletedTerminalIsVoidedAndLeavesTheList() {
        val vm = TerminalModel()
        // Stores the terminal through applyCloudRow, so the list already holds it when the screen
        // opens.
        val counter = com.bravotix.app.data.models.Terminal(name = "Counter", ip_address = "127.0.0.1").also { vm.applyCloudRow(it) }
        openSettings("Payment Terminal")
        waitFor("Counter")
        // The Delete icon is found by content description; the dialog's button is then tapped by
        // its text.
        compose.onNodeWithContentDescription("Delete").performClick()
        waitFor("Do you want to delete this Payment Terminal?")
        tap("Delete")
        // The voided terminal no longer shows, even though its row is kept.
        waitFor("No payment terminals.")
        awaitTerminalSync()
        // single() works because setUp emptied oc_terminal; the row is kept with is_void set
        // rather than removed.
        val row = vm.terminals.single()
        assertEquals(counter.terminal_id, row.terminal_id)
        assertTrue(row.is_void)
    }

    @Test
    fun deleteAndDeactivateWipesTheStoreDataAndPrefsAndReleasesTheLicence() {
        val db = DBManager.shared.database()
        // Rows in the two tables the wipe must empty; both counts are checked below.
        db.execSQL("INSERT INTO oc_employee (employee_id, first_name, login_pw) VALUES (?, ?, ?)", arrayOf<Any>("e1", "Ann", "1234"))
        db.execSQL("INSERT INTO oc_setting (setting_key, store_id, setting_value, updated_at, pending) VALUES ('payment', NULL, '{}', datetime('now'), 0)")
        // A queued employee push, whose preference file must end up empty.
        app.getSharedPreferences("bravotix.employeepush", Context.MODE_PRIVATE).edit().putString("queue", "[{}]").commit()
        // A terminal the cloud knows: it stays, with its cloud id cleared and marked for the next push.
        val vm = TerminalModel()
        val terminal = com.bravotix.app.data.models.Terminal(name = "Counter", ip_address = "127.0.0.1",
            terminal_meta = com.bravotix.app.data.models.TerminalMeta(cloudId = "cloud-7")).also { vm.applyCloudRow(it) }
        // A cached tax rate, whose cache file must end up empty.
        app.getSharedPreferences("bravotix.cloudCache", Context.MODE_PRIVATE).edit()
            .putString("cloud.taxRates", JSONArray().put(JSONObject().put("tax_rate_id", "t1")).toString()).commit()
        // The licence server is the cloud stand-in, which refuses every licence call.
        app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit()
            .putString("serverURL", "http://127.0.0.1:${cloud.port()}").commit()
        openSettings()
        compose.onNode(hasText("Delete & Deactivate") and hasClickAction()).performScrollTo().performClick()
        // After the first button opens a confirmation, index 1 is the dialog's button with the
        // same text.
        compose.onAllNodes(hasText("Delete & Deactivate") and hasClickAction())[1].performClick()
        // The wipe ends back on the home screen; this wait is longer than the default 10 s.
        waitFor("New Order", 20_000)
        assertFalse(LicenseManager.shared.isActivated)
        // No saved licence remains, even though the licence server refused the call.
        assertEquals(null, app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).getString("saved", null))
        for (table in listOf("oc_employee", "oc_setting")) {
            assertEquals(0, db.rawQuery("SELECT COUNT(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) })
        }
        assertTrue(app.getSharedPreferences("bravotix.employeepush", Context.MODE_PRIVATE).all.isEmpty())
        assertTrue(app.getSharedPreferences("bravotix.cloudCache", Context.MODE_PRIVATE).all.isEmpty())
        val meta = vm.terminals.single { it.terminal_id == terminal.terminal_id }.terminal_meta
        assertEquals("", meta.cloudId)
        assertTrue(meta.dirty)
    }
}
