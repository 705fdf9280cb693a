/*
 * Updates the modifier item when classId is 0, and every other classId, such as -1, deletes it.
 */
package com.bravotix.app.ui

import com.bravotix.app.data.models.ModifierItem
import com.bravotix.app.viewmodels.ModifierItemModel

suspend fun updateOrDeleteModifierItem(classId: Int, modifierM: ModifierItemModel, updated: ModifierItem) {
  when (classId) {
    0 -> modifierM.update(updated)
    else -> modifierM.delete(updated)
  }
}
