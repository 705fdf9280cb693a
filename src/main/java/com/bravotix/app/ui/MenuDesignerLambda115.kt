/*
 * Draws one of two row contents for a Compose row slot, chosen by kind, and both use count. Kind 0
 * lays out an icon, a "Modifiers" segment label, a category count in words and a trailing arrow,
 * with the count text and the arrow tinted by the theme's onSurfaceVariant. Kind 1 shows only a
 * retry label that includes count. Each branch takes the RowScope, the composer and the changed
 * flags from its three arguments in that order. When the composer reports that the group need not
 * execute, the branch skips it.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.core.app.NavUtils

/** Row content: kind 0 is the modifiers segment with its category count, kind 1 the retry button label. */
class MenuDesignerLambda115(val kind: Byte, val count: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val scope = p1 as RowScope
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                // When the bits under mask 6 are unset, the scope's status is unknown, so it is
                // checked and recorded as 4 (changed) or 2 (same). For example, flags 0 with an
                // unchanged scope become 2.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(scope)) 4 else 2
                }
                // The first argument is false only when the bits under 0x13 equal 18. With flags 2
                // the masked value is 2, so execution is requested.
                if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
                    AppIcons.SegIcon(AppIcons.layers, composer, 0)
                    // Only the scope's change bits (mask 0xe) are forwarded to SegText.
                    AppIcons.SegText(scope, "Modifiers", null, composer, (changedFlags and 0xe) or 0x30, 2)
                    // A count of 0 gives "None yet", 1 gives "1 category" and 3 gives "3
                    // categories".
                    val label = if (count != 0) {
                        if (count != 1) "$count categories" else "1 category"
                    } else {
                        "None yet"
                    }
                    val fontSize = NavUtils.getSp(14)
                    // The label and the arrow read onSurfaceVariant from the same composition
                    // local, so both follow the active color scheme.
                    val local = ColorSchemeKt.LocalColorScheme
                    TextKt.Text_Nvy7gAk(
                        label, null, (composer.consume(local) as ColorScheme).onSurfaceVariant, fontSize, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122
                    )
                    val arrow = AppIcons.keyboardArrowRight
                    IconKt.Icon_ww6aTOc_2(
                        432, 0, (composer.consume(local) as ColorScheme).onSurfaceVariant,
                        composer, SizeKt.size_3ABfNKs(Modifier, 22.0f), arrow, null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // The cast is kept only as a type check, so a non-RowScope argument throws here.
                p1 as RowScope
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                // This branch never checks the scope; it masks the flags with 0x11 and compares
                // the result against 16.
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    TextKt.Text_Nvy7gAk(
                        "Retry Failed ($count)", null,
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
