/*
 * Starts a reorder from a three-argument callback. It reads the current DesignerData and launches
 * reorderAndReload in the given coroutine scope, passing five view models and the reload key.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.bravotix.app.viewmodels.ItemModel
import com.bravotix.app.viewmodels.MenuBookModel
import com.bravotix.app.viewmodels.MenuCategoryModel
import com.bravotix.app.viewmodels.MenuItemModifierCategoryModel
import com.bravotix.app.viewmodels.ModifierItemModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ReorderLauncher(
    private val scope: CoroutineScope,
    private val data: MutableState<Any?>,
    private val vm: MenuBookModel,
    private val ui: MenuCategoryModel,
    private val reloadKey: MutableIntState,
    private val viewModel2: ItemModel,
    private val viewModel3: MenuItemModifierCategoryModel,
    private val viewModel4: ModifierItemModel,
) : (AddKind, Int, Int) -> Unit {
    override fun invoke(p1: AddKind, p2: Int, p3: Int) {
        // the designer data is read before the coroutine starts
        val value = data.value as DesignerData
        // invoke returns as soon as the coroutine is launched and does not wait for the reorder to
        // finish.
        scope.launch {
            // The two Int arguments are passed third before second, and viewModel4 is placed
            // before viewModel3.
            reorderAndReload(p1, vm, value, ui, viewModel2, viewModel4, p3, p2, viewModel3, reloadKey)
        }
    }
}
