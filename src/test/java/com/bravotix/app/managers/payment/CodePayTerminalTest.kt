package com.bravotix.app.managers.payment

import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.viewmodels.TerminalModel
import com.bravotix.standin.CodePayTerminalStandIn
import java.math.BigDecimal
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
class CodePayTerminalTest {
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

    private fun activate(port: Int): Terminal {
        val model = TerminalModel()
        DBManager.shared.database().execSQL("DELETE FROM oc_terminal")
        model.applyCloudRow(Terminal(name = "Bar", brand = PaymentTerminalBrand.CODE_PAY, comm_type = PaymentTerminalCommType.TCP,
            ip_address = "127.0.0.1", port = port.toString()))
        model.setActiveOnly(DBManager.shared.database().rawQuery("SELECT terminal_id FROM oc_terminal", null).use { it.moveToFirst(); it.getInt(0) })
        return model.getActive()!!
    }

    @Test
    fun cardSaleOverTheWebSocketIsApprovedForOrderAndTax() = runBlocking {
        activate(port)
        val result = manager.creditSale(BigDecimal("10.80"), BigDecimal("10.00"), BigDecimal("0.80")) as PaymentResult.CodePay
        assertEquals("000000", result.getResponseCode())
        assertEquals(BigDecimal("10.80"), result.getApprovedAmount())
        assertEquals("CP0000000042", result.raw.sn)
    }

    @Test
    fun voidThenBatchCloseSettlesWhatIsLeft() = runBlocking {
        val ex = manager.resolveExecutor(activate(port))
        manager.creditSale(BigDecimal("10.00"), BigDecimal("10.00"), BigDecimal.ZERO)
        val voided = manager.creditSale(BigDecimal("4.00"), BigDecimal("4.00"), BigDecimal.ZERO) as PaymentResult.CodePay
        val void = ex.creditVoid(CreditVoidRequest(TransactionReference.CodePay(voided.raw.merchantOrderNo), false)) as PaymentResult.CodePay
        assertEquals(voided.raw.merchantOrderNo, void.raw.origMerchantOrderNo)

        val closed = ex.batchClose(null)
        assertEquals("1", closed.batchNumber)
        assertEquals(1, closed.totalCount)
        assertEquals("10.00", closed.totalAmount)
    }

    @Test
    fun unreachableTerminalLeavesTheSaleUnconfirmed() = runBlocking {
        standIn.stop(1000)
        activate(port)
        val thrown = runCatching { manager.creditSale(BigDecimal.ONE, BigDecimal.ONE, BigDecimal.ZERO) }.exceptionOrNull()
        assertTrue(thrown is PaymentException.TransactionFailed)
        assertEquals("unknown", (thrown as PaymentException.TransactionFailed).code)
    }
}
