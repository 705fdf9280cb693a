package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.MenuItem

// Writes the captured item into the state when invoked.
class MenuDesignerSetItemLambda(
    private val item: MenuItem,
    private val state: MutableState<MenuItem?>,
) : Function0<Unit> {
    /**
     * Assigning a MutableState triggers recomposition of whatever reads it, which is how selecting
     * an item opens it.
     */
    override fun invoke() {
        state.value = item
    }
}

// Writes the captured item's id into the state when invoked.
class MenuDesignerSetItemIdLambda(
    private val item: MenuItem,
    private val state: MutableState<String?>,
) : Function0<Unit> {
    /**
     * Only the id is stored, so readers look the item up again rather than holding this captured
     * instance.
     */
    override fun invoke() {
        state.value = item.menu_item_id
    }
}
