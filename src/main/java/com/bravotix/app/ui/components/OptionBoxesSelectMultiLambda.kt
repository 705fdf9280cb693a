/*
 * Stores the arguments of one multi-select option box so the call can be made again. invoke passes
 * them, with the composer, the adjusted changed mask and the narrowed defaults mask, to
 * AppTopBarKt.RoundedSelectMultiOptionBox_FN4C3Bo.
 */
package com.bravotix.app.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.bravotix.app.data.models.ShowItemPrice

class OptionBoxesSelectMultiLambda(
    val `$optionMap`: Map<String, String>,
    val `$label`: String,
    val `$enabled`: Boolean,
    val `$price`: ShowItemPrice?,
    val `$onSelect`: (String) -> Unit,
    val `$modifier`: Modifier?,
    val `$minWidthPercent`: Float,
    val `$selected`: Boolean,
    val `$index`: Int,
    val `$textOnColor`: Color?,
    val `$textFilledBg`: Boolean,
    val `$categoryColor`: Color?,
    val `$$changed`: Int,
    `$$default`: Int
) : Function2<GapComposer, Int, Unit> {
    /**
     * Narrowed once at construction, so only the low 16 bits survive. For example, 65537 becomes
     * 1.
     */
    val `$$default`: Short = `$$default`.toShort()

    public operator override fun invoke(composer: GapComposer, changed: Int) {
        // The captured mask is kept and its lowest bit is added. For example, 4 becomes 5 before
        // Updater.updateChangedFlags sees it.
        val updateChangedFlags = Updater.updateChangedFlags(`$$changed` or 1)
        AppTopBarKt.RoundedSelectMultiOptionBox_FN4C3Bo(
            `$optionMap`, `$label`, `$enabled`, `$price`, `$onSelect`, `$modifier`,
            `$minWidthPercent`, `$selected`, `$index`, `$textOnColor`, `$textFilledBg`, `$categoryColor`,
            composer, updateChangedFlags, `$$default`
        )
    }
}
