package com.bravotix.app.managers

import com.bravotix.app.startTestCloud
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class OrderDocsTest {

    @Test
    fun exemptionAndChargedPurchaseOrderAreKeptWithTheOrder() = runBlocking {
        val cloud = startTestCloud()
        try {
            OrderDocs.saveExemption("o-1", JSONObject().put("exemption_type", "school").put("certificate_number", "C-9"))
            val po = OrderDocs.savePurchaseOrder("", JSONObject().put("order_id", "o-1").put("po_number", "PO-77")
                .put("amount", "120.00").put("due_date", "2000-01-31"))
            // Worked figures: the purchase order is 120.00, a collection of 20 leaves a balance of
            // 100.00, and a due date long past marks it overdue.
            val paid = OrderDocs.addCollection(po.poId, BigDecimal("20"), "check", "#1001", "2000-01-15", "")

            assertEquals(BigDecimal("100.00"), paid.balance)
            assertTrue(paid.overdue)
            val docs = OrderDocs.load("o-1")
            assertEquals("school", docs.taxExemption!!.exemptionType)
            assertEquals("C-9", docs.taxExemption!!.certificateNumber)
            val kept = docs.purchaseOrders.single()
            assertEquals("PO-77", kept.poNumber)
            // The collection amount is kept at two decimals: 20 is stored as "20.00".
            assertEquals(listOf("20.00"), kept.collections.map { it.amount.toPlainString() })
            // Each action carries who did it: with no employee signed in, the device's name or "POS".
            assertTrue(kept.collections.single().recordedBy.isNotBlank())
        } finally {
            cloud.stop()
        }
    }
}
