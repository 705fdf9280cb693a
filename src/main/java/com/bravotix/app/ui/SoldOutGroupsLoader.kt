/*
 * Fills the groups state with sold-out groups for a store, picking the path by classId. Case 0
 * loads on the IO dispatcher and keeps the old value until the load returns. Case 1 clears groups
 * first, then loads. Any other value hands storeId, owner and groups to loadTicketThread, and only
 * that path reads owner.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the sold-out groups for a store; classId selects which loader runs.
internal class SoldOutGroupsLoader(val storeId: String?, val owner: MutableState<Any?>?, val groups: MutableState<Any?>, val classId: Byte) {
    suspend fun invokeSuspend(): Any? =
        when (classId.toInt()) {
            0 -> {
                                        // A null storeId is passed straight to load here, unlike
                                        // in case 1.
                                        groups.value = withContext(Dispatchers.IO) { SoldOutItems.load(storeId) }
                            
            }

            1 -> {
                                        // Clearing first leaves observers seeing null while the
                                        // load runs, and groups stays null when storeId is null.
                                        groups.value = null
                                        val sid = storeId ?: return Unit
                                        groups.value = withContext(Dispatchers.IO) { SoldOutItems.load(sid) }
                            
            }

            else -> {
                                loadTicketThread(storeId, owner, groups)
                            
            }
        }
}
