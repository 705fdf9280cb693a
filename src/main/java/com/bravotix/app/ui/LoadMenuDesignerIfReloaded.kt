/*
 * Passes every argument unchanged to loadMenuDesigner, but only when reloadKey holds a positive
 * value. At zero or below it returns without loading anything.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierItemModel

suspend fun loadMenuDesignerIfReloaded(reloadKey: MutableIntState, wantMenuId: MutableState<String>, wantCategoryId: MutableState<String>, modItemId: MutableState<String>, wantModCategoryId: MutableState<String>, menuBookM: MenuBookModel, storeId: String, categoryM: MenuCategoryModel, itemM: ItemModel, itemModCatM: MenuItemModifierCategoryModel, modifierM: ModifierItemModel, data: MutableState<DesignerData>, loaded: MutableState<Boolean>) {
  // A key of 0 or -1 skips loading, and a key of 1 or more loads.
  if (reloadKey.intValue > 0) {
    loadMenuDesigner(wantMenuId, wantCategoryId, modItemId, wantModCategoryId, menuBookM, storeId, categoryM, itemM, itemModCatM, modifierM, data, loaded)
  }
}
