/*
 * Saves a new sort order for the designer list a drag affected, then reloads the designer. The
 * list kind picks the id list and the model, and reorderMoved turns those ids plus the to and from
 * positions into the order that gets saved.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reorderAndReload(kind: AddKind, menuBookM: MenuBookModel, d: DesignerData, categoryM: MenuCategoryModel, itemM: ItemModel, modifierM: ModifierItemModel, to: Int, from: Int, itemModCatM: MenuItemModifierCategoryModel, reloadKey: MutableIntState) {
    // All saving runs on the IO dispatcher, and the reload below starts only after it returns.
    withContext(Dispatchers.IO) {
        when (kind) {
            AddKind.Menu -> menuBookM.saveSortOrder(reorderMoved(d.menus.map { it.menu_id }, to, from))
            AddKind.Category -> categoryM.saveSortOrder(reorderMoved(d.categories.map { it.menu_category_id }, to, from))
            AddKind.Item -> itemM.updateSortOrder(reorderMoved(d.items.map { it.menu_item_id }, to, from))
            AddKind.ModifierGroup -> {
                // With no item selected nothing is saved, but the screen still reloads.
                val item = d.modItem
                if (item != null) {
                    val groupIds = d.modCategories.map { it.menu_item_modifier_category_id }
                    val links = d.modLinks
                    val groupIdSet = groupIds.toSet()
                    // Group links take the moved order in turn; other links keep their place.
                    val movedGroups = reorderMoved(groupIds, to, from).iterator()
                    // Example: links [a, G1, b, G2] with moved groups [G2, G1] become [a, G2, b,
                    // G1]; once the moved ids run out, any remaining group links keep their own
                    // id.
                    itemModCatM.save(item.menu_item_id, links.map { tid -> if (tid in groupIdSet && movedGroups.hasNext()) movedGroups.next() else tid })
                }
            }
            AddKind.ModifierItem -> {
                modifierM.updateSortOrder(reorderMoved(d.modifiers.map { it.menu_item_modifier_id }, to, from))
            }
            // Order and Settings have no sort order to save.
            AddKind.Order, AddKind.Settings -> {}
        }
    }
    reloadMenuDesignerScreen(reloadKey)
}
