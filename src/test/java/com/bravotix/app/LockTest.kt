/*
 * Tests the employee lock and the remote device lock piece by piece: the PIN screen is composed
 * alone in a plain ComponentActivity, the idle check runs as a coroutine on the test's virtual
 * clock, and a device lock arrives as a realtime message and lifts once polling finds the server
 * unlocked. waitFor and shown turn the main looper and the semantics tree into conditions the
 * tests poll. Each test restores the LoginManager, PermissionManager or DeviceControl state it
 * changed in finally.
 */
package com.bravotix.app

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.DeviceControl
import com.bravotix.app.managers.DeviceIdentity
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.managers.PermissionManager
import com.bravotix.app.managers.RemoteSupport
import com.bravotix.app.managers.handleRealtimeMessage
import com.bravotix.app.ui.DeviceLockScreen
import com.bravotix.app.ui.LoginLockScreen
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runTest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The employee lock (PIN sign-in, idle logout) and the remote device lock. */
@RunWith(RobolectricTestRunner::class)
class LockTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The compose rule's host activity, which the app's manifest doesn't declare. */
    @get:Rule(order = 0)
    val host = object : TestWatcher() {
        // This rule runs before the compose rule, because order 0 wraps order 1, so the activity
        // is registered with the shadow package manager before createComposeRule launches it.
        override fun starting(description: Description) {
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * Polls up to 200 times, draining the main looper before each check and sleeping 50 ms after a
     * miss, so it gives up after about 10 seconds plus the looper work and fails naming what it
     * awaited.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun anEmployeesPinSignsThemInAndAWrongPinIsRefused() {
        // No activity starts in this test, so the database gets the application context before it
        // is opened.
        DBManager.shared.appContext = app
        val db = DBManager.shared.database()
        db.execSQL("INSERT INTO oc_employee (employee_id, first_name, last_name, login_pw, is_active) VALUES (?, ?, ?, ?, 1)",
            arrayOf("emp-pin", "Ana", "Ruiz", "4321"))
        val lm = LoginManager.shared
        lm.isLocked = true
        try {
            // The screen is composed only while the lock flag is set, so its Sign In button
            // disappearing means the right PIN unlocked it.
            compose.setContent { if (lm.isLocked) LoginLockScreen() }
            compose.onNodeWithText("PIN").performTextInput("1111")
            compose.onNodeWithText("Sign In").performClick()
            compose.onNodeWithText("Wrong PIN").assertExists()
            assertTrue(lm.isLocked)

            compose.onNodeWithText("PIN").performTextInput("4321")
            compose.onNodeWithText("Sign In").performClick()
            compose.waitUntil(5_000) { !shown("Sign In") }
            assertEquals("Ana Ruiz", lm.currentEmployeeName)
            assertEquals("emp-pin", lm.currentEmployeeId)
        } finally {
            lm.logout()
            lm.isLocked = false
            db.execSQL("DELETE FROM oc_employee WHERE employee_id = ?", arrayOf("emp-pin"))
        }
    }

    @Test
    fun idleMinutesLogTheEmployeeOut() = runTest {
        val cloud = startTestCloud()
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val lm = LoginManager.shared
        // The idle minutes come with the permission bundle the stand-in's admin publishes.
        AwsApiClient.post("/admin/permissions", JSONObject().put("idleLockMinutes", 1))
        // PermissionManager gets a context and refreshSoon starts the fetch; waitFor then blocks
        // until the published one minute is in force.
        PermissionManager.appContext = app
        PermissionManager.refreshSoon()
        waitFor("the bundle") { PermissionManager.idleLockMinutes == 1 }
        lm.isLocked = false
        lm.supportSessionActive = true
        try {
            // The last touch is set 61 seconds back, already past the one-minute limit, so only
            // the check loop's own timing decides when the lock falls.
            lm.lastInteractionAt = System.currentTimeMillis() - 61_000
            val checks = launch { IdleChecksLoop(activity).runIdleChecks() }
            // On the virtual clock the app must still be unlocked at 29,000 ms and locked by
            // 30,001 ms, and the idle logout must also end the support session.
            advanceTimeBy(29_000)
            assertFalse(lm.isLocked)
            advanceTimeBy(1_001)
            assertTrue(lm.isLocked)
            assertFalse(lm.supportSessionActive)
            checks.cancel()
        } finally {
            PermissionManager.apply(JSONObject())
            lm.isLocked = false
            cloud.stop()
        }
    }

    @Test
    fun aRemoteLockShowsItsReasonAndLiftsOnceTheServerAllows() {
        val cloud = startTestCloud()
        DeviceControl.appContext = app
        val device = DeviceIdentity.id(app)
        try {
            // A connected support session is started first so the test can see the lock end it.
            RemoteSupport.handle(JSONObject().put("phase", "connected").put("viewer", "Acme Support"))
            runBlocking {
                // The server side is locked first so that later polls agree with it, and the
                // realtime message then locks the device at once.
                AwsApiClient.post("/admin/devices/lock", JSONObject().put("device_id", device).put("reason", "Unpaid invoice"))
                handleRealtimeMessage("""{"type":"device_lock","reason":"Unpaid invoice"}""")
            }
            compose.setContent { if (DeviceControl.isLocked) DeviceLockScreen(DeviceControl.lockReason) }
            waitFor("the lock") { DeviceControl.isLocked }
            compose.waitUntil(5_000) { shown("Unpaid invoice") }
            compose.onNodeWithText("Device Locked").assertExists()
            // A lock ends the remote support session.
            assertFalse(RemoteSupport.isRunning)

            // The server still locks it: the next poll leaves it locked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
            // idleFor advances the main looper 11 seconds to reach the next poll, and the sleep
            // gives background work half a second before the looper is drained again.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(DeviceControl.isLocked)

            runBlocking { AwsApiClient.post("/admin/devices/unlock", JSONObject().put("device_id", device)) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
            waitFor("the unlock") { !DeviceControl.isLocked }
            compose.waitUntil(5_000) { !shown("Device Locked") }
            // The default here is true, so this passes only if the unlock saved locked as false.
            assertFalse(app.getSharedPreferences("bravotix.devicecontrol", Context.MODE_PRIVATE).getBoolean("locked", true))
        } finally {
            // Polling stops and the lock is cleared so no later test starts on the lock screen.
            DeviceControl.pollJob?.cancel()
            DeviceControl.applyUnlock()
            cloud.stop()
        }
    }
}
