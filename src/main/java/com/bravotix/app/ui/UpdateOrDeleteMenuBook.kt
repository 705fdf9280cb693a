/*
 * Updates the menu book when classId is 0, and any other value, such as 1, deletes it.
 */
package com.bravotix.app.ui

import com.bravotix.app.data.models.MenuBook
import com.bravotix.app.viewmodels.MenuBookModel

suspend fun updateOrDeleteMenuBook(classId: Int, menuBookM: MenuBookModel, updated: MenuBook) {
  when (classId) {
    0 -> menuBookM.update(updated)
    else -> menuBookM.delete(updated)
  }
}
