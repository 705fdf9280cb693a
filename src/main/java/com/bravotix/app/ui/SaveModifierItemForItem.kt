package com.bravotix.app.ui

import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel

/**
 * Saves one modifier item for the item, with the price normalised by plainPrice and the
 * change-price and active flags overridden.
 */
suspend fun saveModifierItemForItem(itemModCatM: MenuItemModifierCategoryModel, item: MenuItem, price: String, mi: ModifierItem, same: Boolean, active: Boolean) {
  itemModCatM.save(item, listOf(mi.copy(changePrice = same, price = AppIcons.plainPrice(price), isActive = active)))
}
