/*
 * Reads the store's settings out of oc_setting and turns their JSON into typed preference objects;
 * it also refreshes them from the cloud and saves local edits. Every reader goes through value(),
 * which prefers the row of the current store id and falls back to the row with a null store_id.
 * Keys missing from a row fall back in turn to each model's defaults. refresh replaces non-pending
 * rows with the cloud's copies, while save writes a pending row; both bump revision when they
 * finish. Nothing is cached, so each read runs a query and parses the JSON again.
 */
package com.bravotix.app.managers

import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import com.bravotix.app.data.models.Appearance
import com.bravotix.app.data.models.AskCustomerNameTiming
import com.bravotix.app.data.models.BRAVOTIXOrderType
import com.bravotix.app.data.models.CartPriceStyle
import com.bravotix.app.data.models.KDSPolicy
import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.data.models.PaymentPreferences
import com.bravotix.app.data.models.ShowItemPrice
import com.bravotix.app.data.models.TipUnit
import com.bravotix.app.data.models.WriteMethod
import com.bravotix.app.db.DBManager
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

/**
 * The store's settings (oc_setting rows "payment", "pos_screen", "kds"), read for the current
 * store with the tenant-wide row as fallback. [refresh] pulls them from the cloud; [revision]
 * counts the refreshes so screens can reload.
 */
object SettingsStore {
    var prefs: SharedPreferences? = null

    /**
     * Compose snapshot state: a composable that reads it recomposes after refresh or save
     * increments it. The setter is private, so only those two change it.
     */
    var revision by mutableIntStateOf(0)
        private set

    /** The home tiles shown to employees who aren't admin-unlocked. */
    val homeTiles: List<String> get() = posScreenMeta().bravotixHomeButtons

    /**
     * When the payment row is missing, the defaults are returned whole. Otherwise each field takes
     * the stored value when its key is present and the value of a default PaymentPreferences when
     * it isn't.
     */
    fun paymentPrefs(): PaymentPreferences {
        val o = value("payment") ?: return PaymentPreferences()
        val d = PaymentPreferences()
        // optInt and optBoolean also fall back when a stored value can't be coerced; for example,
        // "abc" for tipOption1 gives the default.
        return PaymentPreferences(
            useInternalPrinter = o.optBoolean("useInternalPrinter", d.useInternalPrinter),
            allowDuplicates = o.optBoolean("allowDuplicates", d.allowDuplicates),
            tipEnabled = o.optBoolean("tipEnabled", d.tipEnabled),
            tipMethod = WriteMethod.from(o.optString("tipMethod", d.tipMethod.rawValue)),
            tipUnit = TipUnit.from(o.optString("tipUnit", d.tipUnit.rawValue)),
            tipOption1 = o.optInt("tipOption1", d.tipOption1),
            tipOption2 = o.optInt("tipOption2", d.tipOption2),
            tipOption3 = o.optInt("tipOption3", d.tipOption3),
            customTipEnabled = o.optBoolean("customTipEnabled", d.customTipEnabled),
            noTipEnabled = o.optBoolean("noTipEnabled", d.noTipEnabled),
            sigMethod = WriteMethod.from(o.optString("sigMethod", d.sigMethod.rawValue)),
            customTenderName = o.optString("customTenderName", d.customTenderName),
            autoBatchClose = o.optBoolean("autoBatchClose", d.autoBatchClose),
            autoBatchCloseTime = o.optString("autoBatchCloseTime", d.autoBatchCloseTime),
            autoBatchCloseAll = o.optBoolean("autoBatchCloseAll", d.autoBatchCloseAll),
            taxExemptEnabled = o.optBoolean("taxExemptEnabled", d.taxExemptEnabled),
            purchaseOrderEnabled = o.optBoolean("purchaseOrderEnabled", d.purchaseOrderEnabled),
            mixed_payment_disabled = o.optBoolean("mixed_payment_disabled", d.mixed_payment_disabled),
            multi_customer_payment_disabled = o.optBoolean("multi_customer_payment_disabled", d.multi_customer_payment_disabled),
            unsettle_payment_disabled = o.optBoolean("unsettle_payment_disabled", d.unsettle_payment_disabled),
            eftpos_payment_disabled = o.optBoolean("eftpos_payment_disabled", d.eftpos_payment_disabled),
            cash_payment_disabled = o.optBoolean("cash_payment_disabled", d.cash_payment_disabled),
            voucher_payment_disabled = o.optBoolean("voucher_payment_disabled", d.voucher_payment_disabled),
            voucher_sell_disabled = o.optBoolean("voucher_sell_disabled", d.voucher_sell_disabled),
            room_payment_disabled = o.optBoolean("room_payment_disabled", d.room_payment_disabled),
        )
    }

