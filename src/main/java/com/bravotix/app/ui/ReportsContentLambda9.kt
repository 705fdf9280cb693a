/*
 * Passes the four captured values to one of two `StatTile` composables chosen by `classId`. Tag 0
 * calls the reports version and any other tag the sold-out list version. `invoke` ignores its
 * arguments and always returns `Unit`.
 */
package com.bravotix.app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class ReportsContentLambda9(
    private val label: String,
    private val value: String,
    private val color: Color,
    private val modifier: Modifier,
    changed: Int,
    private val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.classId.toInt()) {
            0 -> {
                ReportsContentKt.StatTile(this.label, this.value, this.color, this.modifier)
            }
            else -> {
                SoldOutListKt.StatTile(this.label, this.value, this.color, this.modifier)
            }
        }
        return Unit
    }
}
