package com.bravotix.app.ui

import com.bravotix.app.managers.PosBackgroundQueries
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.DeviceIdentity
import com.bravotix.app.managers.LoginManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Opening the cash drawer with no sale. */
object CashDrawerApi {
    /**
     * Kicks the drawer on every active receipt printer and records the no-sale with its reason as a
     * cash movement, whether or not a printer answered; false when none did. A record that can't be
     * sent throws.
     */
    suspend fun openNoSale(reason: String): Boolean {
        val pulsed = withContext(Dispatchers.IO) { PosBackgroundQueries(15)() as Int }
        AwsApiClient.post(
            "/cash-movements",
            JSONObject().put("type", "no_sale").put("amount", "0.00").put("reason", reason)
                .put("employee_name", LoginManager.shared.currentEmployeeName).put("device_id", DeviceIdentity.deviceId),
        )
        return pulsed > 0
    }
}
