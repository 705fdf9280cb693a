/*
 * Handles the save click for the menu item editor. It checks the busy flag, runs field validation,
 * requires a name for English and builds the item to save. Writing the item out is left to
 * MenuItemSaveBlock, launched on the given scope, which receives all the editor state it needs to
 * update.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.ui.components.FieldValidation
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveMenuItemClick(private val languages: List<Language>, private val scope: CoroutineScope, private val saveBusy: MutableState<Boolean>, private val names: MutableState<List<String>>, private val nameError: MutableState<Boolean>, private val itemState: MutableState<MenuItem>, private val isNewItem: Boolean, private val onSaved: () -> Unit, private val modifierRows: SnapshotStateList<ModifierItem>, private val isSaving: MutableState<Boolean>, private val saveError: MutableState<String>, private val categoryState: MutableState<String>, private val selections: SnapshotStateMap<String, String>, private val selectedCategory: MutableState<MenuCategory?>, private val itemModel: ItemModel, private val categoryModel: MenuItemModifierCategoryModel, private val optionIds: SnapshotStateList<String>, private val groupIds: SnapshotStateList<String>, private val originalItem: MenuItem, private val dirty: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Nothing happens while this flag is set; otherwise validation is shown and the save proceeds.
        if (saveBusy.value) return
        // This runs before the name check, so validation is triggered even when the save stops on
        // a missing name.
        FieldValidation.trigger()
        // This is -1 when no language is English, and then the name check below is skipped.
        val enIdx = languages.indexOfFirst { LanguageManager.shared.isLanguageEnglish(it) }
        // Names are read by the same index as languages, and a missing entry counts as blank. For
        // example, with languages [fr, en] and names ["Nom"], index 1 is absent, so nameError is
        // set and nothing is saved.
        if (enIdx >= 0 && names.value.getOrNull(index = enIdx).isNullOrBlank()) { nameError.value = true; return }
        // Only the saved copy is trimmed and given names; itemState is not changed here.
        val saved = itemState.value.copy(menu_item_desc = itemState.value.menu_item_desc.trim()).withNameArray(languages = languages, names = names.value)
        // The launch returns at once and does not set saveBusy here. The block gets both the
        // edited copy and originalItem.
        scope.launch(block = MenuItemSaveBlock(isNewItem = isNewItem, saved = saved, onSaved = onSaved, modifierRows = modifierRows, isSaving = isSaving, saveError = saveError, saveBusy = saveBusy, itemState = itemState, categoryState = categoryState, selections = selections, selectedCategory = selectedCategory, itemModel = itemModel, categoryModel = categoryModel, optionIds = optionIds, groupIds = groupIds, originalItem = originalItem, dirty = dirty))
    }
}
