package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import com.bravotix.app.data.models.Language
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryGroupModel
import com.bravotix.app.viewmodels.MenuCategoryModel

/** What the designer adds, reorders or shows. */
enum class AddKind { Menu, Category, Item, ModifierGroup, ModifierItem, Order, Settings }

/** The designer's selection: nothing, or the menu, category or item with that id. */
sealed class DesignerSel {
    object None : DesignerSel()
    data class Menu(val id: String) : DesignerSel()
    data class Category(val id: String) : DesignerSel()
    data class Item(val id: String) : DesignerSel()
}

/** The languages names are kept in when none is active: English alone. */
internal fun defaultLanguages(): List<Language> = listOf(Language())

/** True when one of [languages] is English and its entry in [names] is missing or blank. */
internal fun englishMissing(languages: List<*>, names: List<*>): Boolean {
    val enIdx = languages.indexOfFirst { it is Language && LanguageManager.shared.isLanguageEnglish(it) }
    return enIdx >= 0 && (names.getOrNull(enIdx) as String?).isNullOrBlank()
}

/** A price as plain decimal text: "$4.50" and "4.5" both give "4.5"; text that is no number is kept trimmed. */
internal fun plainPrice(text: String): String {
    val t = text.trim().removePrefix("$")
    return t.toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: t
}

/** [ids] with the entry at [from] moved to [to]. */
internal fun reorderMoved(ids: List<String>, to: Int, from: Int): List<String> {
    if (from !in ids.indices || to !in ids.indices) return ids
    return ids.toMutableList().apply { add(to, removeAt(from)) }
}

/** Asks the designer to load its data again. */
internal fun reloadMenuDesignerScreen(reloadKey: MutableIntState) {
    reloadKey.intValue++
}

/**
 * The designer's data: every menu, the categories of the wanted menu (else the first), and the items
 * of the wanted category (else the first) in that menu.
 */
internal fun loadMenuDesigner(wantMenuId: String, wantCategoryId: String): DesignerData {
    val menus = MenuBookModel.getListAll()
    val menuId = menus.firstOrNull { it.menu_id == wantMenuId }?.menu_id ?: menus.firstOrNull()?.menu_id.orEmpty()
    val linked = MenuCategoryGroupModel.getMenuCategoryListBy(menuId).toSet()
    val categories = MenuCategoryModel.readMany("SELECT * FROM oc_menu_category WHERE is_void = 0 ORDER BY sort_order", null)
        .filter { it.menu_category_id in linked }
    val categoryId = categories.firstOrNull { it.menu_category_id == wantCategoryId }?.menu_category_id
        ?: categories.firstOrNull()?.menu_category_id.orEmpty()
    val items = ItemModel.getListBy(menuId, categoryId)
    return DesignerData(menus, menuId, categories, categoryId, items, emptySet())
}
