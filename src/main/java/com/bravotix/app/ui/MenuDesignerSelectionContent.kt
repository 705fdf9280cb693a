/*
 * Builds the menu designer's side panel as a composable body that takes a column scope, a composer
 * and a change mask. Each run first composes two fixed AppIcons entries and, when noticeMessage
 * holds text, a notice with a dismiss callback. It then reads selection and shows one inspector: a
 * screen-level one for None, or one for the menu book, category, item, modifier category or
 * modifier whose id matches the selection. Every callback given to an inspector is kept in the
 * composer's remembered slots and rebuilt only when the values it is keyed on change. All branches
 * share the constructor's state holders, view models, lists and coroutine scope, and the
 * designerData snapshot supplies the modifier lookups.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater

import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierItemModel
import com.bravotix.app.viewmodels.OrderListModel

import kotlin.UnsignedKt

import kotlinx.coroutines.CoroutineScope

// Inspector panel content for whatever is currently selected in the menu designer.
class MenuDesignerSelectionContent(
    val orderListModel: OrderListModel,
    val screenFlag: Boolean,
    val menuBooks: List<MenuBook>,
    val menuCategories: List<MenuCategory>,
    val menuItems: List<MenuItem>,
    val noticeMessage: MutableState<String?>,
    val selection: MutableState<DesignerSel>,
    val designerData: MutableState<DesignerData>,
    val sharedList: List<MenuBook>,
    val scope: CoroutineScope,
    val menuBookModel: MenuBookModel,
    val pageIndex: ParcelableSnapshotMutableIntState,
    val editState: MutableState<Boolean>,
    val bookDraft: MutableState<Boolean>,
    val menuCategoryModel: MenuCategoryModel,
    val categoryDraft: MutableState<Boolean>,
    val menuBook: MenuBook,
    val menuCategory: MenuCategory,
    val itemDraft: MutableState<Boolean>,
    val modDraft: MutableState<Boolean>,
    val itemState: MutableState<Boolean>,
    val itemModel: com.bravotix.app.viewmodels.ItemModel,
    val menuItemModifierCategoryModel: MenuItemModifierCategoryModel,
    val modifierCategoryModel: com.bravotix.app.viewmodels.ModifierCategoryModel,
    val modCategoryState: MutableState<Boolean>,
    val modifierItemModel: com.bravotix.app.viewmodels.ModifierItemModel,
) : Function3<ColumnScopeInstance, GapComposer, Int, Unit> {
    /**
     * The casts below turn remembered slot values, typed as Any?, back into the function shapes
     * each inspector takes; each slot is filled only by its own lambda, so the casts hold while
     * the slot order is kept.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        columnScope: ColumnScopeInstance,
        composer: GapComposer,
        changed: Int,
    ): Unit {
        // The body runs only when shouldExecute agrees, given a flag computed from the change mask
        // and the mask's lowest bit; otherwise the else branch skips the group and the previous
        // output stays.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // Both are composed on every run that executes, before the notice and for every
            // selection, so they stay at the top of the column.
            AppIcons.RejectionBanner(0, composer)
            AppIcons.PushPendingNote(0, composer)
            // Reading the state's value here subscribes this composition to it, so setting or
            // clearing the notice elsewhere recomposes the panel.
            val noticeText = this.noticeMessage.value
            if (noticeText != null) {
                // Separate keys for the shown and hidden notice keep the two shapes apart, so the
                // remembered dismiss callback lives only while a notice exists; the single end
                // call after the if closes whichever group was opened.
                composer.startReplaceGroup(1327634618)
                // Built once each time the notice group is entered and then reused; it captures
                // the noticeMessage holder rather than its text, so it does not need rebuilding
                // when the text changes.
                var dismissNotice = composer.rememberedValue()
                if (dismissNotice === Composer.Companion.Empty) {
                    dismissNotice = MenuDesignerLambda6(this.noticeMessage, 13)
                    composer.updateRememberedValue(dismissNotice)
                }
                // The text is passed exactly as read, so an empty string still shows a notice;
                // only null hides it.
                AppIcons.NoticeBanner(noticeText, dismissNotice as Function0<Unit>, composer, 48)
            } else {
                composer.startReplaceGroup(1327634617)
            }
            // Without this end call, the selection groups below would end up nested inside the
            // notice group.
            composer.end(false)
            // Reading selection here makes any change of selection recompose the panel and switch
            // branches; each branch opens a group with its own key so remembered values from one
            // inspector are not reused by another.
            val activeSelection = this.selection.value
            when (activeSelection) {
                DesignerSel.None -> {
                    composer.startReplaceGroup(1012661854)
                    // True only when designerData holds a non-null modItem; it is recomputed from
                    // the current snapshot on each run.
                    val hasActiveModifierCategory = (this.designerData.value).modItem != null
                    AppIcons.ScreenInspector(this.orderListModel, this.screenFlag, hasActiveModifierCategory, composer, 8)
                    composer.end(false)
                }

                is DesignerSel.Menu -> {
                    // Outer group for the menu branch; the inner group opened next uses this same
                    // key when a book is found and the key one lower when none is, and the two end
                    // calls at the bottom close both.
                    composer.startReplaceGroup(1327920903)
                    // find returns the first book whose menu_id equals the selection id; if the id
                    // is no longer in menuBooks, the branch draws nothing.
                    val menuBook = this.menuBooks.find { book -> book.menu_id == activeSelection.id }
                    if (menuBook != null) {
                        composer.startReplaceGroup(1327920903)
                        // Keyed only on scope, so this callback, built from scope, menuBookModel
                        // and pageIndex, survives changes of the selected book.
                        val menuModelChanged = composer.changedInstance(this.scope)
                        var menuModelAction = composer.rememberedValue()
                        if (menuModelChanged || menuModelAction === Composer.Companion.Empty) {
                            menuModelAction = BRAVOTIXScreenLambda26(this.scope, this.menuBookModel, this.pageIndex, 22)
                            composer.updateRememberedValue(menuModelAction)
                        }
                        // changedInstance compares by identity, so a new MenuBook object with
                        // equal fields still rebuilds this callback, while the same instance keeps
                        // it.
                        val menuEditChanged = composer.changedInstance(menuBook)
                        var menuEditAction = composer.rememberedValue()
                        if (menuEditChanged || menuEditAction === Composer.Companion.Empty) {
                            menuEditAction = HoldViewLambda11(menuBook, this.editState, 20)
                            composer.updateRememberedValue(menuEditAction)
                        }
                        // The non-short-circuit or makes both changedInstance calls run on every
                        // composition; each call reads and writes its own slot, and skipping one
                        // with || would shift the slots read after it.
                        val menuSelectionChanged = composer.changedInstance(this.scope) or composer.changedInstance(menuBook)
                        var menuSelectionAction = composer.rememberedValue()
                        if (menuSelectionChanged || menuSelectionAction === Composer.Companion.Empty) {
                            // The callback receives the selection and bookDraft holders
                            // themselves, not their values, along with the model, page index and
                            // book; it is rebuilt when either the scope or the book instance
                            // changes.
                            menuSelectionAction = LoginLockScreenLambda1(this.scope, this.menuBookModel, menuBook, this.selection, this.bookDraft, this.pageIndex, 4)
                            composer.updateRememberedValue(menuSelectionAction)
                        }
                        // The remembered values are cast to the shapes the inspector takes: one
                        // two-argument callback, then two no-argument callbacks, all keyed on the
                        // same book object that is shown.
                        AppIcons.MenuInspector(menuBook, this.sharedList, menuModelAction as Function2<Any?, Any?, Unit>, menuEditAction as Function0<Unit>, menuSelectionAction as Function0<Unit>, composer, 8)
                    } else {
                        composer.startReplaceGroup(1327920902)
                    }
                    // The first end closes the inner found or not-found group and the second
                    // closes the outer menu group; the category branch pairs them the same way.
                    composer.end(false)
                    composer.end(false)
                }

                is DesignerSel.Category -> {
                    composer.startReplaceGroup(1328910299)
                    // Same lookup as the menu branch, matching menu_category_id against the
                    // selection id over menuCategories; no match draws nothing.
                    val matchedCategory = this.menuCategories.find { category -> category.menu_category_id == activeSelection.id }
                    if (matchedCategory != null) {
                        composer.startReplaceGroup(1328910299)
                        val categoryModelChanged = composer.changedInstance(this.scope)
                        var categoryModelAction = composer.rememberedValue()
                        if (categoryModelChanged || categoryModelAction === Composer.Companion.Empty) {
                            // The same callback class as the menu branch, built here with
                            // menuCategoryModel and a different trailing number; keyed only on
                            // scope, so it is kept across changes of the selected category.
                            categoryModelAction = BRAVOTIXScreenLambda26(this.scope, this.menuCategoryModel, this.pageIndex, 24)
                            composer.updateRememberedValue(categoryModelAction)
                        }
                        val categoryEditChanged = composer.changedInstance(matchedCategory)
                        var categoryEditAction = composer.rememberedValue()
                        if (categoryEditChanged || categoryEditAction === Composer.Companion.Empty) {
                            // Rebuilt only when a different category instance is selected; it
                            // holds the category and the editState holder.
                            categoryEditAction = HoldViewLambda11(matchedCategory, this.editState, 21)
                            composer.updateRememberedValue(categoryEditAction)
                        }
                        val categorySelectionChanged = composer.changedInstance(this.scope) or composer.changedInstance(matchedCategory)
                        var categorySelectionAction = composer.rememberedValue()
                        if (categorySelectionChanged || categorySelectionAction === Composer.Companion.Empty) {
                            // Uses categoryDraft where the menu branch uses bookDraft; otherwise
                            // it is built from the same kinds of values as the menu selection
                            // callback.
                            categorySelectionAction = LoginLockScreenLambda1(this.scope, this.menuCategoryModel, matchedCategory, this.selection, this.categoryDraft, this.pageIndex, 5)
                            composer.updateRememberedValue(categorySelectionAction)
                        }
                        AppIcons.CategoryInspector(matchedCategory, this.sharedList, categoryModelAction as Function2<Any?, Any?, Unit>, categoryEditAction as Function0<Unit>, categorySelectionAction as Function0<Unit>, composer, 8)
                    } else {
                        composer.startReplaceGroup(1328910298)
                    }
                    composer.end(false)
                    composer.end(false)
                }

                is DesignerSel.Item -> {
                    composer.startReplaceGroup(1329936926)
                    // Item lookup by menu_item_id over menuItems; here the inner group is closed
                    // inside each arm of the if and the outer one after it, which keeps the same
                    // balance as the branches above.
                    val matchedItem = this.menuItems.find { item -> item.menu_item_id == activeSelection.id }
                    if (matchedItem != null) {
                        val itemId = matchedItem.menu_item_id
                        composer.startReplaceGroup(1329936926)
                        // True when the item's id is in designerData.multiPrice: id 42 present in
                        // multiPrice gives true, absent gives false.
                        val hasModifierRule = (this.designerData.value).multiPrice.contains(itemId)
                        // Missing entries count as zero: if modCounts has no key for the item,
                        // modifierCount is 0 rather than null.
                        val modifierCount = ((this.designerData.value).modCounts[itemId] ?: 0)
                        val itemDraftChanged = composer.changedInstance(matchedItem)
                        var itemDraftAction = composer.rememberedValue()
                        if (itemDraftChanged || itemDraftAction === Composer.Companion.Empty) {
                            // Rebuilt only when the item instance changes; it carries the
                            // itemDraft, modDraft, selection and pageIndex holders with the item.
                            // The same class is built for the selection callback below with a
                            // different argument order, and each call must keep its own order.
                            itemDraftAction = LogsScreenLambda14(13, this.itemDraft, this.modDraft, this.selection, this.pageIndex, matchedItem)
                            composer.updateRememberedValue(itemDraftAction)
                        }
                        val itemStateChanged = composer.changedInstance(matchedItem)
                        var itemStateAction = composer.rememberedValue()
                        if (itemStateChanged || itemStateAction === Composer.Companion.Empty) {
                            // Captures the item and the itemState holder and is keyed on the item
                            // instance alone.
                            itemStateAction = MenuDesignerLambda90(matchedItem, this.itemState, 0)
                            composer.updateRememberedValue(itemStateAction)
                        }
                        val itemModelChanged = composer.changedInstance(this.scope)
                        var itemModelAction = composer.rememberedValue()
                        if (itemModelChanged || itemModelAction === Composer.Companion.Empty) {
                            // Same scope-only keying as the menu and category model callbacks,
                            // here built with itemModel.
                            itemModelAction = BRAVOTIXScreenLambda26(this.scope, this.itemModel, this.pageIndex, 25)
                            composer.updateRememberedValue(itemModelAction)
                        }
                        val itemListChanged = composer.changedInstance(this.scope)
                        var itemListAction = composer.rememberedValue()
                        if (itemListChanged || itemListAction === Composer.Companion.Empty) {
                            // Becomes the one-argument callback at the inspector call; built from
                            // scope, itemModel and pageIndex and kept across item changes.
                            itemListAction = OrderListScreenLambda18(this.scope, this.itemModel, this.pageIndex, 27)
                            composer.updateRememberedValue(itemListAction)
                        }
                        // Also keyed on the constructor's menuBook and menuCategory, so replacing
                        // either rebuilds the edit callback even when the item instance stays the
                        // same.
                        val itemEditChanged = composer.changedInstance(this.menuBook) or composer.changedInstance(this.menuCategory) or composer.changedInstance(matchedItem)
                        var itemEditAction = composer.rememberedValue()
                        if (itemEditChanged || itemEditAction === Composer.Companion.Empty) {
                            itemEditAction = HoldViewLambda9(this.menuBook, this.menuCategory, matchedItem, this.editState, 17)
                            composer.updateRememberedValue(itemEditAction)
                        }
                        val itemSelectionChanged = composer.changedInstance(this.scope) or composer.changedInstance(matchedItem)
                        var itemSelectionAction = composer.rememberedValue()
                        if (itemSelectionChanged || itemSelectionAction === Composer.Companion.Empty) {
                            // Keyed on scope and item; it receives the selection holder, so it
                            // works on the live selection state rather than on a copy.
                            itemSelectionAction = LogsScreenLambda14(this.scope, this.itemModel, matchedItem, this.selection, this.pageIndex, 10)
                            composer.updateRememberedValue(itemSelectionAction)
                        }
                        // The casts follow each callback's arity: four take no argument, the list
                        // callback takes one and the model callback takes two; the two derived
                        // values come first.
                        AppIcons.ItemInspector(matchedItem, this.sharedList, hasModifierRule, modifierCount, itemDraftAction as Function0<Unit>, itemStateAction as Function0<Unit>, itemModelAction as Function2<Any?, Any?, Unit>, itemListAction as Function1<Any?, Unit>, itemEditAction as Function0<Unit>, itemSelectionAction as Function0<Unit>, composer, 8)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1329936925)
                        composer.end(false)
                    }
                    composer.end(false)
                }

                is DesignerSel.ModCategory -> {
                    composer.startReplaceGroup(1332317168)
                    // Modifier categories come from the designerData snapshot rather than a
                    // constructor list, so the lookup follows whatever DesignerData currently
                    // holds.
                    val modCategory = (this.designerData.value).modCategories.find { category -> category.menu_item_modifier_category_id == activeSelection.id }
                    if (modCategory != null) {
                        composer.startReplaceGroup(1332317168)
                        // The inspector needs the item the modifier categories belong to; when
                        // designerData has no modItem, a found category still opens and closes its
                        // group but nothing is drawn.
                        val rootMenuItem = (this.designerData.value).modItem
                        if (rootMenuItem != null) {
                            val modCategoryIds = (this.designerData.value).modCategories.map { category -> category.menu_item_modifier_category_id }
                            val modCatId = modCategory.menu_item_modifier_category_id
                            // The whole snapshot keys the produced state below, so any
                            // DesignerData value not equal to the previous one, even one differing
                            // in unrelated fields, starts a new production.
                            val designerSnapshot = this.designerData.value
                            // Rebuilt only when the modifier-category model or the category
                            // instance changes; the producer also holds the menu book, menu
                            // category and item models.
                            val producerChanged = composer.changedInstance(this.menuItemModifierCategoryModel) or composer.changedInstance(modCategory)
                            var producer = composer.rememberedValue()
                            if (producerChanged || producer === Composer.Companion.Empty) {
                                producer =
                                    takeoutScreenProducer(this.menuBookModel, this.menuCategoryModel, this.menuItemModifierCategoryModel, modCategory, this.itemModel, null)
                                composer.updateRememberedValue(producer)
                            }
                            // Starts as null and is keyed on the category id and the snapshot, so
                            // picking another modifier category or changing designerData gives a
                            // fresh production; until the producer supplies a list the value stays
                            // null.
                            val producedItemsState = Updater.produceState(null, modCatId, designerSnapshot, producer as Function2<Any?, Any?, Any?>, composer, 6)
                            // Read as a nullable list; null is passed straight to the inspector
                            // while no list is available yet.
                            val producedItems = producedItemsState.value as List<*>?
                            val rootItemId = rootMenuItem.menu_item_id
                            // Keyed on four inputs including rootMenuItem, so a different owning
                            // item rebuilds this callback even for the same category.
                            val modCategoryChanged = composer.changedInstance(modCategory) or composer.changedInstance(this.scope) or composer.changedInstance(rootMenuItem) or composer.changedInstance(this.menuItemModifierCategoryModel)
                            var modCategoryAction = composer.rememberedValue()
                            if (modCategoryChanged || modCategoryAction === Composer.Companion.Empty) {
                                modCategoryAction = MenuDesignerLambda69(modCategory, this.scope, this.modifierCategoryModel, rootMenuItem, this.menuItemModifierCategoryModel, this.designerData, this.modDraft, this.selection, this.pageIndex, 0)
                                composer.updateRememberedValue(modCategoryAction)
                            }
                            // The owning item's display name comes from parsing its menu_item_name
                            // with parseNameJson and taking getName of the result, recomputed on
                            // each run.
                            val rootItemName = UnsignedKt.getName(UnsignedKt.parseNameJson(rootMenuItem.menu_item_name))
                            // Null when modRules has no entry for this category id; the inspector
                            // receives it as is.
                            val modRule = (this.designerData.value).modRules[modCategory.menu_item_modifier_category_id]
                            val ruleChanged = composer.changedInstance(modCategory) or composer.changedInstance(this.scope) or composer.changedInstance(this.menuItemModifierCategoryModel) or composer.changedInstance(rootMenuItem)
                            var ruleAction = composer.rememberedValue()
                            if (ruleChanged || ruleAction === Composer.Companion.Empty) {
                                // Receives the designerData holder, not the snapshot taken above,
                                // so when invoked it sees the data current at that moment.
                                ruleAction = BRAVOTIXNavHostLambda7(modCategory, this.scope, this.designerData, this.menuItemModifierCategoryModel, rootMenuItem, this.pageIndex, 4)
                                composer.updateRememberedValue(ruleAction)
                            }
                            val draftChanged = composer.changedInstance(modCategory)
                            var draftAction = composer.rememberedValue()
                            if (draftChanged || draftAction === Composer.Companion.Empty) {
                                // Keyed only on the category; built from the itemDraft and
                                // modDraft holders, the category and pageIndex.
                                draftAction = HoldViewLambda0(6, this.itemDraft, this.modDraft, modCategory, this.pageIndex)
                                composer.updateRememberedValue(draftAction)
                            }
                            // A second read of the same state, used to decide whether the items
                            // callback exists; within one run it sees the same value as the read
                            // above.
                            val currentItems = producedItemsState.value as List<*>?
                            val producedItemsAction = if (currentItems == null) {
                                // The two keys, one apart, keep the null and non-null cases as
                                // separate groups, so the remembered items callback is dropped
                                // while the list is null and the inspector then gets null instead
                                // of a callback.
                                composer.startReplaceGroup(-1936684382)
                                composer.end(false)
                                null
                            } else {
                                composer.startReplaceGroup(-1936684381)
                                // The list instance is part of the key, so each new list from the
                                // producer builds a new callback holding that list.
                                val itemsChanged = composer.changedInstance(modCategory) or composer.changedInstance(currentItems)
                                var itemsAction = composer.rememberedValue()
                                if (itemsChanged || itemsAction === Composer.Companion.Empty) {
                                    itemsAction = DineInScreenLambda8(modCategory, currentItems, this.modCategoryState, 23)
                                    composer.updateRememberedValue(itemsAction)
                                }
                                val action = itemsAction as Function0<Unit>
                                composer.end(false)
                                action
                            }
                            // changed(producedItemsState) checks the state holder itself, not its
                            // list; the callback gets the holder, so it reads the list current
                            // when it runs without being rebuilt for every new list.
                            val reorderChanged = composer.changedInstance(modCategory) or composer.changedInstance(rootMenuItem) or composer.changed(producedItemsState) or composer.changedInstance(this.scope) or composer.changedInstance(this.menuItemModifierCategoryModel)
                            var reorderAction = composer.rememberedValue()
                            if (reorderChanged || reorderAction === Composer.Companion.Empty) {
                                reorderAction = TimeClockScreenLambda52(modCategory, rootMenuItem, this.scope, producedItemsState, this.menuItemModifierCategoryModel, this.modifierCategoryModel, this.itemDraft, this.modDraft, this.selection, this.pageIndex)
                                composer.updateRememberedValue(reorderAction)
                            }
                            // Keyed on scope alone although it also holds noticeMessage, pageIndex
                            // and modifierCategoryModel, so replacing only those does not rebuild
                            // it.
                            val noticeChanged = composer.changedInstance(this.scope)
                            var noticeAction = composer.rememberedValue()
                            if (noticeChanged || noticeAction === Composer.Companion.Empty) {
                                noticeAction = HoldViewLambda4(17, this.noticeMessage, this.pageIndex, this.scope, this.modifierCategoryModel)
                                composer.updateRememberedValue(noticeAction)
                            }
                            val editChanged = composer.changedInstance(modCategory)
                            var editAction = composer.rememberedValue()
                            if (editChanged || editAction === Composer.Companion.Empty) {
                                // Same edit callback class as the menu and category branches, with
                                // a different trailing number, keyed on the category instance.
                                editAction = HoldViewLambda11(modCategory, this.editState, 19)
                                composer.updateRememberedValue(editAction)
                            }
                            val selectionChanged = composer.changedInstance(this.scope) or composer.changedInstance(modCategory)
                            var selectionAction = composer.rememberedValue()
                            if (selectionChanged || selectionAction === Composer.Companion.Empty) {
                                // Uses modDraft and modifierCategoryModel where the menu and
                                // category branches use their own draft flag and model.
                                selectionAction = LoginLockScreenLambda1(this.scope, this.modifierCategoryModel, modCategory, this.selection, this.modDraft, this.pageIndex, 3)
                                composer.updateRememberedValue(selectionAction)
                            }
                            // Fourteen values go to the inspector before the composer;
                            // producedItems and producedItemsAction are null until a list arrives,
                            // and modRule is null when no rule exists.
                            AppIcons.ModCategoryInspector(modCategory, producedItems, rootItemId, modCategoryAction as Function1<Any?, Unit>, rootItemName, modRule, ruleAction as Function1<Any?, Unit>, draftAction as Function1<Any?, Unit>, producedItemsAction, reorderAction as Function2<Any?, Any?, Unit>, this.sharedList, noticeAction as Function2<Any?, Any?, Unit>, editAction as Function0<Unit>, selectionAction as Function0<Unit>, composer, 8)
                        }
                        // Closes the inner group whether or not rootMenuItem was present.
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1332317167)
                        composer.end(false)
                    }
                    composer.end(false)
                }

                is DesignerSel.Modifier -> {
                    composer.startReplaceGroup(1338275275)
                    // Modifiers are matched by menu_item_modifier_id in designerData.modifiers; a
                    // modifier whose category is missing from modCategories is found but not
                    // drawn.
                    val matchedModifier = (this.designerData.value).modifiers.find { modifier -> modifier.menu_item_modifier_id == activeSelection.id }
                    if (matchedModifier != null) {
                        composer.startReplaceGroup(1338275275)
                        val parentCategory = (this.designerData.value).modCategories.find { category -> category.menu_item_modifier_category_id == matchedModifier.menu_item_modifier_category_id }
                        if (parentCategory != null) {
                            val modifierList = (this.designerData.value).modifiers
                            // Unlike the modifier-category branch, a null modItem does not stop
                            // drawing here; the item name is then passed as null.
                            val rootMenuItem = (this.designerData.value).modItem
                            // The modifier's override from modOverrides, or null when it has none;
                            // it feeds the price, the active flag and two callbacks.
                            val modOverride = (this.designerData.value).modOverrides[matchedModifier.menu_item_modifier_id]
                            // changed(modOverride) compares by equality rather than identity, so
                            // an equal override read from a new snapshot keeps the callback.
                            val priceOverrideChanged = composer.changedInstance(rootMenuItem) or composer.changedInstance(matchedModifier) or composer.changedInstance(this.scope) or composer.changedInstance(this.menuItemModifierCategoryModel) or composer.changed(modOverride)
                            var priceOverrideAction = composer.rememberedValue()
                            if (priceOverrideChanged || priceOverrideAction === Composer.Companion.Empty) {
                                priceOverrideAction = MenuDesignerLambda78(modOverride, rootMenuItem, matchedModifier, this.scope, this.menuItemModifierCategoryModel, this.pageIndex)
                                composer.updateRememberedValue(priceOverrideAction)
                            }
                            val activeOverrideChanged = composer.changedInstance(rootMenuItem) or composer.changedInstance(matchedModifier) or composer.changedInstance(this.scope) or composer.changedInstance(this.menuItemModifierCategoryModel) or composer.changed(modOverride)
                            var activeOverrideAction = composer.rememberedValue()
                            if (activeOverrideChanged || activeOverrideAction === Composer.Companion.Empty) {
                                // Built from the same class and values as the price callback
                                // above, but with rootMenuItem and matchedModifier in swapped
                                // positions; the two callbacks go to different inspector
                                // parameters.
                                activeOverrideAction = MenuDesignerLambda78(modOverride, matchedModifier, rootMenuItem, this.scope, this.menuItemModifierCategoryModel, this.pageIndex)
                                composer.updateRememberedValue(activeOverrideAction)
                            }
                            val modifierOverrideChanged = composer.changedInstance(rootMenuItem) or composer.changedInstance(matchedModifier) or composer.changedInstance(this.scope) or composer.changedInstance(this.menuItemModifierCategoryModel)
                            var modifierOverrideAction = composer.rememberedValue()
                            if (modifierOverrideChanged || modifierOverrideAction === Composer.Companion.Empty) {
                                // Keyed on the item, modifier, scope and model but not on the
                                // override, unlike the two callbacks above.
                                modifierOverrideAction = LogsScreenLambda14(matchedModifier, rootMenuItem, this.scope, this.menuItemModifierCategoryModel, this.pageIndex, 11)
                                composer.updateRememberedValue(modifierOverrideAction)
                            }
                            val modifierModelChanged = composer.changedInstance(this.scope)
                            var modifierModelAction = composer.rememberedValue()
                            if (modifierModelChanged || modifierModelAction === Composer.Companion.Empty) {
                                // Same scope-only model callback as the other branches, here with
                                // modifierItemModel and its own trailing number.
                                modifierModelAction = BRAVOTIXScreenLambda26(this.scope, this.modifierItemModel, this.pageIndex, 23)
                                composer.updateRememberedValue(modifierModelAction)
                            }
                            val modifierEditChanged = composer.changedInstance(parentCategory) or composer.changedInstance(matchedModifier)
                            var modifierEditAction = composer.rememberedValue()
                            if (modifierEditChanged || modifierEditAction === Composer.Companion.Empty) {
                                // Rebuilt when either the parent category or the modifier instance
                                // changes, since it captures both.
                                modifierEditAction = DineInScreenLambda8(parentCategory, matchedModifier, this.editState, 24)
                                composer.updateRememberedValue(modifierEditAction)
                            }
                            val modifierSelectionChanged = composer.changedInstance(this.scope) or composer.changedInstance(matchedModifier)
                            var modifierSelectionAction = composer.rememberedValue()
                            if (modifierSelectionChanged || modifierSelectionAction === Composer.Companion.Empty) {
                                modifierSelectionAction = LogsScreenLambda14(this.scope, this.modifierItemModel, matchedModifier, this.selection, this.pageIndex, 12)
                                composer.updateRememberedValue(modifierSelectionAction)
                            }
                            // A missing or blank price becomes null: no override, "" or "  " all
                            // give null, while "2.50" passes as is; with no override the active
                            // flag defaults to true.
                            AppIcons.ModifierInspector(matchedModifier, UnsignedKt.getName(UnsignedKt.parseNameJson(parentCategory.menu_item_modifier_category_name)), if (rootMenuItem != null) UnsignedKt.getName(UnsignedKt.parseNameJson(rootMenuItem.menu_item_name)) else null, if (modOverride?.price.isNullOrBlank()) null else modOverride?.price, modOverride?.active ?: true, priceOverrideAction as Function1<Any?, Unit>, activeOverrideAction as Function1<Any?, Unit>, modifierOverrideAction as Function0<Unit>, this.sharedList, modifierModelAction as Function2<Any?, Any?, Unit>, modifierEditAction as Function0<Unit>, modifierSelectionAction as Function0<Unit>, composer, 8)
                        }
                        // Closes the inner group whether or not the parent category was found.
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1338275274)
                        composer.end(false)
                    }
                    composer.end(false)
                }
            }
        } else {
            // None of the body runs; the composer keeps what the previous run produced for this
            // group, including every remembered callback.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
