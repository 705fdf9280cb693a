/*
 * Launches the real MainActivity as a launcher would and checks what the user first meets: the
 * home tiles, the activation path from New Order without a licence, the offline grace notice, and
 * three tiles that open their screens and come back on Back. Tests that need a licence start the
 * test cloud and set the licence server URL before launch, and the activation test does neither.
 * Home tiles are tapped through onPlacedNodeWithText so the tap lands on the copy that is actually
 * shown.
 */
package com.bravotix.app

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Starts the app as the launcher does and prints the texts of its first screen (README: "Start the app"). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp") // a POS tablet: the whole home screen fits
class MainActivityStartTest {
    /**
     * The rule is empty because ActivityScenario, not the rule, starts the activity.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun startingTheAppShowsTheHomeScreen() {
        // The licence saved at activation and the cloud stand-in; the licence server is set to a
        // closed port on this machine, so the saved licence holds in its grace period.
        val cloud = startTestCloud()
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("bravotix.license", Context.MODE_PRIVATE)
            .edit().putString("serverURL", "http://127.0.0.1:9").commit()

        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { compose.onAllNodesWithText("New Order").fetchSemanticsNodes().isNotEmpty() }
            // The unmerged tree is read so each Text node yields its own strings instead of a
            // parent's merged list.
            val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
                .fetchSemanticsNodes().flatMap { it.texts() }
            println("First screen: " + texts.joinToString(" | "))

            val home = listOf("Test Store", "New Order", "Manage Orders", "Order History", "Batch History",
                "Cash In/Out", "Open Drawer", "Reports", "Settings", "Exit", "v1.0")
            // List minus set leaves exactly the expected texts that are missing, so a failure
            // names them, such as [Reports] if that tile is absent, while extra texts on screen
            // pass.
            assertEquals(emptyList<String>(), home - texts.toSet())
        }
        cloud.stop()
    }

    @Test
    fun newOrderWithoutALicenceLeadsToActivation() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { compose.onAllNodesWithText("New Order").fetchSemanticsNodes().isNotEmpty() }
            // Without a licence, New Order stops at the Activation Required prompt, and its
            // Activate button leads to the License Key screen.
            compose.onPlacedNodeWithText("New Order").performClick()
            compose.onNodeWithText("Activation Required").assertExists()
            compose.onNodeWithText("Activate").performClick()
            compose.waitUntil(5_000) { compose.onAllNodesWithText("License Key").fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun anUnreachableLicenceServerLeavesTheSavedLicenceInItsGracePeriod() {
        val cloud = startTestCloud()
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("bravotix.license", Context.MODE_PRIVATE)
            .edit().putString("serverURL", "http://127.0.0.1:9").commit()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { compose.onAllNodesWithText("v1.0").fetchSemanticsNodes().isNotEmpty() }
            compose.onPlacedNodeWithText("v1.0").performClick()
            compose.waitUntil(10_000) {
                compose.onAllNodesWithText("Offline mode \u2014 re-verification required within 7 day(s)").fetchSemanticsNodes().isNotEmpty()
            }
            compose.onNodeWithText("Test Store").assertExists()
        }
        cloud.stop()
    }

    @Test
    fun eachJoinedHomeTileOpensItsScreenAndBackReturnsHome() {
        val cloud = startTestCloud()
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("bravotix.license", Context.MODE_PRIVATE)
            .edit().putString("serverURL", "http://127.0.0.1:9").commit()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            for (tile in listOf("Cash In/Out", "Batch History", "Reports")) {
                // Each round first waits for home again, because the previous round's Back only
                // starts the return.
                compose.waitUntil(20_000) { compose.onAllNodesWithText("New Order").fetchSemanticsNodes().isNotEmpty() }
                compose.onPlacedNodeWithText(tile).performClick()
                // Home is gone and the tile's screen shows its title.
                compose.waitUntil(10_000) { compose.onAllNodesWithText("New Order").fetchSemanticsNodes().isEmpty() }
                // The Reports tile opens a screen titled Sales Summary, while the other two
                // screens use the tile's own text as their title.
                val title = if (tile == "Reports") "Sales Summary" else tile
                assertEquals(true, compose.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty())
                // Back is sent through the activity's dispatcher on its main thread, as the system
                // back key would be.
                scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            }
        }
        cloud.stop()
    }

    // FitHomeColumn composes each part once more only to measure it; those copies are never placed.
    private fun ComposeTestRule.onPlacedNodeWithText(text: String) =
        onNode(hasText(text) and SemanticsMatcher("is placed") { it.layoutInfo.isPlaced })

    /**
     * A node can hold several texts, so all of them are returned, and a node without the Text key
     * gives none.
     */
    private fun androidx.compose.ui.semantics.SemanticsNode.texts(): List<String> =
        config.getOrElse(SemanticsProperties.Text) { emptyList() }.map { it.text }
}
