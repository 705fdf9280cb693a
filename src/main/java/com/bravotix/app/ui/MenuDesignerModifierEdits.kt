package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.util.parseNameJson
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierItemModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** An item that uses a modifier category, as the category's "used by" list shows it. */
data class UsedByItem(val id: String, val name: String)

/** The English name of [category] (else its first name), trimmed. */
private fun englishName(category: ModifierCategory): String {
    val names = parseNameJson(category.menu_item_modifier_category_name)
    /**
     * A key like "en" or "en-US" matches in any case. Otherwise this takes the first value
     * parseNameJson yields, and gives "" when there are none.
     */
    return (names.entries.firstOrNull { it.key.lowercase().startsWith("en") }?.value ?: names.values.firstOrNull()).orEmpty().trim()
}

/** The name of another editable modifier category with the same English name as [category] (case aside), or null. */
internal fun findDuplicateModifierCategoryName(model: ModifierCategoryModel, category: ModifierCategory): String? {
    val name = englishName(category)
    // Unnamed categories are never reported as duplicates.
    if (name.isEmpty()) return null
    // The category's own id is excluded, so an edited category doesn't match itself.
    return model.getListAllEditable().firstOrNull {
        it.menu_item_modifier_category_id != category.menu_item_modifier_category_id && englishName(it).equals(name, ignoreCase = true)
    }?.let(::englishName)
}

/** Saves [category] as a new modifier category and links it last to [item]; returns its id. */
internal fun saveModifierCategory(
    model: ModifierCategoryModel, category: ModifierCategory, itemModCatModel: MenuItemModifierCategoryModel,
    item: MenuItem, data: State<DesignerData>,
): String {
    // sort_order is one past the count in the loaded designer data, not in the store: 3 linked
    // gives 4.
    val id = model.save(category.copy(sort_order = data.value.modCategories.size + 1))
    // The new id is appended to the link list read fresh from the store, so it goes last.
    itemModCatModel.save(item.menu_item_id, MenuItemModifierCategoryModel.getModifierCategoryIdListBy(item.menu_item_id) + id)
    return id
}

/** Takes the modifier category [catId] off the item [itemId]; with [alsoDelete] the category [category] itself goes too. */
internal fun navHostBlock(
    itemModCatM: MenuItemModifierCategoryModel, itemId: String, alsoDelete: Boolean,
    modCategoryM: ModifierCategoryModel, category: ModifierCategory, catId: String,
) {
    // Every occurrence of catId is unlinked before the category is deleted.
    itemModCatM.save(itemId, MenuItemModifierCategoryModel.getModifierCategoryIdListBy(itemId).filter { it != catId })
    if (alsoDelete) modCategoryM.delete(category)
}

/** Saves a new price and availability of [modifier] for [item], then reloads through [reloadKey]. */
internal fun AppIcons.saveForItem(
    item: MenuItem, modifier: com.bravotix.app.data.models.ModifierItem, scope: CoroutineScope,
    model: MenuItemModifierCategoryModel, reloadKey: MutableIntState, price: String, active: Boolean,
) {
    scope.launch {
        withContext(Dispatchers.IO) {
            // The flag says whether the typed price equals the modifier's own adjustment once both
            // are normalised, so "$1.50" and "1.5" count as equal.
            saveModifierItemForItem(model, item, price, modifier, plainPrice(price) == plainPrice(modifier.price_adjustment), active)
        }
        // The reload happens only after the IO write has finished.
        reloadMenuDesignerScreen(reloadKey)
    }
}

/** Leaves the modifier views: no item's modifiers, no modifier category, nothing picked; then reloads. */
internal fun backToItems(modItemId: MutableState<Any?>, wantModCategoryId: MutableState<Any?>, sel: MutableState<Any?>, reloadKey: MutableIntState) {
    // "" stands for none here, not null.
    modItemId.value = ""
    wantModCategoryId.value = ""
    sel.value = DesignerSel.None
    reloadMenuDesignerScreen(reloadKey)
}

/** Where picked entries go in a multi-sort: all to the top or all to the bottom, each group keeping its order. */
object DesignerSort {
    /**
     * Picked ids not in ids are dropped and pick order is kept. toTop([a,b,c,d], [c,a]) gives
     * [c,a,b,d].
     */
    fun toTop(ids: List<String>, picked: List<String>): List<String> = picked.filter { it in ids } + ids.filter { it !in picked }

    /**
     * For the same input toBottom gives [b,d,c,a].
     */
    fun toBottom(ids: List<String>, picked: List<String>): List<String> = ids.filter { it !in picked } + picked.filter { it in ids }

    /** The picked entries right before [target], in pick order. */
    fun before(target: String): (List<String>, List<String>) -> List<String> = { ids, picked ->
        val rest = ids.filter { it !in picked }
        val at = rest.indexOf(target).coerceAtLeast(0)
        rest.take(at) + picked.filter { it in ids } + rest.drop(at)
    }
}

