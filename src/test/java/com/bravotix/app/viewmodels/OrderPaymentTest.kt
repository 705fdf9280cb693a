package com.bravotix.app.viewmodels

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import com.bravotix.app.data.models.BRAVOTIXOrderStatus
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.data.models.PayType
import com.bravotix.app.data.models.PaymentTerminalBrand
import com.bravotix.app.data.models.PaymentTerminalCommType
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.payment.PaymentResult
import com.bravotix.app.startTestCloud
import com.bravotix.app.ui.confirmAndPay
import com.bravotix.standin.CodePayTerminalStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.math.BigDecimal
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class OrderPaymentTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        SyncEngine.shared.appContext = app
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun cloudList(path: String, key: String, orderId: String) = runBlocking {
        AwsApiClient.post(path, JSONObject().put("order_ids", JSONArray(listOf(orderId)))).getJSONArray(key)
    }

    @Test
    fun cashSaleIsSavedAndReachesTheCloud() = runBlocking {
        val cloud = startTestCloud()
        try {
            online()
            val model = OrderListModel()
            model.newOrder()
            model.order = model.order.copy(items = listOf(OrderItem(id = 1, name = "Tea", unit_price = BigDecimal("3.00"))))
            model.payAmountInput = BigDecimal("5.00")
            val cashMode = mutableStateOf(true)

            confirmAndPay(model, cashMode, PayType.cash)

            assertFalse(cashMode.value)
            val orderId = model.order.order_id
            assertEquals(BRAVOTIXOrderStatus.received, model.order.order_status)
            assertTrue(model.isFullyPaid)
            assertTrue(model.order.paidLocked)
            waitFor("the payment in the cloud") {
                runBlocking { SyncEngine.shared.flushQueue() }
                cloudList("/payments/list", "payments", orderId).length() == 1
            }
            val payment = cloudList("/payments/list", "payments", orderId).getJSONObject(0)
            assertEquals("5.00", payment.getString("payment_amount"))
            assertEquals("2.00", payment.getString("change_total"))
            assertEquals("3.00", cloudList("/orders/list", "orders", orderId).getJSONObject(0).getString("amount_total"))
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun takeOutSendsTheOrderAndStartsANewOne() {
        val cloud = startTestCloud()
        try {
            SyncEngine.shared.appContext = app
            val model = OrderListModel()
            model.order = model.order.copy(items = listOf(OrderItem(id = 1, name = "Soup", unit_price = BigDecimal("6.00"))))
            var failed = false

            model.takeOut { failed = true }

            waitFor("a new order") { !model.order.hasOrderItems() }
            assertFalse(failed)
            val sent = OrderModel.pending(500, Int.MAX_VALUE).map { JSONObject(it.payload) }
                .single { it.optJSONArray("items")?.optJSONObject(0)?.optString("name") == "Soup" }
            assertEquals("received", sent.getString("order_status"))
        } finally {
            cloud.stop()
        }
    }

    @Test
    fun cardSaleOnTheTerminalSettlesTheOrder() = runBlocking {
        val port = ServerSocket(0).use { it.localPort }
        val terminal = CodePayTerminalStandIn(port, "CP0000000007").apply { startAndWait() }
        val cloud = startTestCloud()
        try {
            SyncEngine.shared.appContext = app
            val terminals = TerminalModel()
            DBManager.shared.database().execSQL("DELETE FROM oc_terminal")
            terminals.applyCloudRow(Terminal(name = "Counter", brand = PaymentTerminalBrand.CODE_PAY, comm_type = PaymentTerminalCommType.TCP,
                ip_address = "127.0.0.1", port = port.toString()))
            terminals.setActiveOnly(DBManager.shared.database().rawQuery("SELECT terminal_id FROM oc_terminal", null).use { it.moveToFirst(); it.getInt(0) })
            val model = OrderListModel()
            model.taxRate = BigDecimal("0.08")
            model.order = model.order.copy(items = listOf(OrderItem(id = 1, name = "Pizza", unit_price = BigDecimal("10.00"))))
            model.payAmountInput = model.balanceDue()

            assertTrue(model.payCard())

            assertTrue(model.order.paidLocked)
            assertTrue(model.lastCardResult is PaymentResult.CodePay)
            val paid = PaymentModel().getPaymentsForOrder(model.order.order_id).single()
            assertEquals("creditCard", paid.method)
            assertEquals(BigDecimal("10.80"), paid.amount)
            // The terminal's answer is kept with the payment: its serial is what the cloud files it under.
            assertEquals("CP0000000007", PaymentModel().latestTerminalSn())
        } finally {
            cloud.stop()
            terminal.stop(1000)
        }
    }
}
