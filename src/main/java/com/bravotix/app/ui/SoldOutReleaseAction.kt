/*
 * Runs one of two actions, chosen by classId, and the type of busy depends on that choice. With 0
 * it unlocks the menu items on the IO dispatcher, sets busy to false and bumps
 * SoldOutItems.version. Otherwise busy holds a map keyed by category id, and only ids missing from
 * that map are fetched and merged in.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.MenuItem
import com.bravotix.app.data.models.ModifierCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Releases sold-out items (classId 0) or fetches entries for categories not yet cached (otherwise).
internal class SoldOutReleaseAction(val items: List<Any?>, val busy: MutableState<Any?>, val classId: Byte) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend(): Any? =
        when (classId.toInt()) {
            0 -> {
                                        withContext(Dispatchers.IO) { SoldOutItems.unlockItems(items as List<MenuItem>) }
                                        // Only reached after unlockItems returns, so if it throws,
                                        // busy and version stay unchanged.
                                        busy.value = false
                                        // Bump the version so observers reload the sold-out list.
                                        SoldOutItems.version.intValue++
                            
            }

            else -> {
                                // Example: categories a, b and c with busy keys {b} give ids [a,
                                // c].
                                val ids = (items as List<ModifierCategory>).map { it.menu_item_modifier_category_id }
                                                    .filter { it !in (busy.value as Map<String, Any?>) }
                                            // When every id is already cached, no IO call is made.
                                            if (ids.isEmpty()) return Unit
                                                    val released = withContext(Dispatchers.IO) {
                                                    SoldOutItems.unlockIds(ids)
                                                    }
                                            // busy.value is read again after the suspension, so
                                            // entries added in the meantime are kept. On a key
                                            // clash the released value wins, and assigning a new
                                            // map updates the state.
                                            busy.value = (busy.value as Map<String, Any?>) + released
                            
            }
        }
}
