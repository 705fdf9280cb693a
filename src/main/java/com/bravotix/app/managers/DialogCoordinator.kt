package com.bravotix.app.managers

import android.content.Context

/** Shows app-wide dialogs; holds the application context for them. */
object DialogCoordinator {
    /**
     * The application context, so no activity is held.
     */
    private var appContext: Context? = null

    fun setAppContext(context: Context) {
        appContext = context.applicationContext
    }
}
