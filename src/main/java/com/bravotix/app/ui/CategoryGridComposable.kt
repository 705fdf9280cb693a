/*
 * Builds parameterless composable lambdas that capture the grid arguments, so the grid call can be
 * replayed later with the same captured values.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.bravotix.app.data.models.ModifierCategory

/**
 * Captures the category list and the list of selected ids for the check grid.
 */
internal fun modifierCategoryCheckGridRestart(
    categories: List<ModifierCategory>,
    selectedCategories: List<String>,
    onToggle: (String) -> Unit,
    minTileDp: Dp,
    gapDp: Dp,
): @Composable () -> Unit = {
    ModifierCategoryCheckGrid(categories, selectedCategories, onToggle, minTileDp, gapDp)
}

/**
 * Captures a single selected id rather than a list.
 */
internal fun attachedCategoryChipsRestart(
    attachedModifiers: ArrayList<ModifierCategory>,
    selectedId: String,
    onToggle: (String) -> Unit,
    minTileDp: Dp,
    gapDp: Dp,
): @Composable () -> Unit = {
    AttachedCategoryChips(attachedModifiers, selectedId, onToggle, minTileDp, gapDp)
}