    /** The store's POS screen settings, with the order type chosen on this device while the store offers it. */
    fun posScreenMeta(): POSScreenMeta = storePosScreenMeta().also { meta ->
        val chosen = DBManager.shared.appContext?.let { BRAVOTIXOrderType.lastUsed(it) }
        // The override applies only while the chosen type is still enabled, so a type the store
        // has switched off falls back to the stored one. Without an app context, no override is
        // read.
        if (chosen != null && chosen in meta.bravotixEnabledOrderTypes) meta.bravotixOrderType = chosen
    }

    /** Read with the same keys and value forms that POSScreenMeta.toJson writes. */
    private fun storePosScreenMeta(): POSScreenMeta {
        // A missing or unreadable pos_screen row returns a default POSScreenMeta.
        val o = value("pos_screen") ?: return POSScreenMeta()
        val d = POSScreenMeta()
        // Order types match on the enum's name, not a raw value, so any other spelling or case
        // gives null.
        fun type(name: String?) = BRAVOTIXOrderType.entries.firstOrNull { it.name == name }
        // A missing key or an unknown name falls back to def.
        fun show(key: String, def: ShowItemPrice) = ShowItemPrice.entries.firstOrNull { it.name == o.optString(key) } ?: def
        // Null only when the key is absent or isn't an array. An empty array gives an empty list
        // and so replaces the default with nothing.
        fun strings(key: String): List<String>? = o.optJSONArray(key)?.let { a -> (0 until a.length()).map { a.optString(it) } }
        // Unknown names in bravotixEnabledOrderTypes are dropped, not defaulted. The by-type
        // timing map keeps every key of the stored object and maps each value through
        // AskCustomerNameTiming.from.
        return POSScreenMeta(
            bravotixAppearance = Appearance.from(o.optString("bravotixAppearance", d.bravotixAppearance.rawValue)),
            bravotixOrderType = type(o.optString("bravotixOrderType")) ?: d.bravotixOrderType,
            bravotixEnabledOrderTypes = strings("bravotixEnabledOrderTypes")?.mapNotNull { type(it) } ?: d.bravotixEnabledOrderTypes,
            bravotixShowItemPrice = show("bravotixShowItemPrice", d.bravotixShowItemPrice),
            bravotixShowItemAlias = show("bravotixShowItemAlias", d.bravotixShowItemAlias),
            bravotixItemColumn = o.optInt("bravotixItemColumn", d.bravotixItemColumn),
            bravotixItemNameScale = o.optInt("bravotixItemNameScale", d.bravotixItemNameScale),
            bravotixAskCustomerName = o.optBoolean("bravotixAskCustomerName", d.bravotixAskCustomerName),
            bravotixAskCustomerNameAt = AskCustomerNameTiming.from(o.optString("bravotixAskCustomerNameAt", d.bravotixAskCustomerNameAt.rawValue)),
            bravotixAskCustomerNameAtByType = o.optJSONObject("bravotixAskCustomerNameAtByType")
                ?.let { m -> m.keys().asSequence().associateWith { AskCustomerNameTiming.from(m.optString(it)) } }
                ?: d.bravotixAskCustomerNameAtByType,
            bravotixRequireCustomerName = o.optBoolean("bravotixRequireCustomerName", d.bravotixRequireCustomerName),
            bravotixCartPriceStyle = CartPriceStyle.from(o.optString("bravotixCartPriceStyle", d.bravotixCartPriceStyle.rawValue)),
            bravotixShowModifierQty = o.optBoolean("bravotixShowModifierQty", d.bravotixShowModifierQty),
            bravotixShowItemMemo = o.optBoolean("bravotixShowItemMemo", d.bravotixShowItemMemo),
            bravotixShowItemDiscount = o.optBoolean("bravotixShowItemDiscount", d.bravotixShowItemDiscount),
            bravotixMenuBookBoxColor = o.optString("bravotixMenuBookBoxColor", d.bravotixMenuBookBoxColor),
            bravotixMenuCategoryBoxColor = o.optString("bravotixMenuCategoryBoxColor", d.bravotixMenuCategoryBoxColor),
            bravotixItemBoxColor = o.optString("bravotixItemBoxColor", d.bravotixItemBoxColor),
            bravotixMenuBookNameScale = o.optInt("bravotixMenuBookNameScale", d.bravotixMenuBookNameScale),
            bravotixMenuCategoryNameScale = o.optInt("bravotixMenuCategoryNameScale", d.bravotixMenuCategoryNameScale),
            bravotixModifierCategoryNameScale = o.optInt("bravotixModifierCategoryNameScale", d.bravotixModifierCategoryNameScale),
            bravotixModifierNameScale = o.optInt("bravotixModifierNameScale", d.bravotixModifierNameScale),
            bravotixMenuBookTextColor = o.optString("bravotixMenuBookTextColor", d.bravotixMenuBookTextColor),
            bravotixMenuCategoryTextColor = o.optString("bravotixMenuCategoryTextColor", d.bravotixMenuCategoryTextColor),
            bravotixItemTextColor = o.optString("bravotixItemTextColor", d.bravotixItemTextColor),
            bravotixModifierCategoryTextColor = o.optString("bravotixModifierCategoryTextColor", d.bravotixModifierCategoryTextColor),
            bravotixModifierTextColor = o.optString("bravotixModifierTextColor", d.bravotixModifierTextColor),
            bravotixMenuBookNameBold = o.optBoolean("bravotixMenuBookNameBold", d.bravotixMenuBookNameBold),
            bravotixMenuCategoryNameBold = o.optBoolean("bravotixMenuCategoryNameBold", d.bravotixMenuCategoryNameBold),
            bravotixItemNameBold = o.optBoolean("bravotixItemNameBold", d.bravotixItemNameBold),
            bravotixModifierCategoryNameBold = o.optBoolean("bravotixModifierCategoryNameBold", d.bravotixModifierCategoryNameBold),
            bravotixModifierNameBold = o.optBoolean("bravotixModifierNameBold", d.bravotixModifierNameBold),
            bravotixHomeButtons = strings("bravotixHomeButtons") ?: d.bravotixHomeButtons,
            is_active = o.optBoolean("is_active", d.is_active),
            hide_expand_all = o.optBoolean("hide_expand_all", d.hide_expand_all),
            order_page_payment_mode = show("order_page_payment_mode", d.order_page_payment_mode),
            display_countdown = o.optBoolean("display_countdown", d.display_countdown),
            display_finish_on_pos = o.optBoolean("display_finish_on_pos", d.display_finish_on_pos),
            modifiers_display_mode = show("modifiers_display_mode", d.modifiers_display_mode),
            disable_autocount_display = o.optBoolean("disable_autocount_display", d.disable_autocount_display),
        )
    }

