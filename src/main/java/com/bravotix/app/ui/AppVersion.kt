package com.bravotix.app.ui

import android.content.Context

/** The installed version name, as the manifest gives it; empty when the package can't be read. */
fun getAppVersion(context: Context): String =
    runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: ""
