/*
 * Handles a list chosen from the modifier picker. It clears state and then, if an item is set,
 * starts takeoutScreenModifierJob in the given scope with the list, both models and the remaining
 * states.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierCategoryModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MenuItemListLambda(val item: MenuItem?, val scope: CoroutineScope, val state: MutableState<Any?>, val model: ModifierCategoryModel, val state1: MutableState<Any?>, val model1: MenuItemModifierCategoryModel, val state2: MutableState<Any?>, val state3: MutableState<Any?>, val state4: MutableState<Any?>, val state5: MutableIntState) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val list = p1 as List<*>
        // state is cleared even when item is null, so the picker closes whether or not any work
        // follows.
        state.value = null
        val selected = item
        // The local copy allows a smart cast for the coroutine; with no item, nothing is launched.
        if (selected != null) {
            // launch returns at once, so invoke returns Unit before the job updates any of the
            // states.
            scope.launch { takeoutScreenModifierJob(list, model, state1, model1, selected, state2, state3, state4, state5) }
        }
        return Unit
    }
}
