package com.bravotix.app.managers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.OrderModel
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Each test starts its own test cloud for AwsApiClient calls and stops it in a finally block.
 * SyncEngine.shared, CloudCache and DeviceControl are shared objects, so tests that change their
 * preferences or realtime state undo those changes in the same finally block.
 */
@RunWith(RobolectricTestRunner::class)
class SyncEngineTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gives the active network the internet capability in the shadow ConnectivityManager. Code
     * that checks connectivity then finds an internet-capable network. Call it before pushing or
     * opening the realtime link.
     */
    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Makes up to 200 passes. Each pass runs the main looper's queued work, checks, then sleeps 50
     * ms, so it waits about 10 seconds before failing with an error that names what it waited for.
     * Without the idle step, work posted to Robolectric's paused main looper would never run and
     * the check could never pass.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun queuedOrderIsPushedToTheCloudAndLeavesTheOutbox() = runBlocking {
        val cloud = startTestCloud()
        try {
            online()
            // flushQueue needs the engine's context, so set it before the flush.
            SyncEngine.shared.appContext = app
            // Queues a kind, an entity id and the JSON payload as a string, with status pending,
            // so the outbox holds one row for o-sync-1.
            OrderModel.enqueue("order", "o-sync-1", JSONObject().put("order_id", "o-sync-1").put("order_status", "pending").toString())

            // flushQueue runs inside runBlocking, so the checks below run only after it returns.
            SyncEngine.shared.flushQueue()

            // Reads the order back from the cloud by id. Exactly one match means the push landed,
            // and landed once.
            val orders = AwsApiClient.post("/orders/list", JSONObject().put("order_ids", JSONArray(listOf("o-sync-1")))).getJSONArray("orders")
            assertEquals(1, orders.length())
            // After a successful flush, no pending outbox row may remain for this entity.
            assertEquals(0, OrderModel.pending(50, 5).count { it.entityId == "o-sync-1" })
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun aPullOfChangesKeepsTheCachedStoresThatDidNotChange() = runBlocking {
        val cloud = startTestCloud()
        // These are the preference files behind the store cache and the per-entity sync
        // watermarks. The test seeds and reads them directly.
        val cache = app.getSharedPreferences("bravotix.cloudCache", Context.MODE_PRIVATE)
        val sync = app.getSharedPreferences("bravotix.sync", Context.MODE_PRIVATE)
        CloudCache.setAppContext(app)
        try {
            // Seeds the cache with two stores, in order s-1 then s-2.
            cache.edit().putString("cloud.stores", JSONArray().put(JSONObject().put("store_id", "s-1").put("store_name", "Main"))
                .put(JSONObject().put("store_id", "s-2").put("store_name", "Patio")).toString()).commit()
            sync.edit().putString("watermark.stores", "2026-01-01 00:00:00").commit()
            // Only s-2 changed since the watermark.
            AwsApiClient.post("/stores", JSONObject().put("store_id", "s-2").put("store_name", "Terrace").put("updated_at", "2026-02-01 00:00:00"))

            // syncChangedMasterData returns a count, and the one changed store gives 1.
            assertEquals(1, MasterDataSync.syncChangedMasterData(listOf(SyncEntity.stores)))

            val stores = JSONArray(cache.getString("cloud.stores", null))
            // The merge keeps list order and untouched entries. s-1 stays "Main" and s-2 is
            // replaced in place by "Terrace", rather than the list shrinking to the single changed
            // row.
            assertEquals(listOf("s-1" to "Main", "s-2" to "Terrace"),
                (0 until stores.length()).map { stores.getJSONObject(it).let { o -> o.getString("store_id") to o.getString("store_name") } })
            // The watermark moves to the changed row's updated_at.
            assertEquals("2026-02-01 00:00:00", sync.getString("watermark.stores", null))
        } finally {
            // Removes the seeded keys so later tests start without this cache or watermark.
            cache.edit().remove("cloud.stores").commit()
            sync.edit().remove("watermark.stores").commit()
            cloud.stop()
        }
    }

    @Test
    fun bootstrapConnectsTheRealtimeLinkAndARemoteLockLocksTheDevice() {
        val cloud = startTestCloud()
        try {
            online()
            // DeviceControl persists its lock state in the "bravotix.devicecontrol" preferences,
            // which the last assertion reads, so it needs the context.
            DeviceControl.appContext = app
            // ensureRealtime connects in the background, so the next line polls the connection
            // flag instead of checking it once.
            SyncEngine.shared.ensureRealtime(app)
            waitFor("the realtime link") { SyncEngine.shared.isCloudRealtimeConnected }

            runBlocking {
                // The lock is sent to the cloud, keyed by this device's id. The next wait covers
                // its delivery to the device and the handling on arrival.
                AwsApiClient.post("/admin/devices/lock", JSONObject().put("device_id", DeviceIdentity.id(app)).put("reason", "Unpaid invoice"))
            }
            waitFor("the remote lock") { DeviceControl.isLocked }

            assertEquals("Unpaid invoice", DeviceControl.lockReason)
            assertTrue(app.getSharedPreferences("bravotix.devicecontrol", Context.MODE_PRIVATE).getBoolean("locked", false))
        } finally {
            // Teardown runs in this order: stop the poll job, clear the lock (including the
            // persisted flag), close the realtime link, then return the bootstrap flag to false so
            // the next use of the engine starts from the unset state.
            DeviceControl.pollJob?.cancel()
            DeviceControl.applyUnlock()
            SyncEngine.shared.stopRealtime()
            SyncEngine.shared.didBootstrapSetupData = false
            cloud.stop()
        }
    }
}
