/*
 * Uploads the store's table layouts and handles tablet pairing through POST calls made with
 * AwsApiClient. Only pushTableLayouts reads shared state, the store id from LicenseManager. For
 * pairing, issueCode gets a code for a table, list shows the paired tablets against a limit, and
 * release frees a place.
 */
package com.bravotix.app.managers

import com.bravotix.app.viewmodels.StoreTableLayoutModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONArray
import org.json.JSONObject

object TableOrderApi {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    suspend fun pushTableLayouts() {
            val storeId=LicenseManager.shared.storeId
            // If there is no store id, nothing is sent and the function returns.
            if(storeId.isNullOrBlank()) return
            val model = StoreTableLayoutModel()
            // If no layouts come back, the upload is skipped entirely.
            val layouts = StoreTableLayoutModel.safeList { model.fetchByStore(storeId) }
            if(layouts.isEmpty()) return
            // Each layout becomes one JSON object whose keys match the model fields, and all of
            // them go under "layouts".
            val arr=JSONArray(); layouts.forEach { l-> arr.put(JSONObject().put("store_table_layout_id",l.store_table_layout_id).put("store_table_layout_name",l.store_table_layout_name).put("store_table_layout_content",l.store_table_layout_content).put("is_active",l.is_active).put("is_void",l.is_void)) }
            AwsApiClient.post("/table/pos/table-layouts", JSONObject().put("layouts",arr), true)
    }
    data class PairingCode(val code:String,val tableName:String,val used:Int,val limit:Int)
    data class Tablet(val tabletId:String,val deviceName:String,val tableName:String,val lastSeenAt:String)
    data class Tablets(val tablets:List<Tablet>,val used:Int,val limit:Int)
    /**
     * A missing table_name falls back to the requested name, and a missing used or limit reads as
     * 0.
     */
    suspend fun issueCode(tableName:String):PairingCode { val o=AwsApiClient.post("/table/pos/pairing-code", JSONObject().put("tableName",tableName), true) as JSONObject; return PairingCode(o.optString("code"),o.optString("table_name",tableName),o.optInt("used",0),o.optInt("limit",0)) }
    /**
     * Null or non-object entries are skipped. If "used" is absent, the listed count stands in, so
     * three entries give used=3.
     */
    suspend fun list():Tablets { val o=AwsApiClient.post("/table/pos/tablets", JSONObject(), true) as JSONObject; val arr=o.optJSONArray("tablets"); val l=buildList<Tablet> { for(i in 0 until (arr?.length()?:0)){ val t=arr?.optJSONObject(i)?:continue; add(Tablet(t.optString("tablet_id"),t.optString("device_name"),t.optString("table_name"),t.optString("last_seen_at"))) } }; return Tablets(l,o.optInt("used",l.size),o.optInt("limit",0)) }
    /** Releases a paired tablet (POST /table/pos/tablets/release): its place is freed and it must pair again. */
    suspend fun release(tabletId:String) { AwsApiClient.post("/table/pos/tablets/release", JSONObject().put("tablet_id",tabletId), true) }
}
