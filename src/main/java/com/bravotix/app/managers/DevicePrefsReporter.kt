/*
 * Sends one JSON body to /devices/prefs holding the device id, which DeviceIdentity resolves and
 * stores on first use, plus the name, the appearance's raw value and the login-screen flag.
 */
package com.bravotix.app.managers

import android.content.Context
import com.bravotix.app.getAppearancePref
import com.bravotix.app.getUseLoginScreen
import org.json.JSONObject

/** Reports this device's own preferences (name, appearance, login screen) to the cloud. */
object DevicePrefsReporter {
    suspend fun report(context: Context) {
        try {
            AwsApiClient.post("/devices/prefs", JSONObject()
                .put("device_id", DeviceIdentity.id(context))
                .put("device_name", SelfDeviceIdentity.deviceName)
                .put("appearance", getAppearancePref(context).rawValue)
                .put("use_login_screen", getUseLoginScreen(context)))
        } catch (e: Exception) {
            // An exception from the id lookup or the post is only logged and not rethrown to the
            // caller.
            AppLogger.log("DevicePrefsReporter: ${e.message}")
        }
    }
}
