package com.bravotix.app

import android.content.Context
import com.bravotix.app.db.DBManager
import com.bravotix.app.managers.AwsApiClient
import com.bravotix.app.managers.LicenseInfo
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.LicenseState
import com.bravotix.standin.CloudStandIn
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * A test's start: the app's context where MainActivity sets it, a saved licence written by the test
 * (restored as at launch), and the cloud stand-in on a free port as the API's base URL.
 */
fun startTestCloud(services: Set<String> = emptySet()): CloudStandIn {
    val app = RuntimeEnvironment.getApplication()
    DBManager.shared.appContext = app
    AwsApiClient.appContext = app
    LicenseManager.shared.appContext = app
    // Port 0 takes a free port; port() gives the one bound, used as the base URL below.
    val cloud = CloudStandIn(0, 0, null, 10).apply { start() }
    app.getSharedPreferences("bravotix.aws", Context.MODE_PRIVATE).edit()
        .putString("bravotix.aws.baseURL", "http://127.0.0.1:${cloud.port()}").commit()
    // Dated now, so the licence counts as recent when the licence server cannot be reached.
    val licence = LicenseInfo("KEY-1", "store-1", "Test Store", null, services, Date())
    app.getSharedPreferences("bravotix.license", Context.MODE_PRIVATE).edit()
        .putString("saved", licence.toJson().toString()).commit()
    // The state is set as well as saved, so the app counts as activated without waiting for a
    // check.
    LicenseManager.shared.setState(LicenseState.Valid(licence))
    return cloud
}
