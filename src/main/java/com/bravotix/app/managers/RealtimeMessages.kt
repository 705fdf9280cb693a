package com.bravotix.app.managers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** One message from the realtime link: a device lock or unlock, or a change to cloud data. */
suspend fun handleRealtimeMessage(text: String) {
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
        "changed" -> when (msg.optString("entity").trim('/').substringBefore('/')) {
            "batch_closes" -> engine.pullBatchCloses()
            "settings" -> SettingsStore.refresh()
            "orders", "payments" -> {
                engine.lastRemoteUpdate = System.currentTimeMillis()
                // A delivery order may have come in or failed.
                if (DeliveryAlertManager.running) {
                    DeliveryAlertManager.scheduleRefresh(true)
                    DeliveryAlertManager.refreshFailed()
                }
            }
            else -> if (MasterDataSync.syncChangedMasterData(null) > 0) {
                engine.lastRemoteUpdate = System.currentTimeMillis()
            }
        }
    }
}