    /**
     * Passes the kds JSON, which is null when no row exists or it can't be read, together with a
     * default policy for fromJson to use.
     */
    fun kdsPolicy(): KDSPolicy = KDSPolicy.fromJson(value("kds"), KDSPolicy())

    /** The store's quick memos: the "memos" list the quick memo screen posts, kept as the "quick_memo" setting. */
    fun quickMemos(): List<QuickMemo> {
        // No row, no memos array, or an unreadable row all give an empty list.
        val memos = value("quick_memo")?.optJSONArray("memos") ?: return emptyList()
        // Entries that aren't objects are skipped. A price that doesn't parse becomes zero; for
        // example, "1,50" reads as 0.
        return (0 until memos.length()).mapNotNull { memos.optJSONObject(it) }
            .map { QuickMemo(it.optString("text"), it.optString("price").toBigDecimalOrNull() ?: BigDecimal.ZERO) }
    }

    /** Pulls the settings from the cloud into oc_setting; local rows still pending a push are kept. */
    suspend fun refresh() {
        // Asks for every setting the cloud lists. A reply without items changes no rows but still
        // bumps revision.
        val items = AwsApiClient.post("/settings/list", JSONObject()).optJSONArray("items") ?: JSONArray()
        val db = DBManager.shared.database()
        for (i in 0 until items.length()) {
            // getJSONObject throws on an entry that isn't an object. That ends the loop with the
            // earlier rows already written and revision not bumped.
            val row = items.getJSONObject(i)
            // Entries without a key are skipped.
            val key = row.optString("setting_key").takeIf { it.isNotBlank() } ?: continue
            // A blank store_id, or the text "null", maps to SQL NULL: the tenant-wide row that
            // value() falls back to.
            val storeId = row.optString("store_id").takeIf { it.isNotBlank() && it != "null" }
            // setting_value may arrive as an object, which is serialised, or already as a string.
            val value = row.optJSONObject("setting_value")?.toString() ?: row.optString("setting_value", "{}")
            // IS rather than = lets a NULL store_id match the tenant-wide rows. Only pending = 0
            // rows are deleted, so a value kept by save() survives.
            db.execSQL(
                "DELETE FROM oc_setting WHERE setting_key = ? AND store_id IS ? AND pending = 0",
                arrayOf(key, storeId)
            )
            // OR IGNORE skips the insert when it would conflict with a row still in the table,
            // such as a surviving pending one, instead of failing the refresh.
            db.execSQL(
                "INSERT OR IGNORE INTO oc_setting (setting_key, store_id, setting_value, updated_at, pending) " +
                    "VALUES (?, ?, ?, datetime('now'), 0)",
                arrayOf(key, storeId, value)
            )
        }
        // Bumped once after the whole loop, so screens reload once per refresh.
        revision++
    }

