/*
 * Maps each tile id to an icon name and a tint colour. The icons map keeps insertion order, so its
 * keys also give the tile order.
 */
package com.bravotix.app.managers

import androidx.compose.ui.graphics.Color
import com.bravotix.app.ui.theme.IOSColors

/** The home screen's tiles: their ids (the default of POSScreenMeta.bravotixHomeButtons), icons and tints. */
object HomeButtons {
    private val icons = linkedMapOf(
        "orders" to "list.bullet.rectangle",
        "orderHistory" to "clock.arrow.circlepath",
        "batchHistory" to "tray.full",
        "employees" to "person.badge.clock",
        "cashInOut" to "dollarsign.circle",
        "openDrawer" to "archivebox",
        "reports" to "chart.bar",
        "settings" to "gearshape",
    )
    private val tints = mapOf(
        "orders" to IOSColors.Blue,
        "orderHistory" to IOSColors.Indigo,
        "batchHistory" to IOSColors.Purple,
        "employees" to IOSColors.Pink,
        "cashInOut" to IOSColors.Green,
        "openDrawer" to IOSColors.Orange,
        "reports" to IOSColors.Teal,
        "settings" to IOSColors.Gray,
    )

    /**
     * Only the ids in icons are listed; the tints map has no say in which tiles exist.
     */
    fun getAllIds(): List<String> = icons.keys.toList()

    /**
     * An id with no entry gets a question-mark icon here and gray in tint, so any id still
     * renders.
     */
    fun icon(id: String): String = icons[id] ?: "questionmark"

    fun tint(id: String): Color = tints[id] ?: IOSColors.Gray
}
