/*
 * Groups six composable bodies behind one Function2 that takes a composer and changed flags, with
 * classId choosing the branch. Branch 0 draws a column with these parts: an explanation that one
 * item gets its own copy of a modifier category, a name field, the name the order screen still
 * shows, and an optional error line. The other branches cast their five stored values to a
 * target's parameter types and forward them. The targets are an animation helper, the Material
 * theme, a used-by card, the item detail screen or the top app bar. The fields are named for
 * branch 0 and hold unrelated values in the other branches.
 */
package com.bravotix.app.ui

import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionInstance
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.MotionScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.TextKt
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.core.app.NavUtils
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.ui.components.AppTopBarKt
import java.util.Arrays
import kotlin.UnsignedKt

// Composable bodies sharing one class; classId selects which one runs.
@Suppress("UNCHECKED_CAST")
class MenuDesignerComposeLambda(
    private val text: Any?,
    private val selectedGroupBadgeDismissed: Any?,
    private val showDimOptions: Any?,
    private val tabId: Any?,
    private val onDimChange: Any?,
    private val brand: Int,
    private val classId: Byte,
) : Function2<Any?, Any?, Unit> {

    /**
     * Builds branch 0. brand carries the count of other items sharing the category and fills the
     * %d of the explanation.
     */
    constructor(
        text: String,
        brand: Int,
        selectedGroupBadgeDismissed: String,
        showDimOptions: MutableState<*>,
        onDimChange: ModifierCategory,
        tabId: MutableState<*>,
    ) : this(text, selectedGroupBadgeDismissed, showDimOptions, tabId, onDimChange, brand, 0)

    /**
     * Builds branch 3. It moves list into selectedGroupBadgeDismissed and puts the three callbacks
     * into showDimOptions, tabId and onDimChange, which are the slots UsedByCard reads them from.
     */
    constructor(
        list: List<*>,
        text: String,
        function: Function1<*, *>,
        function0: Function0<*>,
        function2: Function2<*, *, *>,
        brand: Int,
    ) : this(text, list, function, function0, function2, brand, 3)

    /**
     * p1 is the composer and p2 holds the changed flags. Only branch 0 reads p2; the other
     * branches take their flags from brand.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (classId.toInt()) {
            0 -> {
                // Explanation, name field and error line shown when one item gets its own copy of a category.
                val itemName = text as String
                val copyName = selectedGroupBadgeDismissed as String
                val nameState = showDimOptions as MutableState<*>
                val category = onDimChange as ModifierCategory
                val errorState = tabId as MutableState<*>
                val composer = p1 as GapComposer
                val flags = p2 as Int
                // The body runs unless the low two bits of flags equal 2 and the composer allows
                // skipping. Bit 0 is passed as the second argument. When the body is skipped,
                // skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // Children stack vertically from the start edge with a spacing of 10 between
                    // them.
                    val policy = ColumnKt.columnMeasurePolicy(
                        Arrangement.SpacedAligned(
                            10.0f,
                            true,
                            `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(3.toByte()),
                        ),
                        Alignment.Start, composer, 6,
                    )
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val companion = Modifier
                    val modifier = AbsoluteAlignment.materializeModifier(composer, companion)
                    // Emits the column's layout node: a new node while inserting, the existing one
                    // on recomposition. It then sets the node's measure policy, locals, key hash
                    // and modifier in that order. This startReusableNode is closed by end(true)
                    // further down, and the two must stay paired.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Updater.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                    // For example, item Latte with brand 3 gives "Latte will use its own copy of
                    // this category. The other 3 item(s) keep sharing the original…". itemName
                    // fills both %s slots.
                    TextKt.Text_Nvy7gAk(
                        String.format(
                            "%s will use its own copy of this category. The other %d item(s) keep sharing the original. Prices, hidden modifiers and the choice rule set just for %s become the copy's own values, so the order screen looks the same.",
                            itemName, brand, itemName,
                        ),
                        null, 0L, NavUtils.getSp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126,
                    )
                    val modifier1 = SizeKt.fillMaxWidth(companion, 1.0f)
                    // The callback is rebuilt only on first composition, when the remembered slot
                    // is still Composer.Empty, or when nameState changes. Otherwise the remembered
                    // instance is reused across recompositions.
                    val changed = composer.changed(nameState)
                    var onValueChange = composer.rememberedValue()
                    if (changed || onValueChange === Composer.Empty) {
                        onValueChange = TakeoutScreenLambda(nameState, errorState, 11.toByte())
                        composer.updateRememberedValue(onValueChange)
                    }
                    // Shows copyName as the field's value. Edits go to the remembered callback.
                    MenuKt.OutlinedTextField(
                        copyName, onValueChange as Function1<*, *>, modifier1, false, false, null,
                        `ComposableSingletons$HoldViewKt`.`lambda$20368908`, null, null, null, null, null, false,
                        null, null, null, true, 0, 0, null, null, null, composer, 1573248, 12582912, 0, 8257464,
                    )
                    // ifBlank treats empty and whitespace-only display names alike. Either one
                    // falls back to a name derived from menu_item_modifier_category_name.
                    val title = category.pos_display_name.ifBlank {
                        UnsignedKt.getName(UnsignedKt.parseNameJson(category.menu_item_modifier_category_name))
                    }
                    // The one-element array copy only passes title as the single format argument.
                    // For title Milk, the line reads: The order screen still shows "Milk".
                    TextKt.Text_Nvy7gAk(
                        String.format("The order screen still shows \"%s\".", *Arrays.copyOf(arrayOf(title), 1)),
                        null, Color.Gray, NavUtils.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122,
                    )
                    // The two replace-group keys differ, so the branch with the error line and the
                    // branch without it get separate groups. end(false) closes whichever group was
                    // opened, and end(true) then closes the column node.
                    val err = errorState.value as String?
                    if (err == null) {
                        composer.startReplaceGroup(-608883132)
                    } else {
                        composer.startReplaceGroup(-608883131)
                        TextKt.Text_Nvy7gAk(
                            err, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).error, NavUtils.getSp(13),
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122,
                        )
                    }
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                // Branches 1 to 5 replay a composable with the stored arguments. brand holds the
                // caller's changed flags, and OR 1 sets bit 0 before updateChangedFlags adjusts
                // them for the call.
                ArcSplineKt.UpdateInitialAndTargetValues(
                    text as TransitionInstance,
                    selectedGroupBadgeDismissed as Transition<*>.TransitionAnimationState<*, *>,
                    showDimOptions,
                    tabId,
                    onDimChange as FiniteAnimationSpec<*>,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(brand or 1),
                )
            }
            2 -> {
                MaterialThemeKt.MaterialTheme(
                    text as ColorScheme,
                    selectedGroupBadgeDismissed as MotionScheme.StandardMotionSchemeImpl,
                    showDimOptions as Shapes,
                    tabId as Typography,
                    onDimChange as ComposableLambdaImpl,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(brand or 1),
                )
            }
            3 -> {
                // text and selectedGroupBadgeDismissed are read swapped here, matching how the
                // constructor for branch 3 stores the list and the string.
                AppIcons.UsedByCard(
                    selectedGroupBadgeDismissed as List<*>,
                    text as String,
                    showDimOptions as (Any?) -> Unit,
                    tabId as () -> Unit,
                    onDimChange as (Any?, Any?) -> Unit,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(brand or 1),
                )
            }
            4 -> {
                MenuItemDetailScreenKt.MenuItemDetailScreen(
                    text as MenuItem,
                    selectedGroupBadgeDismissed as MenuBook,
                    showDimOptions as MenuCategory,
                    tabId as () -> Unit,
                    onDimChange as () -> Unit,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(brand or 1),
                )
            }
            else -> {
                // tabId may be null because the scroll behavior parameter is nullable. The other
                // casts are to non-null types and throw on null.
                AppTopBarKt.PosTopAppBar(
                    text as ComposableLambdaImpl,
                    selectedGroupBadgeDismissed as Modifier,
                    showDimOptions as (Any?, Any?) -> Unit,
                    tabId as TopAppBarScrollBehavior?,
                    onDimChange as ComposableLambdaImpl,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(brand or 1),
                )
            }
        }
    }
}
