package com.bravotix.app.ui

import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.bravotix.app.managers.AppLogger
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.DeviceIdentity
import com.bravotix.app.managers.LoginManager
import com.bravotix.app.managers.RemoteSupport
import com.bravotix.app.managers.SupportApi
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.startTestCloud
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SupportToolsTest {
    /**
     * The Robolectric application, used for the package manager shadow, system services,
     * AppLogger's context and the device id.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The compose rule's host activity, which the app's manifest doesn't declare. */
    @get:Rule(order = 0)
    val host = object : TestWatcher() {
        override fun starting(description: Description) {
            // Registers ComponentActivity with the shadow package manager before the compose rule
            // starts it; addActivityIfNotPresent does nothing if it is already registered.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    /**
     * Order 1 puts this rule inside the host rule, so the activity is registered before the
     * compose rule launches it.
     */
    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * Polls up to 200 times, sleeping 50 ms after each miss, so it waits about 10 seconds plus
     * idling time before failing with the given description. Each pass first idles the main
     * looper, so callbacks posted there by background work run before the check.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Substring match over all nodes, so a phrase inside a longer text also counts; it is true
     * when at least one node matches.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTicketIsWrittenReadInItsThreadAndMarkedResolved() {
        val cloud = startTestCloud()
        try {
            compose.setContent { SupportScreen(onBack = {}) }
            compose.onNodeWithText("What happened?").performTextInput("Receipt printer prints blank pages")
            compose.onNodeWithText("Send").performClick()
            // "Mark Resolved" showing means the send finished and the ticket's thread is open.
            compose.waitUntil(10_000) { shown("Mark Resolved") }
            // This check matches exact text only and needs exactly two nodes with the ticket's
            // text.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Receipt printer prints blank pages").fetchSemanticsNodes().size == 2 }

            // single() also asserts that the cloud holds exactly one ticket, the one just sent.
            val ticketId = runBlocking { SupportApi.tickets() }.single().ticketId
            // A staff reply is posted through the admin endpoint before the resolve click, so the
            // reply's author and message must be on screen once the resolve finishes.
            runBlocking { AwsApiClient.post("/admin/support/tickets/reply", JSONObject().put("ticket_id", ticketId).put("author", "Sam (Support)").put("message", "Which printer model?")) }
            compose.onNodeWithText("Mark Resolved").performClick()
            compose.waitUntil(10_000) { shown("Marked resolved") }
            compose.onNodeWithText("Sam (Support)").assertExists()
            compose.onNodeWithText("Which printer model?").assertExists()
            // The resolved status is read back from the cloud rather than the screen, so this
            // checks that the click reached the cloud.
            assertEquals("resolved", runBlocking { SupportApi.tickets() }.single().status)
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun aThreadGroupsOneAuthorsMessagesInARowAndSetsEventsAndDaysApart() {
        // Builds a message whose id is author plus time, so every message here has its own id;
        // kind is "message" unless an event is asked for.
        fun m(author: String, staff: Boolean, at: Long, kind: String = "message") =
            SupportApi.Message("$author$at", kind, author, staff, "text", Date(at), emptyList())
        // One day in milliseconds.
        val day = 86_400_000L
        // Trace: Ana at 0 opens a day, so Day then a Group; Ana at 1 joins that Group; Sam at 2
        // starts a second Group; Ana's event at 3 is an Event; Ana at 4 starts a new Group because
        // the event broke her run; Ana at day + 5 falls on the next day, so Day then Group.
        val items = threadItems(listOf(m("Ana", false, 0), m("Ana", false, 1), m("Sam", true, 2), m("Ana", false, 3, "event"),
            m("Ana", false, 4), m("Ana", false, day + 5)))
        assertEquals(listOf("Day", "Group", "Group", "Event", "Group", "Day", "Group"), items.map { it.javaClass.simpleName })
        // The first group holds both of Ana's back-to-back messages.
        assertEquals(2, (items[1] as ThreadItem.Group).messages.size)
    }

    @Test
    fun theLogViewerListsTodaysLinesThatAppLoggerWrote() {
        // AppLogger needs its context set before it writes, so the log screen has a file to read.
        AppLogger.appContext = app
        AppLogger.log("Printer warmed up for the log viewer")
        AppLogger.error("Sync", "push failed for the log viewer")
        compose.setContent { LogsScreen(onBack = {}) }
        compose.onNodeWithText("Printer warmed up for the log viewer", substring = true).assertExists()
        // Error lines are expected in the form "[ERROR] [tag] message".
        compose.onNodeWithText("[ERROR] [Sync] push failed for the log viewer", substring = true).assertExists()
    }

    @Test
    fun aRemoteSupportSessionShowsItsBannerAndEndEndsIt() {
        val cloud = startTestCloud()
        // Gives the active network the internet capability, so code that checks connectivity
        // treats the device as online before realtime starts.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        try {
            // The realtime link is opened before composing, and the test waits for it before
            // posting, so that the cloud's session events are sent only once the link is
            // connected.
            SyncEngine.shared.ensureRealtime(app)
            compose.setContent { RemoteSupportLayer() }
            waitFor("the realtime link") { SyncEngine.shared.isCloudRealtimeConnected }
            // The "connected" phase for this device's id is expected to start the session on the
            // device.
            runBlocking { AwsApiClient.post("/admin/support/remote", JSONObject().put("device_id", DeviceIdentity.id(app)).put("phase", "connected").put("viewer", "Acme Support")) }
            waitFor("the session") { RemoteSupport.isRunning }
            // A pointer at the centre of the screen, in coordinates from 0 to 1.
            runBlocking { AwsApiClient.post("/admin/support/remote", JSONObject().put("device_id", DeviceIdentity.id(app)).put("phase", "pointer").put("x", 0.5).put("y", 0.5)) }
            compose.waitUntil(10_000) { shown("Acme Support is connected and can control this screen") }
            waitFor("the pointer") { RemoteSupport.pointer != null }

            compose.onNodeWithText("End").performClick()
            // The banner text is checked as a substring, because the viewer's name starts it.
            compose.waitUntil(10_000) { !shown("Acme Support is connected") }
            assertFalse(RemoteSupport.isRunning)
            // The end is reported to the cloud without blocking the click, so the test polls until
            // the cloud lists one finished session.
            waitFor("the session's end in the cloud") {
                runBlocking { AwsApiClient.post("/support/remote-sessions/list", JSONObject()) }.getJSONArray("items").length() == 1
            }
        } finally {
            // Ends any session still running and clears shared state on the singletons, so a
            // failed assertion does not leave a session, a realtime link or bootstrap flags for
            // later tests.
            RemoteSupport.end("test over")
            LoginManager.shared.supportSessionActive = false
            SyncEngine.shared.stopRealtime()
            SyncEngine.shared.didBootstrapSetupData = false
            cloud.stop()
        }
    }
}
