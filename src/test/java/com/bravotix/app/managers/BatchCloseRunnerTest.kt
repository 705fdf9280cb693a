package com.bravotix.app.managers

import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.payment.PaymentTerminalManager
import com.bravotix.app.viewmodels.TerminalModel
import com.bravotix.standin.PaxTerminalStandIn
import java.math.BigDecimal
import java.net.InetAddress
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
class BatchCloseRunnerTest {
    private val standIn = PaxTerminalStandIn(0, "1850000099", InetAddress.getLoopbackAddress())

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The context is set only when none is set yet, so this test shares the process's database
        // handle with the other tests.
        if (DBManager.shared.appContext == null) DBManager.shared.appContext = app
        PaymentTerminalManager.shared.appContext = app
        BatchCloseLogRecorder.appContext = app
        standIn.start()
        val model = TerminalModel()
        // Emptying the table first makes the single-row query below return the terminal saved
        // next.
        DBManager.shared.database().execSQL("DELETE FROM oc_terminal")
        model.applyCloudRow(Terminal(name = "Counter", brand = PaymentTerminalBrand.PAX, comm_type = PaymentTerminalCommType.TCP,
            ip_address = "127.0.0.1", port = standIn.port().toString(), timeout_ms = 10_000))
        // The cursor is moved to its only row, and that terminal_id becomes the one active
        // terminal.
        model.setActiveOnly(DBManager.shared.database().rawQuery("SELECT terminal_id FROM oc_terminal", null).use { it.moveToFirst(); it.getInt(0) })
    }

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun manualCloseSettlesTheTerminalKeepsTheBatchAndLogsIt() = runBlocking {
        PaymentTerminalManager.shared.creditSale(BigDecimal("15.00"), BigDecimal("15.00"), BigDecimal.ZERO)
        DBManager.shared.database().execSQL("INSERT INTO oc_payment (payment_id, payment_method, batch_no) VALUES ('p-batch', 'creditCard', '')")
        // The cast throws, and fails the test, if the runner returns any outcome other than
        // Closed.
        val outcome = BatchCloseRunner.run(trigger = "manual") as BatchCloseOutcome.Closed
        assertEquals("1", outcome.result.batchNumber)
        assertEquals("Counter", outcome.result.terminalName)
        // Counts rows rather than reading one, so a missing close row shows up as 0.
        val kept = DBManager.shared.database().rawQuery("SELECT batch_number FROM oc_batch_close WHERE batch_number = '1'", null).use { it.count }
        assertEquals(1, kept)
        // Takes the last entry of the loaded log array, the newest one, assuming entries are
        // appended; load() is called twice.
        val log = BatchCloseLogRecorder.load().getJSONObject(BatchCloseLogRecorder.load().length() - 1)
        assertEquals("closed", log.getString("outcome"))
        assertEquals("1", log.getString("batch_number"))
        // The card payment it settled carries the batch number, so none is left unsettled.
        assertEquals(0, BatchCloseRunner.unsettledCount())

        // Nothing is left open, so the next close without mustClose leaves the terminal alone.
        assertTrue(BatchCloseRunner.run(trigger = "auto") is BatchCloseOutcome.NothingToSettle)

        // Closing another store terminal leaves this device's unsettled card payments open.
        DBManager.shared.database().execSQL("INSERT INTO oc_payment (payment_id, payment_method, batch_no) VALUES ('p-open', 'creditCard', '')")
        val bar = PaxTerminalStandIn(0, "1850000098", InetAddress.getLoopbackAddress()).apply { start() }
        try {
            val other = Terminal(name = "Bar", brand = PaymentTerminalBrand.PAX, comm_type = PaymentTerminalCommType.TCP,
                ip_address = "127.0.0.1", port = bar.port().toString(), timeout_ms = 10_000)
            // The Bar terminal is never saved to oc_terminal; runFor takes the Terminal object
            // directly.
            assertTrue(BatchCloseRunner.runFor(other, mustClose = true) is BatchCloseOutcome.Closed)
            // Only p-open is left without a batch number, so the count is 1.
            assertEquals(1, BatchCloseRunner.unsettledCount())
        } finally {
            bar.stop()
            // Removes the open payment this part added, even when an assertion fails, so later
            // queries on the shared database don't count it.
            DBManager.shared.database().execSQL("DELETE FROM oc_payment WHERE payment_id = 'p-open'")
        }
    }
}
