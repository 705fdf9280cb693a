/*
 * Tests the Time Clock screen and the worked-time arithmetic under Robolectric on a wide screen.
 * The first test runs a clock-in, a break and a confirmed clock-out for one employee row it adds.
 * It then reads her history and breaks back through the same loaders the screen uses, and removes
 * the row afterwards. The second test checks `workedSeconds` and `formatDuration` on fixed dates.
 * The host rule must run before the compose rule, because the compose rule launches
 * `ComponentActivity`.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravotix.app.db.DBManager
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.EmployeeModel
import com.bravotix.app.viewmodels.TimeClockBreakModel
import com.bravotix.app.viewmodels.TimeClockModel
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
class TimeClockTest {
    /** The compose rule's host activity, which the app's manifest doesn't declare. */
    @get:Rule(order = 0)
    val host = object : TestWatcher() {
        // Runs before each test, and order 0 puts it ahead of the compose rule at order 1, so the
        // activity is registered before anything tries to start it.
        override fun starting(description: Description) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    /**
     * `fetchSemanticsNodes` returns an empty list instead of failing when nothing matches, so this
     * can be polled inside `waitUntil`.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun clockInBreakAndClockOutReachTheCloudAndComeBackInHistory() {
        val cloud = startTestCloud()
        val db = DBManager.shared.database()
        // The row is active (`is_active` 1) and has no `terminate_date`; the name given here is
        // what the confirm text and the history names are checked against.
        db.execSQL("INSERT INTO oc_employee (employee_id, first_name, last_name, is_active) VALUES (?, ?, ?, 1)", arrayOf("emp-tc", "Ana", "Ruiz"))
        try {
            compose.openFromHome("Time Clock")
            compose.waitUntil(10_000) { shown("Clock In") }
            compose.onNodeWithText("Clock In").performClick()
            compose.waitUntil(10_000) { shown("Break") }
            compose.onNodeWithText("Break").performClick()
            compose.onNodeWithText("Generic Break").performClick()
            compose.waitUntil(10_000) { shown("End Break") }
            compose.onNodeWithText("End Break").performClick()
            // "Break" shows again only once the break has ended, so Clock Out is not pressed while
            // she is still on break.
            compose.waitUntil(10_000) { shown("Break") }
            compose.onNodeWithText("Clock Out").performClick()
            compose.onNodeWithText("Clock out Ana Ruiz?").assertExists()
            // Once the dialog opens, two nodes read "Clock Out"; the last one is taken to confirm,
            // not the button already pressed.
            compose.onAllNodesWithText("Clock Out").onLast().performClick()
            compose.waitUntil(10_000) { shown("Clock In") }

            var history: TimeClockHistory? = null
            // `runBlocking` waits for the suspend loader, whose callback stores the result in
            // `history`.
            runBlocking { timeClockLoadHistory(TimeClockModel(), EmployeeModel(), true, Date(), Date()) { history = it } }
            val entry = history!!.entries.single { it.employee_id == "emp-tc" }
            assertEquals("Ana Ruiz", history!!.names["emp-tc"])
            // Her row has no terminate_date: she has not left, so she has no termination date.
            assertNull(EmployeeModel.getListAll().single { it.employee_id == "emp-tc" }.terminate_date)
            assertNotNull(entry.clock_out)
            var breaks: TimeClockEntryBreaks? = null
            runBlocking { timeClockLoadEntryBreaks(TimeClockBreakModel(), entry) { breaks = it } }
            assertNotNull(breaks!!.breaks.single().break_end)
        } finally {
            // This runs even when an assertion fails, so the `emp-tc` row and the cloud don't
            // carry over into other tests.
            db.execSQL("DELETE FROM oc_employee WHERE employee_id = ?", arrayOf("emp-tc"))
            cloud.stop()
        }
    }

    @Test
    fun workedTimeLeavesOutBreaksAndIsShownInWholeMinutes() {
        val entry = com.bravotix.app.data.models.TimeClockEntry("t", "e", Date(0), Date(3_725_000L + 1_800_000L), null, 30, "", false, Date(), Date())
        // 1 h 32 min 5 s on the clock less a 30-minute break: 1 h 2 min, the seconds dropped.
        assertEquals("1h 2m", formatDuration(entry.workedSeconds(Date())))
        // A break still running at clock-out counts up to clock-out, not up to now.
        val onBreak = com.bravotix.app.data.models.TimeClockEntry("t", "e", Date(0), Date(3_600_000L), Date(3_000_000L), 0, "", false, Date(), Date())
        // The clock runs from 0 to 3,600,000 ms, 60 min. The open break starts at 3,000,000 ms and
        // is counted to clock-out, 10 min, leaving 50m.
        assertEquals("50m", formatDuration(onBreak.workedSeconds(Date())))
        // Under a full minute rounds down to zero minutes: 59.9 s shows as 0m.
        assertEquals("0m", formatDuration(59.9))
    }
}
