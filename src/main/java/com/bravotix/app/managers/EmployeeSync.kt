/*
 * refresh pulls only the employees entity through MasterDataSync. flush posts the whole queued
 * array in one request and then removes just the entries it sent.
 */
package com.bravotix.app.managers

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * Employees: [refresh] pulls them into oc_employee; [flush] pushes local employee changes queued in
 * prefs "bravotix.employeepush" (key "queue") to the cloud.
 */
object EmployeeSync {
    var appContext: Context? = null

    suspend fun refresh() {
        MasterDataSync.syncChangedMasterData(listOf(SyncEntity.employees))
    }

    suspend fun flush() {
        val prefs = appContext?.getSharedPreferences("bravotix.employeepush", Context.MODE_PRIVATE) ?: return
        val queue = JSONArray(prefs.getString("queue", null) ?: "[]")
        if (queue.length() == 0) return
        // If the post throws, the exception leaves flush before the queue is touched, so every
        // entry stays queued.
        AwsApiClient.post("/employees", JSONObject().put("employees", queue))
        val current = JSONArray(prefs.getString("queue", null) ?: "[]")
        val rest = JSONArray()
        // Entries queued while the post ran sit after the sent ones and are kept. For example, 3
        // sent and 5 now stored keeps indices 3 and 4.
        for (i in queue.length() until current.length()) rest.put(current.get(i))
        if (rest.length() == 0) prefs.edit().remove("queue").apply()
        else prefs.edit().putString("queue", rest.toString()).apply()
    }
}
