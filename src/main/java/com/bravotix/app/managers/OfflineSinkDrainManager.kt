package com.bravotix.app.managers

import android.content.Context

/** Drains the queues kept while offline; holds the application context for them. */
object OfflineSinkDrainManager {
    private var appContext: Context? = null

    fun setAppContext(context: Context) {
        // The application context is kept, so no activity passed in is held on to.
        appContext = context.applicationContext
    }
}
