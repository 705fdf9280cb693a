package com.bravotix.app.ui

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

/**
 * Opens or closes a sidebar drawer, launched by its menu button and its sidebar handlers
 * (DrawerSelectHandler); [classId] picks which: 1, 2, 3, 5, 7 and 8 close it, the others open it.
 */
class DrawerStateTask(
    private val drawerState: DrawerState,
    private val classId: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * open() and close() suspend until the drawer animation ends and stop if the caller is
     * cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (classId) {
            // Any other id, including 0 and negatives, opens it.
            1, 2, 3, 5, 7, 8 -> drawerState.close()
            else -> drawerState.open()
        }
    }
}
