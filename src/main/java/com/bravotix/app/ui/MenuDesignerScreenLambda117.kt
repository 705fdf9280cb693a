/*
 * Draws one of three Compose fragments, picked by which secondary constructor built the object: an
 * editable or read-only price for a menu item, a row of header action buttons with a count, or a
 * communication-settings form for a payment terminal. Each secondary constructor packs its own
 * arguments into the same seven private fields, each in its own order, and invoke casts them back
 * according to classId. Every branch reads MutableState values during composition and remembers
 * its change callbacks in the composer's slot table, so the same callback instance is reused
 * across recompositions. Some branches also emit layout nodes directly through the composer's node
 * API. Each startReplaceGroup or startReusableNode call must be matched by an end call in the same
 * order.
 */
package com.bravotix.app.ui

import android.content.Context
import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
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
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.Terminal
import com.bravotix.app.ui.components.AppTopBarKt
import com.bravotix.app.ui.components.ScaffoldingKt
import java.util.ArrayList
import kotlin.UnsignedKt
import kotlin.jvm.functions.Function3

/**
 * Shared composable body for three screens; [classId] selects which one runs:
 * 0 = menu item price section, 1 = history header actions, 2 = payment terminal settings.
 */
class MenuDesignerScreenLambda117 private constructor(
    private val classId: Int,
    private val flag: Boolean,
    private val source: Any?,
    private val primaryState: MutableState<*>,
    private val secondaryState: MutableState<*>,
    private val firstExtra: Any?,
    private val secondExtra: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the terminal-settings variant (classId 2): options go to source,
     * communicationTypeState to primaryState, terminalState to secondaryState, timeoutState to
     * firstExtra and terminalTypeState to secondExtra, with onDevice stored in flag.
     */
    constructor(
        options: ArrayList<String>,
        onDevice: Boolean,
        communicationTypeState: MutableState<*>,
        terminalState: MutableState<*>,
        timeoutState: MutableState<*>,
        terminalTypeState: MutableState<*>
    ) : this(2, onDevice, options, communicationTypeState, terminalState, timeoutState, terminalTypeState)

    /**
     * Builds the header-actions variant (classId 1); the fields do not follow parameter order:
     * context goes to source, listViewState to primaryState, refreshState to secondaryState,
     * chrome to firstExtra and countState to secondExtra, with hideViewToggle stored in flag.
     */
    constructor(
        hideViewToggle: Boolean,
        context: Context,
        refreshState: ParcelableSnapshotMutableIntState,
        chrome: HistoryChrome,
        countState: ParcelableSnapshotMutableIntState,
        listViewState: MutableState<*>
    ) : this(1, hideViewToggle, context, listViewState, refreshState, chrome, countState)

    /**
     * Builds the price variant (classId 0): item goes to source, priceState to primaryState,
     * errorState to secondaryState, saver to firstExtra and onMoreSettings to secondExtra, with
     * hasSizePrices stored in flag.
     */
    constructor(
        hasSizePrices: Boolean,
        item: MenuItem,
        priceState: MutableState<*>,
        saver: AutoSaver,
        onMoreSettings: () -> Unit,
        errorState: MutableState<*>
    ) : this(0, hasSizePrices, item, priceState, errorState, saver, onMoreSettings)

    /**
     * Called by Compose with the content scope, the composer and the changed-bit mask; only branch
     * 1 uses scope, as a RowScope, and every branch returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val nodeFactory = LayoutNode.Constructor
        val emptyModifier = Modifier
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setModifier = ComposeUiNode.SetModifier
        // rememberedValue returns this sentinel when the slot holds nothing yet, for example on
        // first composition, so each branch compares against it to know when to build and store a
        // callback.
        val emptyValue = Composer.Empty
        // Any classId other than 0 or 1 falls through to the terminal-settings branch.
        when (classId) {
            0 -> {
                val item = source as MenuItem
                val saver = firstExtra as AutoSaver
                val onMoreSettings = secondExtra as () -> Unit
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                // A masked value of 16 means the caller reported no parameter change, so
                // shouldExecute may allow skipping; when it returns false, skipToGroupEnd keeps
                // the slot table aligned without emitting anything.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // When the item has size prices, its base price is shown read-only with a hint
                    // and a More settings button instead of the editable field.
                    if (flag) {
                        // Each side of the flag uses its own group key, so toggling flag replaces
                        // the group instead of reusing slots laid out for the other side.
                        composer.startReplaceGroup(-647609287)
                        TextKt.Text_Nvy7gAk(item.base_price_dollar, null, 0L, NavUtils.getSp(16), null,
                            FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                            1597440, 0, 262062)
                        val vertical = Alignment.CenterVertically
                        // The hint and button sit in a row with 8 dp spacing, centred vertically.
                        val rowPolicy = RowKt.rowMeasurePolicy(
                            Arrangement.SpacedAligned(8.0f, true,
                                `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())),
                            vertical, composer, 54)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val locals = composer.currentCompositionLocalScope()
                        val modifier = AbsoluteAlignment.materializeModifier(composer, emptyModifier)
                        // Node emission sequence: open a reusable node, create it on first
                        // insertion or reuse the existing one, then apply the measure policy,
                        // composition locals, key hash and modifier; the matching end(true) closes
                        // the node.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, locals, setLocals)
                        Updater.set_impl(composer, keyHash, setKeyHash)
                        Updater.reconcile_impl(composer)
                        Updater.set_impl(composer, modifier, setModifier)
                        val sp = NavUtils.getSp(12)
                        val gray = Color.Gray
                        // Weight 1 with fill lets the hint take all leftover width, so the button
                        // keeps its natural size at the row's end.
                        TextKt.Text_Nvy7gAk("This item has prices by size. Edit them in More settings.",
                            LayoutWeightElement(1.0f, true), gray, sp, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, composer, 24960, 0, 262120)
                        AppIcons.TonalPillButton(AppIcons.getTune(), "More settings", onMoreSettings, composer, 48)
                        // end(true) closes the row node and end(false) closes the replace group;
                        // swapping them would unbalance the slot table.
                        composer.end(true)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-647038112)
                        val price = primaryState.value as String
                        // Kotlin's or does not short-circuit, so both changed checks run on every
                        // composition and keep their slots in place; the callback is rebuilt when
                        // priceState or the saver instance changes.
                        val invalid = composer.changed(primaryState) or composer.changedInstance(saver)
                        var onPriceChange = composer.rememberedValue()
                        if (invalid || onPriceChange === emptyValue) {
                            // The new callback captures priceState and saver and is stored so
                            // later compositions reuse it while neither changes.
                            onPriceChange = MenuDesignerScreenLambda111(8.toByte(), primaryState, saver)
                            composer.updateRememberedValue(onPriceChange)
                        }
                        AppIcons.PriceTapField(price, "POS price", onPriceChange as (String) -> Unit, false, null,
                            composer, 48, 24)
                        val error = secondaryState.value as String?
                        AppIcons.InspectorError(if (error == "Enter a valid price") error else null, composer, 0)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val context = source as Context
                val refreshState = secondaryState as ParcelableSnapshotMutableIntState
                val chrome = firstExtra as HistoryChrome
                val countState = secondExtra as ParcelableSnapshotMutableIntState
                val rowScope = scope as RowScope
                val composer = composerArg as GapComposer
                var flags = changedArg as Int
                // If the caller left the scope's change bits empty, they are filled in here: 4
                // when rowScope differs from the stored value and 2 when it is the same.
                if ((flags and 6) == 0) {
                    flags = flags or if (composer.changed(rowScope)) 4 else 2
                }
                // The mask 0x13 also covers the scope bits, so 18 means the scope is unchanged and
                // nothing else was reported, and only then may the body be skipped.
                if (composer.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                    // Reading intValue during composition ties this header to countState, so a new
                    // count recomposes it.
                    ScaffoldingKt.ScreenHeaderCount(countState.intValue, 0, composer)
                    // The view toggle appears only when hideViewToggle is false.
                    if (!flag) {
                        composer.startReplaceGroup(528449171)
                        // A true primaryState gives the grid icon labelled "Card view", and false
                        // gives the list icon labelled "List view".
                        val icon = if (primaryState.value as Boolean) AppIcons.getGridView()
                        else AppIcons.getListAlt()
                        val label = if (primaryState.value as Boolean) "Card view" else "List view"
                        // The toggle callback is rebuilt only when the context instance changes;
                        // otherwise the stored one, which captures primaryState, is reused.
                        val contextChanged = composer.changedInstance(context)
                        var onToggleView = composer.rememberedValue()
                        if (contextChanged || onToggleView === emptyValue) {
                            onToggleView = BRAVOTIXScreenLambda34(context, primaryState, 8.toByte())
                            composer.updateRememberedValue(onToggleView)
                        }
                        AppTopBarKt.CircleIconButton_FHprtrg(0, 56, 0L, composer, null, icon, label,
                            onToggleView as () -> Unit, false)
                    } else {
                        // An empty group is opened when the toggle is hidden, so the end(false)
                        // below balances on both paths.
                        composer.startReplaceGroup(-822177271)
                    }
                    composer.end(false)
                    val refresh = AppIcons.getRefresh()
                    val refreshChanged = composer.changed(refreshState)
                    var onRefresh = composer.rememberedValue()
                    // The refresh callback is keyed on refreshState alone and captures it.
                    if (refreshChanged || onRefresh === emptyValue) {
                        onRefresh = SupportScreenLambda36(refreshState, 2.toByte())
                        composer.updateRememberedValue(onRefresh)
                    }
                    AppTopBarKt.CircleIconButton_FHprtrg(48, 56, 0L, composer, null, refresh, "Refresh",
                        onRefresh as () -> Unit, false)
                    // Passing flags and 0xe forwards only the rowScope change bits, so chrome's
                    // extra actions can make their own skip decision.
                    chrome.extraActions.invoke(rowScope, composer, flags and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val options = source as ArrayList<String>
                val timeoutState = firstExtra as MutableState<*>
                // The terminal type is only read here, so it is held as a State.
                val terminalTypeState: State<*> = secondExtra as MutableState<*>
                val composer = composerArg as GapComposer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    val communicationType = primaryState.value as String
                    var onTypeChange = composer.rememberedValue()
                    // With no keys, the callback is built once for this slot and kept for as long
                    // as the group lives, still bound to the primaryState captured at first
                    // composition.
                    if (onTypeChange === emptyValue) {
                        onTypeChange = OrdersScreenLambda15(primaryState, 28.toByte())
                        composer.updateRememberedValue(onTypeChange)
                    }
                    AppTopBarKt.FormPicker("Communication Type", communicationType, options,
                        onTypeChange as (String) -> Unit, null, true, composer, 199686, 16)
                    // In on-device mode, an explanatory line replaces the IP, port and timeout
                    // fields.
                    if (flag) {
                        composer.startReplaceGroup(903133527)
                        val sp = NavUtils.getSp(13)
                        // The text uses the theme's onSurface colour at 60 % alpha, read from
                        // LocalColorScheme at composition time.
                        TextKt.Text_Nvy7gAk(
                            "On-device payment \u2014 this POS calls the CodePay app installed on this terminal. No network address needed.",
                            null,
                            Color.`copy_wmQWz5c$default`(0.6f,
                                (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface),
                            sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0,
                            262122)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(903580144)
                        // IP and port share one row with 12 dp between them, aligned to the top,
                        // so fields of different heights line up at the top edge.
                        val rowPolicy = RowKt.rowMeasurePolicy(
                            Arrangement.SpacedAligned(12.0f, true,
                                `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())),
                            Alignment.Top, composer, 6)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val locals = composer.currentCompositionLocalScope()
                        val modifier = AbsoluteAlignment.materializeModifier(composer, emptyModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, locals, setLocals)
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(keyHash, composer, setKeyHash, composer)
                        Updater.set_impl(composer, modifier, setModifier)
                        if (!(1.0f > 0.0)) {
                            InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                        }
                        // The IP box and the port box each get weight 1, so they split the row
                        // evenly: in a 400 dp row each gets (400 − 12) / 2 = 194 dp.
                        val ipWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                        val topStart = Alignment.TopStart
                        val ipBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                        val ipKeyHash = composer.compositeKeyHashCode.hashCode()
                        val ipLocals = composer.currentCompositionLocalScope()
                        val ipModifier = AbsoluteAlignment.materializeModifier(composer, ipWeight)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, ipBoxPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, ipLocals, setLocals)
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(ipKeyHash, composer, setKeyHash, composer)
                        Updater.set_impl(composer, ipModifier, setModifier)
                        // secondaryState holds a Terminal, and only its ip_address and port are
                        // read here.
                        val ipAddress = (secondaryState.value as Terminal).ip_address
                        var onIpChange = composer.rememberedValue()
                        if (onIpChange === emptyValue) {
                            // Created once and bound to secondaryState, so edits to the field go
                            // through the terminal state.
                            onIpChange = OrdersScreenLambda15(secondaryState, 29.toByte())
                            composer.updateRememberedValue(onIpChange)
                        }
                        AppTopBarKt.FormField_cvJNF_M("IP Address", ipAddress, onIpChange as (String) -> Unit, null,
                            true, false, 0, false, false, null, composer, 24966, 2024)
                        // Closes the IP box; the port box is closed further down, and then the row
                        // itself.
                        composer.end(true)
                        if (!(1.0f > 0.0)) {
                            InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                        }
                        val portWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                        val portBoxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                        val portKeyHash = composer.compositeKeyHashCode.hashCode()
                        val portLocals = composer.currentCompositionLocalScope()
                        val portModifier = AbsoluteAlignment.materializeModifier(composer, portWeight)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, portBoxPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, portLocals, setLocals)
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(portKeyHash, composer, setKeyHash, composer)
                        Updater.set_impl(composer, portModifier, setModifier)
                        val port = (secondaryState.value as Terminal).port
                        var onPortChange = composer.rememberedValue()
                        if (onPortChange === emptyValue) {
                            // The port callback is built with a different helper from the IP one,
                            // but it is also keyed to nothing and bound to secondaryState.
                            onPortChange = PrintLayoutPreviewScreensLambda23(secondaryState, 1.toByte())
                            composer.updateRememberedValue(onPortChange)
                        }
                        AppTopBarKt.FormField_cvJNF_M("Port", port, onPortChange as (String) -> Unit, null, true,
                            false, 3, false, false, null, composer, 1597830, 1960)
                        composer.end(true)
                        // Closes the row, so the timeout field below lays out outside it.
                        composer.end(true)
                        val timeout = timeoutState.value as String
                        var onTimeoutChange = composer.rememberedValue()
                        if (onTimeoutChange === emptyValue) {
                            // The timeout callback captures timeoutState and, like the others in
                            // this branch, is created once.
                            onTimeoutChange = PrintLayoutPreviewScreensLambda23(timeoutState, 2.toByte())
                            composer.updateRememberedValue(onTimeoutChange)
                        }
                        AppTopBarKt.FormField_cvJNF_M("Timeout (seconds)", timeout,
                            onTimeoutChange as (String) -> Unit, null, true, false, 9, false, false, null, composer,
                            1597830, 1960)
                        composer.end(false)
                    }
                    // The PAX section appears only when the terminal type is exactly "PAX" and
                    // this call returns a non-null version string.
                    var sdkVersion = UnsignedKt.paxSdkVersion()
                    if ((terminalTypeState.value as String?) == "PAX" && sdkVersion != null) {
                        composer.startReplaceGroup(905160431)
                        val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                        // A thin divider in onSurface at 8 % alpha separates the PAX section from
                        // the fields above.
                        MenuKt.HorizontalDivider_9IZ8Weo(null, 0.0f,
                            Color.`copy_wmQWz5c$default`(0.08f,
                                (composer.consume(colorSchemeLocal) as ColorScheme).onSurface),
                            composer, 0, 3)
                        val vertical = Alignment.CenterVertically
                        val fullWidth = SizeKt.fillMaxWidth(emptyModifier, 1.0f)
                        // The row fills the width, and the label takes weight 1, so the version
                        // text is pushed to the right end.
                        val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48)
                        val keyHash = composer.compositeKeyHashCode.hashCode()
                        val locals = composer.currentCompositionLocalScope()
                        val rowModifier = AbsoluteAlignment.materializeModifier(composer, fullWidth)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, locals, setLocals)
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(keyHash, composer, setKeyHash, composer)
                        Updater.set_impl(composer, rowModifier, setModifier)
                        val sp = NavUtils.getSp(16)
                        val weight = FontWeight.Medium
                        TextKt.Text_Nvy7gAk("PAX SDK", LayoutWeightElement(1.0f, true), 0L, sp, null, weight,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597446, 0, 262060)
                        // Versions like "name_YYYYMMDD" are shown as "name · YYYY-MM-DD"
                        val result = Regex("^(.+)_(\\d{4})(\\d{2})(\\d{2})$").matchEntire(sdkVersion)
                        // Example: "core_12345678" becomes "core · 1234-56-78"; because .+ is
                        // greedy, "a_b_12345678" keeps "a_b" as the name, and strings that don't
                        // end in underscore plus eight digits are shown unchanged.
                        if (result != null) {
                            val name = result.groupValues[1]
                            val year = result.groupValues[2]
                            val month = result.groupValues[3]
                            val day = result.groupValues[4]
                            sdkVersion = "$name \u00b7 $year-$month-$day"
                        }
                        val versionSp = NavUtils.getSp(15)
                        // The version is drawn at 15 sp in onSurface at 60 % alpha, so it reads as
                        // secondary to the 16 sp label.
                        TextKt.Text_Nvy7gAk(sdkVersion, null,
                            Color.`copy_wmQWz5c$default`(0.6f,
                                (composer.consume(colorSchemeLocal) as ColorScheme).onSurface),
                            versionSp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576,
                            0, 262122)
                        // end(true) closes the PAX row node before the enclosing group is closed.
                        composer.end(true)
                    } else {
                        // An empty group keeps the group count equal when the PAX section is not
                        // shown.
                        composer.startReplaceGroup(890347701)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
