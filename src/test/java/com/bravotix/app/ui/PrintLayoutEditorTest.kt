/*
 * Drives the receipt layout editor through the real navigation on a Robolectric screen 1280dp wide
 * and 800dp high. It turns off one switch, saves, and reads the saved layout back from the
 * settings store. Stored print layouts are deleted first, so the wait on the saved key only ends
 * once this run's Save has written it.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.PrefsManager
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.ReceiptSettings
import org.junit.Assert.assertFalse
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
class PrintLayoutEditorTest {
    /** The compose rule's host activity, which the app's manifest doesn't declare. */
    @get:Rule(order = 0)
    val host = object : TestWatcher() {
        override fun starting(description: Description) {
            val app = RuntimeEnvironment.getApplication()
            // Registers ComponentActivity with Robolectric's package manager so the compose rule
            // can launch it; order 0 makes this run before the rule at order 1 starts that
            // activity.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun receiptLayoutEditedAndSavedIsTheOnePrinted() {
        val cloud = startTestCloud()
        // With every print_layout.* row gone, getSetting returns null until Save writes one, which
        // the wait below relies on.
        DBManager.shared.database().execSQL("DELETE FROM oc_setting WHERE setting_key LIKE 'print_layout.%'")
        try {
            // Home, Settings, its sidebar's Printers, then the receipt's layout.
            compose.openFromHome("Settings")
            compose.onNodeWithContentDescription("Settings").performClick()
            compose.onNode(hasText("Printers") and hasClickAction()).performScrollTo().performClick()
            compose.onNode(hasText("Receipt Layout") and hasClickAction()).performClick()
            // Preview only exists once the layout editor is open; the editor's Settings entry is
            // then tapped to reach the section switches.
            compose.onNodeWithText("Preview").assertExists()
            compose.onNodeWithText("Settings").performClick()
            // Order Number is the order section's first target; its Show switch is the first "Show".
            compose.onAllNodesWithText("Show").onFirst().performClick()
            compose.onNodeWithText("Save").performClick()
            compose.waitUntil(5_000) { PrefsManager.getSetting("print_layout.receipt") != null }
            // The saved JSON is parsed through ReceiptSettings.from, so the check is on the stored
            // value, not on what the screen shows.
            assertFalse(ReceiptSettings.from(PrefsManager.getSetting("print_layout.receipt")).order.showOrderNumber)
        } finally {
            // Stopped in finally so a failed step doesn't leave the cloud running for the next
            // test.
            cloud.stop()
        }
    }
}
