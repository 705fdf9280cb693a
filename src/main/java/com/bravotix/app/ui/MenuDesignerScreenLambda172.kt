/*
 * Composes the multi-sort bar's body as a column padded 16 horizontally and 12 vertically, with
 * its children spaced 10 apart. Inside it, a nested column spaced 2 apart holds a 16sp semibold
 * heading and a dimmed 12sp hint, both picked from the sort state and the counts. A flow row of
 * buttons follows, built by MenuDesignerScreenLambda307 from the same state and callbacks. Each
 * layout node is opened, given its measure policy, composition locals, key hash and modifier, and
 * then closed with end(true), so these calls must stay in this order and properly nested.
 */
package com.bravotix.app.ui

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.`Arrangement$SpacedAligned`
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`Modifier$Companion`
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.font.FontWeight
import androidx.core.app.NavUtils

/**
 * Content of the multi-sort bar: a heading and a hint that depend on whether
 * the picked entries are being placed, nothing is picked yet, or some are
 * picked, followed by a flow row of the bar's buttons.
 */
class MenuDesignerScreenLambda172(
    private val waiting: MultiSort,
    private val selCount: Int,
    private val placeLabel: String,
    private val what: String,
    private val activeCount: Int,
    private val onCancelAll: () -> Unit,
    private val onUndoLast: () -> Unit,
    private val onPlaceEnd: () -> Unit,
    private val onClear: () -> Unit,
    private val onPlaceAt: () -> Unit,
    private val onErase: () -> Unit,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, junk: Any?): Any? {
        composer as GapComposer
        val changedFlags = junk as Int
        // Runs the body unless the low two bits of the change flags equal 2, which means nothing
        // this lambda reads has changed and the composer may skip; in that case skipToGroupEnd
        // below keeps the earlier output.
        if (composer.shouldExecute((changedFlags and 3) != 2, changedFlags and 1)) {
            val companion = `Modifier$Companion`.`$$INSTANCE`
            val modifier = OffsetKt.padding_VpY3zN4(companion, 16f, 12f)
            val arrangement = `Arrangement$SpacedAligned`(
                10f, true,
                `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3),
            )
            val horizontal = `Alignment$Companion`.Start
            // Measure policy for the outer column: children are laid out top to bottom, 10 apart,
            // and aligned to the start edge.
            val columnPolicy = ColumnKt.columnMeasurePolicy(arrangement, horizontal, composer, 6)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val locals = composer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
            composer.startReusableNode()
            val inserting = composer.inserting
            val constructor = LayoutNode.Constructor
            // On first composition a new layout node is created; on recomposition the existing one
            // is reused, and the setters below update it.
            if (inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = `ComposeUiNode$Companion`.SetMeasurePolicy
            // Hands the column's measure policy, the current composition locals and the key hash
            // to the node before its modifier is applied.
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setLocals = `ComposeUiNode$Companion`.SetResolvedCompositionLocals
            Updater.set_impl(composer, locals, setLocals)
            val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
            Updater.set_impl(composer, keyHash, setKeyHash)
            Updater.reconcile_impl(composer)
            val setModifier = `ComposeUiNode$Companion`.SetModifier
            Updater.set_impl(composer, materialized, setModifier)

            // Placing takes priority over the selection count. With placing false and selCount 0
            // the bar asks for taps; with selCount 3 and activeCount 12 the heading reads "3 of 12
            // selected".
            val pair = if (waiting.placing) {
                "Tap where to place $selCount $placeLabel" to
                    "They go before the one you tap, in the order you picked. Tap Place at End to put them last."
            } else if (selCount == 0) {
                "Tap $what in the order you want" to
                    "Each one gets a number. Tap again to remove it."
            } else {
                "$selCount of $activeCount selected" to
                    "Tap more to add, tap a numbered one to remove it. Then choose where they go."
            }

            val first = pair.first
            val second = pair.second
            val textPolicy = ColumnKt.columnMeasurePolicy(
                `Arrangement$SpacedAligned`(
                    2f, true,
                    `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3),
                ),
                horizontal, composer, 6,
            )
            val textKeyHash = composer.compositeKeyHashCode.hashCode()
            val textLocals = composer.currentCompositionLocalScope()
            val textModifier = AbsoluteAlignment.materializeModifier(composer, companion)
            // Opens the inner column node that holds only the two texts, following the same
            // create-or-reuse steps as the outer one.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, textPolicy, setMeasurePolicy)
            Updater.set_impl(composer, textLocals, setLocals)
            `ObjectListKt$$ExternalSyntheticOutline0`.m(textKeyHash, composer, setKeyHash, composer)
            Updater.set_impl(composer, textModifier, setModifier)
            TextKt.Text_Nvy7gAk(
                first, null, 0L, NavUtils.getSp(16), null, FontWeight.SemiBold, null, 0L, null, null,
                0L, 0, false, 0, 0, null, composer, 1597440, 0, 262062,
            )
            val sp = NavUtils.getSp(12)
            // The hint uses the theme's onSurface colour at 60 percent alpha, read from the
            // current colour scheme so it tracks the active theme.
            TextKt.Text_Nvy7gAk(
                second, null,
                Color.`copy_wmQWz5c$default`(
                    0.6f,
                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface,
                ),
                sp, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122,
            )
            // Closes the inner column, so the flow row that follows becomes the outer column's
            // next child, below the texts.
            composer.end(true)
            // Buttons wrap onto new lines with 8 between them in both directions; the content
            // lambda is remembered under a fixed key so the same instance is kept across
            // recompositions.
            OffsetKt.FlowRow(
                null,
                `Arrangement$SpacedAligned`(
                    8f, true,
                    `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3),
                ),
                `Arrangement$SpacedAligned`(
                    8f, true,
                    `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3),
                ),
                null, 0, 0,
                Expect_jvmKt.rememberComposableLambda(
                    1383848417,
                    MenuDesignerScreenLambda307(
                        waiting, onCancelAll, onUndoLast, selCount, onPlaceEnd, onClear, onPlaceAt, onErase,
                    ),
                    composer,
                ),
                composer, 1573296, 57,
            )
            // Closes the outer column node opened first.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
