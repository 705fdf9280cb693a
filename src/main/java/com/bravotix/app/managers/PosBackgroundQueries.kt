/*
 * Runs one of many unrelated tasks, chosen by the byte passed to the constructor, and returns the
 * result as Any?, so each caller must know what its code yields and cast it, as AutoBatchClose
 * does by reading code 3 as PaymentPreferences and calling codes 0 and 2 only to show its success
 * or failure snackbar. Branches read settings, count or list rows straight from the local
 * database, build terminal and menu lists, reset device lock state, deactivate the licence locally
 * or pulse cash drawers. Any code other than 0 through 27 falls to the else branch and returns the
 * quick memos.
 */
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
class PosBackgroundQueries(private val classId:Byte) {
/**
 * Each branch returns from inside the when, so the function's type stays Any?; a branch that
 * returns Unit is run only for its side effect.
 */
suspend operator fun invoke(): Any? {
        when(classId){
            // AutoBatchClose runs this on the main dispatcher after a successful close in which at
            // least one outcome was not NothingToSettle.
            0.toByte()->{
                AppSnackbar.show("Batch closed automatically")
                return Unit
            }
            1.toByte()-> {
                return Choreographer.getInstance()
            }
            // AutoBatchClose runs this once its tenth failed attempt of the day marks the day as
            // done.
            2.toByte()->{
                AppSnackbar.show("Automatic batch close failed. Close the batch in Batch History.")
                return Unit
            }
            // AutoBatchClose runs this on Dispatchers.IO and casts the result to
            // PaymentPreferences, so this branch must keep returning that type.
            3.toByte()->{
                return SettingsStore.paymentPrefs()
            }
            4.toByte()->{
                return TerminalModel().getActive()
            }
            5.toByte()->{
                return TerminalModel().getActive()
            }
            6.toByte()-> {
                // The count stays 0 when the query throws, so a database error reads the same as
                // having no unsettled card payments.
                var result = 0
                try {
                    // Counts credit card payments not yet assigned to a batch, treating an empty
                    // batch_no the same as NULL.
                    val cursor = DBManager.shared.database().rawQuery(
                        "SELECT COUNT(*) FROM oc_payment WHERE payment_method = 'creditCard' AND (batch_no = '' OR batch_no IS NULL)",
                        null
                    )
                    // use closes the cursor even if reading it throws; the moveToFirst check
                    // returns 0 instead of failing on an empty cursor.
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
                return PaymentModel().latestTerminalSn()
            }
            10.toByte()->{
                // The active terminal is read first so the sort can put it at the front; for
                // example, ids 1, 2 and 3 with terminal 2 active come back as 2, 1, 3, and with no
                // active terminal the order is simply by id.
                val activeTerm = TerminalModel().getActive()
                var allTerms: List<Terminal> = emptyList()
                try {
                    val found = mutableListOf<Terminal>()
                    val cursor = DBManager.shared.database()
                        .rawQuery("SELECT * FROM oc_terminal WHERE is_void = 0 ORDER BY terminal_id", null)
                    cursor.use { while (it.moveToNext()) { found.add(TerminalModel().cursorToTerminal(it)) } }
                    // allTerms is assigned only after the whole cursor is read, so a failure
                    // partway through returns an empty list, never a partial one.
                    allTerms = found
                } catch (e: Throwable) {
                    Log.w("TerminalModel", "query failed", e)
                }
                // Sort: active terminal first, then by terminal_id ascending
                return allTerms.sortedWith(compareByDescending<Terminal> { it.terminal_id == activeTerm?.terminal_id }.thenBy { it.terminal_id })
            }
            11.toByte()->{
                try {
                    // Lists the same unbatched card payments that codes 6 and 8 count, oldest
                    // first and capped at 500; null or empty ids are skipped, so this list can be
                    // shorter than that count.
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

                // Reached only when the query threw, so callers cannot tell an error from an empty
                // list.
                return emptyList<String>()
            }
            12.toByte()->{
                // The store name comes from the licence, then from the store list matched by id,
                // then an empty string; the Triple is name, address and phone, with missing
                // organization fields as empty strings.
                val storeId = LicenseManager.shared.storeId
                val storeName = LicenseManager.shared.storeName
                    ?: StoreModel.getListAll().firstOrNull { it.store_id == storeId }?.store_name ?: ""
                val org = getOrganization(storeId)
                return Triple(storeName, org?.organization_address ?: "", org?.phone_number ?: "")
            }
            13.toByte()->{
                // Without an app context nothing is reset, yet the branch still returns Unit; with
                // one, it clears the lock flag and reason, cancels the poll job and wipes the
                // saved device-control preferences.
                val appContext = DeviceControl.appContext
                if (appContext != null) {
                    DeviceControl.isLocked = false
                    DeviceControl.lockReason = null
                    DeviceControl.pollJob?.cancel()
                    DeviceControl.pollJob = null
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
                // Only active devices with the receipt or both role are sent the kick, and only
                // sends that report success are counted, so 0 means no drawer was pulsed.
                var pulsed = 0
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
                // When tips are disabled the result is 0 without any query; otherwise it counts
                // unbatched credit card payments that are neither cancelled nor carrying a tip.
                if (!SettingsStore.paymentPrefs().tipEnabled) return 0
                return PaymentModel().paymentRows("ocp.batch_no = '' OR ocp.batch_no IS NULL", emptyArray()).count { it.method == "creditCard" && !it.isCancelled && !it.hasTip }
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
                // The left joins with COALESCE keep items whose menu or category row is missing
                // but drop those whose joined row is void, and GROUP BY returns each menu and
                // category pair once.
                db.rawQuery(sql, null).use { cursor ->
                    while (cursor.moveToNext()) {
                        // NULL ids become empty strings; names are parsed from their stored JSON
                        // and resolved through LanguageManager.
                        val menuId = if (cursor.isNull(0)) "" else cursor.getString(0)
                        val categoryId = if (cursor.isNull(1)) "" else cursor.getString(1)
                        val lang = LanguageManager.shared
                        val nameEl = lang.parseNameJson(cursor.getString(2))
                        val catEl = lang.parseNameJson(cursor.getString(3))

                        rows.add(
                            MenuCategoryPair(
                                menuId,
                                categoryId,
                                lang.getName(nameEl),
                                lang.getName(catEl)
                            )
                        )
                    }
                }

                return rows
            }
            21.toByte()->{
                // Names are trimmed and lowercased before going into the set, so " Sauce" and
                // "sauce" collapse into the single entry "sauce".
                return ModifierCategoryModel.getListAllEditable()
                    .map {
                        val lang = LanguageManager.shared
                        lang.getName(lang.parseNameJson(it.menu_item_modifier_category_name)).trim().lowercase()
                    }
                    .toSet()
            }
            22.toByte()->{
                return com.bravotix.app.managers.SettingsStore.kdsPolicy().scheduledPrepLeadMinutes
            }
            23.toByte()-> {
                return com.bravotix.app.viewmodels.OrderModel().unsyncedOrderCount()
            }
            24.toByte()-> {
                // The unsynced orders and the issues keyed by order id come from two separate
                // reads, paired in that order.
                return Pair(com.bravotix.app.viewmodels.OrderModel().getUnsyncedOrders(), com.bravotix.app.viewmodels.OrderModel.issuesByOrderId())
            }
            25.toByte()-> {
                return com.bravotix.app.managers.SettingsStore.kdsPolicy().scheduledPrepLeadMinutes
            }
            26.toByte()->{
                return com.bravotix.app.managers.SettingsStore.quickMemos()
            }
            27.toByte()->{
                // Only discounts whose is_active flag is set are returned.
                return com.bravotix.app.viewmodels.DiscountModel.getListAll().filter { it.is_active }
            }
            else ->{
                // Every unmatched code returns the quick memos, the same result as code 26.
                return com.bravotix.app.managers.SettingsStore.quickMemos()
            }
        }
    }
}
