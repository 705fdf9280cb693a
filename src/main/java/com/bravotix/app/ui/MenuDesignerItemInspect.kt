/*
 * Saves a menu item or a modifier group off the main thread, then writes the returned id into
 * Compose state so the designer selects the saved entry and redraws. Each path awaits the IO work
 * through withContext. The selection writes and the reload therefore happen only after the save
 * returns, back on the caller's dispatcher. Callers must run these functions from a coroutine,
 * such as a Compose scope.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierCategoryModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates the item from [item] on [Dispatchers.IO]; a non-empty resulting id becomes the
 * selection, then the designer reloads.
 */
internal suspend fun menuItemInspect(
    activeLanguages: List<Language>,
    item: MenuItem,
    name: String,
    price: String,
    itemModel: ItemModel,
    itemCategoryIds: List<String>,
    itemModCategoryModel: MenuItemModifierCategoryModel,
    siblingItems: List<MenuItem>,
    sel: MutableState<DesignerSel>,
    reloadKey: MutableIntState
) {
    val id = withContext(Dispatchers.IO) {
        ItemInspectorCoroutines.saveItem(activeLanguages, item, name, price, itemModel, itemCategoryIds, itemModCategoryModel, siblingItems)
    }
    // An empty id leaves the current selection untouched, but the reload below still runs.
    if (id.isNotEmpty()) {
        sel.value = DesignerSel.Item(id)
    }
    reloadMenuDesignerScreen(reloadKey)
}

/**
 * Creates the modifier group on [Dispatchers.IO], stores its id, selects it and reloads the
 * designer.
 */
private suspend fun modCategoryInspect(
    modCategoryModel: ModifierCategoryModel,
    category: ModifierCategory,
    item: MenuItem,
    name: String,
    itemModCategoryModel: MenuItemModifierCategoryModel,
    state: State<DesignerData>,
    price: String,
    modCategoryId: MutableState<String>,
    sel: MutableState<DesignerSel>,
    reloadKey: MutableIntState
) {
    val id = withContext(Dispatchers.IO) {
        saveModifierCategory(modCategoryModel, category, itemModCategoryModel, item, state)
    }
    // modCategoryId is set before sel, so both hold the same id when the reload triggers
    // recomposition.
    modCategoryId.value = id
    sel.value = DesignerSel.ModCategory(id)
    reloadMenuDesignerScreen(reloadKey)
}
