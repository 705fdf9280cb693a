/*
 * Checks that a PAX sale run through PaymentTerminalManager reaches the cloud API. The terminal
 * row must appear with its serial and be tied to this device, and a recorded payment attempt must
 * be uploaded with the card number cut to its last four digits. setUp starts the cloud and
 * terminal servers and stores the cloud's base URL in shared preferences for AwsApiClient. It also
 * saves a valid licence, gives each singleton the application context, and stores one PAX TCP
 * terminal as the only active one. Each test then runs a sale and polls the cloud through
 * awaitCloud, because the sale call does not wait for the upload.
 */
package com.bravotix.app.managers

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.viewmodels.TerminalModel
import com.bravotix.standin.CloudStandIn
import com.bravotix.standin.PaxTerminalStandIn
import java.math.BigDecimal
import java.net.InetAddress
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TerminalCloudTest {
    private val cloud = CloudStandIn(0, 0, null, 10)
    /**
     * The serial given here is the one the first test looks for in the cloud's terminal list.
     */
    private val terminal = PaxTerminalStandIn(0, "1850000055", InetAddress.getLoopbackAddress())
    private lateinit var ctx: Context

    @Before
    fun setUp() {
        cloud.start()
        terminal.start()
        ctx = ApplicationProvider.getApplicationContext()
        // The port is only known once the cloud server has started, so cloud.start() must come
        // first.
        val url = "http://127.0.0.1:${cloud.port()}"
        // commit() writes synchronously, so the base URL is stored before any AwsApiClient call in
        // this test.
        ctx.getSharedPreferences("bravotix.aws", Context.MODE_PRIVATE).edit().putString("bravotix.aws.baseURL", url).commit()
        AwsApiClient.appContext = ctx
        // The test's own licence, saved the way MainActivity restores it.
        val licence = LicenseInfo("TEST-KEY", "store-1", "Test Store", null, emptySet(), Date())
        ctx.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit().putString("saved", licence.toJson().toString()).commit()
        LicenseManager.shared.appContext = ctx
        LicenseManager.shared.setState(LicenseState.Valid(licence))
        // The context is set only when it is missing, so one left by an earlier test in the same
        // process is kept.
        if (DBManager.shared.appContext == null) DBManager.shared.appContext = ctx
        PaymentTerminalManager.shared.appContext = ctx
        TerminalCloudSync.appContext = ctx
        PaymentAttemptRecorder.appContext = ctx
        val model = TerminalModel()
        // The table is cleared so the query below reads back only the row stored next.
        DBManager.shared.database().execSQL("DELETE FROM oc_terminal")
        model.applyCloudRow(Terminal(name = "Counter", brand = PaymentTerminalBrand.PAX, comm_type = PaymentTerminalCommType.TCP,
            ip_address = "127.0.0.1", port = terminal.port().toString(), timeout_ms = 10_000))
        // The query reads the id the database gave the new row and makes that terminal the only
        // active one. moveToFirst succeeds because one row was just inserted.
        model.setActiveOnly(DBManager.shared.database().rawQuery("SELECT terminal_id FROM oc_terminal", null).use { it.moveToFirst(); it.getInt(0) })
    }

    @After
    fun tearDown() {
        // LicenseManager.shared outlives the test, so its state is reset to keep a valid licence
        // from leaking into later tests.
        LicenseManager.shared.setState(LicenseState.NotActivated)
        terminal.stop()
        cloud.stop()
    }

    /** Asks the cloud [path] until [found] picks something out of the answer. */
    private fun <T> awaitCloud(path: String, found: (JSONObject) -> T?): T = runBlocking {
        // 100 tries with a 100 ms pause between them bound the wait to about 10 s plus request
        // time. return@runBlocking leaves as soon as found gives a non-null value.
        repeat(100) {
            found(AwsApiClient.post(path, JSONObject()))?.let { return@runBlocking it }
            Thread.sleep(100)
        }
        // When every try comes back null, error throws IllegalStateException and the test fails
        // with the path in its message.
        error("nothing at $path")
    }

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }

    @Test
    fun saleRecordsTheTerminalSerialAndTheTerminalReachesTheCloudAsThisDevicesOwn() {
        runBlocking { PaymentTerminalManager.shared.creditSale(BigDecimal("8.00"), BigDecimal("8.00"), BigDecimal.ZERO) }
        // The check waits for both the serial's row and a non-null my_terminal_uuid, since either
        // can reach the cloud after the other.
        val (row, mine) = awaitCloud("/payment-terminals/list") { res ->
            val row = res.getJSONArray("terminals").objects().firstOrNull { it.optString("serial_number") == "1850000055" }
            if (row != null && !res.isNull("my_terminal_uuid")) row to res.getString("my_terminal_uuid") else null
        }
        assertEquals("Counter", row.getString("name"))
        assertEquals(row.getString("terminal_uuid"), mine)
        // The local active terminal holds the same uuid as cloudId, so the cloud's id was written
        // back to oc_terminal.
        assertEquals(row.getString("terminal_uuid"), TerminalModel().getActive()!!.terminal_meta.cloudId)
    }

    @Test
    fun paymentAttemptIsUploadedWithTheCardCutToItsLastFourDigits() {
        val result = runBlocking { PaymentTerminalManager.shared.creditSale(BigDecimal("4.25"), BigDecimal("4.25"), BigDecimal.ZERO)!! }
        // The sale alone does not record an attempt here, so the test records one explicitly from
        // the sale's result.
        PaymentAttemptRecorder.record("approved", BigDecimal("4.25"), "order-1", null, null, result)
        val attempt = awaitCloud("/payments/attempts/list") { it.getJSONArray("items").objects().firstOrNull() }
        assertEquals("000000", attempt.getString("response_code"))
        assertEquals("1111", attempt.getString("card_last4"))
        assertEquals("pax", attempt.getString("terminal_type"))
        // The raw terminal reply is uploaded as well, and its account field under pax._0 is also
        // reduced to "1111".
        assertEquals("1111", attempt.getJSONObject("raw").getJSONObject("pax").getJSONObject("_0").getString("acount"))
    }
}
