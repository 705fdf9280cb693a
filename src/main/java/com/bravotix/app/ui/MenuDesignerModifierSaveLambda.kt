package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.viewmodels.ItemModifierOverride
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import kotlinx.coroutines.CoroutineScope

// Saves a new price for a modifier on an item, keeping the override's active flag (active when there is no override).
class MenuDesignerModifierSaveLambda(
    private val itemOverride: ItemModifierOverride?,
    private val item: MenuItem,
    private val modifier: ModifierItem,
    private val scope: CoroutineScope,
    private val model: MenuItemModifierCategoryModel,
    private val selection: MutableIntState,
) : Function1<String, Unit> {
    /**
     * Editing the price leaves availability as it was, and a modifier with no override for this
     * item is treated as available.
     */
    override fun invoke(value: String) {
        val active = itemOverride?.active ?: true
        AppIcons.saveForItem(item, modifier, scope, model, selection, value, active)
    }
}

// Saves a new availability for a modifier on an item, keeping the override's price
// unless it is blank, in which case the modifier's own price adjustment is used.
class MenuDesignerModifierToggleLambda(
    private val itemOverride: ItemModifierOverride?,
    private val modifier: ModifierItem,
    private val item: MenuItem,
    private val scope: CoroutineScope,
    private val model: MenuItemModifierCategoryModel,
    private val selection: MutableIntState,
) : Function1<Boolean, Unit> {
    override fun invoke(available: Boolean) {
        // A blank override price falls back to the modifier's own adjustment, so toggling
        // availability never saves an empty price.
        val price = itemOverride?.price?.takeUnless { it.isBlank() } ?: modifier.price_adjustment
        AppIcons.saveForItem(item, modifier, scope, model, selection, price, available)
    }
}
