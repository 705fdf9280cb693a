package com.bravotix.app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.bravotix.app.data.models.PayType
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.PaymentDayRepository.CashMovement
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.PaymentModel
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The cash drawer screen runs against the test cloud and the local payment table. oc_payment is
 * emptied before and after the UI test so its counts start from zero.
 */
@RunWith(RobolectricTestRunner::class)
class CashDrawerTest {
    /**
     * Rule order 0 runs first. It registers ComponentActivity with the shadow package manager so
     * the compose rule at order 1 can launch it.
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
     * Counts every node with exactly this text, placed or not. It returns false instead of
     * failing, which lets waitUntil poll with it.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun cashInRecordedAndVoidedMovesExpectedCashAndReachesTheCloud() {
        val cloud = startTestCloud()
        // The business day in yyyy-MM-dd form, with a US locale for ASCII digits. The cloud's
        // movement list is filtered by it.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val db = DBManager.shared.database()
        try {
            // With no old payments, "Cash Sales (1)" can only mean the payment saved below.
            db.execSQL("DELETE FROM oc_payment")
            // A 10.00 cash tender with 2.00 change leaves 8.00 in the drawer.
            PaymentModel().savePayment("order-cash", PayType.cash, BigDecimal("10.00"), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal("2.00"))
            compose.setContent { CashDrawerScreen({}, {}) }
            compose.waitUntil(10_000) { shown("Cash Sales (1)") }
            // The click-action filter picks the Cash In button out of any other node labelled Cash
            // In.
            compose.onNode(hasText("Cash In") and hasClickAction()).performClick()
            // The first editable field is the amount, and 20 is entered.
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("20")
            compose.onNodeWithText("Change run").performClick()
            // A second tap while the first save is still with the cloud records nothing more.
            synchronized(cloud) {
                compose.onNodeWithText("Save").performClick()
                compose.onNodeWithText("Save").performClick()
            }
            // The expected cash is 8.00 net from the sale plus the 20.00 cash in, which gives
            // 28.00.
            compose.waitUntil(10_000) { shown("$28.00") }
            val movements = runBlocking { AwsApiClient.post("/cash-movements/list", JSONObject().put("business_date", today)) }
                .getJSONArray("cash_movements")
            // Only one movement exists despite the two Save taps, and its amount comes back
            // formatted to two decimals.
            assertEquals(1, movements.length())
            val kept = movements.getJSONObject(0)
            assertEquals("in", kept.getString("type"))
            assertEquals("20.00", kept.getString("amount"))
            assertEquals("Change run", kept.getString("reason"))

            // The row's void icon is found by content description and scrolled into view. The
            // confirm dialog's Void button then carries the same word as text.
            compose.onNodeWithContentDescription("Void").performScrollTo().performClick()
            compose.onNodeWithText("Void this cash record?").assertExists()
            compose.onNodeWithText("Void").performClick()
            // Once voided, the movement stops counting, so the expected cash drops back from
            // 28.00.
            compose.waitUntil(10_000) { !shown("$28.00") }
            compose.onNodeWithText("No cash in or out recorded for this drawer on this day.").assertExists()
            // The voided movement stays in the cloud list and is flagged is_void rather than
            // removed.
            val voided = runBlocking { AwsApiClient.post("/cash-movements/list", JSONObject().put("business_date", today)) }
                .getJSONArray("cash_movements").getJSONObject(0)
            assertTrue(voided.getBoolean("is_void"))
        } finally {
            db.execSQL("DELETE FROM oc_payment")
            cloud.stop()
        }
    }

    @Test
    fun aFailedVoidKeepsTheSelectionAndShowsTheCloudsMessage() = runBlocking {
        val cloud = startTestCloud()
        try {
            val gone = CashMovement("no-such-movement", "in", BigDecimal.ONE, "", "", "", "")
            val selected = mutableStateOf<CashMovement?>(gone)
            val rows = mutableStateOf(listOf(gone))
            val error = mutableStateOf<String?>(null)
            // The cloud's error text goes into the error state, while the selected movement and
            // the row list keep their values unchanged.
            voidCashMovement(gone, selected, rows, null, mutableStateOf(false), mutableStateOf(null), error)
            assertTrue(error.value!!.contains("Cash movement not found."))
            assertEquals(gone, selected.value)
            assertEquals(listOf(gone), rows.value)
        } finally {
            cloud.stop()
        }
    }
}
