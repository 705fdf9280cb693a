/*
 * Drives the real MainActivity on a 1280×800dp screen and checks the lock over home: sign-in by
 * employee PIN, Switch User, a published bundle that demands login and trims the tiles, and the
 * admin PIN with support access. Each test starts the test cloud, points the licence server at a
 * local address, then seeds oc_employee or publishes a bundle before launching. Every test changes
 * process-wide state such as prefs, employee rows and the LoginManager and PermissionManager
 * flags, and undoes those changes in finally so later tests start unlocked.
 */
package com.bravotix.app

import android.content.Context
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ActivityScenario
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.managers.PermissionManager
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.security.MessageDigest

/** The lock over the home screen: an employee's PIN, Switch User, the admin PIN and support access. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class HomeLockTest {
    /**
     * The rule is empty because ActivityScenario starts the activity; the rule only finds and
     * drives its composed nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Returns true once at least one placed node carries the text; it is used inside waitUntil, so
     * it must answer false rather than throw while nothing matches.
     */
    private fun shown(text: String) = compose.onAllNodes(placed(text)).fetchSemanticsNodes().isNotEmpty()

    // FitHomeColumn composes each part once more only to measure it; those copies are never placed.
    private fun placed(text: String) = hasText(text) and SemanticsMatcher("is placed") { it.layoutInfo.isPlaced }

    /**
     * Double-taps 40dp to the left of the placed BRAVOTIX text's bounds, at its vertical centre,
     * on the node that holds the Text key.
     */
    private fun ComposeTestRule.doubleTapLogo() =
        onNode(placed("BRAVOTIX") and SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
            .performTouchInput { doubleClick(Offset(-40.dp.toPx(), centerY)) }

    @Test
    fun theLoginScreenTakesAnEmployeesPinAndSwitchUserLocksAgain() {
        // Here the device pref turns the login screen on, not a bundle, and the employee row's
        // login_pw is the PIN typed below.
        val cloud = startTestCloud()
        app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("serverURL", "http://127.0.0.1:9").commit()
        val device = app.getSharedPreferences("bravotix.device", Context.MODE_PRIVATE)
        device.edit().putBoolean("bravotix.device.useLoginScreen", true).commit()
        DBManager.shared.database().execSQL(
            "INSERT INTO oc_employee (employee_id, first_name, last_name, login_pw, is_active) VALUES (?, ?, ?, ?, 1)",
            arrayOf("emp-home", "Ana", "Ruiz", "2468"))
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitUntil(20_000) { shown("Enter your PIN to sign in") }
                compose.onNodeWithText("PIN").performTextInput("2468")
                compose.onNodeWithText("Sign In").performClick()
                compose.waitUntil(10_000) { shown("Ana Ruiz") }

                // Tapping the signed-in name asks Switch User?, and confirming locks again and
                // leaves the current employee name empty.
                compose.onNode(placed("Ana Ruiz")).performClick()
                compose.onNodeWithText("Switch User?").assertExists()
                compose.onNodeWithText("Switch User").performClick()
                compose.waitUntil(10_000) { shown("Enter your PIN to sign in") }
                assertEquals("", LoginManager.shared.currentEmployeeName)
            }
        } finally {
            // The pref, the row and the lock flag are undone so that later tests in this process
            // don't start at the PIN screen.
            device.edit().remove("bravotix.device.useLoginScreen").commit()
            DBManager.shared.database().execSQL("DELETE FROM oc_employee WHERE employee_id = ?", arrayOf("emp-home"))
            LoginManager.shared.isLocked = false
            cloud.stop()
        }
    }

    @Test
    fun aPublishedBundleWithRequireLoginLocksAtStartAndHidesTheTilesTheEmployeeLacks() {
        val cloud = startTestCloud()
        app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("serverURL", "http://127.0.0.1:9").commit()
        // The bundle gives emp-cashier a role whose only permission is orders.history, and
        // requireLogin alone locks the app at start, with no device pref set.
        val cashier = JSONObject().put("role_id", "cashier").put("name", "Cashier").put("permissions", JSONArray().put("orders.history"))
        publish(JSONObject().put("requireLogin", true).put("roles", JSONArray().put(cashier))
            .put("memberOf", JSONObject().put("emp-cashier", JSONArray().put("cashier"))))
        DBManager.shared.database().execSQL(
            "INSERT INTO oc_employee (employee_id, first_name, last_name, login_pw, is_active) VALUES (?, ?, ?, ?, 1)",
            arrayOf("emp-cashier", "Ben", "Cole", "1357"))
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitUntil(20_000) { shown("Enter your PIN to sign in") }
                compose.onNodeWithText("PIN").performTextInput("1357")
                compose.onNodeWithText("Sign In").performClick()
                compose.waitUntil(10_000) { shown("Ben Cole") }
                // The tiles follow the role: Order History is granted, and Reports is hidden.
                assertTrue(shown("Order History"))
                assertFalse(shown("Reports"))
            }
        } finally {
            DBManager.shared.database().execSQL("DELETE FROM oc_employee WHERE employee_id = ?", arrayOf("emp-cashier"))
            // Applying an empty bundle drops requireLogin and the role, and logout clears the
            // signed-in employee.
            PermissionManager.apply(JSONObject())
            LoginManager.shared.logout()
            LoginManager.shared.isLocked = false
            cloud.stop()
        }
    }

    /** The stand-in's admin publishes the permission bundle that the app fetches at start. */
    private fun publish(bundle: JSONObject) = runBlocking { AwsApiClient.post("/admin/permissions", bundle) }

    @Test
    fun theAdminPinShowsTheAdminChipAndSupportAccessOpensUntilLocked() {
        val cloud = startTestCloud()
        app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("serverURL", "http://127.0.0.1:9").commit()
        // The admin PIN is sent as lowercase hex SHA-256, so the 32 digest bytes become 64
        // characters, two per byte through %02x.
        publish(JSONObject().put("adminPinHash", MessageDigest.getInstance("SHA-256").digest("9999".toByteArray())
            .joinToString("") { "%02x".format(it) }))
        try {
            ActivityScenario.launch(MainActivity::class.java).use {
                // The test waits for the hash to reach PermissionManager as well as for home, so
                // the PIN entered next isn't checked before the bundle has arrived.
                compose.waitUntil(20_000) { shown("New Order") && PermissionManager.adminPinHash != null }
                compose.doubleTapLogo()
                compose.onNodeWithText("Admin PIN").performTextInput("9999")
                compose.onNodeWithText("Unlock").performClick()
                compose.waitUntil(10_000) { shown("Admin") }

                // In the admin session, a second double-tap offers Support access, and allowing it
                // shows the support-access banner until Lock is pressed.
                compose.doubleTapLogo()
                compose.onNodeWithText("Support access").performClick()
                compose.onNodeWithText("Read this code to the support agent:").assertExists()
                compose.onNodeWithText("Allow").performClick()
                compose.waitUntil(10_000) { shown("Acme Softworks support access") }
                compose.onNodeWithText("Lock").performClick()
                compose.waitUntil(10_000) { !shown("Acme Softworks support access") }
            }
        } finally {
            // The bundle and both session flags are reset so they don't carry into other tests.
            PermissionManager.apply(JSONObject())
            LoginManager.shared.adminSessionActive = false
            LoginManager.shared.supportSessionActive = false
            cloud.stop()
        }
    }
}
