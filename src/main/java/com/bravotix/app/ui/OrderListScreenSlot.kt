/*
 * Supplies fixed pieces of Compose UI content as slot lambdas, with one class standing in for many
 * of them. Each instance carries a classId byte, and invoke runs only the branch that matches it.
 * Every branch reads p1 as the composer and p2 as the changed-flags Int, then asks the composer
 * whether its body must run. If so, it emits its content; if not, it skips to the end of its group
 * so the output from before is kept. The content is a red delete icon, a text label, an
 * empty-state view, or a centered loading spinner built by emitting a Box layout node by hand. No
 * state is kept between calls: what is emitted depends only on classId and the composer's state.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding_qDBjuR0
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.material3.CircularProgressIndicator_4lLiAd8
import androidx.compose.material3.Icon_ww6aTOc_2
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.bravotix.app.ui.components.EmptyStateView

/**
 * classId is a val, so an instance always emits the same content for its whole life. Bytes 0 to 28
 * each have their own branch, and every other byte, negative ones included, falls through to the
 * else branch. New content needs its own byte case placed ahead of else; reusing a number that is
 * already taken would change what existing instances show.
 */
class OrderListScreenSlot(
    val classId: Byte,
) : Function2<Any?, Any?, Unit> {
    /**
     * p1 must be a GapComposer and p2 an Int. A value of another type, or a null p2, makes the
     * cast at the top of the branch throw before anything is emitted. Each branch returns straight
     * after its content, so one call emits the content of exactly one branch.
     */
    @Suppress("SpellCheckingInspection")
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        // All branches have the same shape: cast, shouldExecute check, emit or skip, return. A
        // change to the skip logic therefore has to be repeated in every branch, else included.
        when (classId) {
            0.toByte() -> {
                // After these two casts, p1 and p2 are smart-cast for the rest of the branch, so
                // the calls below use GapComposer and Int members without casting again.
                p1 as GapComposer
                p2 as Int
                // (p2 and 3) keeps the two low bits of the flags. For p2 = 2 this gives 2, so the
                // first argument is false and the composer may skip the body; for p2 = 0, 1 or 3
                // it is true and the body runs. p2 and 1 passes the lowest bit on as the second
                // argument: 0 for p2 = 2, and 1 for p2 = 3.
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Red delete glyph at 60% opacity, 16 dp square, with "Delete" as its
                    // accessibility description. Branches 22, 23 and 24 repeat this exact call and
                    // change only the description string.
                    Icon_ww6aTOc_2(
                        3504,
                        0,
                        Color.`copy_wmQWz5c$default`(0.6f, Color.Red),
                        p1,
                        Modifier.size_3ABfNKs(16f),
                        AppIcons.getDelete(),
                        "Delete"
                    )
                } else {
                    // When shouldExecute is false, the body is not run. skipToGroupEnd moves the
                    // composer past this group so the icon emitted last time stays as it is.
                    // Leaving this call out would put the composer's position out of step with its
                    // recorded groups.
                    p1.skipToGroupEnd()
                }
                return
            }

            1.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Plain label with every optional Text parameter left as passed. Branches 1 to
                    // 6 differ only in the string.
                    Text_Nvy7gAk(
                        "Couldn't Delete Order", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            2.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Same Text call as branch 1, with only the label changed.
                    Text_Nvy7gAk(
                        "Reject Order", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            3.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    Text_Nvy7gAk(
                        "Couldn't Update Order", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            4.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    Text_Nvy7gAk(
                        "Delete Payment Record", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            5.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    Text_Nvy7gAk(
                        "Couldn't Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            6.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    Text_Nvy7gAk(
                        "Couldn't Refund Payment", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            7.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Empty state for a single delivery app with no orders. The full-width
                    // modifier adds 40 of top padding and no other padding.
                    EmptyStateView(
                        "cart",
                        "No Orders for This App",
                        "No orders from this delivery app yesterday or today.",
                        Modifier.fillMaxWidth(
                            fraction = 1f
                        ).padding_qDBjuR0(
                            start = 0f,
                            top = 40f,
                            end = 0f,
                            bottom = 0f
                        ),
                        null,
                        p1,
                        3510,
                        16
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            8.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // The message string contains a \n, so it always breaks onto two lines at that
                    // point, whatever the screen width.
                    EmptyStateView(
                        "cart",
                        "No Delivery Orders",
                        "Orders from GrubHub, Uber Eats, DoorDash and other\ndelivery apps will appear here.",
                        Modifier.fillMaxWidth(
                            fraction = 1f
                        ).padding_qDBjuR0(
                            start = 0f,
                            top = 40f,
                            end = 0f,
                            bottom = 0f
                        ),
                        null,
                        p1,
                        3510,
                        16
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            9.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Empty state for when nothing is waiting to sync. It uses the same 40 top
                    // padding as the other empty states, so they sit at the same height.
                    EmptyStateView(
                        "checkmark.icloud",
                        "All Synced",
                        "Every order on this device has reached the cloud.",
                        Modifier.fillMaxWidth(
                            fraction = 1f
                        ).padding_qDBjuR0(
                            start = 0f,
                            top = 40f,
                            end = 0f,
                            bottom = 0f
                        ),
                        null,
                        p1,
                        3510,
                        16
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            10.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Branches 10, 11, 13 and 20 pass 0 where every other Text call here passes 6.
                    // When copying a branch, keep that argument as the branch has it.
                    Text_Nvy7gAk(
                        "Filter by Amount", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 0, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            11.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    Text_Nvy7gAk(
                        "Min", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 0, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            12.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Currency sign that goes with the Min label of branch 11. Branch 14 is an
                    // identical copy for Max.
                    Text_Nvy7gAk(
                        "$", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            13.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    Text_Nvy7gAk(
                        "Max", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 0, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            14.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    Text_Nvy7gAk(
                        "$", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            15.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Centered Box holding a loading spinner, emitted as a layout node directly
                    val modifier = Modifier.fillMaxWidth(
                        fraction = 1f
                    ).padding_qDBjuR0(
                        start = 0f,
                        top = 60f,
                        end = 0f,
                        bottom = 0f
                    )
                    // Measure policy for a Box that centers its child. It is set on the node below
                    // through SetMeasurePolicy.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    // The composer's composite key hash is reduced to an Int with hashCode()
                    // before it is stored on the node.
                    val hashCode = p1.compositeKeyHashCode.hashCode()
                    // The composition locals current at this point are read here and handed to the
                    // node through SetResolvedCompositionLocals.
                    val map: PersistentCompositionLocalHashMap = p1.currentCompositionLocalScope()
                    // The modifier is materialized with p1 before startReusableNode, so this
                    // happens outside the node's own group.
                    val materialized = AbsoluteAlignment.materializeModifier(p1, modifier)
                    // startReusableNode opens the node group that end(true) closes. Everything
                    // emitted between the two belongs to this Box, so the spinner becomes its
                    // child.
                    p1.startReusableNode()
                    // On first composition the composer is inserting, so a new LayoutNode is
                    // created. On recomposition, useNode takes up the node that is already there.
                    if (p1.inserting) {
                        p1.createNode(LayoutNode.Constructor)
                    } else {
                        p1.useNode()
                    }
                    // The measure policy, locals and key hash are written before reconcile_impl,
                    // and the modifier after it. Branches 17 and 18 keep this same order.
                    Updater.set_impl(p1, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(p1, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(p1, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(p1)
                    Updater.set_impl(p1, materialized, ComposeUiNode.SetModifier)
                    // The spinner is composed while the node group is still open, which makes it
                    // the Box's only child. It uses its default look.
                    CircularProgressIndicator_4lLiAd8(null, 0L, 0f, 0L, 0, 0f, p1, 0, 63)
                    // Closes the group opened by startReusableNode. Without it, the caller's later
                    // content would be emitted inside this Box and the groups would no longer
                    // balance.
                    p1.end(true)
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            16.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Empty state for scheduled pre-orders, with the same padding and shape as the
                    // other empty states.
                    EmptyStateView(
                        "calendar.badge.clock",
                        "No Scheduled Orders",
                        "Pre-orders from delivery apps appear here, grouped by day.",
                        Modifier.fillMaxWidth(
                            fraction = 1f
                        ).padding_qDBjuR0(
                            start = 0f,
                            top = 40f,
                            end = 0f,
                            bottom = 0f
                        ),
                        null,
                        p1,
                        3510,
                        16
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            17.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Same centered spinner as branch 15, with 60 of top padding against the 40
                    // used by the empty states. Only the local variable name materialized_1
                    // differs.
                    val modifier = Modifier.fillMaxWidth(
                        fraction = 1f
                    ).padding_qDBjuR0(
                        start = 0f,
                        top = 60f,
                        end = 0f,
                        bottom = 0f
                    )
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val hashCode = p1.compositeKeyHashCode.hashCode()
                    val map: PersistentCompositionLocalHashMap = p1.currentCompositionLocalScope()
                    val materialized_1 = AbsoluteAlignment.materializeModifier(p1, modifier)
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(LayoutNode.Constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(p1, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(p1, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(p1, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(p1)
                    Updater.set_impl(p1, materialized_1, ComposeUiNode.SetModifier)
                    CircularProgressIndicator_4lLiAd8(null, 0L, 0f, 0L, 0, 0f, p1, 0, 63)
                    p1.end(true)
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            18.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // A third copy of the branch 15 spinner. A change to its padding or layout has
                    // to be made in all three copies to keep them alike.
                    val modifier = Modifier.fillMaxWidth(
                        fraction = 1f
                    ).padding_qDBjuR0(
                        start = 0f,
                        top = 60f,
                        end = 0f,
                        bottom = 0f
                    )
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val hashCode = p1.compositeKeyHashCode.hashCode()
                    val map: PersistentCompositionLocalHashMap = p1.currentCompositionLocalScope()
                    val materialized_2 = AbsoluteAlignment.materializeModifier(p1, modifier)
                    p1.startReusableNode()
                    if (p1.inserting) {
                        p1.createNode(LayoutNode.Constructor)
                    } else {
                        p1.useNode()
                    }
                    Updater.set_impl(p1, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(p1, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(p1, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(p1)
                    Updater.set_impl(p1, materialized_2, ComposeUiNode.SetModifier)
                    CircularProgressIndicator_4lLiAd8(null, 0L, 0f, 0L, 0, 0f, p1, 0, 63)
                    p1.end(true)
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            19.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Short confirmation label. The delete icons themselves come from branches 0
                    // and 22 to 25.
                    Text_Nvy7gAk(
                        "Delete?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            20.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Section label. Like branch 10, it passes 0 in the Text argument where most
                    // branches pass 6.
                    Text_Nvy7gAk(
                        "Discount & Memo", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 0, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            21.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Offer icon with a null content description, so accessibility services treat
                    // it as decorative. The call passes no modifier.
                    Icon_ww6aTOc_2(
                        48,
                        12,
                        0L,
                        p1,
                        null,
                        AppIcons.getLocalOffer(),
                        null
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            22.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Same icon as branch 0, with the description changed so a screen reader can
                    // tell this delete button apart.
                    Icon_ww6aTOc_2(
                        3504,
                        0,
                        Color.`copy_wmQWz5c$default`(0.6f, Color.Red),
                        p1,
                        Modifier.size_3ABfNKs(16f),
                        AppIcons.getDelete(),
                        "Delete modifier"
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            23.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Delete icon for a discount row, in the same 16 dp, 60% red style as branch
                    // 0.
                    Icon_ww6aTOc_2(
                        3504,
                        0,
                        Color.`copy_wmQWz5c$default`(0.6f, Color.Red),
                        p1,
                        Modifier.size_3ABfNKs(16f),
                        AppIcons.getDelete(),
                        "Delete discount"
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            24.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Delete icon for a memo row, otherwise identical to branches 0, 22 and 23.
                    Icon_ww6aTOc_2(
                        3504,
                        0,
                        Color.`copy_wmQWz5c$default`(0.6f, Color.Red),
                        p1,
                        Modifier.size_3ABfNKs(16f),
                        AppIcons.getDelete(),
                        "Delete memo"
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            25.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Smaller, fainter delete icon: 14 dp at 40% red instead of 16 dp at 60%. It
                    // has the same "Delete discount" description as branch 23, so a screen reader
                    // announces both the same way.
                    Icon_ww6aTOc_2(
                        3504,
                        0,
                        Color.`copy_wmQWz5c$default`(0.4f, Color.Red),
                        p1,
                        Modifier.size_3ABfNKs(14f),
                        AppIcons.getDelete(),
                        "Delete discount"
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            26.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // Button-style label. Branch 28 does the same for "Pay".
                    Text_Nvy7gAk(
                        "Hold", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            27.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    // The long message is passed as one string with no line break, so any wrapping
                    // is left to Text and the width it is given.
                    Text_Nvy7gAk(
                        "You can place the order on hold after completing the current item selection.",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            28.toByte() -> {
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    Text_Nvy7gAk(
                        "Pay", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }

            else -> {
                // Every classId not listed above lands here. A byte without its own case therefore
                // shows this text instead of failing, which can hide a wrong classId.
                p1 as GapComposer
                p2 as Int
                if (p1.shouldExecute(
                    (p2 and 3) != 2,
                    p2 and 1
                )) {
                    Text_Nvy7gAk(
                        "Change Order Type.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, p1, 6, 0, 262142
                    )
                } else {
                    p1.skipToGroupEnd()
                }
                return
            }
        }
    }
}
