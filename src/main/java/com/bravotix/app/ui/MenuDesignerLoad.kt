package com.bravotix.app.ui

import androidx.compose.runtime.MutableState

import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierItemModel

/** Loads the designer data for the wanted menu, category and modifier selection. */
private suspend fun menuDesignerLoad(
    wantMenuId: MutableState<Int?>,
    wantCategoryId: MutableState<Int?>,
    modItemId: MutableState<Int?>,
    wantModCategoryId: MutableState<Int?>,
    menuBookModel: MenuBookModel,
    storeId: String,
    categoryModel: MenuCategoryModel,
    itemModel: ItemModel,
    itemModCategoryModel: MenuItemModifierCategoryModel,
    modifierModel: ModifierItemModel,
    data: MutableState<MenuDesignerData>,
    loaded: MutableState<Boolean>
) = AppIcons.`MenuDesignerScreen$load`(wantMenuId, wantCategoryId, modItemId, wantModCategoryId, menuBookModel, storeId, categoryModel, itemModel, itemModCategoryModel, modifierModel, data, loaded)

/** Loads again only once the first load has finished. */
private suspend fun menuDesignerLoadIfLoaded(
    loaded: MutableState<Boolean>,
    wantMenuId: MutableState<Int?>,
    wantCategoryId: MutableState<Int?>,
    modItemId: MutableState<Int?>,
    wantModCategoryId: MutableState<Int?>,
    menuBookModel: MenuBookModel,
    storeId: String,
    categoryModel: MenuCategoryModel,
    itemModel: ItemModel,
    itemModCategoryModel: MenuItemModifierCategoryModel,
    modifierModel: ModifierItemModel,
    data: MutableState<MenuDesignerData>
) {
    // Until the first load has set loaded to true, a call here does nothing, so a change that
    // fires early cannot start a second load beside the first one.
    if (!loaded.value) return
    // The same loaded state is passed on, so this reload sees and updates the flag that the first
    // load uses.
    AppIcons.`MenuDesignerScreen$load`(wantMenuId, wantCategoryId, modItemId, wantModCategoryId, menuBookModel, storeId, categoryModel, itemModel, itemModCategoryModel, modifierModel, data, loaded)
}
