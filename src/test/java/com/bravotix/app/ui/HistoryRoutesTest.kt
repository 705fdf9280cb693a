/*
 * Launches the real MainActivity on a 1280 by 800 dp screen and walks from home to Order History,
 * back, and on to Manage Orders, checking that each screen shows its empty state. Local orders are
 * cleared and the cloud runs only for the length of the test.
 */
package com.bravotix.app.ui

import android.content.Context
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.bravotix.app.MainActivity
import com.bravotix.app.clearLocalOrders
import com.bravotix.app.startTestCloud
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class HistoryRoutesTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * True as soon as any node carries the text; used as a wait condition between taps.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    // The home screen measures its parts once more off screen; only the placed tile is tapped.
    private fun tap(text: String) = compose.onNode(hasText(text) and SemanticsMatcher("is placed") { it.layoutInfo.isPlaced }).performClick()

    @Test
    fun theHomeTilesOpenOrderHistoryAndManageOrders() {
        val cloud = startTestCloud()
        clearLocalOrders()
        // The license server URL is written with commit(), synchronously, so it is already stored
        // when the activity launches.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("bravotix.license", Context.MODE_PRIVATE)
            .edit().putString("serverURL", "http://127.0.0.1:9").commit()
        try {
            // use closes the scenario, and finally stops the cloud even when a wait times out.
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitUntil(20_000) { shown("Order History") }
                tap("Order History")
                compose.waitUntil(10_000) { shown("Scheduled") && shown("No Orders") }
                // Back goes through the activity's dispatcher, the same path a system back press
                // takes.
                it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }
                compose.waitUntil(10_000) { shown("Manage Orders") }
                tap("Manage Orders")
                compose.waitUntil(10_000) { shown("No active deliveries") }
            }
        } finally {
            cloud.stop()
        }
    }
}
