/*
 * Fills the designer's data state from the menu, category, item and modifier models. Both entry
 * points pass the same arguments on to loadMenuDesigner. The first loads unconditionally. The
 * second is a guarded reload that does nothing until loaded is true, so change-driven callers
 * cannot start a load before the initial one. The loaded flag is handed on as writable state.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierItemModel

/** Loads the designer data for the wanted menu, category and modifier selection. */
internal suspend fun menuDesignerLoad(
    wantMenuId: MutableState<String>,
    wantCategoryId: MutableState<String>,
    modItemId: MutableState<String>,
    wantModCategoryId: MutableState<String>,
    menuBookModel: MenuBookModel,
    storeId: String,
    categoryModel: MenuCategoryModel,
    itemModel: ItemModel,
    itemModCategoryModel: MenuItemModifierCategoryModel,
    modifierModel: ModifierItemModel,
    data: MutableState<DesignerData>,
    loaded: MutableState<Boolean>
) = loadMenuDesigner(wantMenuId, wantCategoryId, modItemId, wantModCategoryId, menuBookModel, storeId, categoryModel, itemModel, itemModCategoryModel, modifierModel, data, loaded)

/** Loads again only once the first load has finished. */
internal suspend fun menuDesignerLoadIfLoaded(
    loaded: MutableState<Boolean>,
    wantMenuId: MutableState<String>,
    wantCategoryId: MutableState<String>,
    modItemId: MutableState<String>,
    wantModCategoryId: MutableState<String>,
    menuBookModel: MenuBookModel,
    storeId: String,
    categoryModel: MenuCategoryModel,
    itemModel: ItemModel,
    itemModCategoryModel: MenuItemModifierCategoryModel,
    modifierModel: ModifierItemModel,
    data: MutableState<DesignerData>
) {
    // A false flag returns at once, so a reload asked for before the first load is dropped, not
    // queued.
    if (!loaded.value) return
    // The parameters arrive with loaded first; this call restores loadMenuDesigner's order, with
    // loaded last.
    loadMenuDesigner(wantMenuId, wantCategoryId, modItemId, wantModCategoryId, menuBookModel, storeId, categoryModel, itemModel, itemModCategoryModel, modifierModel, data, loaded)
}
