/*
 * Tests batch closing from two entry points: the BatchCloseHistoryScreen in Compose, and
 * AutoBatchClose.tick once the payment setting enables it. setUp starts the test cloud, makes
 * Robolectric's ConnectivityManager report internet, and gives the singletons the context. It then
 * starts a PAX server, clears the terminal and batch close tables, stores one active PAX terminal,
 * and runs one 15.00 sale so there is a batch to close. The screen test follows the close onto the
 * screen, into the cloud's batch close list and into its log. The tick tests check the
 * auto_batch_close preferences for the once-a-day guard and for giving up after the tenth failed
 * try. tearDown removes the rows, the setting and those preferences.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AutoBatchClose
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.BatchCloseLogRecorder
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.TerminalModel
import com.bravotix.standin.CloudStandIn
import com.bravotix.standin.PaxTerminalStandIn
import java.math.BigDecimal
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestWatcher
import org.junit.runner.Description
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class BatchHistoryTest {
    /**
     * This rule has order 0, so it runs before the compose rule. It declares ComponentActivity in
     * the package manager so the compose rule can launch it under Robolectric.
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

    private val app = RuntimeEnvironment.getApplication()
    private val pax = PaxTerminalStandIn(0, "1850000077", InetAddress.getLoopbackAddress())
    private lateinit var cloud: CloudStandIn

    /**
     * Matches whole node text, since onAllNodesWithText does not match substrings by default.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Before
    fun setUp() {
        cloud = startTestCloud()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // Code that checks the active network's capabilities now sees internet access.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        SyncEngine.shared.appContext = app
        PaymentTerminalManager.shared.appContext = app
        BatchCloseLogRecorder.appContext = app
        pax.start()
        val db = DBManager.shared.database()
        db.execSQL("DELETE FROM oc_terminal")
        db.execSQL("DELETE FROM oc_batch_close")
        val model = TerminalModel()
        model.applyCloudRow(Terminal(name = "Counter", brand = PaymentTerminalBrand.PAX, comm_type = PaymentTerminalCommType.TCP,
            ip_address = "127.0.0.1", port = pax.port().toString(), timeout_ms = 10_000))
        model.setActiveOnly(db.rawQuery("SELECT terminal_id FROM oc_terminal", null).use { it.moveToFirst(); it.getInt(0) })
        // This one sale gives the batch its count of 1 and total of $15.00, which the screen test
        // expects.
        runBlocking { PaymentTerminalManager.shared.creditSale(BigDecimal("15.00"), BigDecimal("15.00"), BigDecimal.ZERO) }
    }

    @After
    fun tearDown() {
        val db = DBManager.shared.database()
        db.execSQL("DELETE FROM oc_terminal")
        db.execSQL("DELETE FROM oc_batch_close")
        // Removes the payment setting that autoCloseFromMidnight inserts.
        db.execSQL("DELETE FROM oc_setting WHERE setting_key = 'payment' AND store_id IS NULL")
        // Clears done_day and tries so a later test does not find the day already settled or tries
        // already counted.
        app.getSharedPreferences("auto_batch_close", Context.MODE_PRIVATE).edit().clear().commit()
        // runCatching is used because the failed-try test has already stopped the server.
        runCatching { pax.stop() }
        cloud.stop()
    }

    @Test
    fun batchCloseFromHistorySettlesOnTheTerminalAndShowsInHistoryAndLog() {
        compose.setContent { BatchCloseHistoryScreen({}, {}) }
        // The button label carries the count of open transactions, 1 from the setUp sale.
        compose.waitUntil(10_000) { shown("Batch Close (1)") }
        compose.onNodeWithText("Batch Close (1)").performClick()
        // The result pairs the terminal's name with the batch number the close returned.
        compose.waitUntil(15_000) { shown("Counter: Closed · Batch #1") }
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(10_000) { shown("Batch #1") }
        compose.onNodeWithText("$15.00").assertExists()
        // Sync hands the close to the cloud, and the recorder its log.
        compose.waitUntil(10_000) {
            // Polls the cloud until the synced close appears as its single row.
            runBlocking { AwsApiClient.post("/batch_closes/list", JSONObject()) }.getJSONArray("batch_closes").length() == 1
        }
        compose.waitUntil(10_000) {
            runBlocking { AwsApiClient.post("/batch_closes/logs/list", JSONObject()) }.getJSONArray("items").length() == 1
        }
        compose.onNodeWithText("Log").performClick()
        compose.waitUntil(10_000) { shown("closed") }
        // The log entry is marked as a manual close.
        compose.onNodeWithText("manual", substring = true).assertExists()
    }

    /** Runs a tick off the main thread, as the app's 30 s loop does, while the main looper takes what it posts. */
    private fun tick() {
        // The tick runs on the IO dispatcher while this loop idles the main looper, so anything
        // the tick posts to the main thread runs before the job can finish.
        val job = CoroutineScope(Dispatchers.IO).launch { AutoBatchClose.tick(app) }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Stores the payment setting with store_id NULL and auto close at 00:00, so any time of day is
     * already past the set time.
     */
    private fun autoCloseFromMidnight() = DBManager.shared.database().execSQL(
        "INSERT INTO oc_setting (setting_key, store_id, setting_value, updated_at, pending) VALUES ('payment', NULL, ?, '', 0)",
        arrayOf(JSONObject().put("autoBatchClose", true).put("autoBatchCloseTime", "00:00").toString()),
    )

    @Test
    fun autoBatchCloseSettlesOnceADayFromTheSetTime() {
        autoCloseFromMidnight()
        // Today's date in the yyyy-MM-dd form that done_day is compared against.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val closes = { DBManager.shared.database().rawQuery("SELECT COUNT(*) FROM oc_batch_close", null).use { it.moveToFirst(); it.getInt(0) } }
        tick()
        // A successful close records today in done_day.
        assertEquals(today, app.getSharedPreferences("auto_batch_close", Context.MODE_PRIVATE).getString("done_day", ""))
        assertEquals(1, closes())
        // Settled for today: the next ticks leave the terminal alone.
        tick()
        // The second tick makes no new oc_batch_close row because today is already marked done.
        assertEquals(1, closes())
    }

    @Test
    fun autoBatchCloseGivesUpForTheDayAfterTheTenthFailedTry() {
        autoCloseFromMidnight()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val prefs = app.getSharedPreferences("auto_batch_close", Context.MODE_PRIVATE)
        // Seeds 8 tries for today, and stopping the server makes every close attempt fail.
        prefs.edit().putString("tries_day", today).putInt("tries", 8).commit()
        pax.stop()

        tick()
        // The ninth failure is counted, and the day is not yet given up.
        assertEquals(9, prefs.getInt("tries", 0))
        assertEquals("", prefs.getString("done_day", ""))
        tick()
        assertEquals(10, prefs.getInt("tries", 0))
        // The tenth failure sets done_day to today, so later ticks stop trying until the next day.
        assertEquals(today, prefs.getString("done_day", ""))
    }
}
