/*
 * Builds the body of the menu item detail form as a column of titled FormSection cards, each with
 * an icon, a theme color and content supplied as a remembered composable lambda. The Context,
 * Basic Information, Channels, Description, Color, Status and Modifier Categories sections always
 * appear. Visible and Sold Out appear only when editing an existing item, and Modifier Prices
 * appears only when modifierCategories is non-empty. Draft states, snapshot collections, the
 * coroutine scope and the modifier view model come in through the constructor and are passed to
 * the content lambdas, so the sections share the same holder objects.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.vector.ImageVector

import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.ui.components.ScaffoldingKt
import com.bravotix.app.ui.theme.IOSColors
import com.bravotix.app.viewmodels.ModifierItemModel

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.functions.Function3

/**
 * The modifier states typed with star projections are never read by this class; it only forwards
 * them to the modifier content lambdas.
 */
class MenuItemDetailSections(private val isNew: Boolean, private val modifierCategories: SnapshotStateList<*>, private val book: MenuBook, private val category: MenuCategory?, private val channels: List<*>, private val nameState: MutableState<String>, private val priceState: MutableState<String>, private val isDraft: Boolean, private val channelIds: SnapshotStateList<String>, private val coroutineScope: CoroutineScope, private val descriptionState: MutableState<String>, private val colorState: MutableState<Long?>, private val visibleState: MutableState<Boolean>, private val soldOutState: MutableState<Boolean>, private val statusState: MutableState<String>, private val categoryState: MutableState<MenuCategory?>, private val modifierPrices: SnapshotStateMap<String, String>, private val modifierCategoryState: MutableState<MenuCategory?>, private val modifierPriceState: MutableState<*>, private val modifierState1: MutableState<*>, private val modifierState2: MutableState<*>, private val modifierState3: MutableState<*>, private val modifierModel: ModifierItemModel, private val modifierList: SnapshotStateList<*>, private val modifierState4: MutableState<*>) : Function3<ColumnScopeInstance, GapComposer, Int, Unit> {
    override fun invoke(columnScopeInstance: ColumnScopeInstance, composer: GapComposer, changed: Int) {
        // If the composer allows skipping, the else branch calls skipToGroupEnd and every section
        // emitted on an earlier pass stays in place unchanged.
        if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
            val contextIcon: ImageVector = AppIcons.getArticle()
            val warmGray = IOSColors.Gray
            // Each rememberComposableLambda call uses its own key, so the composer keeps one
            // lambda instance per section across recompositions and updates that instance's
            // captured arguments instead of allocating a new lambda each time.
            val composableLambda = Expect_jvmKt.rememberComposableLambda(1595266366, LogsScreenLambda28(this.book, this.category, 11), composer)
            ScaffoldingKt.FormSection_T042LqI("Context", contextIcon, warmGray, null, composableLambda, composer, 24966, 8)
            val basicInfoIcon: ImageVector = AppIcons.getLocalDining()
            val pink = IOSColors.Pink
            // The Basic Information content receives the channels list together with the name and
            // price holders, so all three are available while those fields are edited.
            val composableLambda2 = Expect_jvmKt.rememberComposableLambda(-248552153, MenuItemBasicInfoContent(this.channels, this.nameState, this.priceState, 0), composer)
            ScaffoldingKt.FormSection_T042LqI("Basic Information", basicInfoIcon, pink, null, composableLambda2, composer, 24966, 8)
            val channelsIcon: ImageVector = AppIcons.getPriceChange()
            val green = IOSColors.Green

            // Channels gets the widest set of inputs: most draft holders, channelIds, the modifier
            // price map and the coroutine scope. Edits made here therefore land in the same
            // holders that the other sections receive.
            val composableLambda3 = Expect_jvmKt.rememberComposableLambda(1862139206, MenuItemChannelsContent(this.isNew, this.isDraft, this.channelIds, this.coroutineScope, this.priceState, this.descriptionState, this.colorState, this.visibleState, this.soldOutState, this.statusState, this.categoryState, this.modifierPrices, this.modifierCategoryState, this.modifierPriceState), composer)
            ScaffoldingKt.FormSection_T042LqI("Channels", channelsIcon, green, null, composableLambda3, composer, 24966, 8)
            val descriptionIcon: ImageVector = AppIcons.getListAlt()
            val blue = IOSColors.Blue
            // The Description, Color, Visible, Sold Out and Status sections all use
            // ActivityLogScreenLambda1 with priceState, and each call differs only in its trailing
            // integer.
            val composableLambda4 = Expect_jvmKt.rememberComposableLambda(-322136731, ActivityLogScreenLambda1(this.priceState, 23), composer)
            ScaffoldingKt.FormSection_T042LqI("Description", descriptionIcon, blue, null, composableLambda4, composer, 24966, 8)
            val colorIcon: ImageVector = AppIcons.getContrast()
            val orange = IOSColors.Orange
            val composableLambda5 = Expect_jvmKt.rememberComposableLambda(1788554628, ActivityLogScreenLambda1(this.priceState, 24), composer)
            ScaffoldingKt.FormSection_T042LqI("Color", colorIcon, orange, null, composableLambda5, composer, 24966, 8)
            // Visible and Sold Out are emitted only for an existing item, so a new item's form
            // shows neither section.
            if (!this.isNew) {
                composer.startReplaceGroup(-1969032935)
                val visibleIcon: ImageVector = AppIcons.getCheckCircle()
                val green2 = IOSColors.Green
                val composableLambda6 = Expect_jvmKt.rememberComposableLambda(701804675, ActivityLogScreenLambda1(this.priceState, 25), composer)
                ScaffoldingKt.FormSection_T042LqI("Visible", visibleIcon, green2, null, composableLambda6, composer, 24966, 8)
                val soldOutIcon: ImageVector = AppIcons.getBlock()
                val red = IOSColors.Red
                val composableLambda7 = Expect_jvmKt.rememberComposableLambda(-189910740, ActivityLogScreenLambda1(this.priceState, 26), composer)
                ScaffoldingKt.FormSection_T042LqI("Sold Out", soldOutIcon, red, null, composableLambda7, composer, 24966, 8)
            } else {
                // This empty replace group keeps the composer.end below balanced when the
                // visibility sections are skipped.
                composer.startReplaceGroup(-2002049950)
            }
            composer.end(false)
            val statusIcon: ImageVector = AppIcons.getVerified()
            val blue2 = IOSColors.Blue
            val composableLambda8 = Expect_jvmKt.rememberComposableLambda(-395721309, ActivityLogScreenLambda1(this.priceState, 27), composer)
            ScaffoldingKt.FormSection_T042LqI("Status", statusIcon, blue2, null, composableLambda8, composer, 24966, 8)
            val modifierCategoriesIcon: ImageVector = AppIcons.getCategory()
            val indigo = IOSColors.Indigo

            // Modifier Categories is rendered regardless of list size. Its lambda gets the
            // category list and three of the shared modifier holders.
            val composableLambda9 = Expect_jvmKt.rememberComposableLambda(1714970050, ModifierCategoriesContent(this.modifierCategories, this.modifierState1, this.modifierState2, this.modifierState3, 0), composer)
            ScaffoldingKt.FormSection_T042LqI("Modifier Categories", modifierCategoriesIcon, indigo, null, composableLambda9, composer, 24966, 8)
            // Reading isEmpty on the snapshot list during composition subscribes this scope to it.
            // With an empty list the empty group is opened and Modifier Prices is absent; after
            // one category is added, recomposition takes this branch and the section appears.
            if (!this.modifierCategories.isEmpty()) {
                composer.startReplaceGroup(-1966686669)
                val modifierPricesIcon: ImageVector = AppIcons.getListAlt()
                val pink2 = IOSColors.Pink
                // Modifier Prices receives the category list, scope, modifier model, modifier list
                // and the same modifierState1 to modifierState3 holders given to Modifier
                // Categories. As a result, changes in either section act on shared state.
                val composableLambda10 = Expect_jvmKt.rememberComposableLambda(128221996, ModifierPricesContent(this.modifierCategories, this.coroutineScope, this.modifierState1, this.modifierState2, this.modifierModel, this.priceState, this.modifierList, this.modifierState3, this.modifierState4, this.descriptionState), composer)
                ScaffoldingKt.FormSection_T042LqI("Modifier Prices", modifierPricesIcon, pink2, null, composableLambda10, composer, 24966, 8)
            } else {
                composer.startReplaceGroup(-2002049950)
            }
            // Closes whichever of the two replace groups the if/else above opened; it must run on
            // both paths to keep groups nested correctly.
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
