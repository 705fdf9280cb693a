/*
 * Runs as a suspend block that moves a Compose drawer open or shut from a fixed byte code set at
 * construction, so one class can serve several drawer actions.
 */
package com.bravotix.app.ui

import androidx.compose.material3.DrawerState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that opens or closes the reports drawer; [classId] picks the action.
 */
class ReportsDrawerToggle(
    private val drawerState: DrawerState,
    private val classId: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Codes 0, 4 and 6, and any value outside 0 to 8, open the drawer; codes 1, 2, 3, 5, 7 and
        // 8 close it.
        when (classId.toInt()) {
            0 -> drawerState.open()
            1 -> drawerState.close()
            2 -> drawerState.close()
            3 -> drawerState.close()
            4 -> drawerState.open()
            5 -> drawerState.close()
            6 -> drawerState.open()
            7 -> drawerState.close()
            8 -> drawerState.close()
            else -> drawerState.open()
        }
    }
}
