/*
 * Wraps one pending change to a menu item as a suspending function value that takes a coroutine
 * scope, so a caller can store it and later run the chosen item model call.
 */
package com.bravotix.app.ui

import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.viewmodels.ItemModel
import kotlinx.coroutines.CoroutineScope

// action 0 calls updateAll, 1 calls update, any other value calls delete.
class ItemSaveAction(val itemM: ItemModel, val updated: MenuItem, val action: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (action) {
            0 -> itemM.updateAll(updated)
            1 -> itemM.update(updated)
            else -> itemM.delete(updated)
        }
    }
}
