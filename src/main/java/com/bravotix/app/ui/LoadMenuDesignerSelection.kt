/*
 * Builds a designer selection on the IO dispatcher from the given menus, categories, price and
 * name. Back on the caller's context, it stores the returned menu id, category id and selection
 * into their states, then hands reloadKey to reloadMenuDesignerScreen.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryGroupModel
import com.bravotix.app.viewmodels.MenuCategoryModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadMenuDesignerSelection(activeLanguages: List<Language>, kind: AddKind, storeId: String, menus: List<MenuBook>, menuBookM: MenuBookModel, categories: List<MenuCategory>, categoryM: MenuCategoryModel, groupM: MenuCategoryGroupModel, price: String, itemM: ItemModel, name: String, data: MutableState<DesignerData>, wantMenuId: MutableState<String>, wantCategoryId: MutableState<String>, sel: MutableState<DesignerSel>, reloadKey: MutableIntState) {
  // The result is destructured in order as selection, menu id and category id, so reordering these
  // names would write values into the wrong states.
  val (it, id, catId) = withContext(Dispatchers.IO) { buildMenuDesignerSelection(activeLanguages, kind, storeId, menus, menuBookM, categories, categoryM, groupM, price, itemM, name, data) }
  wantMenuId.value = id
  wantCategoryId.value = catId
  sel.value = it
  // The ids and selection are set before this call, so any reload it triggers reads the new
  // values.
  reloadMenuDesignerScreen(reloadKey)
}
