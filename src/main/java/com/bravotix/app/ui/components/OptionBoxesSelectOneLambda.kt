/*
 * Stores the arguments of one single-select option box so the call can be made again. invoke
 * passes them with the composer to AppTopBarKt.RoundedSelectOneOptionBox_XkeyeGY. Unlike the other
 * two option box lambdas, it forwards no defaults mask.
 */
package com.bravotix.app.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.bravotix.app.data.models.ShowItemPrice

class OptionBoxesSelectOneLambda(
    val `$label`: String,
    val `$optionMap`: Map<String, String>,
    val `$selectedKey`: String?,
    val `$description`: String?,
    val `$price`: ShowItemPrice?,
    val `$onSelect`: (String) -> Unit,
    val `$modifier`: Modifier?,
    val `$minWidthPercent`: Float,
    val `$enabled`: Boolean,
    val `$index`: Int,
    val `$textOnColor`: Color?,
    val `$textFilledBg`: Boolean,
    val `$categoryColor`: Color?,
    `$$changed`: Int
) : Function2<GapComposer, Int, Unit> {
    public operator override fun invoke(composer: GapComposer, changed: Int) {
        // Only the constant 1 goes into Updater.updateChangedFlags here, with no stored mask OR-ed
        // in. Every call therefore sends the same flags.
        val updateChangedFlags = Updater.updateChangedFlags(1)
        AppTopBarKt.RoundedSelectOneOptionBox_XkeyeGY(
            `$label`, `$optionMap`, `$selectedKey`, `$description`, `$price`, `$onSelect`,
            `$modifier`, `$minWidthPercent`, `$enabled`, `$index`, `$textOnColor`, `$textFilledBg`,
            `$categoryColor`, composer, updateChangedFlags
        )
    }
}
