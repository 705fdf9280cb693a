/*
 * Supplies the bodies of many small composable content blocks through one callable object, and the
 * byte given to the constructor picks which body runs. Most branches fill a button's row with a
 * single text label. One branch puts a print icon and a spacer before its label, one shows a
 * dimmed explanatory paragraph inside a group box, and one builds an orange banner row whose top
 * offset depends on whether a remote support session is running. Every call to invoke must pass
 * three arguments in order: the receiving scope, the active composer and the change-flag integer.
 */
package com.bravotix.app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.IconKt
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bravotix.app.managers.RemoteSupport
import com.bravotix.app.ui.theme.IOSColors
import kotlin.Unit

/**
 * Holds one invoke body shared by all variants. Because classId is fixed at construction, an
 * instance renders the same content every time it is invoked. The parameters are typed Any and are
 * cast inside each branch, so an instance invoked with a scope, composer or flag of the wrong type
 * fails with a ClassCastException at the cast, not at compile time.
 */
internal class SoldOutListLambda(private val classId: kotlin.Byte) : Function3<Any?, Any?, Any?, Any> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // Every branch ends by returning this Unit value, which satisfies the Any return type
        // required by Function3.
        val unit = Unit
        // Matches on the byte value, and 0 through 28 each have their own case. Several numbers
        // give identical output: 1, 10, 12, 14, 15, 16, 21, 24 and 25 all show "OK". The number
        // alone, not the visible result, tells the variants apart.
        return when (classId) {
            28.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                // Skip test on the change flags: the first argument is (changed and 0x11) != 16.
                // For example, changed 16 gives 16, so the test is false and the composer may
                // skip. Changed 17 gives 17 and changed 0 gives 0, so both are true and the label
                // is emitted. The low bit (changed and 0x1) is passed along as the second
                // argument.
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Close", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 0, 0, 262142)
                } else {
                    // When the body is skipped, skipToGroupEnd moves the composer past this
                    // group's stored content, so the label from the previous composition stays in
                    // place. Returning without it would leave the composer positioned inside the
                    // group.
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            // Same skip logic as case 28, but with a different label and with 6 instead of 0 as
            // the first integer passed after the composer.
            27.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Back", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            // Case 26 passes the same integers to the text call as case 27 and differs only in its
            // label.
            26.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            25.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            // Case 24 produces exactly the same call as case 25, so either number renders an
            // identical button label.
            24.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            // Case 23 shows the same label as case 26 but passes 0 rather than 6 after the
            // composer, like case 28.
            23.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            // Cases 22 and 2 make identical calls and render the same label.
            22.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Today", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            21.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            20.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    // The icon is sized with ButtonDefaults.IconSize and followed by a spacer of
                    // ButtonDefaults.IconSpacing, so the gap between icon and label follows the
                    // Material button defaults. Emitting icon, spacer and then text places them
                    // left to right in the button's row.
                    IconKt.Icon_ww6aTOc_2(48, 8, 0L, `$composer`, Modifier.size(ButtonDefaults.IconSize),
                        AppIcons.Print, null)
                    OffsetKt.Spacer(`$composer`, Modifier.width(ButtonDefaults.IconSpacing))
                    TextKt.Text_Nvy7gAk("Print", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            19.toByte() -> {
                // Case 19 has no skip test: its whole body runs on every invocation, and the flag
                // integer is cast but not consulted. The AnimatedVisibilityScope receiver only
                // confirms the caller's scope type.
                val `$this$AnimatedVisibility` = p1 as AnimatedVisibilityScope
                val `$composer` = p2 as GapComposer
                p3 as Int
                // Pushed further down while a remote support session is running.
                val barTop = if (com.bravotix.app.managers.RemoteSupport.isRunning) 48.dp + 6.dp else 8.dp
                // Worked example of barTop: while a session is running the banner gets 48 + 6 =
                // 54dp of top padding, otherwise 8dp. Modifier order matters here. The top padding
                // sits outside the shadow, so the gap is not shaded. Clip comes before background,
                // so the orange fill follows the rounded corners. The last padding (18dp start,
                // 6dp top, end and bottom) sits inside the fill and insets the children.
                val rowModifier = Modifier.padding(top = barTop)
                    .shadow(8.dp, RoundedCornerShape()).clip(RoundedCornerShape())
                    .background(com.bravotix.app.ui.theme.IOSColors.Orange)
                    .padding(18.dp, 6.dp, 6.dp, 6.dp)
                // Children are laid out 14dp apart from the start edge and centred vertically. The
                // policy is built before the node is opened so that it can be written into the
                // node through SetMeasurePolicy below.
                val policy = RowKt.rowMeasurePolicy(
                    Arrangement.spacedBy(14.dp, Alignment.Start),
                    Alignment.CenterVertically,
                    `$composer`,
                    54
                )
                // Emits the row's layout node directly on the composer.
                val hashCode = `$composer`.compositeKeyHashCode.hashCode()
                // The current composition local scope and the key hash are captured before the
                // node starts, then written into the node, so the row resolves the same locals as
                // the composition around it.
                val locals = `$composer`.currentCompositionLocalScope()
                // Resolves the modifier chain against this composer so that any composed modifiers
                // are turned into plain ones before being stored with SetModifier.
                val materialized = AbsoluteAlignment.materializeModifier(`$composer`, rowModifier)
                // Opens the row node. Every child emitted between here and end(true) becomes a
                // child of this row.
                `$composer`.startReusableNode()
                // A new LayoutNode is constructed only while the composer is inserting, that is on
                // first composition. On later passes useNode picks up the existing node, so the
                // row keeps its identity.
                if (`$composer`.inserting) {
                    `$composer`.createNode(LayoutNode.Constructor)
                } else {
                    `$composer`.useNode()
                }
                // Writes the node's properties in a fixed order: measure policy, locals and key
                // hash, then reconcile_impl, then the modifier. Each set_impl call applies its
                // value only when the node is new or the stored value differs, so unchanged
                // properties cost nothing on recomposition.
                Updater.set_impl(`$composer`, policy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(`$composer`, locals, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(`$composer`, hashCode, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(`$composer`)
                Updater.set_impl(`$composer`, materialized, ComposeUiNode.SetModifier)
                // Clipping to CircleShape before painting the background turns the 8dp white box
                // into a round dot, which is the first child in the row.
                BoxKt.Box(Modifier.size(8.dp).clip(CircleShape).background(Color.White), `$composer`, 0)
                // The banner's label is white, 14sp and SemiBold. It sits 14dp after the dot,
                // following the spacing set in the measure policy.
                TextKt.Text_Nvy7gAk("Acme Softworks support access", null, Color.White, 14.sp, null,
                    FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, `$composer`, 1597824, 0,
                    262058)
                // rememberedValue returns Composer.Empty only when no value has been stored in
                // this slot yet. The click lambda is therefore created and stored once, and later
                // passes get the same instance back, so the clickable modifier below is not
                // rebuilt with a fresh lambda each time.
                var onLock = `$composer`.rememberedValue()
                if (onLock === Composer.Empty) {
                    // Tapping Lock ends the remote support session by calling endSession with
                    // "host" as its argument.
                    onLock = { com.bravotix.app.managers.RemoteSupport.endSession("host") }
                    `$composer`.updateRememberedValue(onLock)
                }
                // The Lock text acts as its own button. Clip plus white background form the pill,
                // and the text colour matches the orange banner fill. Because clickable comes
                // before the final padding, the tappable area covers the 14dp by 6dp padding as
                // well as the text.
                @Suppress("UNCHECKED_CAST")
                TextKt.Text_Nvy7gAk("Lock",
                    Modifier.clip(RoundedCornerShape()).background(Color.White)
                        .clickable(onClick = onLock as () -> Unit)
                        .padding(14.dp, 6.dp),
                    com.bravotix.app.ui.theme.IOSColors.Orange, 14.sp, null, FontWeight.Bold, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, `$composer`, 1597824, 0, 262056)
                // Closes the node opened by startReusableNode. The two must stay paired, or the
                // composer's group structure no longer matches the node tree and the children
                // above would attach to the wrong parent.
                `$composer`.end(true)
                unit
            }

            18.toByte() -> {
                // Case 18 receives a column scope from the group box rather than a row scope, but
                // it uses the same skip test as the button branches.
                val `$this$GroupBox` = p1 as ColumnScopeInstance
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    // The paragraph colour is read from LocalColorScheme through consume, so it
                    // follows the current theme. It uses onSurface at 60% alpha with 13sp text,
                    // which makes it dimmer than body text.
                    TextKt.Text_Nvy7gAk(
                        "These are shared by every POS in this store and sync through the cloud. On the order screen, tap Quick Memo above the memo box and pick one or more. A price is optional — when it has one, picking the memo adds that amount to the memo price. Drag a row by its handle to change the order they appear in.",
                        null,
                        (`$composer`.consume(LocalColorScheme) as ColorScheme).onSurface.copy(alpha = 0.60f),
                        13.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, `$composer`, 24576, 0,
                        262122
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            17.toByte() -> {
                // Cases 17 down to 9 receive the row scope of OcButton instead of Button. Their
                // skip handling is unchanged: changed 16 can skip, and any value where (changed
                // and 0x11) is not 16 emits the label.
                val `$this$OcButton` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            16.toByte() -> {
                val `$this$OcButton` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            15.toByte() -> {
                val `$this$OcButton` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                // Cases 15, 14, 12, 10 and 16 make identical calls, so each renders the same
                // label.
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            14.toByte() -> {
                val `$this$OcButton` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                // As with case 15, the composer may only skip when the masked flags equal 16.
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            13.toByte() -> {
                val `$this$OcButton` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            12.toByte() -> {
                val `$this$OcButton` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            11.toByte() -> {
                val `$this$OcButton` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                // Cases 11, 13 and 17 share this label and pass 6 after the composer.
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            10.toByte() -> {
                val `$this$OcButton` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 6, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            9.toByte() -> {
                val `$this$OcButton` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                // Unlike cases 11, 13 and 17, case 9 passes 0 after the composer for its label.
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            8.toByte() -> {
                // Cases 8 down to 0 return to the row scope supplied by Button.
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            7.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                // Case 7 uses the same skip test: masked flags of 16 allow skipping, anything else
                // emits the label.
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Save", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            6.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                // Cases 6 down to 3 each show a distinct cash-drawer label and pass 0 after the
                // composer.
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Close Count", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            5.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Cash Out", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            4.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                // A skipped pass keeps the previously composed label through skipToGroupEnd,
                // exactly as in the branches above.
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Cash In", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            3.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Opening Float", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            2.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                // Case 2 is identical to case 22.
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Today", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            1.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                // Case 1 shares its label with the many other OK cases but passes 0 after the
                // composer, as case 21 does.
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            0.toByte() -> {
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                // Case 0 makes exactly the same call as the fallback branch below.
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Make All Available", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }

            else -> {
                // Any byte without its own case, such as 29 or -1, lands here and renders the same
                // label as case 0, so an unexpected classId still produces a valid button body
                // rather than failing.
                val `$this$Button` = p1 as RowScope
                val `$composer` = p2 as GapComposer
                val `$changed` = p3 as Int
                if (`$composer`.shouldExecute(`$changed` and 0x11 != 16, `$changed` and 0x1)) {
                    TextKt.Text_Nvy7gAk("Make All Available", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, `$composer`, 0, 0, 262142)
                } else {
                    `$composer`.skipToGroupEnd()
                }
                unit
            }
        }
    }
}
