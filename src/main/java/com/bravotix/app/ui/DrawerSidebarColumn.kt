/*
 * Lays out the drawer sidebar as a column node that fills the height, scrolls vertically and is
 * padded by the status bar inset plus 20 dp, then places the reports or preferences sidebar
 * inside. The sidebar gets the current selection read from shared state and a remembered
 * DrawerSelectHandler, so a pick updates that state and starts a drawer task. The node is created
 * on first composition and reused afterwards, and each pass reapplies its measure policy, locals,
 * key hash and modifier.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Scrollable column inside the drawer sheet, padded below the status bar.
 * Variant 0 shows the reports sidebar, variant 1 the preferences sidebar.
 */
class DrawerSidebarColumn private constructor(
    @JvmField val scope: CoroutineScope,
    @JvmField val drawerState: DrawerState,
    @JvmField val selection: MutableState<Any?>,
    @JvmField val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The selection-first argument order yields variant 1 (preferences) and the scope-first
     * constructor below yields variant 0 (reports); only the order of the same three arguments
     * tells them apart.
     */
    constructor(
        selection: MutableState<Any?>,
        scope: CoroutineScope,
        drawerState: DrawerState,
    ) : this(scope, drawerState, selection, 1)

    constructor(
        scope: CoroutineScope,
        drawerState: DrawerState,
        selection: MutableState<Any?>,
    ) : this(scope, drawerState, selection, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(columnScope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val composer = composerArg as Composer
                val flags = changedArg as Int
                // Skipping is possible only when the 0x10 bit is set and the 0x01 bit is clear,
                // for example 16 masked with 0x11 stays 16, and the composer allows it; any other
                // flags draw the column.
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    // The scroll state comes from rememberScrollState, so the scroll position
                    // survives recomposition.
                    val modifier = Modifier.fillMaxHeight(1.0f)
                        .verticalScroll(rememberScrollState(composer))
                    // The status bar inset is applied before the 20 dp padding, so the content
                    // starts 20 dp below the status bar rather than under it.
                    val paddedModifier = modifier
                        .windowInsetsPadding(WindowInsetsHolder.current(composer).statusBars)
                        .padding(20.dp)
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(paddedModifier)
                    // Opens the layout node that the following Updater calls and the sidebar
                    // content attach to; the endNode call at the end of the branch closes it, and
                    // the two calls must stay paired.
                    composer.startReusableNode()
                    // A new node is created only while the composer is inserting; on recomposition
                    // useNode picks up the existing node.
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile()
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Precondition: the selection must hold a non-null ReportTab here, otherwise
                    // the cast throws.
                    val tab = selection.value as ReportTab
                    // Uses or rather than || so both changed calls always run and the composer's
                    // recorded values stay in step. The handler is rebuilt when the scope instance
                    // or drawer state changes, or when the slot is still Empty.
                    val changed = composer.changedInstance(scope) or composer.changed(drawerState)
                    var onSelect = composer.rememberedValue()
                    if (changed || onSelect === Composer.Empty) {
                        onSelect = DrawerSelectHandler(selection, scope, drawerState, 0)
                        composer.updateRememberedValue(onSelect)
                    }
                    ReportsSidebarContent(tab, onSelect as (ReportTab) -> Unit, composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as Composer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 0x11) != 16, flags and 1)) {
                    val modifier = Modifier.fillMaxHeight(1.0f)
                        .verticalScroll(rememberScrollState(composer))
                    val paddedModifier = modifier
                        .windowInsetsPadding(WindowInsetsHolder.current(composer).statusBars)
                        .padding(20.dp)
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(paddedModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile()
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // Requires a PrefSection in the selection; any other value makes the cast
                    // throw.
                    val section = selection.value as PrefSection
                    // Keyed like the reports variant but also on the selection state object, so a
                    // new MutableState rebuilds the handler.
                    val changed = composer.changed(selection) or
                        composer.changedInstance(scope) or
                        composer.changed(drawerState)
                    var onSelect = composer.rememberedValue()
                    if (changed || onSelect === Composer.Empty) {
                        onSelect = DrawerSelectHandler(selection, scope, drawerState, 1)
                        composer.updateRememberedValue(onSelect)
                    }
                    AppIcons.PrefSidebarContent(section, onSelect as (PrefSection) -> Unit, composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