/** The sort buttons of a list: start a multi-sort of a kind, or sort a kind by name. */
class SortControls(val onStart: (AddKind) -> Unit, val onSortByName: (AddKind) -> Unit)

/**
 * Places the entries picked in the multi-sort [sortState] with [place]: the items of the category
 * [groupId], or the modifiers of the modifier category [groupId]; then ends the sort and reloads.
 */
internal fun placeMultiSort(
    groupId: MutableState<String?>, sortState: MutableState<Any?>, scope: CoroutineScope, itemM: ItemModel,
    modifierM: ModifierItemModel, reloadKey: MutableIntState, place: (List<String>, List<String>) -> List<String>,
) {
    /**
     * With no multi-sort active or no group, nothing happens.
     */
    val sort = sortState.value as? MultiSort ?: return
    val group = groupId.value ?: return
    val picked = sort.picked.map { it.toString() }
    scope.launch {
        withContext(Dispatchers.IO) {
            if (sort.kind == AddKind.ModifierItem) {
                val ids = modifierM.readMany(
                    "SELECT * FROM oc_menu_item_modifier WHERE menu_item_modifier_category_id = ? AND is_void = 0 ORDER BY sort_order", arrayOf(group)
                ).map { it.menu_item_modifier_id }
                // The current order comes from the store with void rows excluded, and place
                // rearranges it.
                modifierM.updateSortOrder(place(ids, picked))
            } else {
                // Items are taken from the full list, filtered to the category and put in
                // sort_order.
                val ids = itemM.getListAll().filter { it.menu_category_id == group }.sortedBy { it.sort_order }.map { it.menu_item_id }
                itemM.updateSortOrder(place(ids, picked))
            }
        }
        // The sort ends only after the write completes.
        sortState.value = null
        reloadMenuDesignerScreen(reloadKey)
    }
}

/** Sets the lower ("At least") bound held first in [picked] to [to]; see [setBound]. */
internal fun AppIcons.setMin(editing: MutableState<String?>, picked: MutableState<List<String>>, dirty: MutableState<Boolean>,
                             saver: AutoSaver, status: MutableState<String?>, to: Int) = setBound(0, editing, picked, dirty, saver, status, to)

/** Sets the upper ("Up to") bound held second in [picked] to [to]; see [setBound]. */
internal fun AppIcons.setMax(editing: MutableState<String?>, picked: MutableState<List<String>>, dirty: MutableState<Boolean>,
                             saver: AutoSaver, status: MutableState<String?>, to: Int) = setBound(1, editing, picked, dirty, saver, status, to)

/**
 * Writes [to] as bound [index] of the pair [picked] ("At least", "Up to"), ends any typing in a
 * bound field, and schedules the save; a lower bound above a set upper one is reported in [status].
 */
private fun setBound(index: Int, editing: MutableState<String?>, picked: MutableState<List<String>>, dirty: MutableState<Boolean>,
                     saver: AutoSaver, status: MutableState<String?>, to: Int) {
    // The list is padded with "0" to two entries so either bound can be set on an empty list.
    // Entries past the second are kept.
    val bounds = picked.value.toMutableList().apply { while (size < 2) add("0"); set(index, to.toString()) }
    picked.value = bounds
    editing.value = null
    // A non-numeric bound counts as 0.
    val min = bounds[0].toIntOrNull() ?: 0
    val max = bounds[1].toIntOrNull() ?: 0
    // A max of 0 means no upper bound, so nothing is checked. min 3 with max 2 reports "(2)", yet
    // the save below still runs.
    status.value = if (max > 0 && min > max) "\"At least\" can't be more than \"Up to\" ($max)" else null
    dirty.value = true
    saver.schedule()
}

/**
 * Links the modifier categories [chosen] to [item] in that order, then reads the item's categories
 * again into [linked], clears the picks [picked], [picked2] and [picked3] and reloads through [reloadKey].
 */
internal suspend fun takeoutScreenModifierJob(
    chosen: List<*>, model: ModifierCategoryModel, linked: MutableState<Any?>, itemModCatM: MenuItemModifierCategoryModel,
    item: MenuItem, picked: MutableState<Any?>, picked2: MutableState<Any?>, picked3: MutableState<Any?>, reloadKey: MutableIntState,
) {
    // This accepts category objects or raw ids.
    val ids = chosen.map { if (it is ModifierCategory) it.menu_item_modifier_category_id else it.toString() }
    linked.value = withContext(Dispatchers.IO) {
        itemModCatM.save(item.menu_item_id, ids)
        // linked gets only the editable categories, in getListAllEditable order rather than chosen
        // order.
        model.getListAllEditable().filter { it.menu_item_modifier_category_id in ids }
    }
    // The picks are cleared after linked is set.
    picked.value = null
    picked2.value = null
    picked3.value = null
    reloadMenuDesignerScreen(reloadKey)
}

/** The name shown for a modifier category: its localised name. */
internal fun modifierCategoryName(category: ModifierCategory): String =
    LanguageManager.shared.getName(parseNameJson(category.menu_item_modifier_category_name))
