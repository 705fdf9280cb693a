/*
 * Carries the data for one settings entry; dim defaults to false and badgeCount to zero.
 */
package com.bravotix.app.ui

data class SettingsItem(
    val iconName: String,
    val title: String,
    val dim: Boolean = false,
    val badgeCount: Int = 0,
    val onClick: Function0<Unit>,
)
