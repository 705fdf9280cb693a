/*
 * Runs card sales, voids, tip adjusts and batch closes through PaymentTerminalManager against a
 * CodePayTerminalStandIn on a local port. Most tests use the TCP comm type. One test uses the APP
 * comm type, where the test plays the intent round trip to the CodePay app by hand. setUp gives
 * DBManager a context and starts the server, and tearDown stops it. Because the manager is the
 * shared singleton, each test calls activate first to replace whatever active terminal an earlier
 * test left.
 */
package com.bravotix.app.managers.payment

import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.viewmodels.TerminalModel
import android.app.Activity
import android.content.Intent
import com.bravotix.standin.CodePayTerminalStandIn
import com.google.gson.JsonParser
import java.math.BigDecimal
import java.net.ServerSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CodePayTerminalTest {
    /**
     * A ServerSocket on port 0 gets a free port from the system, and use closes it at once so the
     * CodePay server can bind that port.
     */
    private val port = ServerSocket(0).use { it.localPort }
    private val standIn = CodePayTerminalStandIn(port, "CP0000000042")
    private val manager = PaymentTerminalManager.shared

    @Before
    fun setUp() {
        if (DBManager.shared.appContext == null) DBManager.shared.appContext = RuntimeEnvironment.getApplication()
        standIn.startAndWait()
    }

    @After
    fun tearDown() = standIn.stop(1000)

    /**
     * Clears oc_terminal, stores one CODE_PAY row on loopback and makes it the only active
     * terminal. It returns the active row as TerminalModel reads it back. No timeout_ms is given,
     * unlike the PAX tests.
     */
    private fun activate(port: Int, commType: PaymentTerminalCommType = PaymentTerminalCommType.TCP): Terminal {
        val model = TerminalModel()
        DBManager.shared.database().execSQL("DELETE FROM oc_terminal")
        model.applyCloudRow(Terminal(name = "Bar", brand = PaymentTerminalBrand.CODE_PAY, comm_type = commType,
            ip_address = "127.0.0.1", port = port.toString()))
        model.setActiveOnly(DBManager.shared.database().rawQuery("SELECT terminal_id FROM oc_terminal", null).use { it.moveToFirst(); it.getInt(0) })
        return model.getActive()!!
    }

    @Test
    fun cardSaleOverTheWebSocketIsApprovedForOrderAndTax() = runBlocking {
        activate(port)
        // The total 10.80 is the order amount 10.00 plus tax 0.80, and the approved amount must
        // equal that total.
        val result = manager.creditSale(BigDecimal("10.80"), BigDecimal("10.00"), BigDecimal("0.80")) as PaymentResult.CodePay
        assertEquals("000000", result.getResponseCode())
        assertEquals(BigDecimal("10.80"), result.getApprovedAmount())
        // The raw result echoes the serial the server was created with.
        assertEquals("CP0000000042", result.raw.sn)
    }

    @Test
    fun voidAndTipAdjustThenBatchCloseSettlesWhatIsLeft() = runBlocking {
        // The executor is resolved once from the activated terminal and reused for void, adjust
        // and close.
        val ex = manager.resolveExecutor(activate(port))
        val voided = manager.creditSale(BigDecimal("4.00"), BigDecimal("4.00"), BigDecimal.ZERO) as PaymentResult.CodePay
        // The void names the sale by its merchantOrderNo, and the reply must point back to it
        // through origMerchantOrderNo.
        val void = ex.creditVoid(CreditVoidRequest(TransactionReference.CodePay(voided.raw.merchantOrderNo), false)) as PaymentResult.CodePay
        assertEquals(voided.raw.merchantOrderNo, void.raw.origMerchantOrderNo)

        val kept = manager.creditSale(BigDecimal("10.00"), BigDecimal("10.00"), BigDecimal.ZERO) as PaymentResult.CodePay
        // A tip of 1.50 is added to the 10.00 sale.
        ex.creditAdjust(CreditAdjustRequest(TransactionReference.CodePay(kept.raw.merchantOrderNo), BigDecimal("10.00"), BigDecimal("1.50")))

        // The voided 4.00 sale is left out of the close, so the count is 1 and the total is 10.00
        // + 1.50 = "11.50", with the tip reported separately.
        val closed = ex.batchClose(null)
        assertEquals("1", closed.batchNumber)
        assertEquals(1, closed.totalCount)
        assertEquals("11.50", closed.totalAmount)
        assertEquals("1.50", closed.tipAmount)
    }

    @Test
    fun unreachableTerminalLeavesTheSaleUnconfirmed() = runBlocking {
        // The server is stopped before the sale so nothing answers on the port.
        standIn.stop(1000)
        activate(port)
        val thrown = runCatching { manager.creditSale(BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ZERO) }.exceptionOrNull()
        assertTrue(thrown is PaymentException.TransactionFailed)
        // The failure carries the code "unknown" rather than a decline, because no reply said
        // whether the sale went through.
        assertEquals("unknown", (thrown as PaymentException.TransactionFailed).code)
    }

    @Test
    fun cardSaleThroughTheCodePayAppOnTheRegisterIsApproved() {
        val app = RuntimeEnvironment.getApplication()
        // The manager needs the application context to start the helper activity for the APP
        // transport.
        manager.appContext = app
        activate(port, PaymentTerminalCommType.APP)
        @Suppress("OPT_IN_USAGE")
        val sale = GlobalScope.async(Dispatchers.IO) { manager.creditSale(BigDecimal("6.00"), BigDecimal("6.00"), BigDecimal.ZERO) }

        // The transport opens its helper activity, which calls the CodePay app for a result.
        var bridge: Intent? = null
        // Polls up to 200 times at 20 ms, about 4 s, for the intent the transport started, and
        // stops sleeping once it is found.
        repeat(200) { if (bridge == null) { bridge = shadowOf(app).nextStartedActivity; Thread.sleep(20) } }
        // Building the activity from that intent runs its onCreate, which issues the call checked
        // next.
        val activity = Robolectric.buildActivity(CodePayIntentActivity::class.java, bridge).create().get()
        val call = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.codepay.transaction.call", call.intent.action)
        // The server computes the reply it would give for this call's topic and biz_data, so the
        // result matches what the TCP path would return.
        val reply = standIn.answer(call.intent.getStringExtra("topic"), JsonParser.parseString(call.intent.getStringExtra("biz_data")).asJsonObject)
        // The reply's code, message and biz_data go back as extras of an OK result, which resumes
        // the waiting sale.
        shadowOf(activity).receiveResult(call.intent, Activity.RESULT_OK, Intent()
            .putExtra("response_code", reply.get("response_code").asString)
            .putExtra("response_msg", reply.get("response_msg").asString)
            .putExtra("biz_data", reply.get("biz_data").toString()))

        // Blocks until the background sale has turned the activity result into a PaymentResult.
        val result = runBlocking { sale.await() } as PaymentResult.CodePay
        assertEquals("000000", result.getResponseCode())
        assertEquals(BigDecimal("6.00"), result.getApprovedAmount())
    }
}
