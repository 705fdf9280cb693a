/*
 * Holds twenty-five small UI bodies behind one three-argument function object, and the byte
 * `$r8$classId` given at construction picks which body `invoke` runs. The two captured values
 * `f$0` and `f$1` are cast to whatever types that body expects, so a caller must pair each id with
 * matching captures or the cast throws at call time. Most bodies are composable: they take the
 * composer in p2 and a change mask in p3, either emit UI or skip to the end of their group, and
 * return Unit. Bodies 2 and 3 instead build and return a Modifier inside a replace group. Body 4
 * sets a typeface span on a Spannable.
 */
package com.bravotix.app.ui

import android.content.res.Configuration
import android.graphics.Typeface
import android.text.Spannable
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.`FocusableNode$$ExternalSyntheticLambda0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.`TextFieldPointerModifier_commonKt$$ExternalSyntheticLambda1`
import androidx.compose.foundation.text.`TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.`TextKt$$ExternalSyntheticLambda3`
import androidx.compose.material3.internal.`TextFieldImplKt$$ExternalSyntheticLambda7`
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.SnapshotStateKt__DerivedStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.saveable.SaverKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RectKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.AndroidParagraphIntrinsics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.android.style.TypefaceSpan
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.unit.Dp
import androidx.core.app.NavUtils
import androidx.emoji2.text.EmojiProcessor
import com.bravotix.app.data.models.Customer
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.`Order$$ExternalSyntheticOutline0`
import com.bravotix.app.data.models.POSScreenMeta
import com.bravotix.app.data.models.TabFromWhere
import com.bravotix.app.managers.DeviceBrowser
import com.bravotix.app.managers.`EmployeeSync$flush$2$1`
import com.bravotix.app.managers.LicenseManager
import com.bravotix.app.managers.LicenseState
import com.bravotix.app.managers.PaymentDayRepository
import com.bravotix.app.managers.PermissionManager
import com.bravotix.app.managers.RemoteSupport
import com.bravotix.app.managers.SettingsStore
import com.bravotix.app.managers.SyncEngine
import com.bravotix.app.managers.TaxExemptionDoc
import com.bravotix.app.ui.components.AppTopBarKt
import com.bravotix.app.ui.components.ImmersiveDialogKt
import com.bravotix.app.ui.components.`OcSegmentedKt$$ExternalSyntheticLambda0`
import com.bravotix.app.ui.components.ScaffoldingKt
import com.bravotix.app.ui.components.`ScaffoldingKt$$ExternalSyntheticLambda12`
import com.bravotix.app.ui.components.`ScaffoldingKt$$ExternalSyntheticLambda13`
import com.bravotix.app.ui.components.`ScaffoldingKt$AppBarScreen$1$1`
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.util.FormattingKt
import com.bravotix.app.viewmodels.OrderDetailData
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.PaymentDetail
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.ResultKt
import kotlin.UnsignedKt
import kotlin.text.`Regex$$ExternalSyntheticLambda0`
import kotlinx.coroutines.CoroutineScope

