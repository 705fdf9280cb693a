package com.bravotix.app

import android.content.Context
import com.bravotix.app.data.models.Appearance

/** This device's appearance choice (prefs "bravotix.device"); System until one is made. */
fun getAppearancePref(context: Context): Appearance =
    Appearance.from(context.getSharedPreferences("bravotix.device", Context.MODE_PRIVATE)
        .getString("bravotix.device.appearance", Appearance.system.rawValue))

/** Whether this device opens on the employee login screen even when the store doesn't require login. */
fun getUseLoginScreen(context: Context): Boolean =
    context.getSharedPreferences("bravotix.device", Context.MODE_PRIVATE)
        .getBoolean("bravotix.device.useLoginScreen", false)
