/*
 * Drives the open-drawer dialog through Compose under Robolectric, against a local ESC/POS printer
 * server and the cloud that startTestCloud starts. The first rule registers ComponentActivity with
 * the shadowed package manager, and rule order 0 makes that happen before the compose rule (order
 * 1) launches that activity as its host. The test seeds oc_device rows with addPrinter and renders
 * the dialog inside key(round), so bumping round composes it afresh. It checks the failure path
 * with only a kitchen printer, then a drawer kick through a receipt printer, and last the cash
 * movements the cloud recorded.
 */
package com.bravotix.app.ui

import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.bravotix.app.data.models.DeviceMeta
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.DeviceType
import com.bravotix.app.data.models.PrintMode
import com.bravotix.app.data.models.PrinterBrand
import com.bravotix.app.data.models.PrinterDevice
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.startTestCloud
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.standin.EscPosPrinterStandIn
import java.util.Date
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

@RunWith(RobolectricTestRunner::class)
class OpenDrawerDialogTest {
    /** The compose rule's host activity, which the app's manifest doesn't declare. */
    @get:Rule(order = 0)
    val host = object : TestWatcher() {
        // Runs before each test body, and addActivityIfNotPresent leaves an already registered
        // activity as it is.
        override fun starting(description: Description) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createComposeRule()

    private fun addPrinter(role: DeviceRole, port: Int) {
        val device = PrinterDevice(0, "Front", "", DeviceType.thermal, "", "127.0.0.1", port, 3, 576, PrinterBrand.escpos, role, true, Date(),
            DeviceMeta(printMode = PrintMode.text))
        DBManager.shared.database().insertOrThrow("oc_device", null, DeviceModel.toContentValues(device, false))
    }

    @Test
    fun openDrawerKicksTheReceiptPrintersDrawerOrSaysNoneIsConnected() {
        val cloud = startTestCloud()
        // Empties the device table so only the printers this test adds can be chosen.
        DBManager.shared.database().execSQL("DELETE FROM oc_device")
        // Port 0 lets the system pick a free port, which printer.port() reads back for the device
        // rows.
        val printer = EscPosPrinterStandIn("127.0.0.1", 0, "BRAVOTIX", "STAND-IN 80").start()
        var dismissed = false
        // round is Compose state, so incrementing it changes the key and recreates the dialog with
        // fresh internal state, while dismissed is a plain captured flag the assertions read.
        var round by mutableStateOf(0)
        try {
            // A kitchen printer doesn't drive the drawer.
            addPrinter(DeviceRole.kitchen, printer.port())
            compose.setContent { key(round) { OpenDrawerDialog(onDismiss = { dismissed = true }) } }
            // Requiring a click action keeps the match off non-clickable text that carries the
            // same words.
            compose.onNode(hasText("Cash count") and hasClickAction()).performClick()
            compose.onNode(hasText("Open drawer") and hasClickAction()).performClick()
            // The print attempt finishes asynchronously, so this polls for up to 10 seconds until
            // the failure message appears.
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Drawer didn't open").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("OK").performClick()
            assertTrue(dismissed)
            // An empty job list shows the kitchen-role device was never sent the kick.
            assertTrue(printer.jobs().isEmpty())

            dismissed = false
            // Same port, now with the receipt role; the kitchen row stays, so the dialog has to
            // pick its printer by role.
            addPrinter(DeviceRole.receipt, printer.port())
            round++
            compose.onNode(hasText("Cash count") and hasClickAction()).performClick()
            compose.onNode(hasText("Open drawer") and hasClickAction()).performClick()
            // On success the dialog dismisses itself, with no OK to press.
            compose.waitUntil(10_000) { dismissed }
            // awaitJobs waits for one job, and single() fails if more than one arrived; one kick
            // and no cut means the drawer opened without a paper cut.
            val job = printer.awaitJobs(1, 10_000).single()
            assertEquals(1, job.kicks)
            assertEquals(0, job.cuts)
            // Both no-sales were recorded with their reason, the one no printer answered too.
            val records = runBlocking { AwsApiClient.post("/cash-movements/list", JSONObject()) }.getJSONArray("cash_movements")
            // One record per round: the failed first attempt and the successful second.
            assertEquals(2, records.length())
            assertEquals("Cash count", records.getJSONObject(0).getString("reason"))
        } finally {
            // Stopping both in finally frees the port and the cloud even when an assertion fails.
            printer.stop()
            cloud.stop()
        }
    }
}
