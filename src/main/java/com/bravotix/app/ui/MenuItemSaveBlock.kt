package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves an item from its detail screen: the item [saved] (a new one when [isNewItem]) in the picked
 * category, its modifier categories [groupIds], its modifiers' prices for it [modifierRows] and its
 * channel prices [selections], through the item inspector's save; then [onSaved]. [isSaving] and
 * [saveBusy] (the flag the click checks) are set while it runs; a failure leaves its message in
 * [saveError] and the screen open.
 */
internal class MenuItemSaveBlock(
    private val isNewItem: Boolean, private val saved: MenuItem, private val onSaved: () -> Unit,
    private val modifierRows: SnapshotStateList<ModifierItem>, private val isSaving: MutableState<Boolean>,
    private val saveError: MutableState<String>, private val saveBusy: MutableState<Boolean>, private val itemState: MutableState<MenuItem>,
    private val categoryState: MutableState<String>, private val selections: SnapshotStateMap<String, String>,
    private val selectedCategory: MutableState<MenuCategory?>, private val itemModel: ItemModel,
    private val categoryModel: MenuItemModifierCategoryModel, private val optionIds: SnapshotStateList<String>,
    private val groupIds: SnapshotStateList<String>, private val originalItem: MenuItem, private val dirty: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The flag the click checks is set first, so a second tap while this runs is turned away.
        saveBusy.value = true
        isSaving.value = true
        saveError.value = ""
        try {
            // The picked category wins, then the category state when it is not empty, then the
            // item's own category.
            val categoryId = selectedCategory.value?.menu_category_id ?: categoryState.value.ifEmpty { saved.menu_category_id }
            // A new item is pushed with an empty id. pushAll receives a Ref, so the state below
            // takes whatever item it holds afterward.
            val item = Ref.ObjectRef<MenuItem>().apply { element = saved.copy(menu_item_id = if (isNewItem) "" else saved.menu_item_id, menu_category_id = categoryId) }
            // The network and database work runs off the main thread, and this call waits for it
            // to finish.
            withContext(Dispatchers.IO) {
                ItemInspectorCoroutines.pushAll(selections, categoryModel, itemModel, item, groupIds, modifierRows, mutableStateOf(null), originalItem)
            }
            // The item state, the dirty flag and onSaved change only when pushAll returns without
            // throwing.
            itemState.value = item.element
            dirty.value = false
            onSaved()
        } catch (e: Exception) {
            // An exception without a message falls back to a generic text.
            saveError.value = e.message ?: "Couldn't save the item."
        } finally {
            // Both flags are cleared on success and on failure alike.
            isSaving.value = false
            saveBusy.value = false
        }
    }
}
