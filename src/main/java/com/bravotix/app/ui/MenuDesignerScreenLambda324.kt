/*
 * Wraps one call to AppIcons.TextStyleGroup so it can be passed as a composable Function2. The
 * text-style settings and their three change callbacks are held as fields and forwarded unchanged
 * on each invoke.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater

class MenuDesignerScreenLambda324(
    val label: String,
    val sampleText: String,
    val fontSize: Float,
    val sizePercent: Int,
    val onSizeChange: Function1<Any?, Unit>,
    val colorHex: String,
    val color: Long,
    val defaultColor: Long,
    val onColorChange: Function1<Any?, Unit>,
    val bold: Boolean,
    val onBoldChange: Function1<Any?, Unit>,
    changed: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * p1 must be the composer and p2 is ignored. The change flags always come from the fixed 439,
     * not from the caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        AppIcons.TextStyleGroup(
            label, sampleText, fontSize, sizePercent, onSizeChange, colorHex, color, defaultColor,
            onColorChange, bold, onBoldChange, composer, Updater.updateChangedFlags(439)
        )
        return Unit
    }
}
