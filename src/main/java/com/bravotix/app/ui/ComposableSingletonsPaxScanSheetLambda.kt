/*
 * Renders small fixed pieces of UI: titles and messages for order type, exit, batch close, store,
 * void, save and delete prompts, plus close and day-navigation icons, amount placeholders and two
 * loading layouts. One class holds all of them. The byte given at construction picks a branch of
 * invoke, so each instance always draws the same content. Invoke takes the composer and the
 * changed flags and returns Unit. Every branch first asks the composer whether it must run and
 * otherwise skips its group, and the two loading branches build a layout node by hand in one fixed
 * call order before adding their children.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.font.FontWeight
import androidx.core.app.NavUtils
import com.bravotix.app.ui.theme.IOSColors

/* Shared composable lambda bodies; classId selects which one runs. */
class ComposableSingletonsPaxScanSheetLambda(val classId: Byte) : kotlin.jvm.functions.Function2<Any?, Any?, Any?> {
    /**
     * Both parameters are typed Any? to fit Function2, but each branch casts composer to
     * GapComposer and changed to Int, so any other argument types end in a ClassCastException.
     * Every branch returns Unit, so callers get nothing back beyond what is emitted into the
     * composer.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // classId is widened to Int before matching, so a byte of 5 picks branch 5. Values 0
        // through 28 each have their own branch. Any other value, including every negative byte,
        // falls to else, which draws the same "$" text as branch 27.
        return when (classId.toInt()) {
            // The bare cast on changed is kept for its smart cast: after it, changed is an Int
            // inside this block, so the bitwise and calls below compile against it.
            0 -> (composer as GapComposer).run { changed as Int
                // shouldExecute gets two inputs: whether the low two bits of changed differ from
                // 2, and the low bit itself. For example, changed = 2 gives (2 and 3) = 2, so
                // false and 0 are passed, while changed = 7 gives 3, so true and 1 are passed.
                // Every branch repeats this same test.
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                // When shouldExecute is false, skipToGroupEnd moves the composer past this group,
                // so the icon emitted earlier is kept instead of being drawn again.
                if (shouldExecute) IconKt.Icon_ww6aTOc_2(48, 12, 0L, this, null, AppIcons.Close, "Close") else skipToGroupEnd()
                Unit
            }
            1 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                // Text branches supply only the string and the composer, with fixed values in
                // every other slot. This call shape repeats through branch 28 and else, differing
                // only in the string and in whether 6 or 0 is passed after the composer.
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "You can change the order type only when there are no items in the current order.",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 6, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            2 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Exit the POS Mod?",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 6, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            3 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                // The newline inside this message makes the question render on its own line below
                // the first sentence.
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "If there are any ongoing changes, they will be saved as Hold.\nDo you want to continue?",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            4 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                // Builds a full-width box that holds one spinner, emitting the layout node
                // directly with the composer's node calls.
                if (shouldExecute) {
                    // fillMaxWidth is applied first and the padding wraps it, with 40 given in one
                    // of the four padding slots and zero in the rest.
                    val modifier = OffsetKt.`padding_qDBjuR0$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 40.0f, 0.0f, 0.0f, 13)
                    // Alignment.Center places the single child in the middle of the box.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    // Three values are gathered before the node starts. The key hash identifies
                    // this position in the composition, the local scope carries composition locals
                    // to the node, and the modifier is materialized against this composer so
                    // composed modifiers resolve here.
                    val compositeKeyHash = compositeKeyHashCode.hashCode()
                    val localMap = currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(this, modifier)
                    // startReusableNode must come before createNode or useNode, and end(true) must
                    // close the node after its children. The Updater calls in between act on the
                    // node that was just created or reused.
                    startReusableNode()
                    // inserting is true when this group is being composed for the first time, and
                    // then a fresh LayoutNode is created. Otherwise the existing node is reused.
                    if (inserting) createNode(LayoutNode.Constructor) else useNode()
                    // The measure policy, locals and key hash are set before reconcile_impl, and
                    // the modifier after it. Branch 22 uses exactly the same order.
                    Updater.set_impl(this, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(this, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(this, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(this)
                    Updater.set_impl(this, materialized, ComposeUiNode.Companion.SetModifier)
                    // The spinner is the box's only child and gets fixed values apart from the
                    // composer.
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(null, 0L, 0.0f, 0L, 0, 0.0f, this, 0, 63)
                    // end(true) closes the box node opened by startReusableNode, after its one
                    // child.
                    end(true)
                } else skipToGroupEnd()
                Unit
            }
            5 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Batch Close",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 6, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            6 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Batch Close Failed",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 6, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            7 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "No Store Assigned",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            8 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Cloud Sync is on, but no store is assigned to this license — realtime can't connect. Please contact your administrator.",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            9 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                // When branch 9 runs it emits nothing. It only calls skipToGroupEnd when the
                // composer reports the group can be skipped, so it always yields an empty slot.
                if (!shouldExecute) skipToGroupEnd()
                Unit
            }
            10 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Choose Payment",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            11 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Error",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 6, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            12 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Void this cash record?",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            13 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "The record stays in the log as voided — it is not deleted.",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            14 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Can't Save",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            15 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                // Icon branches pass the vector and a content description, which accessibility
                // services read aloud. Branches 15 and 16 differ only in the icon and the
                // description text.
                if (shouldExecute) IconKt.Icon_ww6aTOc_2(48, 12, 0L, this, null, AppIcons.ArrowBack, "Previous day") else skipToGroupEnd()
                Unit
            }
            16 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) IconKt.Icon_ww6aTOc_2(48, 12, 0L, this, null, AppIcons.KeyboardArrowRight, "Next day") else skipToGroupEnd()
                Unit
            }
            17 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) {
                    val imageVector = AppIcons.Delete
                    // Unlike the other icons, this one is tinted IOSColors.Red and sized to 18
                    // through its modifier, and it passes different fixed numbers before the tint.
                    IconKt.Icon_ww6aTOc_2(432, 0, IOSColors.Red, this, SizeKt.size_3ABfNKs(Modifier, 18.0f), imageVector, "Void")
                } else skipToGroupEnd()
                Unit
            }
            18 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Amount",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            19 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Reason",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            20 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Close Time",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 6, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            21 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Partially Approved",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 6, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            22 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                // Builds a full-width column that centres its children horizontally with 14 of
                // space between them, holding a blue spinner above a status message.
                if (shouldExecute) {
                    // Only the value 12 is given to the two-value padding call, and it wraps the
                    // fillMaxWidth modifier.
                    val modifier = OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 12.0f, 1)
                    val horizontalAlignment = Alignment.Companion.CenterHorizontally
                    // The spaced arrangement takes 14 as the gap, true, and a lambda built from
                    // the byte 3. columnMeasurePolicy combines it with the horizontal alignment
                    // for this composer.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(
                            14.0f,
                            true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())
                        ),
                        horizontalAlignment, this, 54
                    )
                    // From here the node is emitted in the same order as branch 4, but with the
                    // column measure policy in place of the box policy.
                    val compositeKeyHash = compositeKeyHashCode.hashCode()
                    val localMap = currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(this, modifier)
                    startReusableNode()
                    if (inserting) createNode(LayoutNode.Constructor) else useNode()
                    Updater.set_impl(this, measurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(this, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(this, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(this)
                    Updater.set_impl(this, materialized, ComposeUiNode.Companion.SetModifier)
                    // The spinner is coloured IOSColors.Blue and is the first of the column's two
                    // children, so it sits above the text.
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(null, IOSColors.Blue, 0.0f, 0L, 0, 0.0f, this, 0, 61)
                    // The font size comes from NavUtils.getSp with 17, and the weight is Medium.
                    val fontSize = NavUtils.getSp(17)
                    val fontWeight = FontWeight.Medium
                    // The text colour is read from LocalColorScheme at this point in the
                    // composition, and its onSurface value is copied with 0.7 alpha. The colour
                    // therefore follows whichever ColorScheme is current.
                    TextKt.Text_Nvy7gAk(
                        "Processing on terminal…",
                        null,
                        Color.`copy_wmQWz5c$default`(0.7f, (consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface),
                        fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 1597446, 0, 262058
                    )
                    // end(true) closes the column node after both children have been emitted.
                    end(true)
                } else skipToGroupEnd()
                Unit
            }
            23 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Delete",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            24 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "Do you want to delete this Payment Terminal?",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            25 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "e.g. No onion",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 0, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            26 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                // Branches 26 and 28 both draw "0.00", and branches 27 and else both draw "$".
                // Each still has its own branch, so changing one of them does not change its twin.
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "0.00",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 6, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            27 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "$",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 6, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            28 -> (composer as GapComposer).run { changed as Int
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "0.00",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 6, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
            else -> (composer as GapComposer).run { changed as Int
                // This branch is reached for every classId outside 0 to 28.
                val shouldExecute = shouldExecute((changed and 3) != 2, changed and 1)
                if (shouldExecute) TextKt.Text_Nvy7gAk(
                    "$",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, this, 6, 0, 262142
                ) else skipToGroupEnd()
                Unit
            }
        }
    }
}
