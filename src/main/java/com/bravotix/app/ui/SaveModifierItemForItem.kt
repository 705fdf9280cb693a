package com.bravotix.app.ui

import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel

/**
 * Saves one modifier item for the item, with its price for the item normalised by plainPrice and
 * its active flag for the item overridden.
 */
suspend fun saveModifierItemForItem(itemModCatM: MenuItemModifierCategoryModel, item: MenuItem, price: String, mi: ModifierItem, same: Boolean, active: Boolean) {
  itemModCatM.save(item, listOf(mi.copy(price_adjustment_copy = plainPrice(price), is_active_copy = active)))
}
