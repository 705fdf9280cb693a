package com.bravotix.app

import android.content.Context
import com.bravotix.app.db.DBManager

/** Hands the application context to the database before anything opens it. */
object AppDatabaseManager {
    fun setAppContext(context: Context) {
        // Only applicationContext is stored, so the database never keeps an activity alive.
        DBManager.shared.appContext = context.applicationContext
    }
}
