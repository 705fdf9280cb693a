/*
 * Draws the inside of one option box: a column that fills its space, with the label at the top
 * and, when enabled, a monospaced subtext below it. Depending on the changed flags, invoke either
 * runs the body or skips to the end of its group. The body builds the column's layout node
 * directly, then picks the label's size, weight and colour and calls
 * OcStepperKt.ShrinkToFitText_IqpOd0M_2. It then emits the subtext through TextKt.Text_Nvy7gAk.
 * Each colour branch sits in its own replace group, so every start needs a matching end.
 */
package com.bravotix.app.ui.components

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.SystemFontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.core.app.NavUtils

class OptionBoxesSubtextLambda(
    val `$labelFontSizePercent`: Int,
    val `$isBold`: Boolean,
    val `$textFilledBg`: Boolean,
    val `$solidBgTextColor`: Long,
    val `$textOnColor`: Color?,
    val `$text`: String,
    val `$shouldShowSubtext`: Boolean,
    val `$subtext`: String?
) : Function2<GapComposer, Int, Unit> {
    public operator override fun invoke(composer: GapComposer, changed: Int) {
        // When the low two bits of changed equal 2 (for example changed = 6, because 6 and 3 = 2),
        // the first argument is false and the composer may take the skip branch. Values such as 1
        // or 3 make it true.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Column holding the shrink-to-fit label and the optional monospaced subtext
            val modifier = OffsetKt.padding_VpY3zN4(SizeKt.FillWholeMaxSize, 14.0f, 12.0f)
            val horizontal = Alignment.Companion.Start
            // SpaceBetween places the first child at the top and the last at the bottom. With the
            // subtext shown, the label sits at the top and the subtext at the bottom.
            val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.SpaceBetween, horizontal, composer, 54)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materializedModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
            // The node must be started before the set_impl calls so that they act on this column's
            // node. On first composition composer.inserting is true and a new node is created; on
            // later compositions the existing node is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(LayoutNode.Constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
            Updater.reconcile_impl(composer)
            Updater.set_impl(composer, materializedModifier, ComposeUiNode.Companion.SetModifier)
            // Scales a base of 16 by the percentage. For example, 75 gives 12.0 and 100 gives
            // 16.0.
            val fontSizeScale = `$labelFontSizePercent` * 16.0f / 100.0f
            val labelFontWeight = if (`$isBold`) {
                FontWeight.Bold
            } else {
                FontWeight.SemiBold
            }
            // The label colour is chosen in this order: on a filled background, the solid
            // background text colour; otherwise textOnColor if it is not null; otherwise the
            // theme's onSurface. Each branch has its own group key, so switching branches between
            // compositions stays consistent.
            val labelColor: Long
            if (`$textFilledBg`) {
                composer.startReplaceGroup(168522937)
                composer.end(false)
                labelColor = `$solidBgTextColor`
            } else {
                composer.startReplaceGroup(929256959)
                val onColor = `$textOnColor`
                if (onColor == null) {
                    composer.startReplaceGroup(168524572)
                    labelColor = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(168523363)
                    composer.end(false)
                    labelColor = onColor.value
                }
                composer.end(false)
            }
            OcStepperKt.ShrinkToFitText_IqpOd0M_2(
                `$text`,
                fontSizeScale,
                null,
                labelColor,
                labelFontWeight,
                TextAlign(5),
                0,
                0.0f,
                composer,
                0,
                196
            )
            // When the subtext is shown but is null, an empty string is displayed.
            if (`$shouldShowSubtext`) {
                composer.startReplaceGroup(929405232)
                val subBaseSize = NavUtils.getSp(14)
                val subMaxSize = NavUtils.getSp(18)
                val subColor: Long
                if (`$textFilledBg`) {
                    composer.startReplaceGroup(168536390)
                    composer.end(false)
                    // The subtext uses a faded copy of the label colour: 0.85 of the solid colour
                    // on a filled background, or 0.6 of onSurface otherwise, each passed as the
                    // alpha.
                    subColor = Color.`copy_wmQWz5c$default`(0.85f, `$solidBgTextColor`)
                } else {
                    composer.startReplaceGroup(168538341)
                    subColor = Color.`copy_wmQWz5c$default`(
                        0.6f,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                    )
                    composer.end(false)
                }
                // Only the second padding value, 4, is taken. The mask 13 (bits 0, 2 and 3) leaves
                // the other three sides at their defaults.
                val subModifier = OffsetKt.`padding_qDBjuR0$default`(
                    Modifier.Companion.`$$INSTANCE`,
                    0.0f,
                    4.0f,
                    0.0f,
                    0.0f,
                    13
                )
                TextKt.Text_Nvy7gAk(
                    `$subtext` ?: "",
                    subModifier,
                    subColor,
                    subBaseSize,
                    null,
                    null,
                    SystemFontFamily.Monospace,
                    0L,
                    null,
                    null,
                    subMaxSize,
                    0,
                    false,
                    1,
                    0,
                    null,
                    composer,
                    24624,
                    24624,
                    243560
                )
            } else {
                // This empty group gives the end call below a group to close when no subtext is
                // drawn.
                composer.startReplaceGroup(921900783)
            }
            // Closes the subtext group or the empty group, whichever branch ran.
            composer.end(false)
            // Closes the reusable node started before the set_impl calls, finishing the column.
            composer.end(true)
        } else {
            // Leaves the earlier output in place when the body is skipped.
            composer.skipToGroupEnd()
        }
    }
}
