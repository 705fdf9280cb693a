/*
 * Emits a full-width Compose row layout node straight through the composer and fills it with three
 * equally weighted StatTile children for the order count, cancelled count and cancel rate. The
 * measure policy, composition locals, key hash and modifier are pushed into the node before the
 * children are emitted, and end(true) then closes the node group.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.bravotix.app.ui.theme.IOSColors

/** Row of three stat tiles: order count, cancelled count and cancel rate. */
class ReportsContentLambda0(
    private val orderCount: Int,
    private val cancelledCount: Int,
    private val cancelRate: Double
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as GapComposer
        val changed = p2 as Int
        // The body runs when shouldExecute agrees, given whether the low two bits of changed
        // differ from 2; otherwise skipToGroupEnd leaves the earlier output in place.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val arrangement = Arrangement.spacedBy(10.dp)
            val modifier = Modifier.fillMaxWidth(1f)
            val policy = rowMeasurePolicy(arrangement, Alignment.Top, composer, 6)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalScope()
            val materialized = composer.materializeModifier(modifier)
            // A new layout node is built only while the composer is inserting; otherwise the node
            // already at this position is reused.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Constructor)
            } else {
                composer.useNode()
            }
            val updater = Updater<ComposeUiNode>(composer)
            updater.set(policy, ComposeUiNode.SetMeasurePolicy)
            updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            updater.set(keyHash, ComposeUiNode.SetCompositeKeyHash)
            updater.reconcile()
            updater.set(materialized, ComposeUiNode.SetModifier)
            with(RowScopeInstance) {
                StatTile("Orders", orderCount.toString(), IOSColors.Blue, Modifier.weight(1f, true), composer, 6)
                StatTile(
                    "Cancelled",
                    cancelledCount.toString(),
                    IOSColors.Red,
                    Modifier.weight(1f, true),
                    composer,
                    6
                )
                StatTile(
                    "Cancel Rate",
                    String.format("%.1f%%", cancelRate),
                    IOSColors.Orange,
                    Modifier.weight(1f, true),
                    composer,
                    6
                )
            }
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
