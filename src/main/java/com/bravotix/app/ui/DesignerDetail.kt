/*
 * Models the designer's detail selection as a closed set of cases, so a when over DesignerDetail
 * can cover each one without an else branch.
 */
package com.bravotix.app.ui

import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.ModifierItem

/** What the designer is currently showing in detail. */
sealed interface DesignerDetail {
    data class Menu(val book: MenuBook) : DesignerDetail
    data class Category(val category: MenuCategory) : DesignerDetail
    /**
     * Unlike the other cases, an item also carries a book and a category beside it.
     */
    data class Item(val item: MenuItem, val book: MenuBook, val category: MenuCategory) : DesignerDetail
    data class ModCategory(val category: ModifierCategory) : DesignerDetail
    data class Modifier(val category: ModifierCategory, val modifier: ModifierItem) : DesignerDetail
}
