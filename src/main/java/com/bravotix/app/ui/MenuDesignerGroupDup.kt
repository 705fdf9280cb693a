/*
 * Forwards duplicate-name checks, updates and deletes for a modifier group to the model;
 * duplicateGroup suspends because its lookup helper does.
 */
package com.bravotix.app.ui

import com.bravotix.app.data.models.ModifierCategory
import com.bravotix.app.viewmodels.ModifierCategoryModel

internal suspend fun duplicateGroup(model: ModifierCategoryModel, category: ModifierCategory) = findDuplicateModifierCategoryName(model, category)

internal fun updateGroup(model: ModifierCategoryModel, category: ModifierCategory) = model.update(category)

internal fun deleteGroup(model: ModifierCategoryModel, category: ModifierCategory) = model.delete(category)