    /**
     * Keeps [json] as the current store's [key] setting, marked pending so that [refresh] keeps it
     * over the cloud's copy.
     */
    fun save(key: String, json: String) {
        val db = DBManager.shared.database()
        // A null storeId writes the tenant-wide row, since IS NULL matches it and NULL is
        // inserted.
        val storeId = LicenseManager.shared.storeId
        // Unlike refresh, this deletes the row whatever its pending flag, so repeated saves leave
        // one row per key and store.
        db.execSQL("DELETE FROM oc_setting WHERE setting_key = ? AND store_id IS ?", arrayOf(key, storeId))
        // pending = 1 is the flag that refresh's delete skips; nothing here sends the row to the
        // cloud.
        db.execSQL(
            "INSERT INTO oc_setting (setting_key, store_id, setting_value, updated_at, pending) VALUES (?, ?, ?, datetime('now'), 1)",
            arrayOf(key, storeId, json)
        )
        // Readers of revision reload and see the new value at once.
        revision++
    }

    /** The setting's JSON for the current store, else the tenant-wide one; null when neither is stored. */
    private fun value(key: String): JSONObject? = try {
        // ORDER BY store_id IS NULL sorts the store's own row (0) before the tenant-wide row (1),
        // and LIMIT 1 takes the first. With no storeId, the bound "" matches only rows stored with
        // an empty store_id, so the tenant-wide row is used.
        DBManager.shared.database().rawQuery(
            "SELECT setting_value FROM oc_setting WHERE setting_key = ? AND (store_id = ? OR store_id IS NULL) " +
                "ORDER BY store_id IS NULL LIMIT 1",
            arrayOf(key, LicenseManager.shared.storeId ?: "")
        ).use { c -> if (c.moveToFirst()) JSONObject(c.getString(0)) else null }
    } catch (e: Exception) {
        // Any failure, whether from the query or from JSON that doesn't parse, is logged and read
        // as no setting, so callers fall back to their defaults.
        AppLogger.error("SettingsStore", "$key setting unreadable", e)
        null
    }
}
