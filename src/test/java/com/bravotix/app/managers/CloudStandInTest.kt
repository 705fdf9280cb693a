package com.bravotix.app.managers

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bravotix.standin.CloudStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CloudStandInTest {
    private val standIn = CloudStandIn(0, 0, null, 10)
    private lateinit var ctx: Context

    @Before
    fun setUp() {
        standIn.start()
        ctx = ApplicationProvider.getApplicationContext()
        // The app's own settings point the API and the licence server at the stand-in.
        val url = "http://127.0.0.1:${standIn.port()}"
        ctx.getSharedPreferences("bravotix.aws", Context.MODE_PRIVATE).edit().putString("bravotix.aws.baseURL", url).commit()
        ctx.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("serverURL", url).commit()
        // The client reads its base URL from these preferences through this context.
        AwsApiClient.appContext = ctx
        // The test's own licence, saved the way MainActivity restores it.
        val licence = LicenseInfo("TEST-KEY", "store-1", "Test Store", null, emptySet(), Date())
        ctx.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("saved", licence.toJson().toString()).commit()
        LicenseManager.shared.appContext = ctx
        LicenseManager.shared.setState(LicenseState.Valid(licence))
    }

    @After
    fun tearDown() {
        LicenseManager.shared.setState(LicenseState.NotActivated)
        standIn.stop()
    }

    @Test
    fun postedOrderComesBackFromTheList() = runBlocking {
        AwsApiClient.post("/orders", JSONObject().put("order_id", "o-1").put("created_at", "2026-01-05T10:00:00.000Z"), false)
        AwsApiClient.post("/orders", JSONObject().put("order_id", "o-2").put("created_at", "2026-01-06T10:00:00.000Z"), false)

        // The list is filtered by order_ids, so o-2 must be left out and o-1 must come back with
        // its created_at unchanged.
        val orders = AwsApiClient.post("/orders/list", JSONObject().put("order_ids", JSONArray(listOf("o-1")))).getJSONArray("orders")

        assertEquals(1, orders.length())
        assertEquals("2026-01-05T10:00:00.000Z", orders.getJSONObject(0).getString("created_at"))
    }

    @Test
    fun refusedLicenceCheckLocksTheDeviceAndStopsCloudCalls() = runBlocking {
        LicenseManager.shared.checkLicense()

        assertTrue(LicenseManager.shared.state is LicenseState.Locked)
        assertFalse(LicenseManager.shared.isActivated)
        assertTrue(LicenseManager.shared.orderBlockedReason != null)
        // runCatching turns the thrown error into a value the next line can check.
        val refused = runCatching { AwsApiClient.post("/orders/list", JSONObject()) }.exceptionOrNull()
        assertTrue(refused is AwsApiError.LicenseInactive)
    }

    @Test
    fun unreachableLicenceServerKeepsARecentLicenceInItsGracePeriod() = runBlocking {
        // Nothing listens on port 1 of loopback, so the licence check cannot connect.
        ctx.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("serverURL", "http://127.0.0.1:1").commit()

        LicenseManager.shared.checkLicense()

        val state = LicenseManager.shared.state
        // The licence saved in setUp has Date() as its last field, so the full GRACE_DAYS is
        // expected to remain.
        assertTrue(state is LicenseState.GracePeriod && state.daysLeft == LicenseManager.GRACE_DAYS)
        assertTrue(LicenseManager.shared.isActivated)
    }
}
