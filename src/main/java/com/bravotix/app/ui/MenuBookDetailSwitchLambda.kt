/*
 * Fills form sections for two detail screens, chosen by classId. Body 0 builds a menu book's basic
 * information: a store picker bound to firstState with options from secondState, a grid of name
 * fields laid out two per row with one per language writing into the list in thirdState, and a
 * description field from the MenuBook in fourthState. Any other classId lays out the category
 * detail sections and adds the Menus section only when the list in thirdState is non-empty. Rows
 * and cells are emitted as layout nodes directly through the composer, so every node start needs
 * its matching end.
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
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.ui.components.AppTopBarKt
import com.bravotix.app.ui.components.ScaffoldingKt
import com.bravotix.app.ui.theme.IOSColors
import kotlin.UnsignedKt
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3

/**
 * Form section bodies selected by [classId]:
 *  - 0: the basic information of a menu book (store picker, one name field per language and
 *    the description),
 *  - otherwise: the sections of the menu category detail screen.
 */
class MenuBookDetailSwitchLambda(
    val languages: List<*>,
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val thirdState: MutableState<Any?>,
    val fourthState: MutableState<Any?>,
    val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // If the composer reports unchanged inputs and allows skipping, the body is
                // skipped with skipToGroupEnd.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val storeValue = firstState.value as String?
                    val storeOptions = secondState.value as List<*>
                    // The store setter is created only on the first composition and kept
                    // afterwards, since it has no key.
                    var onStoreChange = composer.rememberedValue()
                    val policy = Composer.Empty
                    if (onStoreChange === policy) {
                        onStoreChange = LogsScreenKtStateSetter(firstState, 19)
                        composer.updateRememberedValue(onStoreChange)
                    }
                    AppTopBarKt.FormPicker(
                        "Store",
                        storeValue,
                        storeOptions,
                        onStoreChange as Function1<*, *>,
                        null,
                        true,
                        composer,
                        199686,
                        16
                    )
                    // Opens the group that wraps all language rows; it is closed after the loop.
                    composer.startReplaceGroup(-1873902188)
                    // name fields are laid out two languages per row
                    val chunks = languages.indices.chunked(2)
                    // Three languages give the chunks [0, 1] and [2], so two rows are drawn.
                    for (chunk in chunks) {
                        // Cells in a row are 12 dp apart, and the row fills the available width.
                        val arrangement = Arrangement.SpacedAligned(
                            12.0f,
                            true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte())
                        )
                        val rowModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                        val rowPolicy = RowKt.rowMeasurePolicy(arrangement, Alignment.Top, composer, 6)
                        val rowHash = composer.compositeKeyHashCode.hashCode()
                        val rowLocals = composer.currentCompositionLocalScope()
                        val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                        // A row node is created on first insertion and reused on recomposition;
                        // its measure policy, composition locals, key hash and modifier are then
                        // written in that order.
                        composer.startReusableNode()
                        val constructor = LayoutNode.Constructor
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                        Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                        val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                        Updater.set_impl(composer, rowLocals, setLocals)
                        val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                        `ObjectListKt$$ExternalSyntheticOutline0`.m(rowHash, composer, setKeyHash, composer)
                        val setModifier = ComposeUiNode.Companion.SetModifier
                        val iterator = CashDrawerScreenKtOutline.setModifierAndStartGroup(
                            composer,
                            rowMaterialized,
                            setModifier,
                            282834249,
                            chunk
                        )
                        while (iterator.hasNext()) {
                            // Each index in the chunk becomes one Box cell with weight 1, so the
                            // fields split the row evenly.
                            val languageIndex = (iterator.next() as Number).toInt()
                            if (!(1.0f > 0.0)) {
                                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            val cellWeight = LayoutWeightElement(
                                if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f,
                                true
                            )
                            val cellPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                            val cellHash = composer.compositeKeyHashCode.hashCode()
                            val cellLocals = composer.currentCompositionLocalScope()
                            val cellModifier = AbsoluteAlignment.materializeModifier(composer, cellWeight)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(constructor)
                            } else {
                                composer.useNode()
                            }
                            Updater.set_impl(composer, cellPolicy, setMeasurePolicy)
                            Updater.set_impl(composer, cellLocals, setLocals)
                            `ObjectListKt$$ExternalSyntheticOutline0`.m(cellHash, composer, setKeyHash, composer)
                            Updater.set_impl(composer, cellModifier, setModifier)
                            // The label carries the language's text, such as Menu Name (French)
                            // for a language whose text is French.
                            val label = "Menu Name (" + (languages[languageIndex] as Language).text + ")"
                            val names = thirdState.value as List<*>
                            // Names are read by position, with an empty string past the end of the
                            // list, so a list of one name shows an empty field for the second
                            // language.
                            val nameValue = (
                                if (languageIndex >= 0 && languageIndex < names.size) names[languageIndex] else ""
                                ) as String
                            // The handler is MenuBookDetailIndexLambda with classId 0, keyed on
                            // the index. It pads the list with empty strings before storing, so
                            // typing text for index 2 into [a] yields [a, "", text].
                            val indexChanged = composer.changed(languageIndex)
                            var onNameChange = composer.rememberedValue()
                            if (indexChanged || onNameChange === policy) {
                                onNameChange = MenuBookDetailIndexLambda(languageIndex, thirdState, 0)
                                composer.updateRememberedValue(onNameChange)
                            }
                            AppTopBarKt.FormField_cvJNF_M(
                                label,
                                nameValue,
                                onNameChange as Function1<*, *>,
                                null,
                                UnsignedKt.isLanguageEnglish(languages[languageIndex] as Language),
                                false,
                                0,
                                false,
                                false,
                                null,
                                composer,
                                0,
                                2024
                            )
                            // Closes the cell node.
                            composer.end(true)
                        }
                        // Closes the group that holds the row's cells.
                        composer.end(false)
                        // A row with a single field gets a weighted spacer in the empty half, so
                        // the last odd field keeps half the width instead of filling the row.
                        if (chunk.size == 1) {
                            composer.startReplaceGroup(282850129)
                            if (!(1.0f > 0.0)) {
                                InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                            }
                            OffsetKt.Spacer(
                                composer,
                                LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                            )
                        } else {
                            composer.startReplaceGroup(172060844)
                        }
                        composer.end(false)
                        // Closes the row node.
                        composer.end(true)
                    }
                    // Closes the group opened before the loop.
                    composer.end(false)
                    // The description comes from menu_desc of the MenuBook in fourthState, and its
                    // setter, captured once, also refers to fourthState.
                    val menuDesc = (fourthState.value as MenuBook).menu_desc
                    var onDescChange = composer.rememberedValue()
                    if (onDescChange === policy) {
                        onDescChange = LogsScreenKtStateSetter(fourthState, 20)
                        composer.updateRememberedValue(onDescChange)
                    }
                    AppTopBarKt.FormField_cvJNF_M(
                        "Menu Description",
                        menuDesc,
                        onDescChange as Function1<*, *>,
                        null,
                        false,
                        false,
                        0,
                        false,
                        false,
                        null,
                        composer,
                        390,
                        2040
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Category detail: basic information uses the language list and the first two
                    // states, while status and color both use secondState.
                    ScaffoldingKt.FormSection_T042LqI(
                        "Basic Information",
                        AppIcons.GridView,
                        IOSColors.Purple,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1431508920,
                            MenuItemDetailScreenKtFieldsContent(languages, firstState, secondState, 1),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    ScaffoldingKt.FormSection_T042LqI(
                        "Status",
                        AppIcons.Verified,
                        IOSColors.Green,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            716478321,
                            ActivityLogScreenKtStateContent(secondState, 16),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    ScaffoldingKt.FormSection_T042LqI(
                        "Color",
                        AppIcons.Contrast,
                        IOSColors.Orange,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1478359632,
                            ActivityLogScreenKtStateContent(secondState, 17),
                            composer
                        ),
                        composer,
                        24966,
                        8
                    )
                    // The Menus section is shown only when thirdState's list is non-empty. Each
                    // branch opens its own replace group, and the shared end(false) closes it.
                    if (!(thirdState.value as List<*>).isEmpty()) {
                        composer.startReplaceGroup(-866176282)
                        ScaffoldingKt.FormSection_T042LqI(
                            "Menus",
                            AppIcons.MenuBook,
                            IOSColors.Indigo,
                            null,
                            Expect_jvmKt.rememberComposableLambda(
                                797124045,
                                SupportScreenKtSectionContent(thirdState, fourthState, 7),
                                composer
                            ),
                            composer,
                            24966,
                            8
                        )
                    } else {
                        composer.startReplaceGroup(-872880776)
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
