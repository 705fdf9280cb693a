/*
 * Tests the PAX paths of PaymentTerminalManager and its executor against a PaxTerminalStandIn on
 * loopback. It covers an approved sale over TCP, then void, return, tip adjust, batch totals and
 * batch close over HTTP. It also covers a declined card, a reference from another terminal kind,
 * an unreachable terminal and a missing terminal. setUp gives DBManager and the manager the
 * application context and starts the server. Each test calls activate before using the manager.
 * Sales go through manager.creditSale, which uses the active terminal, while follow-up operations
 * use the executor from resolveExecutor.
 */
package com.bravotix.app.managers.payment

import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.viewmodels.TerminalModel
import com.bravotix.standin.PaxTerminalStandIn
import java.math.BigDecimal
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PaxTerminalTest {
    /**
     * The server is constructed with 0 as its port argument, and activate reads the port actually
     * bound through port() after start.
     */
    private val standIn = PaxTerminalStandIn(0, "1850000042", InetAddress.getLoopbackAddress())
    private val manager = PaymentTerminalManager.shared

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        if (DBManager.shared.appContext == null) DBManager.shared.appContext = app
        manager.appContext = app
        standIn.start()
    }

    @After
    fun tearDown() = standIn.stop()

    /** Stores the terminal in oc_terminal as the terminal settings do and makes it the active one. */
    private fun activate(commType: PaymentTerminalCommType, port: Int = standIn.port()): Terminal {
        val model = TerminalModel()
        DBManager.shared.database().execSQL("DELETE FROM oc_terminal")
        model.applyCloudRow(Terminal(name = "Counter", brand = PaymentTerminalBrand.PAX, comm_type = commType,
            ip_address = "127.0.0.1", port = port.toString(), timeout_ms = 10_000))
        // After the delete the table holds only the new row, so the first row is the id just
        // generated.
        val stored = DBManager.shared.database().rawQuery("SELECT terminal_id FROM oc_terminal", null).use { it.moveToFirst(); it.getInt(0) }
        model.setActiveOnly(stored)
        return model.getActive()!!
    }

    @Test
    fun cardSaleOnActivePaxTerminalIsApprovedForTheAmount() = runBlocking {
        activate(PaymentTerminalCommType.TCP)
        // The total 12.34 is 11.50 plus tax 0.84, and the approved amount must equal the total.
        val result = manager.creditSale(BigDecimal("12.34"), BigDecimal("11.50"), BigDecimal("0.84")) as PaymentResult.Pax
        assertEquals("000000", result.getResponseCode())
        assertEquals(BigDecimal("12.34"), result.getApprovedAmount())
        assertEquals("1850000042", result.raw.sn)
        assertEquals("SALE", result.raw.transactionType)
    }

    @Test
    fun voidAdjustAndReturnOverHttpThenBatchCloseWithTotals() = runBlocking {
        val terminal = activate(PaymentTerminalCommType.HTTP)
        val ex = manager.resolveExecutor(terminal)
        val kept = manager.creditSale(BigDecimal("20.00"), BigDecimal("20.00"), BigDecimal.ZERO) as PaymentResult.Pax
        // Two sales are made so one can be voided while the other takes the return and the tip
        // adjust.
        val voided = manager.creditSale(BigDecimal("5.00"), BigDecimal("5.00"), BigDecimal.ZERO) as PaymentResult.Pax

        // A PAX reference needs both the terminal's referenceNumber and the ecrReferenceNumber of
        // the sale.
        val void = ex.creditVoid(CreditVoidRequest(TransactionReference.Pax(voided.raw.referenceNumber, voided.raw.ecrReferenceNumber), false))!!
        assertEquals("000000", void.getResponseCode())
        // Refunds 3.00 of the kept 20.00 sale.
        val refund = ex.creditReturn(CreditReturnRequest(TransactionReference.Pax(kept.raw.referenceNumber, kept.raw.ecrReferenceNumber),
            BigDecimal("3.00"), BigDecimal("3.00"), BigDecimal.ZERO, BigDecimal.ZERO, false))!!
        assertEquals(BigDecimal("3.00"), refund.getApprovedAmount())

        val keptRef = TransactionReference.Pax(kept.raw.referenceNumber, kept.raw.ecrReferenceNumber)
        // Adding a 4.00 tip to the 20.00 sale gives an approved amount of 24.00.
        val adjusted = ex.creditAdjust(CreditAdjustRequest(keptRef, BigDecimal("20.00"), BigDecimal("4.00")))!!
        assertEquals(BigDecimal("24.00"), adjusted.getApprovedAmount())

        // The kept sale counts once at its adjusted 24.00, the 5.00 sale appears only as one void,
        // and the 3.00 return is totalled on its own.
        val totals = ex.batchTotals()!!
        assertEquals(1, totals.creditSaleCount)
        assertEquals(BigDecimal("24.00"), totals.creditSaleAmount)
        assertEquals(1, totals.creditVoidCount)
        assertEquals(BigDecimal("3.00"), totals.creditReturnAmount)

        val closed = ex.batchClose(null)
        assertEquals("1", closed.batchNumber)
        assertEquals(1, closed.totalCount)
        // The close reports its total as a digit string without a decimal point, so 24.00 comes
        // back as "2400", unlike the CodePay close.
        assertEquals("2400", closed.totalAmount)
        // lastBatch reads back the close just made.
        assertEquals("1", ex.lastBatch()!!.batchNumber)
    }

    @Test
    fun declinedCardComesBackAsAResultForTheCallerToJudge() = runBlocking {
        activate(PaymentTerminalCommType.TCP)
        // The server is switched so the next sale is declined.
        standIn.presentDeclinedCard()
        val result = manager.creditSale(BigDecimal("9.99"), BigDecimal("9.99"), BigDecimal.ZERO)!!
        assertEquals("000100", result.getResponseCode())
        // A decline is returned rather than thrown: the code is "000100" and the approved amount
        // has signum 0.
        assertEquals(0, result.getApprovedAmount()!!.signum())
    }

    @Test
    fun referenceOfAnotherTerminalKindIsRefused() = runBlocking {
        val ex = manager.resolveExecutor(activate(PaymentTerminalCommType.TCP))
        // A CodePay reference passed to the PAX executor fails with ReferenceTerminalMismatch.
        val thrown = runCatching { ex.creditVoid(CreditVoidRequest(TransactionReference.CodePay("0000000000000001"), false)) }.exceptionOrNull()
        assertTrue(thrown is PaymentException.ReferenceTerminalMismatch)
    }

    @Test
    fun unreachableTerminalAndNoTerminalFailBeforeAnySale() = runBlocking {
        // The port is bound and released at once, so nothing listens there when the sale tries it.
        val closedPort = ServerSocket(0).use { it.localPort }
        activate(PaymentTerminalCommType.TCP, closedPort)
        val unreachable = runCatching { manager.creditSale(BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ZERO) }.exceptionOrNull()
        assertTrue(unreachable is PaymentException.CommunicationError)
        // The error message names the host and port it tried.
        assertTrue(unreachable!!.message!!.contains("Unable to reach terminal at 127.0.0.1:$closedPort"))

        // With no terminal row left, the manager fails with NotConnected instead of a
        // communication error.
        DBManager.shared.database().execSQL("DELETE FROM oc_terminal")
        val none = runCatching { manager.creditSale(BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ZERO) }.exceptionOrNull()
        assertTrue(none is PaymentException.NotConnected)
    }
}