// Several composable and modifier lambda bodies share this class; `$r8$classId` picks the body that runs.
class LogsScreenKtExternalSyntheticLambda28(
    @JvmField val `f$0`: Any?,
    @JvmField val `f$1`: Any?,
    @JvmField val `$r8$classId`: Byte
) : Function3<Any?, Any?, Any?, Any?> {

    // Same captures, passed in the opposite order; the flag only tells the overloads apart.
    constructor(`$r8$classId`: Byte, `f$1`: Any?, `f$0`: Any?, marker: Boolean) : this(`f$0`, `f$1`, `$r8$classId`)

    /**
     * Draws the sync status card for the SyncEngine in `f$0`: a realtime row, a divider, a
     * pending-items row and, only while items are pending, a push button. Clicking the button runs
     * a handler built from the CoroutineScope in `f$1` and the engine. Every value shown is read
     * from the engine during composition, so the card reflects its state as of the last
     * recomposition.
     */
    private fun orderSyncStatus(p1: Any?, p2: Any?, p3: Any?): Any? {
        val engine = `f$0` as SyncEngine
        val scope = `f$1` as CoroutineScope
        val composer = p2 as GapComposer
        val changedFlags = p3 as Int
        // shouldExecute decides from the change mask whether the body must run; when it returns
        // false, skipToGroupEnd keeps the output of the previous composition, so nothing below
        // runs and nothing is re-emitted.
        if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
            val bolt = AppIcons.Bolt
            val realtimeColor: Long
            // Green is used when the cloud link is up, and the surface text colour at half alpha
            // otherwise. Each branch opens a replace group with its own key so the composer can
            // tell the two shapes apart when the connection flips, and the green branch opens and
            // closes an empty group just to keep that structure.
            if (engine.isCloudRealtimeConnected) {
                composer.startReplaceGroup(-1963793829)
                composer.end(false)
                realtimeColor = IOSColors.Green
            } else {
                composer.startReplaceGroup(-1963792312)
                realtimeColor = Color.`copy_wmQWz5c$default`(0.5f,
                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface)
                composer.end(false)
            }
            // The subtitle switches on the same connection flag as the colour above, so the icon
            // tint and the wording always agree within one composition pass.
            SoldOutListKt.StatusRow_8V94_ZQ(bolt, realtimeColor, "Realtime",
                if (engine.isCloudRealtimeConnected) "Connected \u2014 receiving live updates."
                else "Connecting\u2026 updates will catch up automatically.",
                Expect_jvmKt.rememberComposableLambda(-1294619331,
                    `OrderSyncScreenKt$$ExternalSyntheticLambda10`(engine, 0.toByte()), composer), composer, 24960)
            MenuKt.HorizontalDivider_9IZ8Weo(null, 0.0f, 0L, composer, 0, 7)
            val sync = AppIcons.Sync
            val indigo = IOSColors.Indigo
            // When nothing is pending the subtitle is the fixed "All changes are synced." text.
            // Otherwise the count is combined with the waiting-items suffix, so with 3 pending
            // items the count 3 leads the message.
            SoldOutListKt.StatusRow_8V94_ZQ(sync, indigo, "Pending Items",
                if (engine.pendingCount == 0) "All changes are synced."
                else `Order$$ExternalSyntheticOutline0`.m(engine.pendingCount, " item(s) waiting for AWS push."),
                Expect_jvmKt.rememberComposableLambda(1812442022,
                    `OrderSyncScreenKt$$ExternalSyntheticLambda10`(engine, 1.toByte()), composer), composer, 25008)
            // The push control exists only while pendingCount is above zero. At zero an empty
            // replace group is opened and closed, so the slot layout after this point stays stable
            // between the two cases.
            if (engine.pendingCount > 0) {
                composer.startReplaceGroup(-745728471)
                // A full-width row whose arrangement comes from OffsetKt.End_2 and which is
                // top-aligned holds the single push pill.
                val fullWidth = SizeKt.fillMaxWidth(Modifier, 1.0f)
                val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.End_2, Alignment.Top, composer, 6)
                val rowHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                val rowLocals = composer.currentCompositionLocalScope()
                val rowModifier = AbsoluteAlignment.materializeModifier(composer, fullWidth)
                // Emits a layout node: on first composition (inserting) a new node is created from
                // LayoutNode.Constructor; on later passes the existing node is reused. Then the
                // measure policy, composition locals, key hash and materialized modifier are
                // pushed into it through Updater.
                composer.startReusableNode()
                val nodeConstructor = LayoutNode.Constructor
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                val setResolvedLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                Updater.set_impl(composer, rowLocals, setResolvedLocals)
                val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                Updater.set_impl(composer, rowHash, setCompositeKeyHash)
                Updater.reconcile_impl(composer)
                val setModifier = ComposeUiNode.Companion.SetModifier
                Updater.set_impl(composer, rowModifier, setModifier)
                val centerVertically = Alignment.CenterVertically
                // Spacing of 6 between the spinner or icon and the label inside the pill.
                val spacing = Arrangement.SpacedAligned(6.0f, true,
                    `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte()))
                // Tints the pill with the indigo colour at 15% alpha and clips it to a circle
                // shape, giving a rounded capsule behind the push control.
                val pill = ImageKt.background_bw27NRU(Modifier, Color.`copy_wmQWz5c$default`(0.15f, indigo),
                    RoundedCornerShapeKt.CircleShape)
                // While a flush is running the pill is not clickable, so repeated taps cannot
                // start a second push until isFlushing turns false.
                val enabled = !engine.isFlushing
                // The push handler is rebuilt only when the scope or engine instance changes;
                // otherwise the remembered lambda is reused across recompositions.
                val changed = composer.changedInstance(scope) or composer.changedInstance(engine)
                var onPush = composer.rememberedValue()
                if (changed || onPush === Composer.Empty) {
                    onPush = `Regex$$ExternalSyntheticLambda0`(scope, engine, 8.toByte())
                    composer.updateRememberedValue(onPush)
                }
                // Padding of 14 horizontal and 8 vertical is applied after the background and
                // clickable, so both the tinted capsule and the tap area include that padding.
                val buttonModifier = OffsetKt.padding_VpY3zN4(ImageKt.`clickable_oSLSa3U$default`(pill, enabled, null,
                    null, onPush as Function0<Unit>, 14), 14.0f, 8.0f)
                val buttonPolicy = RowKt.rowMeasurePolicy(spacing, centerVertically, composer, 54)
                val buttonHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                val buttonLocals = composer.currentCompositionLocalScope()
                val buttonMaterialized = AbsoluteAlignment.materializeModifier(composer, buttonModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeConstructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, buttonPolicy, setMeasurePolicy)
                Updater.set_impl(composer, buttonLocals, setResolvedLocals)
                `ObjectListKt$$ExternalSyntheticOutline0`.m(buttonHash, composer, setCompositeKeyHash, composer)
                Updater.set_impl(composer, buttonMaterialized, setModifier)
                // During a flush a 16-size spinner with stroke 2 replaces the sync icon. Both
                // branches use distinct replace-group keys so switching between them swaps the
                // child cleanly.
                if (engine.isFlushing) {
                    composer.startReplaceGroup(-107452049)
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier, 16.0f), indigo,
                        2.0f, 0L, 0, 0.0f, composer, 438, 56)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-107287377)
                    val pushIcon = AppIcons.Sync
                    IconKt.Icon_ww6aTOc_2(3504, 0, indigo, composer, SizeKt.size_3ABfNKs(Modifier, 16.0f), pushIcon, null)
                    composer.end(false)
                }
                // The label follows the same isFlushing flag as the spinner, reading "Pushing…"
                // while busy and "Push Now" otherwise, in semibold 14sp indigo.
                TextKt.Text_Nvy7gAk(if (engine.isFlushing) "Pushing\u2026" else "Push Now", null, indigo,
                    NavUtils.getSp(14), null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 1597824, 0, 262058)
                `Order$$ExternalSyntheticOutline0`.m(composer, true, true, false)
            } else {
                composer.startReplaceGroup(-751134964)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Lays out payment metadata for the PaymentDetail in `f$1`: order number and method share a
     * row, then the POS name from `f$0`, an optional terminal serial, the payment ID and the order
     * ID, each at full width inside a column spaced by 12.
     */
    private fun paymentDetailMeta(p1: Any?, p2: Any?, p3: Any?): Any? {
        val posName = `f$0` as String
        val detail = `f$1` as PaymentDetail
        val composer = p2 as GapComposer
        val changedFlags = p3 as Int
        // Same skip check as the other composable bodies: if nothing relevant changed and the
        // composer can skip, the previous output stays in place.
        if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
            // The outer column spaces its children by 12 and aligns them to the start edge.
            val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.SpacedAligned(12.0f, true,
                `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())),
                Alignment.Start, composer, 6)
            val columnHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
            val columnLocals = composer.currentCompositionLocalScope()
            val columnModifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
            composer.startReusableNode()
            val nodeConstructor = LayoutNode.Constructor
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setResolvedLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set_impl(composer, columnLocals, setResolvedLocals)
            val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            Updater.set_impl(composer, columnHash, setCompositeKeyHash)
            Updater.reconcile_impl(composer)
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set_impl(composer, columnModifier, setModifier)
            val fullWidth = SizeKt.fillMaxWidth(Modifier, 1.0f)
            // The first child is a full-width row, also spaced by 12, holding two items that split
            // the width.
            val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.SpacedAligned(12.0f, true,
                `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())),
                Alignment.Top, composer, 6)
            val rowHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
            val rowLocals = composer.currentCompositionLocalScope()
            val rowModifier = AbsoluteAlignment.materializeModifier(composer, fullWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
            Updater.set_impl(composer, rowLocals, setResolvedLocals)
            `ObjectListKt$$ExternalSyntheticOutline0`.m(rowHash, composer, setCompositeKeyHash, composer)
            Updater.set_impl(composer, rowModifier, setModifier)
            // Both items carry a weight of 1 with fill, so after the 12 gap the row's width is
            // divided evenly: on a 312-wide row each item gets 150.
            PaymentDetailScreenKt.MetaItem("Order #", detail.orderNumber, LayoutWeightElement(1.0f, true), composer, 6)
            PaymentDetailScreenKt.MetaItem("Method", detail.methodDisplayName, LayoutWeightElement(1.0f, true),
                composer, 6)
            // Closes the row node, so the POS item and everything after it are placed in the outer
            // column rather than in the row.
            composer.end(true)
            PaymentDetailScreenKt.MetaItem("POS", posName, SizeKt.fillMaxWidth(Modifier, 1.0f), composer, 390)
            val credit = detail.credit
            var terminalSerial: String? = null
            // The serial is shown only when a credit record exists and its terminalSn has
            // non-whitespace content. A null credit or a serial of only spaces leaves
            // terminalSerial null and the row is omitted.
            if (credit != null) {
                val terminalSn = credit.terminalSn
                if (!terminalSn.isBlank()) {
                    terminalSerial = terminalSn
                }
            }
            // Absent and present serials use different replace-group keys, so the optional row can
            // appear or vanish without disturbing the items that follow.
            if (terminalSerial == null) {
                composer.startReplaceGroup(-599753933)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-599753932)
                PaymentDetailScreenKt.MetaItem("Terminal S/N", terminalSerial, SizeKt.fillMaxWidth(Modifier, 1.0f),
                    composer, 390)
                composer.end(false)
            }
            PaymentDetailScreenKt.MetaItem("Payment ID", detail.paymentId, SizeKt.fillMaxWidth(Modifier, 1.0f),
                composer, 390)
            PaymentDetailScreenKt.MetaItem("Order ID", detail.orderId, SizeKt.fillMaxWidth(Modifier, 1.0f), composer,
                390)
            // Closes the outer column node opened at the start of the body.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Builds the summary tiles for one PaymentDayRepository.Day and hands them to StatGrid inside
     * the column scope given as p1. Each tile is a triple of label, display text and colour; the
     * total comes from `f$0`, the rest is read from the day.
     */
    private fun paymentSummaryStats(p1: Any?, p2: Any?, p3: Any?): Any? {
        val totalPaid = `f$0` as BigDecimal
        val day = `f$1` as PaymentDayRepository.Day
        val instance = p1 as ColumnScopeInstance
        val composer = p2 as GapComposer
        var changedFlags = p3 as Int
        // If the caller left the scope argument's change bits unset, the composer is asked whether
        // the scope changed, and the answer is folded into the mask so the skip check below and
        // StatGrid both see it.
        if ((changedFlags and 6) == 0) {
            changedFlags = changedFlags or (if (composer.changed(instance)) 4 else 2)
        }
        if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
            // Tile order is fixed: Total Paid, Cash, Card, then Other if present, one tile per
            // external tender row, Purchase Orders if present, and finally the payment count.
            val stats = buildList {
                add(Triple("Total Paid", FormattingKt.money(totalPaid), Color(IOSColors.Indigo.toULong())))
                // Cash and card amounts come from SoldOutListKt.amountOf keyed by tender method
                // name, so those two tiles are always present even when their amount formats as
                // zero.
                val cash = SoldOutListKt.amountOf(day, "cash")
                val byTender = day.byTender
                add(Triple("Cash", FormattingKt.money(cash), Color(IOSColors.Green.toULong())))
                add(Triple("Card", FormattingKt.money(SoldOutListKt.amountOf(day, "creditCard")),
                    Color(IOSColors.Blue.toULong())))
                // The Other tile appears only if at least one tender row has method "other".
                if (byTender.any { it.method == "other" }) {
                    // A store-defined tender name replaces the word Other. It is trimmed first, so
                    // a name of only spaces falls back to "Other" instead of producing a blank
                    // tile label.
                    val customName = SettingsStore.paymentPrefs().customTenderName.trim()
                    val otherLabel = if (customName.isBlank()) "Other" else customName
                    add(Triple(otherLabel, FormattingKt.money(SoldOutListKt.amountOf(day, "other")),
                        Color(IOSColors.Teal.toULong())))
                }
                // Each "external" row yields its own tile, so two external providers give two
                // tiles in byTender order; their labels come from tenderLabel using the method,
                // provider id and provider name.
                for (row in byTender.filter { it.method == "external" }) {
                    val channel = UnsignedKt.from(row.providerId, null)
                    val label = SoldOutListKt.tenderLabel(row.method, row.providerId, row.providerName)
                    val amount = FormattingKt.money(row.amount)
                    // When UnsignedKt.from returns null for the row's providerId, the tile falls
                    // back to orange; otherwise it takes that result's tintArgb.
                    val tint = if (channel != null) ColorKt.Color(channel.tintArgb) else IOSColors.Orange
                    add(Triple(label, amount, Color(tint.toULong())))
                }
                // Purchase orders are listed separately and labelled as not collected, and they
                // appear only if some row has method "purchaseOrder".
                if (byTender.any { it.method == "purchaseOrder" }) {
                    add(Triple("Purchase Orders (not collected)",
                        FormattingKt.money(SoldOutListKt.amountOf(day, "purchaseOrder")),
                        Color(IOSColors.Purple.toULong())))
                }
                // The last tile shows the number of payments on the day as plain text, not money;
                // for example, 12 payments show "12".
                add(Triple("Payments", day.payments.size.toString(), Color(IOSColors.Gray.toULong())))
            }
            // Only the scope's change bits are passed on, so StatGrid can decide on its own
            // whether its scope argument changed.
            SoldOutListKt.StatGrid(instance, stats, composer, changedFlags and 0xe)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws the remote-support pointer overlay on a full-size canvas while the Animatable in `f$0`
     * is below 1. The RemoteSupport.Pointer in `f$1` and the current progress are captured into
     * the draw lambda.
     */
    private fun remotePointerCanvas(p1: Any?, p2: Any?, p3: Any?): Any? {
        val animatable = `f$0` as Animatable<*, *>
        val pointer = `f$1` as RemoteSupport.Pointer
        val composer = p2 as GapComposer
        val changedFlags = p3 as Int
        if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
            // Reading animatable.value during composition makes this body recompose on every
            // animation frame, so the progress check and draw lambda follow the animation.
            val progress = (animatable.value as Number).toFloat()
            // Progress 0.4 draws the canvas; once the value reaches 1.0 the else branch opens an
            // empty group and nothing is drawn, so the overlay disappears when the animation
            // completes.
            if (progress < 1.0f) {
                composer.startReplaceGroup(2129430543)
                val fillMaxSize = SizeKt.FillWholeMaxSize
                // The draw lambda is keyed on both the pointer and the progress, so while
                // animating it is rebuilt each frame with the new progress value.
                val changed = composer.changed(pointer) or composer.changed(progress)
                var draw = composer.rememberedValue()
                if (changed || draw === Composer.Empty) {
                    draw = `RemoteSupportLayerKt$$ExternalSyntheticLambda9`(pointer, progress, 0.toByte())
                    composer.updateRememberedValue(draw)
                }
                ImageKt.Canvas(fillMaxSize, draw as Function1<Any?, Unit>, composer, 6)
            } else {
                composer.startReplaceGroup(2123276795)
            }
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Shows the sales-summary print button in a reports bar only when the currently selected tab
     * is of kind SalesSummary.
     */
    private fun reportsPrintAction(p1: Any?, p2: Any?, p3: Any?): Any? {
        val summaryState = `f$0` as SalesSummaryState
        val selectedTab = `f$1` as MutableState<*>
        val composer = p2 as GapComposer
        val changedFlags = p3 as Int
        if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
            // The tab state is read here, so changing tabs recomposes this body and adds or
            // removes the button; other tab kinds produce an empty group.
            if ((selectedTab.value as ReportTab).kind == ReportTabKind.SalesSummary) {
                composer.startReplaceGroup(-533026289)
                SoldOutListKt.SalesSummaryPrintButton(summaryState, composer, 0)
            } else {
                composer.startReplaceGroup(647402995)
            }
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Renders the confirm-button label for the modifier flow in semibold 16sp text.
     */
    private fun modifierConfirmLabel(p1: Any?, p2: Any?, p3: Any?): Any? {
        val where = `f$0` as TabFromWhere
        val price = `f$1` as BigDecimal
        val composer = p2 as GapComposer
        val changedFlags = p3 as Int
        if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
            // The word is "Done" when the flow started from itemBox and "Modify" otherwise,
            // followed by a dash, a dollar sign and the price. The price is rounded to two places
            // with HALF_UP and printed without exponent notation, so 4.125 shows as 4.13 and 4.1
            // as 4.10.
            val label = `ObjectListKt$$ExternalSyntheticOutline0`.m(
                if (where == TabFromWhere.itemBox) "Done" else "Modify",
                " \u2014 \$", price.setScale(2, RoundingMode.HALF_UP).toPlainString())
            val weight = FontWeight.SemiBold
            TextKt.Text_Nvy7gAk(label, null, 0L, NavUtils.getSp(16), null, weight, null, 0L, null, null, 0L, 0, false,
                0, 0, null, composer, 1597440, 0, 262062)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Draws two top-bar circle buttons for the takeout screen: one that switches the order type,
     * then an 8-wide spacer, then one that starts a new order.
     */
    private fun takeoutTopActions(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The captures are read in the reverse of their usual roles: `f$1` holds the new-order
        // callback and `f$0` the order-type state.
        val onNewOrder = `f$1` as Function0<Unit>
        val orderTypeState = `f$0` as MutableState<*>
        val composer = p2 as GapComposer
        val changedFlags = p3 as Int
        if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
            val swapHoriz = AppIcons.SwapHoriz
            // The switch handler is remembered with no keys, so it is built once from the first
            // orderTypeState instance and kept for the life of this slot.
            var onSwitchType = composer.rememberedValue()
            if (onSwitchType === Composer.Empty) {
                onSwitchType = `TakeoutScreenKt$$ExternalSyntheticLambda0`(orderTypeState, 14.toByte())
                composer.updateRememberedValue(onSwitchType)
            }
            AppTopBarKt.CircleIconButton_FHprtrg(432, 56, 0L, composer, null, swapHoriz, "Switch Order Type",
                onSwitchType as Function0<Unit>, false)
            OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier, 8.0f))
            // The new-order callback goes straight to the button without being remembered, so a
            // new callback instance from the caller is used as soon as this body recomposes.
            AppTopBarKt.CircleIconButton_FHprtrg(48, 56, 0L, composer, null, AppIcons.Add, "New Order", onNewOrder,
                false)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Routes the call to the body chosen by `$r8$classId`. For composable bodies p2 is the
     * GapComposer and p3 the change mask, while p1 is a scope or argument when that body needs
     * one. Body 4 reads p1 to p3 as a SpanStyle and start and end indices. Ids 0 to 23 each have
     * their own branch; any other value reaches the pull-to-refresh scaffold body at the end.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The node setters and constructor are looked up once here and shared by every branch that
        // emits its own layout nodes.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        return when (`$r8$classId`.toInt()) {
            // Top-bar Clear button for the list in `f$0`; tapping it runs the callback in `f$1`.
            0 -> {
                val entries = `f$0` as List<*>
                val onClear = `f$1` as Function0<Unit>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The red delete button appears only when the list has at least one entry. An
                    // empty list opens an empty group with a different key, so the bar shows no
                    // Clear action while there is nothing to clear.
                    if (!entries.isEmpty()) {
                        composer.startReplaceGroup(-2118213696)
                        val delete = AppIcons.Delete
                        AppTopBarKt.CircleIconButton_FHprtrg(24624, 40, IOSColors.Red, composer, null, delete,
                            "Clear", onClear, false)
                    } else {
                        composer.startReplaceGroup(-2124046253)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Renders a context menu: the item-building function in `f$0` fills a remembered
            // ContextMenuScope, which then draws its items with the colours in `f$1`.
            1 -> {
                val buildItems = `f$0` as Function1<ContextMenuScope, Any?>
                val colors = `f$1` as ContextMenuColors
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The scope is created once per composition slot and kept across
                    // recompositions.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Empty) {
                        remembered = ContextMenuScope()
                        composer.updateRememberedValue(remembered)
                    }
                    val menuScope = remembered as ContextMenuScope
                    // Because the scope object is reused, its item list is emptied before
                    // buildItems runs again; without this, each recomposition would append another
                    // copy of every menu item.
                    menuScope.composables.clear()
                    buildItems.invoke(menuScope)
                    menuScope.`Content$foundation`(colors, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Builds a press-and-tap pointer modifier for a text field from the tap callback in
            // `f$0` and the interaction source in `f$1`, returning it instead of Unit. The whole
            // body sits in one replace group so its remembered slots stay together.
            2 -> {
                val onTap = `f$0` as `TextFieldPointerModifier_commonKt$$ExternalSyntheticLambda1`
                val interactionSource = `f$1` as MutableInteractionSourceImpl
                val composer = p2 as GapComposer
                composer.startReplaceGroup(-102778667)
                // A coroutine scope tied to this composition is created once and reused, so
                // gesture work launched from it is cancelled when the composition leaves.
                var rememberedScope = composer.rememberedValue()
                if (rememberedScope === Composer.Empty) {
                    rememberedScope = Updater.createCompositionCoroutineScope(composer)
                    composer.updateRememberedValue(rememberedScope)
                }
                val scope = rememberedScope as CoroutineScope
                // The press state starts as null and is created once; the dispose effect and
                // gesture handler below share it.
                var rememberedPress = composer.rememberedValue()
                if (rememberedPress === Composer.Empty) {
                    rememberedPress = Updater.`mutableStateOf$default`(null)
                    composer.updateRememberedValue(rememberedPress)
                }
                val pressState = rememberedPress as MutableState<*>
                // Wrapping the tap callback in updated state lets the gesture handler always call
                // the latest callback without being rebuilt when only the callback changes.
                val currentOnTap = Updater.rememberUpdatedState(onTap, composer)
                val sourceChanged = composer.changed(interactionSource)
                var disposeEffect = composer.rememberedValue()
                // The dispose-effect body is rebuilt when the interaction source changes, and
                // DisposableEffect is keyed on the same source, so the effect is torn down and
                // started again for each new source.
                if (sourceChanged || disposeEffect === Composer.Empty) {
                    disposeEffect = `FocusableNode$$ExternalSyntheticLambda0`(pressState, interactionSource)
                    composer.updateRememberedValue(disposeEffect)
                }
                Updater.DisposableEffect(interactionSource, disposeEffect as Function1<Any?, Any?>, composer)
                // The gesture handler is rebuilt if the scope instance, the interaction source or
                // the updated-state holder changes; otherwise the same handler keeps running.
                val changed = composer.changedInstance(scope) or composer.changed(interactionSource) or
                    composer.changed(currentOnTap)
                var gestureHandler = composer.rememberedValue()
                if (changed || gestureHandler === Composer.Empty) {
                    gestureHandler = `TextFieldPressGestureFilterKt$tapPressTextFieldModifier$1$2$1`(scope, pressState,
                        interactionSource, currentOnTap)
                    composer.updateRememberedValue(gestureHandler)
                }
                // pointerInput is keyed on the interaction source, so a new source restarts
                // pointer handling while recompositions with the same source keep the current
                // gesture coroutine.
                val pressModifier = SuspendingPointerInputFilterKt.pointerInput(Modifier, interactionSource,
                    gestureHandler as PointerInputEventHandler)
                composer.end(false)
                pressModifier
            }

            // Builds a magnifier-style modifier that animates an Offset toward a target: the
            // target function in `f$1` becomes derived state, an Animatable follows it from a
            // launched effect, and the modifier builder in `f$0` receives a function for the
            // current animated offset. Like body 2, it returns the Modifier.
            3 -> {
                val targetCalculation = `f$1` as Function0<Any?>
                val buildModifier = `f$0` as Function1<Any?, Any?>
                val composer = p2 as GapComposer
                composer.startReplaceGroup(759876635)
                // derivedStateOf is created once from the first target function; later
                // recompositions keep that derived state even if a different target function
                // instance is captured.
                var rememberedTarget = composer.rememberedValue()
                if (rememberedTarget === Composer.Empty) {
                    rememberedTarget = SnapshotStateKt__DerivedStateKt.derivedStateOf(targetCalculation)
                    composer.updateRememberedValue(rememberedTarget)
                }
                val targetState = rememberedTarget as State<*>
                var rememberedAnimatable = composer.rememberedValue()
                if (rememberedAnimatable === Composer.Empty) {
                    // The Animatable starts at the target's value at creation time, so the first
                    // frame shows the target position with no animation from an origin.
                    val initial = targetState.value as Offset
                    rememberedAnimatable = Animatable(initial, SelectionMagnifierKt.UnspecifiedSafeOffsetVectorConverter,
                        Offset(SelectionMagnifierKt.OffsetDisplacementThreshold), 8)
                    composer.updateRememberedValue(rememberedAnimatable)
                }
                val animatable = rememberedAnimatable as Animatable<*, *>
                val animatableChanged = composer.changedInstance(animatable)
                var followTarget = composer.rememberedValue()
                // The follow coroutine is rebuilt only if the Animatable instance changes, and
                // LaunchedEffect is keyed on Unit, so the effect starts once when this slot enters
                // the composition and runs until it leaves.
                if (animatableChanged || followTarget === Composer.Empty) {
                    followTarget = `EmployeeSync$flush$2$1`(targetState, animatable, null, 14.toByte())
                    composer.updateRememberedValue(followTarget)
                }
                Updater.LaunchedEffect(composer, Unit, followTarget as Function2<Any?, Any?, Any?>)
                val internalState = animatable.internalState
                // The offset-reading function is rebuilt whenever the Animatable's internal state
                // object changes, and that is the function handed to buildModifier.
                val stateChanged = composer.changed(internalState)
                var currentOffset = composer.rememberedValue()
                if (stateChanged || currentOffset === Composer.Empty) {
                    currentOffset = `TextFieldImplKt$$ExternalSyntheticLambda7`(internalState, 1.toByte())
                    composer.updateRememberedValue(currentOffset)
                }
                // buildModifier receives a function rather than an Offset value, so the modifier
                // it returns can ask for the offset whenever it needs it.
                val magnifierModifier = buildModifier.invoke(currentOffset as Function0<*>) as Modifier
                composer.end(false)
                magnifierModifier
            }

            // Applies the font of one SpanStyle to a range of the Spannable in `f$0`: the family,
            // weight, style and synthesis are resolved through the paragraph's font resolver, and
            // a TypefaceSpan covering start to end is set.
            4 -> {
                val spannable = `f$0` as Spannable
                val segmentedLambda = `f$1` as `OcSegmentedKt$$ExternalSyntheticLambda0`
                val style = p1 as SpanStyle
                val start = p2 as Int
                val end = p3 as Int
                val fontFamily = style.fontFamily
                val fontWeight = style.fontWeight
                // A style without a weight resolves as FontWeight.Normal; a missing font style
                // becomes 0 and missing synthesis falls back to a fixed value, so the resolver
                // always gets concrete arguments.
                val weight = fontWeight ?: FontWeight.Normal
                val fontStyle = style.fontStyle
                val styleValue = if (fontStyle != null) fontStyle.value else 0
                val fontSynthesis = style.fontSynthesis
                val synthesisValue = if (fontSynthesis != null) fontSynthesis.value else 65535
                // The paragraph intrinsics are reached through the first capture of the
                // OcSegmentedKt lambda in `f$1`, which must hold an AndroidParagraphIntrinsics.
                val intrinsics = segmentedLambda.`f$0` as AndroidParagraphIntrinsics
                val result = (intrinsics.fontFamilyResolver as FontFamilyResolverImpl)
                    .resolve_DPcqOEQ(fontFamily, weight, styleValue, synthesisValue)
                val typeface: Typeface
                // A result that is not Immutable is wrapped in a holder that links back to the
                // previous resolvedTypefaces value, and that holder becomes the new
                // resolvedTypefaces, so each such result is kept in a chain on the intrinsics.
                if (result !is TypefaceResult.Immutable) {
                    val resolvedTypefaces = intrinsics.resolvedTypefaces
                    val holder = EmojiProcessor(result, resolvedTypefaces)
                    intrinsics.resolvedTypefaces = holder
                    // The typeface for the span is taken from the holder's mGlyphChecker field;
                    // immutable results supply their value directly.
                    typeface = holder.mGlyphChecker as Typeface
                } else {
                    typeface = result.value as Typeface
                }
                // The span covers exactly start to end, so for a style spanning characters 5 to 12
                // only those seven characters get the resolved typeface.
                spannable.setSpan(TypefaceSpan(typeface, 0.toByte()), start, end, 33)
                Unit
            }

            // Draws the customer detail form as five sections in fixed order: Store, Name,
            // Contact, Address and Status. Each section has its own icon and colour and content
            // supplied by a remembered composable lambda.
            5 -> {
                val storeState = `f$0` as MutableState<*>
                val customer = `f$1` as Customer
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The Store section's content is built from the store state in `f$0`, while
                    // the other four sections build theirs from the Customer in `f$1` with a
                    // different selector byte each.
                    ScaffoldingKt.FormSection_T042LqI("Store", AppIcons.Storefront, IOSColors.Blue, null,
                        Expect_jvmKt.rememberComposableLambda(-715080537,
                            `ActivityLogScreenKt$$ExternalSyntheticLambda1`(storeState, 7.toByte()), composer), composer,
                        24966, 8)
                    ScaffoldingKt.FormSection_T042LqI("Name", AppIcons.Person, IOSColors.Indigo, null,
                        Expect_jvmKt.rememberComposableLambda(-1084284592,
                            `CustomerDetailScreenKt$$ExternalSyntheticLambda3`(customer, 0.toByte()), composer),
                        composer, 24966, 8)
                    ScaffoldingKt.FormSection_T042LqI("Contact", AppIcons.Phone, IOSColors.Green, null,
                        Expect_jvmKt.rememberComposableLambda(-1768514897,
                            `CustomerDetailScreenKt$$ExternalSyntheticLambda3`(customer, 1.toByte()), composer),
                        composer, 24966, 8)
                    ScaffoldingKt.FormSection_T042LqI("Address", AppIcons.MapPin, IOSColors.Orange, null,
                        Expect_jvmKt.rememberComposableLambda(1842222094,
                            `CustomerDetailScreenKt$$ExternalSyntheticLambda3`(customer, 2.toByte()), composer),
                        composer, 24966, 8)
                    ScaffoldingKt.FormSection_T042LqI("Status", AppIcons.Verified, IOSColors.Pink, null,
                        Expect_jvmKt.rememberComposableLambda(1157991789,
                            `CustomerDetailScreenKt$$ExternalSyntheticLambda3`(customer, 3.toByte()), composer),
                        composer, 24966, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Top-bar button that opens the device browser's log, driven by the DeviceBrowser in
            // `f$0` and the show-log state in `f$1`.
            6 -> {
                val browser = `f$0` as DeviceBrowser
                val showLog = `f$1` as MutableState<*>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // The History button appears only when the browser log has entries; an empty
                    // log gives an empty group under a different key.
                    if (!browser.log.isEmpty()) {
                        composer.startReplaceGroup(1036478255)
                        val history = AppIcons.History
                        // The click handler is remembered with no keys, so it is built once from
                        // the show-log state present on first composition.
                        var onShowLog = composer.rememberedValue()
                        if (onShowLog === Composer.Empty) {
                            onShowLog = `HoldViewKt$$ExternalSyntheticLambda3`(showLog, 6.toByte())
                            composer.updateRememberedValue(onShowLog)
                        }
                        AppTopBarKt.CircleIconButton_FHprtrg(432, 56, 0L, composer, null, history, "Log",
                            onShowLog as Function0<Unit>, false)
                    } else {
                        composer.startReplaceGroup(1032899212)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Scaffold content for the license screen. It emits a full-size box that dismisses
            // focus on tap, draws the app background, and then shows a scrolling, centred,
            // width-capped column whose content depends on the LicenseManager state: activated,
            // grace period, locked or activation form.
            7 -> {
                val focusOwner = `f$0` as FocusOwner
                val manager = `f$1` as LicenseManager
                val values = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                // When the caller left the padding values' change bits unset, the composer is
                // asked whether they changed, and the answer is folded into the mask before the
                // skip check.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if (composer.changed(values)) 4 else 2)
                }
                if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    val ownerChanged = composer.changedInstance(focusOwner)
                    var tapHandler = composer.rememberedValue()
                    // The tap handler is rebuilt when the FocusOwner instance changes;
                    // pointerInput is keyed on Unit, so the detector installed first keeps
                    // running.
                    if (ownerChanged || tapHandler === Composer.Empty) {
                        tapHandler = `ScaffoldingKt$AppBarScreen$1$1`(focusOwner, 1.toByte())
                        composer.updateRememberedValue(tapHandler)
                    }
                    val rootModifier = SuspendingPointerInputFilterKt.pointerInput(fillMaxSize, Unit,
                        tapHandler as PointerInputEventHandler)
                    val topStart = Alignment.TopStart
                    val rootPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                    val rootHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val rootLocals = composer.currentCompositionLocalScope()
                    val rootMaterialized = AbsoluteAlignment.materializeModifier(composer, rootModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rootPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rootLocals, setResolvedLocals)
                    Updater.set_impl(composer, rootHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, rootMaterialized, setModifier)
                    // The background is emitted first inside the root box, so it sits under the
                    // scrolling column that follows.
                    AppTopBarKt.AppBackground_dhasg_w(null, composer, 0, 1)
                    // Screens at least 1000 dp wide count as wide. At 1200 dp the content caps at
                    // 900 and uses 3 columns; at 800 dp it caps at 560 with 2 columns.
                    val wide = (composer.consume(AndroidCompositionLocals_androidKt.LocalConfiguration)
                        as Configuration).screenWidthDp >= 1000
                    // The keyboard inset is applied before the scaffold padding and the vertical
                    // scroll, so fields near the bottom can scroll clear of the on-screen
                    // keyboard.
                    val scrollModifier = ImageKt.`scroll$default`(OffsetKt.padding(OffsetKt.windowInsetsPadding(
                        fillMaxSize, OffsetKt.imeLambda), values), ImageKt.rememberScrollState(composer), true)
                    val centerHorizontally = Alignment.CenterHorizontally
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, centerHorizontally, composer, 48)
                    val columnHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, scrollModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocals, setResolvedLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(columnHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, columnMaterialized, setModifier)
                    // Content fills the width up to the cap, then gets 40 of padding on the sides
                    // and bottom and 8 on top.
                    val contentModifier = OffsetKt.padding_qDBjuR0(SizeKt.fillMaxWidth(
                        SizeKt.`widthIn_VpY3zN4$default`(Modifier, 0.0f, if (wide) 900.0f else 560.0f, 1), 1.0f),
                        40.0f, 8.0f, 40.0f, 40.0f)
                    val contentPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                    val contentHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val contentLocals = composer.currentCompositionLocalScope()
                    val contentMaterialized = AbsoluteAlignment.materializeModifier(composer, contentModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, contentPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, contentLocals, setResolvedLocals)
                    `ObjectListKt$$ExternalSyntheticOutline0`.m(contentHash, composer, setCompositeKeyHash, composer)
                    Updater.set_impl(composer, contentMaterialized, setModifier)
                    val columns = if (wide) 3 else 2
                    val state = manager.state
                    // Valid and GracePeriod both show the activated view with the same column
                    // count; only the grace case adds a banner saying how many days remain before
                    // re-verification is required.
                    if (state is LicenseState.Valid) {
                        composer.startReplaceGroup(-59104628)
                        AppIcons.ActivatedContent(manager, state.info, null, columns, composer, 384)
                        composer.end(false)
                    } else if (state is LicenseState.GracePeriod) {
                        composer.startReplaceGroup(-59098992)
                        AppIcons.ActivatedContent(manager, state.info,
                            `ObjectListKt$$ExternalSyntheticOutline0`.m(
                                "Offline mode \u2014 re-verification required within ", state.daysLeft, " day(s)"),
                            columns, composer, 0)
                        composer.end(false)
                    } else if (state is LicenseState.Locked) {
                        composer.startReplaceGroup(-59086725)
                        AppIcons.LockedContent(manager, state.reason, composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-59083634)
                        AppIcons.ActivationForm(manager, composer, 0)
                        composer.end(false)
                    }
                    `Order$$ExternalSyntheticOutline0`.m(composer, true, true, true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Two top-bar buttons for an exported file: a green Save to Files button, an 8-wide
            // spacer, and a blue Share button.
            8 -> {
                // The captures run in reverse order: `f$1` is the save action and `f$0` the share
                // action, so swapping them at construction would swap what the two buttons do.
                val onSave = `f$1` as Function0<Unit>
                val onShare = `f$0` as Function0<Unit>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    val download = AppIcons.Download
                    AppTopBarKt.CircleIconButton_FHprtrg(24624, 40, IOSColors.Green, composer, null, download,
                        "Save to Files", onSave, false)
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier, 8.0f))
                    val share = AppIcons.Share
                    AppTopBarKt.CircleIconButton_FHprtrg(24624, 40, IOSColors.Blue, composer, null, share, "Share",
                        onShare, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Settings row for items per row on the POS grid: an icon, a title and subtitle, and a
            // stepper showing the current column count from the POSScreenMeta in `f$0`, with steps
            // sent to the OrderListModel in `f$1`.
            9 -> {
                val itemColumns = (`f$0` as POSScreenMeta).bravotixItemColumn
                val model = `f$1` as OrderListModel
                val scope = p1 as RowScope
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                // When the caller left the RowScope's change bits unset, the composer is asked
                // whether the scope changed, and the answer is folded into the mask before the
                // skip check.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if (composer.changed(scope)) 4 else 2)
                }
                if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
                    AppIcons.SegIcon(AppIcons.GridView, composer, 0)
                    AppIcons.SegText(scope, "Columns", "Items per row", composer, (changedFlags and 0xe) or 0x1b0, 0)
                    val label = itemColumns.toString()
                    // The stepper keeps the value between 2 and 7 by disabling its ends: at 2 only
                    // increase is enabled, at 7 only decrease, and at 4 both work.
                    val canDecrease = itemColumns > 2
                    val canIncrease = itemColumns < 7
                    // Both step handlers are keyed on the model instance, so they are rebuilt
                    // together whenever a different model is supplied.
                    val decreaseChanged = composer.changedInstance(model)
                    var onDecrease = composer.rememberedValue()
                    if (decreaseChanged || onDecrease === Composer.Empty) {
                        onDecrease = `BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(model, 1.toByte())
                        composer.updateRememberedValue(onDecrease)
                    }
                    val decrease = onDecrease as Function0<Unit>
                    val increaseChanged = composer.changedInstance(model)
                    var onIncrease = composer.rememberedValue()
                    if (increaseChanged || onIncrease === Composer.Empty) {
                        onIncrease = `BRAVOTIXNavHostKt$$ExternalSyntheticLambda0`(model, 2.toByte())
                        composer.updateRememberedValue(onIncrease)
                    }
                    AppIcons.ConnectedStepper(0, composer, label, decrease, onIncrease as Function0<Unit>, canDecrease,
                        canIncrease)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Fills one cell of a sort control: PlaceEndCell gets the placing value from the
            // MultiSort in `f$0`, the place-at-end action from SortControls in `f$1`, and the
            // Modifier passed as p1.
            10 -> {
                val sort = `f$0` as MultiSort
                val controls = `f$1` as SortControls
                val modifier = p1 as Modifier
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                // When the caller left the modifier's change bits unset, the composer is asked
                // whether the modifier changed, and the answer is folded into the mask. Those bits
                // are then shifted left by nine and masked before being passed to PlaceEndCell.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if (composer.changed(modifier)) 4 else 2)
                }
                if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
                    AppIcons.PlaceEndCell(sort.placing, false, controls.onPlaceAtEnd as Function0<Unit>, modifier,
                        composer, ((changedFlags shl 9) and 0x1c00) or 0x30)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Context chips for a menu item, placed in a row spaced by 10: a Menu chip with the
            // book's name, then a Category chip only when a category is set.
            11 -> {
                val book = `f$0` as MenuBook
                val category = `f$1` as MenuCategory
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    val arrangementLambda =
                        `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.SpacedAligned(10.0f, true, arrangementLambda),
                        Alignment.Top, composer, 6)
                    val rowHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, setResolvedLocals)
                    Updater.set_impl(composer, rowHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, rowModifier, setModifier)
                    // Names are stored as JSON and go through UnsignedKt.parseNameJson and then
                    // getName before display.
                    MenuItemDetailScreenKt.ContextChip_XO_JAsU("Menu",
                        UnsignedKt.getName(UnsignedKt.parseNameJson(book.menu_name)), IOSColors.Indigo, composer, 390)
                    // An empty menu_category_id means no category, so only the Menu chip is shown;
                    // any non-empty id adds the purple Category chip.
                    if (category.menu_category_id.length == 0) {
                        composer.startReplaceGroup(2104870784)
                    } else {
                        composer.startReplaceGroup(2125051071)
                        MenuItemDetailScreenKt.ContextChip_XO_JAsU("Category",
                            UnsignedKt.getName(UnsignedKt.parseNameJson(category.menu_category_name)),
                            IOSColors.Purple, composer, 390)
                    }
                    composer.end(false)
                    // The first end closes the replace group for the optional chip, and the second
                    // closes the row node.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Card body for a tax-exemption document: a badge row, the waived tax amount, a column
            // of labelled document lines, and an edit button when an edit action is supplied.
            12 -> {
                val doc = `f$0` as TaxExemptionDoc
                val onEdit = `f$1` as Function0<Unit>?
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    val centerVertically = Alignment.CenterVertically
                    val arrangementLambda =
                        `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())
                    // The badge row centres its children vertically and spaces them by 6.
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.SpacedAligned(6.0f, true, arrangementLambda),
                        centerVertically, composer, 54)
                    val rowHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, setResolvedLocals)
                    Updater.set_impl(composer, rowHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, rowModifier, setModifier)
                    val typeLabel = ResultKt.label(doc.exemptionType)
                    OrderHistoryDetailScreenKt.CapsuleBadge_RPmYEkk(0, IOSColors.Green, composer, typeLabel)
                    // A document flagged missingInfo gets an extra orange "Missing certificate"
                    // badge next to the green type badge.
                    if (doc.missingInfo) {
                        composer.startReplaceGroup(-2060953228)
                        OrderHistoryDetailScreenKt.CapsuleBadge_RPmYEkk(6, IOSColors.Orange, composer,
                            "Missing certificate")
                    } else {
                        composer.startReplaceGroup(470042243)
                    }
                    composer.end(false)
                    composer.end(true)
                    OrderHistoryDetailScreenKt.ReportRow("Tax Waived", FormattingKt.money(doc.exemptTaxAmount), true,
                        composer, 390, 0)
                    OrderHistoryDetailScreenKt.DocLine("Organization", doc.organizationName, composer, 6)
                    OrderHistoryDetailScreenKt.DocLine("Certificate #", doc.certificateNumber, composer, 6)
                    OrderHistoryDetailScreenKt.DocLine("State", doc.certificateState, composer, 6)
                    OrderHistoryDetailScreenKt.DocLine("Expires", doc.certificateExpires, composer, 6)
                    OrderHistoryDetailScreenKt.DocLine("Tax ID", doc.taxId, composer, 6)
                    // Blank contact fields are dropped before joining with a middle dot, so a name
                    // and email with an empty phone give "name · email", and all three blank give
                    // an empty line value.
                    val contactParts = listOf(doc.contactName, doc.contactPhone, doc.contactEmail)
                        .filter { !it.isBlank() }
                    OrderHistoryDetailScreenKt.DocLine("Contact", contactParts.joinToString(" \u00b7 "), composer, 6)
                    OrderHistoryDetailScreenKt.DocLine("Address", doc.address, composer, 6)
                    OrderHistoryDetailScreenKt.DocLine("Note", doc.note, composer, 6)
                    // The action button appears only when an edit callback is supplied. It reads
                    // "Add Certificate" when information is missing and "Edit" otherwise, and
                    // missingInfo is passed to it as well.
                    if (onEdit != null) {
                        composer.startReplaceGroup(-2129679492)
                        val missingInfo = doc.missingInfo
                        OrderHistoryDetailScreenKt.CardActionButton(if (missingInfo) "Add Certificate" else "Edit",
                            missingInfo, false, false, onEdit, composer, 0, 12)
                    } else {
                        composer.startReplaceGroup(2099728167)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Totals block of an order detail: Subtotal, Discount, one row per extra charge, a
            // faint divider and a bold Total.
            13 -> {
                val data = `f$1` as OrderDetailData
                val chargeLines = `f$0` as List<*>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    OrderHistoryDetailScreenKt.ReportRow("Subtotal", data.subTotal, false, composer, 6, 4)
                    // Discount is shown with a leading minus in front of the preformatted text, so
                    // a discountTotal of "5.00" appears as "-5.00".
                    OrderHistoryDetailScreenKt.ReportRow("Discount", "-" + data.discountTotal, false, composer, 6, 4)
                    // The charge rows sit in their own replace group, so an order with three
                    // charges and one with none keep the divider and Total in matching slots.
                    composer.startReplaceGroup(1651809185)
                    // Each entry in `f$0` must be a Pair of a label String and a BigDecimal
                    // amount; the amount is formatted as money for display.
                    for (line in chargeLines) {
                        val pair = line as Pair<*, *>
                        OrderHistoryDetailScreenKt.ReportRow(pair.first as String,
                            FormattingKt.money(pair.second as BigDecimal), false, composer, 0, 4)
                    }
                    composer.end(false)
                    // The divider uses the theme outline colour at 20% alpha, read from the
                    // current colour scheme.
                    MenuKt.HorizontalDivider_9IZ8Weo(null, 0.0f, Color.`copy_wmQWz5c$default`(0.2f,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).outline), composer, 0, 3)
                    OrderHistoryDetailScreenKt.ReportRow("Total", data.amountTotal, true, composer, 390, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Side-drawer tab list for order history: the visible tabs depend on the selected tab
            // and the unsynced count, and tapping an entry selects it.
            14 -> {
                val selectedTab = `f$0` as MutableState<*>
                val unsyncedCount = `f$1` as ParcelableSnapshotMutableIntState
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // Both the selected tab and the unsynced count are read here, so changing
                    // either recomposes this body and can change which tabs are listed.
                    val tabs = OrderHistoryScreenKt.visibleHistoryTabs(selectedTab.value as HistoryTab,
                        unsyncedCount.intValue)
                    val size = tabs.size
                    for (index in 0 until size) {
                        val tab = tabs[index] as HistoryTab
                        val title = tab.title
                        val icon = tab.icon
                        // Selection is checked by identity against the state's current value.
                        val selected = (selectedTab.value as HistoryTab) === tab
                        // Only the Unsynced tab carries a badge, equal to the unsynced count;
                        // every other tab passes 0. With 4 unsynced orders, that tab shows 4.
                        val badgeCount = if (tab == HistoryTab.Unsynced) unsyncedCount.intValue else 0
                        // The select handler is keyed on the tab's ordinal, so each entry keeps a
                        // handler bound to its own tab.
                        val tabChanged = composer.changed(tab.ordinal)
                        var onSelect = composer.rememberedValue()
                        if (tabChanged || onSelect === Composer.Empty) {
                            onSelect = `Regex$$ExternalSyntheticLambda0`(tab, selectedTab, 7.toByte())
                            composer.updateRememberedValue(onSelect)
                        }
                        AppTopBarKt.SideDrawerItem(title, icon, selected, badgeCount, onSelect as Function0<Unit>,
                            composer, 0, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // One entry of an order's dropdown menu, whose click runs a handler built from the
            // OrderListModel in `f$0` and the menu-expanded state in `f$1`.
            15 -> {
                val model = `f$0` as OrderListModel
                val menuExpanded = `f$1` as MutableState<*>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    // System bars are hidden for the popup before the item is drawn.
                    ImmersiveDialogKt.HidePopupSystemBars(0, composer)
                    // The item is enabled only when the current user holds the "order.discount"
                    // permission; without it the entry is still shown but disabled.
                    val canDiscount = PermissionManager.can("order.discount")
                    val label = ActivityLogScreenKt.`lambda$1007717937`
                    val modelChanged = composer.changedInstance(model)
                    var onClick = composer.rememberedValue()
                    // The click handler is keyed on the model instance only; the menu-expanded
                    // state is captured when the handler is built.
                    if (modelChanged || onClick === Composer.Empty) {
                        onClick = `TakeoutScreenKt$$ExternalSyntheticLambda4`(model, menuExpanded, 2.toByte())
                        composer.updateRememberedValue(onClick)
                    }
                    AndroidMenu_androidKt.DropdownMenuItem(label, onClick as Function0<Unit>, null,
                        ActivityLogScreenKt.`_lambda$_1165697036`, null, canDiscount, null, null, composer, 3078, 468)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Ids 16 to 18 and 20 to 23 go to the named private methods above, each receiving the
            // same three arguments.
            16 -> orderSyncStatus(p1, p2, p3)
            17 -> paymentDetailMeta(p1, p2, p3)
            18 -> paymentSummaryStats(p1, p2, p3)

            // Row of quick-pick reason chips for a cash entry; tapping a chip writes that reason
            // into the selection state in `f$1`.
            19 -> {
                val kind = `f$0` as CashEntryKind
                val selectedReason = `f$1` as MutableState<*>
                val composer = p2 as GapComposer
                val changedFlags = p3 as Int
                if (composer.shouldExecute((changedFlags and 0x11) != 16, changedFlags and 1)) {
                    val ordinal = kind.ordinal
                    // Reasons depend on the kind's ordinal: ordinal 1 gives three reasons, ordinal
                    // 2 gives four, and any other kind gives an empty list, so no chips are drawn.
                    val reasons = if (ordinal != 1) {
                        if (ordinal != 2) emptyList()
                        else listOf("Bank drop", "Supplier payment", "Petty cash", "Tip payout")
                    } else {
                        listOf("Change run", "Float top-up", "Owner deposit")
                    }
                    for (reason in reasons) {
                        // The selection is a nullable String compared by value, so a null
                        // selection matches no chip.
                        val selected = (selectedReason.value as String?) == reason
                        val fontSize = NavUtils.getSp(13)
                        val weight = FontWeight.Medium
                        val textColor: Long
                        // Selected chips use blue text, the rest use the theme's on-surface
                        // colour. The two branches have different group keys because only the
                        // second reads the colour scheme.
                        if (selected) {
                            composer.startReplaceGroup(-1795645697)
                            composer.end(false)
                            textColor = IOSColors.Blue
                        } else {
                            composer.startReplaceGroup(-1795644540)
                            textColor = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface
                            composer.end(false)
                        }
                        val chipModifier = ClipKt.clip(Modifier, RoundedCornerShapeKt.RoundedCornerShape())
                        val chipColor: Long
                        val alpha: Float
                        // The chip background is blue at 15% alpha when selected and gray at 12%
                        // otherwise, drawn inside the rounded clip set just above.
                        if (selected) {
                            chipColor = IOSColors.Blue
                            alpha = 0.15f
                        } else {
                            chipColor = Color.Gray
                            alpha = 0.12f
                        }
                        val chipBackground = ImageKt.background_bw27NRU(chipModifier,
                            Color.`copy_wmQWz5c$default`(alpha, chipColor), ColorKt.RectangleShape)
                        val reasonChanged = composer.changed(reason)
                        var onPick = composer.rememberedValue()
                        // Each chip's pick handler is keyed on its reason string, so a chip keeps
                        // a handler bound to its own text when the list is the same.
                        if (reasonChanged || onPick === Composer.Empty) {
                            onPick = `OpenDrawerDialogKt$$ExternalSyntheticLambda10`(reason, selectedReason, 4.toByte())
                            composer.updateRememberedValue(onPick)
                        }
                        TextKt.Text_Nvy7gAk(reason,
                            OffsetKt.padding_VpY3zN4(ImageKt.`clickable_oSLSa3U$default`(chipBackground, false, null,
                                null, onPick as Function0<Unit>, 15), 12.0f, 6.0f), textColor, fontSize, null, weight,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262056)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Ids 20 to 23 also delegate to the named methods above.
            20 -> remotePointerCanvas(p1, p2, p3)
            21 -> reportsPrintAction(p1, p2, p3)
            22 -> modifierConfirmLabel(p1, p2, p3)
            23 -> takeoutTopActions(p1, p2, p3)

            else -> {
                // Fallback body: scaffold content that lays the screen content in a full-size,
                // keyboard-padded box. It wraps that content in pull-to-refresh when `f$0` holds a
                // refresh function, and otherwise calls the content directly. In both cases the
                // content is given the scaffold's top padding.
                val onRefresh = `f$0` as Function1<*, *>?
                val content = `f$1` as ComposableLambdaImpl
                val values = p1 as PaddingValues
                val composer = p2 as GapComposer
                var changedFlags = p3 as Int
                // When the caller left the padding values' change bits unset, the composer is
                // asked whether they changed, and the answer is folded into the mask before the
                // skip check.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or (if (composer.changed(values)) 4 else 2)
                }
                if (composer.shouldExecute((changedFlags and 0x13) != 18, changedFlags and 1)) {
                    // Only the top padding is taken from the scaffold values; it is passed on to
                    // the content and the refresh indicator, not applied to the box.
                    val topPadding = values.calculateTopPadding_D9Ej5fM()
                    val fillMaxSize = SizeKt.FillWholeMaxSize
                    val imePadded = OffsetKt.windowInsetsPadding(fillMaxSize, OffsetKt.imeLambda)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val boxLocals = composer.currentCompositionLocalScope()
                    val boxModifier = AbsoluteAlignment.materializeModifier(composer, imePadded)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, boxPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, boxLocals, setResolvedLocals)
                    Updater.set_impl(composer, boxHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, boxModifier, setModifier)
                    // Pull-to-refresh only wraps the content when a refresh action is given.
                    if (onRefresh != null) {
                        composer.startReplaceGroup(344008399)
                        // The refreshing flag starts false and is kept across recompositions; the
                        // refresh handler and the indicator both share this state.
                        var rememberedRefreshing = composer.rememberedValue()
                        if (rememberedRefreshing === Composer.Empty) {
                            rememberedRefreshing = Updater.`mutableStateOf$default`(false)
                            composer.updateRememberedValue(rememberedRefreshing)
                        }
                        val refreshing = rememberedRefreshing as MutableState<*>
                        // A composition-tied coroutine scope is created once for launching the
                        // refresh work, so that work is cancelled if this screen leaves the
                        // composition.
                        var rememberedScope = composer.rememberedValue()
                        if (rememberedScope === Composer.Empty) {
                            rememberedScope = Updater.createCompositionCoroutineScope(composer)
                            composer.updateRememberedValue(rememberedScope)
                        }
                        val scope = rememberedScope as CoroutineScope
                        // The pull state has no inputs and is restored through
                        // PullToRefreshStateImpl.Saver, so it survives configuration changes and
                        // is initialised only by the remembered factory.
                        val inputs = arrayOf<Any?>()
                        var rememberedInit = composer.rememberedValue()
                        if (rememberedInit === Composer.Empty) {
                            rememberedInit = `TextKt$$ExternalSyntheticLambda3`(5.toByte())
                            composer.updateRememberedValue(rememberedInit)
                        }
                        val initPullState = rememberedInit as Function0<*>
                        val pullState = SaverKt.rememberSaveable(inputs, PullToRefreshStateImpl.Saver, initPullState,
                            composer, 384) as PullToRefreshStateImpl
                        val isRefreshing = refreshing.value as Boolean
                        // The start-refresh handler is rebuilt if the scope instance or the
                        // refresh function changes; otherwise the remembered handler is reused.
                        val changed = composer.changedInstance(scope) or composer.changedInstance(onRefresh)
                        var startRefresh = composer.rememberedValue()
                        if (changed || startRefresh === Composer.Empty) {
                            startRefresh = `PAXScanSheetKt$$ExternalSyntheticLambda7`(scope, refreshing, onRefresh,
                                18.toByte())
                            composer.updateRememberedValue(startRefresh)
                        }
                        // The first lambda draws the indicator from the pull state, top padding
                        // and refreshing flag, and the second draws the content with the top
                        // padding.
                        RectKt.PullToRefreshBox(isRefreshing, startRefresh as Function0<Unit>, fillMaxSize, pullState,
                            null,
                            Expect_jvmKt.rememberComposableLambda(-1071900439,
                                `ScaffoldingKt$$ExternalSyntheticLambda12`(pullState, topPadding, refreshing), composer),
                            Expect_jvmKt.rememberComposableLambda(-849988758,
                                `ScaffoldingKt$$ExternalSyntheticLambda13`(content, topPadding), composer),
                            composer, 1769856)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(345182679)
                        // Without a refresh function the content is called straight in the box
                        // scope, with the top padding wrapped as Dp.
                        content.invoke(BoxScopeInstance, Dp(topPadding), composer, 6)
                        composer.end(false)
                    }
                    // Closes the full-size box node opened at the start of this body.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
