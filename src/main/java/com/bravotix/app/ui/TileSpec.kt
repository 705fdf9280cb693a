/*
 * Describes one tile; enabled defaults to true, badge to zero.
 */
package com.bravotix.app.ui

import androidx.compose.ui.graphics.Color

data class TileSpec(val title: String, val icon: String, val tint: Color, val enabled: Boolean = true, val badge: Int = 0, val onClick: () -> Unit)
