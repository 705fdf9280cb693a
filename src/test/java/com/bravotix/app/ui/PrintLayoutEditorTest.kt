package com.bravotix.app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.PrefsManager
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

@RunWith(RobolectricTestRunner::class)
class PrintLayoutEditorTest {
    /** The compose rule's host activity, which the app's manifest doesn't declare. */
    @get:Rule(order = 0)
    val host = object : TestWatcher() {
        override fun starting(description: Description) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun receiptLayoutEditedAndSavedIsTheOnePrinted() {
        DBManager.shared.appContext = RuntimeEnvironment.getApplication()
        DBManager.shared.database().execSQL("DELETE FROM oc_setting WHERE setting_key LIKE 'print_layout.%'")
        compose.setContent { ThermalReceiptPreviewScreen({}, {}) }
        compose.onNodeWithText("Preview").assertExists()
        compose.onNodeWithText("Settings").performClick()
        // Order Number is the order section's first target; its Show switch is the first "Show".
        compose.onAllNodesWithText("Show").onFirst().performClick()
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(5_000) { PrefsManager.getSetting("print_layout.receipt") != null }
        assertFalse(ReceiptSettings.from(PrefsManager.getSetting("print_layout.receipt")).order.showOrderNumber)
    }
}
