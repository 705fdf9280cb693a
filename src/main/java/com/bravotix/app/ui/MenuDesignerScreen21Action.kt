/*
 * Creates a menu, menu category or menu item named from the designer and saves it through its
 * model. It returns a Triple of the node to select, the menu id and the category id. Kinds that
 * create nothing return no selection and echo the current ids.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.State

import com.bravotix.app.data.models.Language
import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.managers.LanguageManager
import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryGroupModel
import com.bravotix.app.viewmodels.MenuCategoryModel

import java.util.Date

import kotlin.Triple

internal fun buildMenuDesignerSelection(
    activeLanguages: List<Language>,
    kind: AddKind,
    storeId: String,
    menus: List<MenuBook>,
    menuBookModel: MenuBookModel,
    categories: List<MenuCategory>,
    categoryModel: MenuCategoryModel,
    groupModel: MenuCategoryGroupModel,
    price: String,
    itemModel: ItemModel,
    name: String,
    dataState: State<DesignerData>,
): Triple<DesignerSel, String, String> {
    val langs = activeLanguages.ifEmpty { defaultLanguages() }
    // Only the English entry carries the name, and the other languages get empty strings.
    val namePerLang = langs.map { lang -> if (LanguageManager.shared.isLanguageEnglish(lang)) name else "" }
    return when (kind) {
        AddKind.Menu -> {
            // Places the new menu after the existing ones: with 3 menus it gets order 4.
            val orderNum = menus.size + 1
            val newMenu = MenuBook("", storeId, "{}", "", true, false, orderNum, Date(), Date(), "", "")
                .withNameArray(langs, namePerLang)
            val id = menuBookModel.save(newMenu)
            // The saved id is both the selection and the menu id. The category id is empty because
            // a new menu has no category selected.
            Triple(DesignerSel.Menu(id), id, "")
        }
        AddKind.Category -> {
            val mid = dataState.value.menuId
            val order = categories.size + 1
            val newCat = MenuCategory(sort_order = order).withNameArray(langs, namePerLang)
            val cid = categoryModel.save(newCat)
            // Appends the new category to the current menu's group list, so [a, b] becomes [a, b,
            // cid].
            val g = MenuCategoryGroupModel.getMenuCategoryListBy(mid)
            MenuCategoryGroupModel.save(mid, g + cid)
            Triple(DesignerSel.Category(cid), mid, cid)
        }
        AddKind.Item -> {
            val mid = dataState.value.menuId
            val catId = dataState.value.categoryId
            // An empty category id is stored as null, so the item is saved without a category.
            val newItem = MenuItem(menu_category_id = catId.ifEmpty { null }, menu_id = mid)
                .withNameArray(langs, namePerLang).withPriceDollar(price)
            val iid = itemModel.save(newItem)
            // The menu and category ids are passed through unchanged from the designer data.
            Triple(DesignerSel.Item(iid), dataState.value.menuId, dataState.value.categoryId)
        }
        AddKind.Order -> {
            // Order creates nothing and only clears the selection.
            Triple(DesignerSel.None, dataState.value.menuId, dataState.value.categoryId)
        }
        // These kinds are not created here either, so they also clear the selection.
        AddKind.Settings, AddKind.ModifierGroup, AddKind.ModifierItem -> {
            Triple(DesignerSel.None, dataState.value.menuId, dataState.value.categoryId)
        }
    }
}
