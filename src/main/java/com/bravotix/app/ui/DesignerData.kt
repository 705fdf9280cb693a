/*
 * Holds one immutable snapshot of the designer's menus, categories, items and modifier data, so
 * snapshots compare by content and new ones are made with copy.
 */
package com.bravotix.app.ui

import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.viewmodels.ItemModifierOverride
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel

/**
 * Only the first six fields are required; each modifier field defaults to empty, null, false or an
 * empty string, so a snapshot can be built with no modifier data.
 */
data class DesignerData(
    val menus: List<MenuBook>,
    val menuId: String,
    val categories: List<MenuCategory>,
    val categoryId: String,
    val items: List<MenuItem>,
    val multiPrice: Set<String>,
    val modCounts: Map<String, Int> = emptyMap(),
    /** The item whose modifier links are shown, or null. */
    val modItem: MenuItem? = null,
    val modLinks: List<String> = emptyList(),
    val modCategories: List<ModifierCategory> = emptyList(),
    val hasPriceGroup: Boolean = false,
    val modCategoryId: String = "",
    val modifiers: List<ModifierItem> = emptyList(),
    val modOverrides: Map<String, ItemModifierOverride> = emptyMap(),
    val modRules: Map<String, MenuItemModifierCategoryModel.ItemRule> = emptyMap(),
)
