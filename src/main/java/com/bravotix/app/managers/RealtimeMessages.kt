package com.bravotix.app.managers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** One message from the realtime link: a device lock or unlock, a remote support step, a table's staff call, or a change to cloud data. */
suspend fun handleRealtimeMessage(text: String) {
    // A message that isn't valid JSON is dropped without any effect.
    val msg = try {
        JSONObject(text)
    } catch (_: Exception) {
        return
    }
    val engine = SyncEngine.shared
    when (msg.optString("type")) {
        "device_lock" -> DeviceControl.applyLock(msg.optString("reason"))
        "device_unlock" -> DeviceControl.applyUnlock()
        "remote_support" -> withContext(Dispatchers.Main) { RemoteSupport.handle(msg) }
        // A table tablet's staff call waits on every screen until it is seen to (TableCallAlerts).
        "staff_call" -> withContext(Dispatchers.Main) {
            TableOrderHub.calls = TableOrderHub.calls + TableOrderHub.CallAlert(msg.optString("call_id"), msg.optString("table_name"),
                StaffCallItem(msg.optString("code"), msg.optString("label")).displayName, System.currentTimeMillis())
        }
        "changed" -> when (msg.optString("entity").trim('/').substringBefore('/')) {
            "batch_closes" -> engine.pullBatchCloses()
            "settings" -> SettingsStore.refresh()
            "orders", "payments" -> {
                // Order and payment changes are not pulled here; only the time of the last remote
                // update is marked.
                engine.lastRemoteUpdate = System.currentTimeMillis()
                // A delivery order may have come in or failed.
                if (DeliveryAlertManager.running) {
                    DeliveryAlertManager.scheduleRefresh(true)
                    DeliveryAlertManager.refreshFailed()
                }
            }
            else -> if (MasterDataSync.syncChangedMasterData(null) > 0) {
                // The remote update time moves only when the master data pull reports at least one
                // changed record.
                engine.lastRemoteUpdate = System.currentTimeMillis()
            }
        }
    }
}
