/*
 * Renders the per-language name fields of an edit form for a menu item, a menu category or a
 * modifier category. Each language field is bound to one index of the list held in state1. After
 * the language fields come one or two single-language fields bound to the object held in state.
 * classId picks the branch: 0 emits the language fields one after another, while 1 and every other
 * value lay them out two per row. Each field's change callback is kept in the composer's
 * remembered slots, so the order of rememberedValue calls has to stay the same from one
 * composition to the next.
 */
package com.bravotix.app.ui

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.unit.dp
import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.ui.components.AppTopBarKt
import kotlin.Unit
import kotlin.UnsignedKt
import kotlin.collections.CollectionsKt

// Per-language name fields of a menu item (0), a menu category (1) or a modifier category (other), chosen by classId.
class MenuItemDetailScreenLambda11(private val list: List<*>, private val state1: MutableState<*>, private val state: MutableState<*>, private val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * invoke casts p2 to GapComposer and p3 to the Int change bits, and every branch returns Unit.
     * The node factory, the ComposeUiNode setters and Composer.Empty are read once and shared by
     * all branches. Composer.Empty is the sentinel that rememberedValue returns while a slot has
     * not yet stored a value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val nodeFactory = LayoutNode.Constructor
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setModifier = ComposeUiNode.SetModifier
        val policy = Composer.Empty
        // classId is fixed for an instance, so an instance always takes the same branch, and any
        // value other than 0 or 1 falls into the modifier-category layout.
        return when (classId.toInt()) {
            0 -> {
                val composer = p2 as GapComposer
                val i = p3 as Int
                // When shouldExecute returns false, skipToGroupEnd in the else part keeps the
                // previous output instead of emitting the fields again.
                if (composer.shouldExecute(i and 0x11 != 16, i and 1)) {
                    // This replace group wraps only the per-language loop and is closed by
                    // end(false) right after it, so the alias field sits outside the group.
                    composer.startReplaceGroup(1659551051)
                    // The position of a language in list is also its index into state1's value
                    // list, so the third language (index 2) both shows and edits values[2].
                    list.forEachIndexed { languageIdx, element ->
                        val lang = element as Language
                        val label = "Item Name (${lang.text})"
                        val values = state1.value as List<*>
                        // An index past the end of state1's list shows an empty string instead of
                        // failing. With 3 languages and only 2 stored names, the third field
                        // starts blank. A non-String element throws ClassCastException at the
                        // cast.
                        val text = (if (languageIdx >= 0 && languageIdx < values.size) values[languageIdx] else "") as String
                        // The callback is rebuilt when the index differs from the value recorded
                        // in the last composition, or when the slot is still empty, which keeps
                        // each field's callback tied to its own index.
                        val changed = composer.changed(languageIdx)
                        var onValueChange = composer.rememberedValue()
                        if (changed || onValueChange === policy) {
                            onValueChange = `MenuBookDetailScreenKt$$ExternalSyntheticLambda22`(state1, languageIdx)
                            composer.updateRememberedValue(onValueChange)
                        }
                        // The language fields differ only in label, text, callback and the flag
                        // taken from isLanguageEnglish for that language; the alias field passes
                        // false in that position.
                        AppTopBarKt.FormField_cvJNF_M(label, text, onValueChange as (String) -> Unit, null, UnsignedKt.isLanguageEnglish(lang), false, 0, false, false, null, composer, 0, 2024)
                    }
                    composer.end(false)
                    // The alias is read from the MenuItem in state on every composition, and a
                    // state value of another type throws ClassCastException here.
                    val menuItemAlias = (state.value as MenuItem).menu_item_alias
                    var onAliasChange = composer.rememberedValue()
                    // Unlike the language callbacks, this callback is built only while its slot is
                    // empty, so after the first composition it keeps the state instance it
                    // captured then.
                    if (onAliasChange === policy) {
                        onAliasChange = `MenuDesignerScreenKt$$ExternalSyntheticLambda40`(state, 10.toByte())
                        composer.updateRememberedValue(onAliasChange)
                    }
                    AppTopBarKt.FormField_cvJNF_M("Item Name Alias", menuItemAlias, onAliasChange as (String) -> Unit, null, false, false, 0, false, false, null, composer, 390, 2040)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = p2 as GapComposer
                val i = p3 as Int
                if (composer.shouldExecute(i and 0x11 != 16, i and 1)) {
                    // This group wraps the loop over rows and is closed by end(false) after the
                    // loop, before the description field.
                    composer.startReplaceGroup(-1290532280)
                    // Two language fields per row
                    for (row in CollectionsKt.chunked(UnsignedKt.getIndices(list), 2)) {
                        // getIndices yields 0 until list.size, and chunked(2) pairs those indices,
                        // so five languages give the rows [0,1], [2,3] and [4]. An empty list
                        // yields no rows and leaves only the description field. Each row is
                        // top-aligned, fills the full width and places its cells 12.dp apart.
                        val aligned = Arrangement.SpacedAligned(12.dp, true, `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte()))
                        val rowModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                        val rowPolicy = RowKt.rowMeasurePolicy(aligned, Alignment.Top, composer, 6)
                        val rowHash = composer.compositeKeyHashCode.hashCode()
                        val rowLocals = composer.currentCompositionLocalScope()
                        val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                        // startReusableNode must be followed by exactly one of createNode, when
                        // the node is inserted for the first time, or useNode, which reuses the
                        // existing node. The Updater calls that follow then refresh that node's
                        // measure policy, composition locals, key hash and modifier.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, rowLocals, setCompositionLocals)
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(rowHash, composer, setCompositeKeyHash, composer)
                        // The iterator returned here is walked as this row's language indices, one
                        // cell per index.
                        val iterator = `CashDrawerScreenKt$$ExternalSyntheticOutline0`.m(composer, rowMaterialized, setModifier, -1519150787, row)
                        while (iterator.hasNext()) {
                            val idx = (iterator.next() as Number).toInt()
                            if (!(1.0f > 0.0)) {
                                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            // Every cell gets weight 1 with fill true, so two cells split the row
                            // width evenly once the 12.dp gap is taken off.
                            val weight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                            // Each cell is a box node aligned TopStart that holds one field, and
                            // it is closed by end(true) after the field is emitted.
                            val cellPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                            val cellHash = composer.compositeKeyHashCode.hashCode()
                            val cellLocals = composer.currentCompositionLocalScope()
                            val cellModifier = AbsoluteAlignment.materializeModifier(composer, weight)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeFactory)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, cellPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, cellLocals, setCompositionLocals)
                            `ObjectListKt$$ExternalSyntheticOutline0`.m(cellHash, composer, setCompositeKeyHash, composer)
                            Updater.set_impl(composer, cellModifier, setModifier)
                            // idx comes from getIndices, so list.get(idx) stays within range. It
                            // is read once for the label and again for the isLanguageEnglish flag.
                            val label = "Menu Category Name (${(list.get(idx) as Language).text})"
                            val values = state1.value as List<*>
                            // The same empty-string fallback as in branch 0 applies when state1
                            // holds fewer names than there are languages.
                            val text = (if (idx >= 0 && idx < values.size) values[idx] else "") as String
                            val changed = composer.changed(idx)
                            var onValueChange = composer.rememberedValue()
                            if (changed || onValueChange === policy) {
                                onValueChange = `MenuBookDetailScreenKt$$ExternalSyntheticLambda22`(idx, state1, 1.toByte())
                                composer.updateRememberedValue(onValueChange)
                            }
                            AppTopBarKt.FormField_cvJNF_M(label, text, onValueChange as (String) -> Unit, null, UnsignedKt.isLanguageEnglish(list.get(idx) as Language), false, 0, false, false, null, composer, 0, 2024)
                            composer.end(true)
                        }
                        composer.end(false)
                        // A row with one cell occurs only as the last row when the language count
                        // is odd. That row gets a weight-1 spacer, so its field keeps half the
                        // width instead of stretching across the row. The two paths open groups
                        // with different keys, so the composer can tell them apart when the count
                        // switches between odd and even.
                        if (row.size == 1) {
                            composer.startReplaceGroup(-1519134628)
                            if (!(1.0f > 0.0)) {
                                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            OffsetKt.Spacer(composer, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true))
                        } else {
                            composer.startReplaceGroup(145820481)
                        }
                        composer.end(false)
                        // end(true) closes the row node begun by startReusableNode at the top of
                        // the loop. Every start in this loop must be matched by an end in the same
                        // order for the composer's group structure to stay consistent.
                        composer.end(true)
                    }
                    composer.end(false)
                    // The description field is bound to the MenuCategory in state, and its
                    // callback is created only while its slot is empty.
                    val menuCategoryDesc = (state.value as MenuCategory).menu_category_desc
                    var onDescChange = composer.rememberedValue()
                    if (onDescChange === policy) {
                        onDescChange = `LogsScreenKt$$ExternalSyntheticLambda26`(state, 23.toByte())
                        composer.updateRememberedValue(onDescChange)
                    }
                    AppTopBarKt.FormField_cvJNF_M("Menu Category Description", menuCategoryDesc, onDescChange as (String) -> Unit, null, false, false, 0, false, false, null, composer, 390, 2040)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val composer = p2 as GapComposer
                val i = p3 as Int
                if (composer.shouldExecute(i and 0x11 != 16, i and 1)) {
                    // This branch uses the same two-per-row layout as branch 1, with
                    // modifier-category labels, its own group keys and a different byte passed to
                    // the name callback.
                    composer.startReplaceGroup(515547220)
                    // Two language fields per row
                    for (row in CollectionsKt.chunked(UnsignedKt.getIndices(list), 2)) {
                        val aligned = Arrangement.SpacedAligned(12.dp, true, `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte()))
                        val rowModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                        val rowPolicy = RowKt.rowMeasurePolicy(aligned, Alignment.Top, composer, 6)
                        val rowHash = composer.compositeKeyHashCode.hashCode()
                        val rowLocals = composer.currentCompositionLocalScope()
                        val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, rowLocals, setCompositionLocals)
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(rowHash, composer, setCompositeKeyHash, composer)
                        val iterator = `CashDrawerScreenKt$$ExternalSyntheticOutline0`.m(composer, rowMaterialized, setModifier, -1853567799, row)
                        while (iterator.hasNext()) {
                            val idx = (iterator.next() as Number).toInt()
                            if (!(1.0f > 0.0)) {
                                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            val weight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                            val cellPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                            val cellHash = composer.compositeKeyHashCode.hashCode()
                            val cellLocals = composer.currentCompositionLocalScope()
                            val cellModifier = AbsoluteAlignment.materializeModifier(composer, weight)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(nodeFactory)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, cellPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, cellLocals, setCompositionLocals)
                            `ObjectListKt$$ExternalSyntheticOutline0`.m(cellHash, composer, setCompositeKeyHash, composer)
                            Updater.set_impl(composer, cellModifier, setModifier)
                            val label = "Modifier Category Name (${(list.get(idx) as Language).text})"
                            val values = state1.value as List<*>
                            // An index that state1's list does not reach shows an empty field, the
                            // same as in the other branches.
                            val text = (if (idx >= 0 && idx < values.size) values[idx] else "") as String
                            val changed = composer.changed(idx)
                            var onValueChange = composer.rememberedValue()
                            if (changed || onValueChange === policy) {
                                onValueChange = `MenuBookDetailScreenKt$$ExternalSyntheticLambda22`(idx, state1, 3.toByte())
                                composer.updateRememberedValue(onValueChange)
                            }
                            AppTopBarKt.FormField_cvJNF_M(label, text, onValueChange as (String) -> Unit, null, UnsignedKt.isLanguageEnglish(list.get(idx) as Language), false, 0, false, false, null, composer, 0, 2024)
                            composer.end(true)
                        }
                        composer.end(false)
                        // As in branch 1, a lone last cell is padded by a weight-1 spacer, and the
                        // two paths use distinct group keys.
                        if (row.size == 1) {
                            composer.startReplaceGroup(-1853551516)
                            if (!(1.0f > 0.0)) {
                                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            OffsetKt.Spacer(composer, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true))
                        } else {
                            composer.startReplaceGroup(-1632867751)
                        }
                        composer.end(false)
                        composer.end(true)
                    }
                    composer.end(false)
                    // Two fields follow the rows, both reading the ModifierCategory in state: the
                    // order-screen display name and the description. Their callbacks come from one
                    // constructor and differ only in the byte argument. Each is stored in its own
                    // remembered slot in call order and is built only once.
                    val posDisplayName = (state.value as ModifierCategory).pos_display_name
                    var onDisplayNameChange = composer.rememberedValue()
                    if (onDisplayNameChange === policy) {
                        onDisplayNameChange = `NfcCardScreenKt$$ExternalSyntheticLambda16`(state, 7.toByte())
                        composer.updateRememberedValue(onDisplayNameChange)
                    }
                    AppTopBarKt.FormField_cvJNF_M("Display Name for Order Screen", posDisplayName, onDisplayNameChange as (String) -> Unit, null, false, false, 0, false, false, null, composer, 390, 2040)
                    val categoryDesc = (state.value as ModifierCategory).menu_item_modifier_category_desc
                    var onDescChange = composer.rememberedValue()
                    if (onDescChange === policy) {
                        onDescChange = `NfcCardScreenKt$$ExternalSyntheticLambda16`(state, 8.toByte())
                        composer.updateRememberedValue(onDescChange)
                    }
                    AppTopBarKt.FormField_cvJNF_M("Description", categoryDesc, onDescChange as (String) -> Unit, null, false, false, 0, false, false, null, composer, 390, 2040)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
