package com.bravotix.app.ui

import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.TableOrderApi
import com.bravotix.app.startTestCloud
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class TableTabletsTest {
    /**
     * Registers ComponentActivity before the compose rule (order 1) launches it.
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

    /**
     * Exact text match, unlike a substring check, so "Tab B" matches only a node whose whole text
     * is that.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTabletPairsWithTheCodeShownAndIsReleased() {
        val cloud = startTestCloud()
        try {
            // Home, Settings, its sidebar's Table Layouts, then Tablets.
            compose.openFromHome("Settings")
            compose.onNodeWithContentDescription("Settings").performClick()
            compose.onNode(hasText("Table Layouts") and hasClickAction()).performScrollTo().performClick()
            compose.onNodeWithText("Tablets").performClick()
            // The usage counter showing none in use means the tablets list has loaded.
            compose.waitUntil(10_000) { shown("0 / 10 in use") }
            compose.onNodeWithText("Table").performTextInput("T4")
            compose.onNodeWithText("Pairing Code").performClick()
            compose.waitUntil(10_000) { shown("Enter this code on the tablet for T4.") }
            // The pairing code is made at run time, so it is found as the node whose text is
            // exactly six digits.
            val sixDigits = SemanticsMatcher("a pairing code") { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.matches(Regex("\\d{6}")) } == true
            }
            val code = compose.onNode(sixDigits).fetchSemanticsNode().config[SemanticsProperties.Text].first().text

            // The tablet enters the code.
            runBlocking { AwsApiClient.post("/table/tablet/pair", JSONObject().put("code", code).put("device_name", "Tab B")) }
            compose.waitUntil(10_000) { shown("Tab B") && shown("1 / 10 in use") }
            // After pairing, the code prompt is gone.
            assertEquals(false, shown("Enter this code on the tablet for T4."))

            compose.onNodeWithText("Release").performClick()
            compose.onNodeWithText("Release this tablet?").assertExists()
            // With the confirm dialog open, two nodes read "Release"; the test clicks the second.
            compose.onAllNodesWithText("Release")[1].performClick()
            compose.waitUntil(10_000) { shown("0 / 10 in use") }
            // The cloud's list confirms the release, not just the screen.
            assertEquals(0, runBlocking { TableOrderApi.list() }.tablets.size)
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun aTabletsStaffCallShowsOnThePosUntilTapped() {
        val cloud = startTestCloud()
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network the internet capability so the realtime link sees the device as
        // online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        try {
            // The code is issued and redeemed through the API, so this test needs no settings UI;
            // the pair response gives the tablet's id.
            val code = runBlocking { TableOrderApi.issueCode("T4") }.code
            val tablet = runBlocking { AwsApiClient.post("/table/tablet/pair", JSONObject().put("code", code).put("device_name", "Tab B")) }
                .getJSONObject("tablet").getString("tablet_id")
            SyncEngine.shared.ensureRealtime(app)
            compose.setContent { TableCallAlerts() }
            // The main looper is idled on each poll so realtime callbacks posted there run while
            // the test waits.
            compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); SyncEngine.shared.isCloudRealtimeConnected }
            // The tablet at T4 asks for water.
            runBlocking { AwsApiClient.post("/table/tablet/call", JSONObject().put("tablet_id", tablet).put("code", "WATER")) }
            compose.waitUntil(10_000) { shown("Water") }
            compose.onNodeWithText("T4").assertExists()
            compose.onNodeWithText("Water").performClick()
            // Tapping the alert removes it from the screen.
            compose.waitUntil(5_000) { !shown("Water") }
        } finally {
            // Closes realtime and clears the bootstrap flag on the shared engine so later tests
            // start without them.
            SyncEngine.shared.stopRealtime()
            SyncEngine.shared.didBootstrapSetupData = false
            cloud.stop()
        }
    }
}
