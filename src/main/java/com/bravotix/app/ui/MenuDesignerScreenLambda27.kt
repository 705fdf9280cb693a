/*
 * Supplies the body of the menu designer screen: from the host's modifier and padding it lays out
 * a Box that shows either the modifier editor for one menu item or the grid of menus, categories
 * and items. While a multi-sort selection exists, it also shows a sort bar pinned to the box's
 * bottom edge. Which grid appears depends on designerState.value.modItem, and whether the bar
 * appears depends on multiSortState.value, which also adds bottom padding so the grid clears the
 * bar. Each callback handed to the grids and the bar is built from the shared state holders and
 * cached in the composition. It is created on the first pass and rebuilt only when the instances
 * it is keyed on change.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel.ItemRule
import com.bravotix.app.viewmodels.ModifierItemModel
import com.bravotix.app.viewmodels.OrderListModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds everything the body needs as constructor fields and implements a four-argument function of
 * modifier, padding, composer and change flags. An instance can therefore be passed wherever a
 * composable content lambda with those parameters is expected.
 */
class MenuDesignerScreenLambda27(
    val multiSortState: MutableState<MultiSort?>,
    val orderListModel: OrderListModel,
    val isFlag: Boolean,
    val scope: CoroutineScope,
    val itemCategoryModel: MenuItemModifierCategoryModel,
    val sortControls: SortControls,
    val menus: List<*>,
    val categories: List<*>,
    val items: List<*>,
    val designerState: MutableState<DesignerData>,
    val selectionState: MutableState<DesignerSel>,
    val doneState: MutableState<*>,
    val intState: ParcelableSnapshotMutableIntState,
    val toggleState: MutableState<*>,
    val overrideState: MutableState<*>,
    val menuBookModel: MenuBookModel,
    val menuCategoryModel: MenuCategoryModel,
    val itemModel: ItemModel,
    val modifierItemModel: ModifierItemModel,
    val boolState: MutableState<Boolean>,
    val menuNavState: MutableState<*>,
    val navState: MutableState<*>,
) : Function4<Modifier, PaddingValues, Composer, Int, Unit> {
  override fun invoke(modifier: Modifier, paddingValues: PaddingValues, composer: Composer, int: Int) {
    var paddingValues: PaddingValues = paddingValues
    var int: Int = int
    // Following Compose's changed-flag encoding, the low three bits describe modifier; when
    // neither 2 nor 4 is already set, the composer is asked and 4 is recorded for changed or 2 for
    // same. Bits 4 and 5 do the same for paddingValues with 32 and 16.
    if ((int and 6) == 0) {
      int = int or (if (composer.changed(modifier)) 4 else 2)
    }
    if ((int and 48) == 0) {
      int = int or (if (composer.changed(paddingValues)) 32 else 16)
    }
    // shouldExecute decides from these flags whether the body must run; when it returns false,
    // skipToGroupEnd at the bottom keeps the previously emitted UI.
    if (composer.shouldExecute((int and 147) != 146, int and 1)) {
      if (multiSortState.value != null) {
        // Leave room at the bottom for the multi-sort bar.
        val layoutDirection: LayoutDirection = LayoutDirection.Ltr
        // Start and end are resolved with a fixed left-to-right direction, top is kept, and bottom
        // grows by 120 dp, so a host bottom padding of 16 dp becomes 136 dp. Both grids receive
        // this rebuilt value.
        paddingValues = PaddingValues(
            start = paddingValues.calculateStartPadding(layoutDirection),
            top = paddingValues.calculateTopPadding(),
            end = paddingValues.calculateEndPadding(layoutDirection),
            bottom = paddingValues.calculateBottomPadding() + 120.dp,
        )
      }
      // Box measure policy with children placed at the top start; false means children are not
      // forced up to the box's minimum constraints.
      val measurePolicy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
      val hash: Int = composer.compositeKeyHashCode.hashCode()
      val currentCompositionLocalScope: CompositionLocalMap = composer.currentCompositionLocalMap
      val materializeModifier: Modifier = composer.materializeModifier(modifier)
      // Opens the Box's layout node: on the first composition a new ComposeUiNode is created, and
      // on later passes the existing one is reused. Everything emitted before endNode becomes a
      // child of this node.
      composer.startReusableNode()
      if (composer.inserting) {
        composer.createNode(ComposeUiNode.Constructor)
      } else {
        composer.useNode()
      }
      // The node is given its measure policy, composition locals and key hash before the modifier,
      // which was materialized from the caller's modifier against the current composition locals.
      Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
      Updater<ComposeUiNode>(composer).set(currentCompositionLocalScope, ComposeUiNode.SetResolvedCompositionLocals)
      Updater<ComposeUiNode>(composer).set(hash, ComposeUiNode.SetCompositeKeyHash)
      Updater.reconcile_impl(composer)
      Updater<ComposeUiNode>(composer).set(materializeModifier, ComposeUiNode.SetModifier)
      // Reading designerState.value subscribes this body to it, so a new DesignerData recomposes
      // the whole box and can switch between the two branches below.
      val designerData: DesignerData = designerState.value
      val modItem: MenuItem? = designerData.modItem
      if (modItem != null) {
        // Each branch runs inside its own replace group with a distinct key, so switching between
        // the modifier editor and the designer grid replaces one subtree with the other instead of
        // matching their slots.
        composer.startReplaceGroup(1846980091)
        val modCategories: List<ModifierCategory> = designerData.modCategories
        // Builds a list of the same size and order as modCategories in which each category may
        // carry item-specific rules.
        val arrayList: MutableList<ModifierCategory> = ArrayList(modCategories.size)
        val iterator: Iterator<ModifierCategory> = modCategories.iterator()
        while (iterator.hasNext()) {
          val modifierCategory: ModifierCategory = iterator.next()
          val itemRule: ItemRule? = designerData.modRules[modifierCategory.menu_item_modifier_category_id]
          // A category with a rule in modRules gets a copy whose meta takes the rule's select
          // type, item count and min count. For example, a rule with itemCount 3 and minCount 1
          // turns a category's counts into 3 and 1. Price-group categories and categories with no
          // rule pass through unchanged.
          val modifierCategory2: ModifierCategory = if (itemRule != null && !modifierCategory.modifier_category_meta.isPriceGroup()) {
            modifierCategory.copy(
                modifier_category_meta = modifierCategory.modifier_category_meta.copy(
                    select_type = itemRule.selectType,
                    item_count = itemRule.itemCount,
                    min_count = itemRule.minCount,
                ),
            )
          } else {
            modifierCategory
          }
          arrayList.add(modifierCategory2)
        }
        val modCategoryId: String? = designerData.modCategoryId
        val hasPriceGroup: Boolean = designerData.hasPriceGroup
        val modifiers: List<*> = designerData.modifiers
        val modOverrides: Map<*, *> = designerData.modOverrides
        val selection: DesignerSel = selectionState.value
        val onDone: Function0<*>?
        if (isFlag) {
          composer.startReplaceGroup(1847783394)
          var rememberedValue3: Any? = composer.rememberedValue()
          if (rememberedValue3 == Composer.Companion.Empty) {
            rememberedValue3 = BackToItemsAction(designerState, selectionState, doneState, intState, 1)
            composer.updateRememberedValue(rememberedValue3)
          }
          onDone = rememberedValue3 as Function0<*>
          composer.endReplaceGroup()
        } else {
          // An empty group keeps the group structure in this position the same size whichever way
          // isFlag goes.
          composer.startReplaceGroup(1847806798)
          composer.endReplaceGroup()
          onDone = null
        }
        // Callbacks checked only against the empty slot are built on the first pass and kept while
        // this group stays composed. They are given the state holders themselves rather than
        // copies of their current values.
        var rememberedValue4: Any? = composer.rememberedValue()
        if (rememberedValue4 == Composer.Companion.Empty) {
          rememberedValue4 = MenuDesignerScreenLambda48(selectionState, designerState, toggleState, intState, 0)
          composer.updateRememberedValue(rememberedValue4)
        }
        val onToggle: Function1<*, *> = rememberedValue4 as Function1<*, *>
        var rememberedValue5: Any? = composer.rememberedValue()
        if (rememberedValue5 == Composer.Companion.Empty) {
          rememberedValue5 = MenuDesignerScreenLambda40(selectionState, 7)
          composer.updateRememberedValue(rememberedValue5)
        }
        val onDeselectOption: Function1<*, *> = rememberedValue5 as Function1<*, *>
        var rememberedValue6: Any? = composer.rememberedValue()
        if (rememberedValue6 == Composer.Companion.Empty) {
          rememberedValue6 = MenuDesignerScreenLambda6(selectionState, 10)
          composer.updateRememberedValue(rememberedValue6)
        }
        val onSaveMod: Function0<*> = rememberedValue6 as Function0<*>
        var rememberedValue7: Any? = composer.rememberedValue()
        if (rememberedValue7 == Composer.Companion.Empty) {
          rememberedValue7 = MenuDesignerScreenLambda40(overrideState, 8)
          composer.updateRememberedValue(rememberedValue7)
        }
        val onSaveOverride: Function1<*, *> = rememberedValue7 as Function1<*, *>
        // Only the scope and itemCategoryModel instances are compared, so a new instance of either
        // rebuilds this callback. The other models it is given do not trigger a rebuild. The final
        // argument 1 distinguishes this variant from the 0 used in the designer branch.
        val invalid8: Boolean = composer.changedInstance(scope) or composer.changedInstance(itemCategoryModel)
        var rememberedValue8: Any? = composer.rememberedValue()
        if (invalid8 || rememberedValue8 == Composer.Companion.Empty) {
          rememberedValue8 = MenuDesignerScreenLambda41(
              scope,
              designerState,
              menuBookModel,
              menuCategoryModel,
              itemModel,
              modifierItemModel,
              itemCategoryModel,
              intState,
              1,
          )
          composer.updateRememberedValue(rememberedValue8)
        }
        val flexState: Function3<*, *, *, *> = rememberedValue8 as Function3<*, *, *, *>
        // ModifierGrid receives the rule-adjusted list rather than designerData.modCategories,
        // together with the possibly enlarged paddingValues.
        AppIcons.ModifierGrid(
            orderListModel,
            modItem,
            arrayList,
            modCategoryId,
            hasPriceGroup,
            modifiers,
            modOverrides,
            selection,
            onDone,
            onToggle,
            onDeselectOption,
            onSaveMod,
            onSaveOverride,
            flexState,
            sortControls,
            paddingValues,
            Modifier.fillMaxSize(),
            composer,
            805306440,
        )
        composer.endReplaceGroup()
      } else {
        // With no item open for modifier editing, the grid of menus, categories and items is shown
        // instead.
        composer.startReplaceGroup(198174885)
        val boolValue: Boolean = boolState.value
        val menuId: String? = designerData.menuId
        val categoryId: String? = designerData.categoryId
        val selection2: DesignerSel = selectionState.value
        var rememberedValue9: Any? = composer.rememberedValue()
        if (rememberedValue9 == Composer.Companion.Empty) {
          // The menu navigation callback receives both menuNavState and navState, while the
          // category callback below receives only navState.
          rememberedValue9 = BRAVOTIXScreenLambda16(
              selectionState,
              designerState,
              menuNavState,
              navState,
              intState,
          )
          composer.updateRememberedValue(rememberedValue9)
        }
        val onMenuNavigate: Function1<*, *> = rememberedValue9 as Function1<*, *>
        var rememberedValue10: Any? = composer.rememberedValue()
        if (rememberedValue10 == Composer.Companion.Empty) {
          rememberedValue10 = MenuDesignerScreenLambda48(selectionState, designerState, navState, intState, 1)
          composer.updateRememberedValue(rememberedValue10)
        }
        val onCategoryNavigate: Function1<*, *> = rememberedValue10 as Function1<*, *>
        var rememberedValue11: Any? = composer.rememberedValue()
        if (rememberedValue11 == Composer.Companion.Empty) {
          rememberedValue11 = MenuDesignerScreenLambda40(selectionState, 9)
          composer.updateRememberedValue(rememberedValue11)
        }
        val onItemNavigate: Function1<*, *> = rememberedValue11 as Function1<*, *>
        var rememberedValue12: Any? = composer.rememberedValue()
        if (rememberedValue12 == Composer.Companion.Empty) {
          rememberedValue12 = MenuDesignerScreenLambda6(selectionState, 11)
          composer.updateRememberedValue(rememberedValue12)
        }
        val onSaveItemName: Function0<*> = rememberedValue12 as Function0<*>
        var rememberedValue13: Any? = composer.rememberedValue()
        if (rememberedValue13 == Composer.Companion.Empty) {
          rememberedValue13 = MenuDesignerScreenLambda40(overrideState, 0)
          composer.updateRememberedValue(rememberedValue13)
        }
        val onSaveCategoryName: Function1<*, *> = rememberedValue13 as Function1<*, *>
        // Rebuilt under the same rule as the modifier-branch callback: only a change of scope or
        // itemCategoryModel instance replaces it.
        val invalid16: Boolean = composer.changedInstance(scope) or composer.changedInstance(itemCategoryModel)
        var rememberedValue14: Any? = composer.rememberedValue()
        if (invalid16 || rememberedValue14 == Composer.Companion.Empty) {
          rememberedValue14 = MenuDesignerScreenLambda41(
              scope,
              designerState,
              menuBookModel,
              menuCategoryModel,
              itemModel,
              modifierItemModel,
              itemCategoryModel,
              intState,
              0,
          )
          composer.updateRememberedValue(rememberedValue14)
        }
        val contentState: Function3<*, *, *, *> = rememberedValue14 as Function3<*, *, *, *>
        // DesignerGrid gets the lists straight from the constructor along with the current menu
        // and category ids, either of which may be null.
        AppIcons.DesignerGrid(
            orderListModel,
            boolValue,
            menus,
            menuId,
            categories,
            categoryId,
            items,
            selection2,
            onMenuNavigate,
            onCategoryNavigate,
            onItemNavigate,
            onSaveItemName,
            onSaveCategoryName,
            contentState,
            sortControls,
            paddingValues,
            Modifier.fillMaxSize(),
            composer,
            905969672,
        )
        composer.endReplaceGroup()
      }
      // The bar is emitted after the grid inside the same Box, so it is drawn on top of the grid.
      // When multiSortState is null, only an empty group is emitted.
      val multiSort: MultiSort? = multiSortState.value
      if (multiSort == null) {
        composer.startReplaceGroup(1849440529)
        composer.endReplaceGroup()
      } else {
        composer.startReplaceGroup(1849440530)
        // The count shown on the bar is the number of ids that sortIds returns for the current
        // designer state and this selection's kind.
        val size2: Int = AppIcons.`MenuDesignerScreen$sortIds`(designerState, multiSort.kind).size
        // The callbacks built from MenuDesignerScreenLambda42 capture this multiSort value, so
        // each is rebuilt whenever a different MultiSort instance arrives.
        var invalid18: Boolean = composer.changedInstance(multiSort)
        var rememberedValue15: Any? = composer.rememberedValue()
        if (invalid18 || rememberedValue15 == Composer.Companion.Empty) {
          rememberedValue15 = MenuDesignerScreenLambda42(multiSort, multiSortState, 0)
          composer.updateRememberedValue(rememberedValue15)
        }
        val onDesel: Function0<*> = rememberedValue15 as Function0<*>
        invalid18 = composer.changedInstance(multiSort)
        var rememberedValue16: Any? = composer.rememberedValue()
        if (invalid18 || rememberedValue16 == Composer.Companion.Empty) {
          rememberedValue16 = MenuDesignerScreenLambda42(multiSort, multiSortState, 1)
          composer.updateRememberedValue(rememberedValue16)
        }
        val onConfirmDeleteSel: Function0<*> = rememberedValue16 as Function0<*>
        // These two callbacks do not take multiSort directly; they receive its state holder and
        // are rebuilt only when the scope instance changes. They differ only in the final
        // argument, 1 here and 2 below.
        invalid18 = composer.changedInstance(scope)
        var rememberedValue17: Any? = composer.rememberedValue()
        if (invalid18 || rememberedValue17 == Composer.Companion.Empty) {
          rememberedValue17 = MultiSortEdgePlacer(
              multiSortState,
              designerState,
              scope,
              itemModel,
              modifierItemModel,
              intState,
              1,
          )
          composer.updateRememberedValue(rememberedValue17)
        }
        val onConfirmArchiveSel: Function0<*> = rememberedValue17 as Function0<*>
        invalid18 = composer.changedInstance(scope)
        var rememberedValue18: Any? = composer.rememberedValue()
        if (invalid18 || rememberedValue18 == Composer.Companion.Empty) {
          rememberedValue18 = MultiSortEdgePlacer(
              multiSortState,
              designerState,
              scope,
              itemModel,
              modifierItemModel,
              intState,
              2,
          )
          composer.updateRememberedValue(rememberedValue18)
        }
        val onConfirmService: Function0<*> = rememberedValue18 as Function0<*>
        invalid18 = composer.changedInstance(multiSort)
        var rememberedValue19: Any? = composer.rememberedValue()
        if (invalid18 || rememberedValue19 == Composer.Companion.Empty) {
          rememberedValue19 = MenuDesignerScreenLambda42(multiSort, multiSortState, 2)
          composer.updateRememberedValue(rememberedValue19)
        }
        val onStartDragSel: Function0<*> = rememberedValue19 as Function0<*>
        var rememberedValue20: Any? = composer.rememberedValue()
        if (rememberedValue20 == Composer.Companion.Empty) {
          rememberedValue20 = MenuDesignerScreenLambda6(multiSortState, 9)
          composer.updateRememberedValue(rememberedValue20)
        }
        val onLongPress: Function0<*> = rememberedValue20 as Function0<*>
        // The bar sits at the bottom centre of the Box, inset 12 dp on every side and then by the
        // navigation bar insets. The extra 120 dp of grid padding keeps grid content above it.
        AppIcons.MultiSortBar(
            multiSort,
            size2,
            onDesel,
            onConfirmDeleteSel,
            onConfirmArchiveSel,
            onConfirmService,
            onStartDragSel,
            onLongPress,
            with(BoxScopeInstance) { Modifier.align(Alignment.BottomCenter) }
                .padding(horizontal = 12.dp, vertical = 12.dp)
                .navigationBarsPadding(),
            composer,
            12582912,
        )
        composer.endReplaceGroup()
      }
      // Closes the node opened by startReusableNode; every path through the body must reach this
      // call so that the node calls stay paired.
      composer.endNode()
    } else {
      composer.skipToGroupEnd()
    }
  }
}
