/*
 * Reports online from the active network's capabilities, using AwsApiClient's context; with no
 * context, connectivity service or active network it reports offline.
 */
package com.bravotix.app.managers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the device has a network that reaches the internet right now. */
class NetworkMonitor {
    companion object {
        val shared: NetworkMonitor by lazy { NetworkMonitor() }
    }

    val isOnline: Boolean
        get() {
            val ctx = AwsApiClient.appContext ?: return false
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            // The internet capability says the network should reach the internet, not that a
            // server answers.
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
}
