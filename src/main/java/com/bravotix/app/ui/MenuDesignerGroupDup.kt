package com.bravotix.app.ui

import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.viewmodels.ModifierCategoryModel

/**
 * Only the duplicate call suspends; update and delete call the model directly with no dispatcher
 * switch.
 */
private suspend fun duplicateGroup(model: ModifierCategoryModel, category: ModifierCategory) = findDuplicateModifierCategoryName(model, category)

private fun updateGroup(model: ModifierCategoryModel, category: ModifierCategory) = model.update(category)

private fun deleteGroup(model: ModifierCategoryModel, category: ModifierCategory) = model.delete(category)
