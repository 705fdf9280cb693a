package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.Language
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryGroupModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** What the designer adds, reorders or shows. */
enum class AddKind { Menu, Category, Item, ModifierGroup, ModifierItem, Order, Settings }

/** The designer's selection: nothing, or the menu, category, item, modifier category or modifier with that id. */
sealed class DesignerSel {
    object None : DesignerSel()
    data class Menu(val id: String) : DesignerSel()
    data class Category(val id: String) : DesignerSel()
    data class Item(val id: String) : DesignerSel()
    data class ModCategory(val id: String) : DesignerSel()
    data class Modifier(val id: String) : DesignerSel()
}

/** The languages names are kept in when none is active: English alone. */
internal fun defaultLanguages(): List<Language> = listOf(Language())

/** True when one of [languages] is English and its entry in [names] is missing or blank. */
internal fun englishMissing(languages: List<*>, names: List<*>): Boolean {
    // Entries that aren't a Language are skipped. With no English entry the index is -1 and the
    // result is false.
    val enIdx = languages.indexOfFirst { it is Language && LanguageManager.shared.isLanguageEnglish(it) }
    // A names list shorter than languages counts as missing. A non-String entry at that index
    // throws ClassCastException.
    return enIdx >= 0 && (names.getOrNull(enIdx) as String?).isNullOrBlank()
}

/** A price as plain decimal text: "$4.50" and "4.5" both give "4.5"; text that is no number is kept trimmed. */
internal fun plainPrice(text: String): String {
    // One leading "$" is removed after trimming, so " $4.50 " gives "4.5", while "$$4" is no
    // number and stays "$4".
    val t = text.trim().removePrefix("$")
    // toPlainString keeps "10" from becoming "1E+1" after stripTrailingZeros.
    return t.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: t
}

/** [ids] with the entry at [from] moved to [to]. */
internal fun reorderMoved(ids: List<String>, to: Int, from: Int): List<String> {
    // An out-of-range index returns ids unchanged. to indexes the result, so [a,b,c] from 0 to 2
    // gives [b,c,a].
    if (from !in ids.indices || to !in ids.indices) return ids
    return ids.toMutableList().apply { add(to, removeAt(from)) }
}

/** Asks the designer to load its data again. */
internal fun reloadMenuDesignerScreen(reloadKey: MutableIntState) {
    // Any change of the value reruns what is keyed on it. Overflow wraps, but the value still
    // changes.
    reloadKey.intValue++
}

/**
 * Loads the designer's data into [data]: every menu, the categories of the wanted menu (else the
 * first) and the items of the wanted category (else the first) in that menu, each item's count of
 * modifier categories, and for the item [modItemId] its modifier categories in link order, the
 * modifiers of the wanted modifier category (else the first), its overrides and rules. [loaded]
 * turns true once the first load is in.
 */
internal suspend fun loadMenuDesigner(
    wantMenuId: MutableState<String>, wantCategoryId: MutableState<String>, modItemId: MutableState<String>,
    wantModCategoryId: MutableState<String>, menuBookM: MenuBookModel, storeId: String, categoryM: MenuCategoryModel,
    itemM: ItemModel, itemModCatM: MenuItemModifierCategoryModel, modifierM: ModifierItemModel,
    data: MutableState<DesignerData>, loaded: MutableState<Boolean>,
) {
    // All reads run on IO, and data is replaced in one assignment once every read is done.
    data.value = withContext(Dispatchers.IO) {
        val menus = menuBookM.getListAll()
        // When the wanted menu is gone this falls back to the first one, and to "" when there are
        // no menus.
        val menuId = menus.firstOrNull { it.menu_id == wantMenuId.value }?.menu_id ?: menus.firstOrNull()?.menu_id.orEmpty()
        val linked = MenuCategoryGroupModel.getMenuCategoryListBy(menuId).toSet()
        // Void categories are excluded and sort_order is kept. The filter keeps only those linked
        // to the menu.
        val categories = categoryM.readMany("SELECT * FROM oc_menu_category WHERE is_void = 0 ORDER BY sort_order", null)
            .filter { it.menu_category_id in linked }
        val categoryId = categories.firstOrNull { it.menu_category_id == wantCategoryId.value }?.menu_category_id
            ?: categories.firstOrNull()?.menu_category_id.orEmpty()
        val items = itemM.getListBy(menuId, categoryId)
        val links = items.associate { it.menu_item_id to MenuItemModifierCategoryModel.getModifierCategoryIdListBy(it.menu_item_id) }
        val editable = ModifierCategoryModel.getListAllEditable()
        val priceGroups = ModifierCategoryModel.readMany(
            "SELECT * FROM oc_menu_item_modifier_category WHERE is_void = 0", null
        ).filter { it.modifier_category_meta.isPriceGroup }.map { it.menu_item_modifier_category_id }.toSet()
        val modItem = items.firstOrNull { it.menu_item_id == modItemId.value }
        val modLinks = modItem?.let { links[it.menu_item_id] }.orEmpty()
        // This keeps link order and drops linked ids that aren't editable.
        val modCategories = modLinks.mapNotNull { id -> editable.firstOrNull { it.menu_item_modifier_category_id == id } }
        val modCategoryId = modCategories.firstOrNull { it.menu_item_modifier_category_id == wantModCategoryId.value }
            ?.menu_item_modifier_category_id ?: modCategories.firstOrNull()?.menu_item_modifier_category_id.orEmpty()
        // modCounts counts only editable categories. multiPrice holds the items with at least one
        // price-group link.
        DesignerData(
            menus, menuId, categories, categoryId, items,
            multiPrice = links.filterValues { ids -> ids.any { it in priceGroups } }.keys,
            modCounts = links.mapValues { (_, ids) -> ids.count { id -> editable.any { it.menu_item_modifier_category_id == id } } },
            modItem = modItem,
            modLinks = modLinks,
            modCategories = modCategories,
            hasPriceGroup = modLinks.any { it in priceGroups },
            modCategoryId = modCategoryId,
            modifiers = if (modCategoryId.isEmpty()) emptyList() else modifierM.readMany(
                "SELECT * FROM oc_menu_item_modifier WHERE menu_item_modifier_category_id = ? AND is_void = 0 ORDER BY sort_order",
                arrayOf(modCategoryId)
            ),
            modOverrides = modItem?.let { modifierM.getOverrides(it.menu_item_id) }.orEmpty(),
            modRules = modItem?.let { MenuItemModifierCategoryModel.getItemRules(it.menu_item_id) }.orEmpty(),
        )
    }
    // This is set only after data, so the first true comes with data in place. An exception in the
    // IO block skips both.
    loaded.value = true
}
