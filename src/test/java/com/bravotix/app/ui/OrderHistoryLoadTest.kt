/*
 * Calls loadOrderHistory directly, with no UI, and reads the Compose state holders it writes. The
 * fields hold the loading, error, prep lead, scheduled bucket, total, loaded and row states, and
 * load passes them in the order loadOrderHistory takes them, with yesterdayAndTodayRange() as the
 * window and two fresh states that nothing checks. Orders go to the cloud from startTestCloud
 * through order, each a received order of 5.00 created now. The second test calls load three times
 * on the same fields, so each call builds on what the one before left.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.OrderHistoryRow
import com.bravotix.app.viewmodels.isoFmt
import java.math.BigDecimal
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderHistoryLoadTest {
    /**
     * The fields persist across load calls within a test, which lets a later call be checked
     * against the rows an earlier one produced.
     */
    private val loading = mutableStateOf(false)
    private val errored = mutableStateOf(false)
    private val lead = mutableIntStateOf(0)
    private val scheduled = mutableStateOf<List<OrderHistoryRow>>(emptyList())
    private val total = mutableIntStateOf(0)
    private val loaded = mutableStateOf(false)
    private val rows = mutableStateOf<List<OrderHistoryRow>>(emptyList())

    private suspend fun load(reset: Boolean, showScheduled: Boolean) = loadOrderHistory(reset, showScheduled, yesterdayAndTodayRange(),
        loading, errored, lead, scheduled, total, loaded, rows, mutableStateOf(null), mutableStateOf<Pair<BigDecimal, BigDecimal>?>(null))

    /**
     * extra runs on the JSON before posting, so a test can add or overwrite fields such as
     * kh_provider or scheduled_for.
     */
    private suspend fun order(id: String, extra: JSONObject.() -> Unit = {}) = AwsApiClient.post("/orders", JSONObject().put("order_id", id)
        .put("order_number", id).put("order_status", "received").put("created_at", isoFmt.format(Date())).put("amount_total", "5.00").apply(extra))

    @Test
    fun scheduledBucketKeepsOrdersWithAUsableTimeEarliestFirstWithTheKitchensPrepLead() = runBlocking {
        val cloud = startTestCloud()
        val db = DBManager.shared.database()
        // A store-wide row (NULL store_id) with a 20-minute lead, which the test expects back in
        // lead.
        db.execSQL("INSERT INTO oc_setting (setting_key, store_id, setting_value, updated_at, pending) VALUES ('kds', NULL, ?, datetime('now'), 0)",
            arrayOf("{\"scheduledPrepLeadMinutes\":20}"))
        try {
            val hour = 3_600_000L
            // Of the four orders, only late and early should reach the scheduled bucket: vague has
            // a scheduled_for that is not a timestamp, and walk-in has no kh_provider.
            order("late") { put("kh_provider", "ubereats").put("scheduled_for", isoFmt.format(Date(System.currentTimeMillis() + 2 * hour))) }
            order("early") { put("kh_provider", "grubhub").put("scheduled_for", isoFmt.format(Date(System.currentTimeMillis() + hour))) }
            order("vague") { put("kh_provider", "grubhub").put("scheduled_for", "tonight") }
            order("walk-in") { put("scheduled_for", isoFmt.format(Date(System.currentTimeMillis() + hour))) }

            load(reset = true, showScheduled = true)

            // early (one hour ahead) sorts before late (two hours ahead), although it was posted
            // second.
            assertEquals(listOf("early", "late"), scheduled.value.map { it.orderId })
            // The expected total is 2 for four posted orders.
            assertEquals(2, total.intValue)
            assertEquals(20, lead.intValue)
            assertEquals(listOf(false, false, true), listOf(loading.value, errored.value, loaded.value))
        } finally {
            // Removes the seeded setting even on failure, so other tests see no lead.
            db.execSQL("DELETE FROM oc_setting WHERE setting_key = 'kds' AND store_id IS NULL")
            cloud.stop()
        }
    }

    @Test
    fun aFailedFurtherPageKeepsTheRowsShownButAFailedReloadClearsThem() = runBlocking {
        val cloud = startTestCloud()
        order("p-1")
        load(reset = true, showScheduled = false)
        assertEquals(listOf("p-1"), rows.value.map { it.orderId })
        // With the cloud stopped, every later request fails.
        cloud.stop()

        // A failed further page (reset false) keeps the earlier rows, sets errored and clears
        // loading.
        load(reset = false, showScheduled = false)
        assertEquals(listOf("p-1"), rows.value.map { it.orderId })
        assertEquals(true, errored.value)
        assertEquals(false, loading.value)

        // A failed reload with reset true leaves no rows.
        load(reset = true, showScheduled = false)
        assertEquals(emptyList<String>(), rows.value.map { it.orderId })
    }
}
