package com.bravotix.app.managers

import android.content.Context
import android.util.Log
import android.view.Choreographer
import com.bravotix.app.data.models.DeviceRole
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.db.DBManager
import com.bravotix.app.ui.components.AppSnackbar
import com.bravotix.app.viewmodels.BatchCloseRow
import com.bravotix.app.viewmodels.DeviceModel
import com.bravotix.app.viewmodels.MenuCategoryPair
import com.bravotix.app.viewmodels.ModifierCategoryModel
import com.bravotix.app.viewmodels.OrderHistoryRow
import com.bravotix.app.viewmodels.PaymentModel
import com.bravotix.app.viewmodels.StoreModel
import com.bravotix.app.viewmodels.SyncQueueIssue
import com.bravotix.app.viewmodels.TerminalModel
import org.json.JSONObject
import java.math.BigDecimal

/**
 * Background tasks selected by [classId]; each branch returns its own result.
 */
class AutoBatchCloseTick3(private val classId:Byte) {
/**
 * Each branch returns a different type (Unit, Int, list, settings object), so callers must cast to
 * what their branch produces; unknown ids fall through to the quick memos.
 */
suspend operator fun invoke(): Any? {
        when(classId){
            0.toByte()->{
                AppSnackbar.show("Batch closed automatically")
                // Unit is returned so every branch yields a value from this Any? function.
                return Unit
            }
            1.toByte()-> {
                return Choreographer.getInstance()
            }
            2.toByte()->{
                AppSnackbar.show("Automatic batch close failed. Close the batch in Batch History.")
                return Unit
            }
            3.toByte()->{
                return SettingsStore.paymentPrefs()
            }
            4.toByte()->{
                return TerminalModel().getActive()
            }
            5.toByte()->{
                return TerminalModel().getActive()
            }
            // Counts card payments with no batch number, treating empty and null alike; a query
            // error is logged and yields 0 rather than throwing.
            6.toByte()-> {
                var result = 0
                try {
                    val cursor = DBManager.shared.database().rawQuery(
                        "SELECT COUNT(*) FROM oc_payment WHERE payment_method = 'creditCard' AND (batch_no = '' OR batch_no IS NULL)",
                        null
                    )
                    result = cursor.use { if (it.moveToFirst()) it.getInt(0) else 0 }
                } catch (e: Exception) {
                    Log.w("PaymentModel", "unsettledCount failed", e)
                }

                return result
            }
            7.toByte()->{
                return TerminalModel().getActive()
            }
            8.toByte()-> {
                var result = 0
                try {
                    val cursor = DBManager.shared.database().rawQuery(
                        "SELECT COUNT(*) FROM oc_payment WHERE payment_method = 'creditCard' AND (batch_no = '' OR batch_no IS NULL)",
                        null
                    )
                    result = cursor.use { if (it.moveToFirst()) it.getInt(0) else 0 }
                } catch (e: Exception) {
                    Log.w("PaymentModel", "unsettledCount failed", e)
                }

                return result
            }
            9.toByte()->{
                return PaymentModel.latestTerminalSn()
            }
            10.toByte()->{
                val activeTerm = TerminalModel().getActive()
                var allTerms: List<Terminal> = emptyList()
                try {
                    val found = mutableListOf<Terminal>()
                    val cursor = DBManager.shared.database()
                        .rawQuery("SELECT * FROM oc_terminal WHERE is_void = 0 ORDER BY terminal_id", null)
                    cursor.use { while (it.moveToNext()) { found.add(TerminalModel.cursorToTerminal(it)) } }
                    allTerms = found
                } catch (e: Throwable) {
                    Log.w("TerminalModel", "query failed", e)
                }
                // Sort: active terminal first, then by terminal_id ascending
                return allTerms.sortedWith(compareByDescending<Terminal> { it.terminal_id == activeTerm?.terminal_id }.thenBy { it.terminal_id })
            }
            11.toByte()->{
                try {
                    val cursor = DBManager.shared.database().rawQuery(
                        "SELECT payment_id FROM oc_payment WHERE payment_method = 'creditCard' AND (batch_no = '' OR batch_no IS NULL) ORDER BY created_at ASC LIMIT 500",
                        null
                    )
                    return cursor.use {
                        val clientIds = mutableListOf<String>()
                        while (it.moveToNext()) {
                            val id = it.getString(0) ?: continue
                            if (id.isNotEmpty()) clientIds.add(id)
                        }
                        clientIds
                    }
                } catch (e: Exception) {
                    AppLogger.error("PaymentModel", "unsettledCardPaymentIds failed", e)
                }

                return emptyList<String>()
            }
            12.toByte()->{
                val storeId = LicenseManager.shared.storeId
                val storeName = LicenseManager.shared.storeName
                    ?: StoreModel.getListAll().firstOrNull { it.store_id == storeId }?.store_name ?: ""
                val org = getOrganization(storeId)
                return Triple(storeName, org?.organization_address ?: "", org?.phone_number ?: "")
            }
            13.toByte()->{
                val appContext = DeviceControl.appContext
                // Without an application context nothing is reset, including the saved lock state.
                if (appContext != null) {
                    DeviceControl.isLocked = false
                    DeviceControl.lockReason = null
                    DeviceControl.pollJob?.cancel()
                    DeviceControl.pollJob = null
                    // Clearing the whole preferences file drops every persisted device-control
                    // value, not just the lock flag.
                    appContext.getSharedPreferences("bravotix.devicecontrol", Context.MODE_PRIVATE).edit().clear().apply()
                    AppLogger.log("DeviceControl: unlocked")
                }
                return Unit
            }
            14.toByte()->{
                val store = LicenseManager.shared
                store.deactivateLocally()
                return Unit
            }
            15.toByte()->{
                var pulsed = 0
                // Only active devices with the receipt or both role get the drawer kick; the
                // return value counts devices where sending succeeded.
                DeviceModel.getListAll()
                    .filter { it.is_active && (it.device_role == DeviceRole.receipt || it.device_role == DeviceRole.both) }
                    .forEach { ok ->
                        if (sendBytes(ok, CASH_DRAWER_KICK)) pulsed += 1
                    }
                return pulsed
            }
            16.toByte()->{
                return com.bravotix.app.managers.SettingsStore.kdsPolicy()
            }
            17.toByte()->{
                return com.bravotix.app.viewmodels.BatchCloseModel.getList()
            }
            18.toByte()->{
                // Untipped card payments only matter when tipping is enabled; otherwise the count
                // is always 0.
                if (!SettingsStore.paymentPrefs().tipEnabled) return 0
                return PaymentModel.paymentRows("ocp.batch_no = '' OR ocp.batch_no IS NULL", null).count { it.method == "creditCard" && !it.isCancelled && !it.hasTip }
            }
            19.toByte()->{
                return TerminalModel().getActive()
            }
            20.toByte()->{
                val rows = mutableListOf<MenuCategoryPair>()
                val db = DBManager.shared.database()
                val sql = """
                    SELECT
                        mi.menu_id,
                        mi.menu_category_id,
                        m.menu_name,
                        mc.menu_category_name
                    FROM oc_menu_item mi
                    LEFT JOIN oc_menu_category mc
                        ON mi.menu_category_id = mc.menu_category_id
                    LEFT JOIN oc_menu m
                        ON mi.menu_id = m.menu_id
                    WHERE mi.is_void = 0
                        AND COALESCE(m.is_void, 0) = 0
                        AND COALESCE(mc.is_void, 0) = 0
                    GROUP BY mi.menu_id, mi.menu_category_id, m.menu_name, mc.menu_category_name
                    ORDER BY mi.menu_id
                """.trimIndent()
                db.rawQuery(sql, null).use { cursor ->
                    while (cursor.moveToNext()) {
                        val menuId = if (cursor.isNull(0)) "" else cursor.getString(0)
                        val categoryId = if (cursor.isNull(1)) "" else cursor.getString(1)
                        val lang = LanguageManager.shared
                        val nameEl = lang.parseNameJson(cursor.getString(2))
                        val catEl = lang.parseNameJson(cursor.getString(3))

                        rows.add(
                            MenuCategoryPair(
                                menuId = menuId,
                                menuCategoryId = categoryId,
                                menuName = lang.getName(nameEl),
                                menuCategoryName = lang.getName(catEl)
                            )
                        )
                    }
                }

                return rows
            }
            21.toByte()->{
                return ModifierCategoryModel.getListAllEditable()
                    .map {
                        val lang = LanguageManager.shared
                        // Names are normalised by trimming and lowercasing, so the set matches
                        // case-insensitively and merges duplicates.
                        lang.getName(lang.parseNameJson(it.menu_item_modifier_category_name)).trim().lowercase()
                    }
                    .toSet()
            }
            22.toByte()->{
                return com.bravotix.app.managers.SettingsStore.kdsPolicy().scheduledPrepLeadMinutes
            }
            23.toByte()-> {
                var result = 0
                try {
                    val cursor = DBManager.shared.database().rawQuery(
                        "SELECT COUNT(*) FROM oc_order o WHERE o.order_status <> 'holding'\n  AND (\n    o.sync_status <> 'synced'\n    OR EXISTS (SELECT 1 FROM oc_sync_queue q\n                WHERE q.entity_type = 'order' AND q.entity_id = o.order_id)\n    OR EXISTS (SELECT 1 FROM oc_sync_queue q\n                JOIN oc_payment p ON p.payment_id = q.entity_id\n                WHERE q.entity_type = 'payment' AND p.order_id = o.order_id)\n  )",
                        emptyArray<String>()
                    )
                    result = cursor.use { if (it.moveToFirst()) it.getInt(0) else 0 }
                } catch (e: Exception) {
                    AppLogger.error("OrderModel", "unsyncedOrderCount failed", e)
                }

                return result
            }
            24.toByte()-> {
                val noArgs = emptyArray<String>()
                val db = DBManager.shared.database()
                // Orders not yet backed up: not holding, and unsynced or still queued
                val unsyncedFilter = "o.order_status <> 'holding'\n  AND (\n    o.sync_status <> 'synced'\n    OR EXISTS (SELECT 1 FROM oc_sync_queue q\n                WHERE q.entity_type = 'order' AND q.entity_id = o.order_id)\n    OR EXISTS (SELECT 1 FROM oc_sync_queue q\n                JOIN oc_payment p ON p.payment_id = q.entity_id\n                WHERE q.entity_type = 'payment' AND p.order_id = o.order_id)\n  )"

                // --- Single pass over oc_payment: paid totals and methods per order ---
                val paidAmountMap = HashMap<String, BigDecimal>()
                val paymentMethodsMap = HashMap<String, MutableList<String>>()
                try {
                    val pc = db.rawQuery(
                        "\n                SELECT ocp.order_id, ocp.payment_method, ocp.payment_amount\n                FROM oc_payment AS ocp\n                INNER JOIN oc_order AS o ON ocp.order_id = o.order_id\n                WHERE $unsyncedFilter\n                ".trimIndent(),
                        noArgs
                    )
                    pc.use {
                        while (it.moveToNext()) {
                            val orderId = it.getString(0) ?: continue
                            val method = it.getString(1) ?: ""
                            // Unparseable amounts count as zero, so one bad row does not stop the
                            // order total from being summed.
                            val amount = (it.getString(2) ?: "0").toBigDecimalOrNull() ?: BigDecimal.ZERO
                            paidAmountMap[orderId] = (paidAmountMap[orderId] ?: BigDecimal.ZERO).add(amount)
                            paymentMethodsMap.getOrPut(orderId) { ArrayList() }.add(method)
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.error("OrderModel", "getOrderHistory payments failed", e)
                }

                val sql = "\n                SELECT o.order_id, o.order_status, o.order_type, o.order_date, o.total_amount,\n                       o.order_meta, o.store_id\n                FROM oc_order AS o\n                WHERE $unsyncedFilter\n                ORDER BY o.order_date DESC\n                ".trimIndent()
                var rows: List<OrderHistoryRow> = emptyList()
                try {
                    // A failure in this query leaves rows empty but the sync issues are still
                    // collected and returned.
                    rows = db.rawQuery(sql, noArgs).use { cursor ->
                        buildList {
                            while (cursor.moveToNext()) {
                                val orderId = cursor.getString(0) ?: ""
                                val meta = try {
                                    JSONObject(cursor.getString(5) ?: "{}")
                                } catch (_: Throwable) {
                                    JSONObject()
                                }

                                val ahkOrderNo = meta.optString("order_number", "")
                                val status = cursor.getString(1) ?: ""
                                val type = cursor.getString(2) ?: ""
                                val date = cursor.getString(3) ?: ""

                                val totalAmountStr = cursor.getString(4) ?: "0"
                                val amount = totalAmountStr.toBigDecimalOrNull() ?: BigDecimal.ZERO

                                // Paid total and payment methods come from the pre-fetched maps (no per-order queries)
                                val paidAmount = paidAmountMap[orderId] ?: BigDecimal.ZERO
                                val paymentMethodList = paymentMethodsMap[orderId]

                                val khProvider = meta.optString("kh_provider", "")
                                val khProviderName = meta.optString("kh_provider_name", "")
                                val khCustomerName = meta.optString("customer_name", "")
                                val khOrderNumber = meta.optString("kh_order_number", "")

                                add(
                                    OrderHistoryRow(
                                        orderId = orderId,
                                        ahkOrderNo = ahkOrderNo,
                                        orderStatus = status,
                                        orderType = type,
                                        orderDate = date,
                                        itemCount = meta.optInt("item_count", 0),
                                        totalAmount = amount,
                                        paidAmount = paidAmount,
                                        paymentMethods = paymentMethodList ?: emptyList(),
                                        khProvider = khProvider,
                                        khProviderName = khProviderName,
                                        khCustomerName = khCustomerName,
                                        khOrderNumber = khOrderNumber,
                                        storeId = cursor.getString(6) ?: "",
                                    )
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.error("OrderModel", "getOrderHistory failed", e)
                }

                // Highest-retry sync queue entry per order
                val issues = HashMap<String, SyncQueueIssue>()
                try {
                    val qc = DBManager.shared.database().rawQuery(
                        "SELECT CASE WHEN q.entity_type = 'order' THEN q.entity_id ELSE p.order_id END AS order_id,\n       q.entity_type, q.retry_count, q.last_error\nFROM oc_sync_queue q\nLEFT JOIN oc_payment p ON q.entity_type = 'payment' AND p.payment_id = q.entity_id\nWHERE q.entity_type IN ('order', 'payment')",
                        null
                    )
                    qc.use {
                        while (it.moveToNext()) {
                            val orderId = it.getString(0)
                            if (orderId.isNullOrEmpty()) continue
                            val entityType = it.getString(1) ?: "order"
                            val retryCount = it.getInt(2)
                            val issue = SyncQueueIssue(entityType, retryCount, it.getString(3))
                            val existing = issues[orderId]
                            // Keeps the entry with the most retries; on a tie the first one read
                            // stays.
                            if (existing != null && existing.retryCount >= retryCount) continue
                            issues[orderId] = issue
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.error("SyncQueueModel", "issuesByOrderId failed", e)
                }

                return Pair(rows, issues)
            }
            25.toByte()-> {
                return com.bravotix.app.managers.SettingsStore.kdsPolicy().scheduledPrepLeadMinutes
            }
            26.toByte()->{
                return com.bravotix.app.managers.SettingsStore.quickMemos()
            }
            27.toByte()->{
                return com.bravotix.app.viewmodels.DiscountModel.getListAll().filter { it.is_active }
            }
            else ->{
                return com.bravotix.app.managers.SettingsStore.quickMemos()
            }
        }
    }
}
