package com.bravotix.app.managers

import android.content.Context
import android.util.Log

import com.bravotix.app.db.DBManager
import com.bravotix.app.viewmodels.OrderModel
import com.bravotix.app.viewmodels.PrintLayoutType
import com.bravotix.app.viewmodels.TerminalModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/// Returns this device to a fresh state: it releases its activation server-side,
/// then wipes the stored data and the local preferences so the app needs
/// activation again. The shared SQLite connection stays open.
object DeviceDeactivation {
    /**
     * Runs on the IO dispatcher and returns the server release result, so a false still leaves the
     * local wipe done; callers must treat it as "activation may still be held remotely".
     */
    suspend fun deactivate(context: Context): Boolean = withContext(Dispatchers.IO) {
        // 1) Release the activation server-side.
        val released = LicenseManager.shared.releaseOnServer()

        // 2) Quiesce the background engines on the main thread before the tables are
        //    wiped. The DELETEs below are raw execSQL calls, so no change events fire
        //    on their own.
        withContext(Dispatchers.Main) { AutoBatchClose.stop() }

        // 3) Empty the store tables (children before parents).
        val db = DBManager.shared.database()
        // One transaction makes the table wipe all-or-nothing across the listed tables, apart from
        // the skipped ones.
        db.beginTransaction()
        try {
            for (table in STORE_TABLES) {
                // A per-table catch lets a missing table be skipped without aborting the rest of
                // the wipe.
                try {
                    // Tables are emptied in list order, so children must stay listed before the
                    // parents they reference.
                    db.execSQL("DELETE FROM $table")
                } catch (e: Throwable) {
                    /* table absent in this build — skip */
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        // 4) Sync watermarks → every table re-pulls a full page set on next sync.
        AwsApiClient.appContext?.getSharedPreferences("bravotix.sync", 0)?.edit()?.run {
            // Removing every entity's watermark makes the next sync treat each table as never
            // pulled.
            for (entity in SyncEntity.entries) remove("watermark.${entity.key}")
            remove("watermark.lastFullPull")
            apply()
        }

        // Cloud cache.
        AwsApiClient.appContext?.getSharedPreferences("bravotix.cloudCache", 0)?.edit()?.clear()?.apply()

        // 5) SettingsStore — drop every "patch." key.
        SettingsStore.prefs?.let { prefs ->
            val editor = prefs.edit()
            // Keys are collected before any removal, so the editor never changes the map being
            // iterated.
            for (key in prefs.all.keys.filter { it.startsWith("patch.") }) {
                editor.remove(key)
            }
            // commit writes synchronously, so the patch keys are gone before this function
            // returns.
            editor.commit()
        }

        // 6) Roles / permissions — PIN hash, role assignments, login gate.
        PermissionManager.appContext?.getSharedPreferences("bravotix.permissions", 0)?.edit()?.clear()?.apply()
        // The in-memory copies are reset too, since clearing the prefs alone would leave the old
        // roles and PIN live until reload.
        PermissionManager.roles = emptyList()
        PermissionManager.overrides = emptyMap()
        PermissionManager.memberOf = emptyMap()
        PermissionManager.requireLogin = false
        PermissionManager.idleLockMinutes = 0
        PermissionManager.adminPinHash = null
        // With loaded false, the permissions are read again from the now-empty store.
        PermissionManager.loaded = false

        // 7) Every remaining BRAVOTIX SharedPreferences blob, so nothing leaks across a re-activation.
        EmployeeSync.appContext?.getSharedPreferences("bravotix.employeepush", 0)
            ?.edit()
            ?.clear()
            ?.commit()
        context.getSharedPreferences("bravotix.menupush", 0).edit().clear().apply()
        context.getSharedPreferences("bravotix.availability", 0).edit().clear().apply()
        context.getSharedPreferences("bravotix.paymentattempts", 0).edit().clear().apply()

        // Holding the reporter's lock keeps a concurrent enqueue from writing the queue back
        // mid-removal.
        synchronized(ErrorReporter.lock) {
            ErrorReporter.prefs()?.edit()?.remove("queue")?.apply()
        }

        // 8) TerminalModel reset: clear each terminal's meta, then mark terminal sync as
        // migrated and flag the selection dirty when a terminal is active.
        try {
            // The reset is best-effort; a failure here must not block returning the release
            // result.
            TerminalModel().run {
                try {
                    terminals.forEach {
                        writeMeta(
                            it.terminal_id,
                            it.terminal_meta.copy(cloudId = "", dirty = !it.is_void)
                        )
                    }
                } catch (e: Throwable) {
                    // A failure partway leaves the earlier terminals rewritten and the later ones
                    // untouched.
                    Log.w("TerminalModel", "write failed", e)
                }
                // Runs even when the meta writes fail, because the inner catch covers only the
                // loop.
                TerminalCloudSync.appContext
                    ?.getSharedPreferences("bravotix.terminalsync", 0)
                    ?.edit()
                    ?.putBoolean("migrated", true)
                    ?.putBoolean("selectDirty", getActive() != null)
                    ?.apply()
            }
        } catch (t: Throwable) { /* best-effort */ }

        released
    }

    /// Default receipt layout JSON, or null when building it fails.
    private suspend fun layoutJson(text: Boolean): String? = coroutineScope {
        // Any exception while building the layout yields null instead of propagating.
        runCatching {
            if (text) textLayoutJson(PrintLayoutType.receiptText, true)
            else OrderModel.settingsJson(PrintLayoutType.receipt, true)
        }.getOrNull()
    }

    /**
     * Order matters: child tables come before their parents so deletes respect references.
     */
    val STORE_TABLES: List<String> = listOf(
        "oc_sync_queue",
        // Financial + order data
        "oc_payment_transaction",
        "oc_payment",
        "oc_receipt_item",
        "oc_receipt",
        "oc_order_item_modifier",
        "oc_order_item",
        "oc_order",
        "oc_batch_close",
        // Menu catalog
        "oc_menu_item_modifier_override",
        "oc_menu_item_modifier_category_rule",
        "oc_menu_item_modifier_category_group",
        "oc_menu_item_modifier",
        "oc_menu_item_modifier_category",
        "oc_menu_item",
        "oc_menu_category_group",
        "oc_menu_category",
        "oc_menu",
        "oc_menu_channel",
        "oc_sales_channel",
        // Employees
        "oc_employee",
        // App config
        "oc_setting",
    )
}
