/*
 * Updates the menu category when classId is 0, and any other classId, such as 2, deletes it.
 */
package com.bravotix.app.ui

import com.bravotix.app.data.models.MenuCategory
import com.bravotix.app.viewmodels.MenuCategoryModel

suspend fun updateOrDeleteMenuCategory(classId: Int, categoryM: MenuCategoryModel, updated: MenuCategory) {
  when (classId) {
    0 -> categoryM.update(updated)
    else -> categoryM.delete(updated)
  }
}
