/*
 * Fixes one app-wide locale, US, reachable from Java as MainActivityKt.
 */
@file:JvmName("MainActivityKt")

package com.bravotix.app

import java.util.Locale

val APP_LOCALE: Locale = Locale.US
