/*
 * Stores every argument of one option box call so the call can be made again later. invoke passes
 * the stored values and the composer to AppTopBarKt.OptionBoxCommon_PXE_qRE. It also passes the
 * stored changed mask, run through Updater.updateChangedFlags, and the stored defaults mask.
 */
package com.bravotix.app.ui.components

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class OptionBoxesCommonLambda(
    val `$label`: String,
    val `$description`: String?,
    val `$isAvailable`: Boolean,
    val `$selected`: Boolean,
    val `$onClick`: () -> Unit,
    val `$modifier`: Modifier?,
    val `$minWidthPercent`: Float,
    val `$shouldShowSubtext`: Boolean,
    val `$index`: Int,
    val `$textOnColor`: Color?,
    val `$textFilledBg`: Boolean,
    val `$primaryColor`: Color?,
    val `$$changed`: Int,
    val `$$default`: Int
) : Function2<GapComposer, Int, Unit> {
    /**
     * The changed argument given to invoke is never read. Each call uses only values fixed at
     * construction, so repeated calls send the same arguments every time.
     */
    public operator override fun invoke(composer: GapComposer, changed: Int) {
        // Bit 1 is set on the captured changed mask; the defaults mask is passed on as it was
        // captured.
        val updateChangedFlags = Updater.updateChangedFlags(`$$changed` or 1)
        // Kept as an Int, unlike the multi-select lambda, which narrows its defaults mask to
        // Short.
        val updateDefaultFlags = `$$default`
        AppTopBarKt.OptionBoxCommon_PXE_qRE(
            `$label`, `$description`, `$isAvailable`, `$selected`, `$onClick`, `$modifier`,
            `$minWidthPercent`, `$shouldShowSubtext`, `$index`, `$textOnColor`, `$textFilledBg`, `$primaryColor`,
            composer, updateChangedFlags, updateDefaultFlags
        )
    }
}
