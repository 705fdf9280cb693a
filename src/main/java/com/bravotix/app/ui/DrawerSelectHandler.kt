/*
 * Records the sidebar item the user picks in the shared selection state, then launches a
 * DrawerStateTask on the drawer. The task variant depends on the item type this handler was built
 * for.
 */
package com.bravotix.app.ui

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Stores the item picked in a drawer sidebar and starts the matching drawer task.
 * [classId] selects the item type: 0 = [ReportTab], 1 = [PrefSection], otherwise [HistoryTab].
 */
class DrawerSelectHandler(
    @JvmField val selection: MutableState<Any?>,
    @JvmField val scope: CoroutineScope,
    @JvmField val drawerState: DrawerState,
    @JvmField val classId: Byte,
) : Function1<Any?, Any?> {

    override fun invoke(item: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // The cast runs before anything is stored, so an item of the wrong type throws and
                // leaves the selection unchanged.
                val tab = item as ReportTab
                selection.value = tab
                // launch only schedules the task, so the new selection is already set when invoke
                // returns.
                scope.launch(block = DrawerStateTask(drawerState, 7))
                return Unit
            }
            1 -> {
                val section = item as PrefSection
                selection.value = section
                scope.launch(block = DrawerStateTask(drawerState, 3))
                return Unit
            }
            else -> {
                val tab = item as HistoryTab
                selection.value = tab
                scope.launch(block = DrawerStateTask(drawerState, 5))
                return Unit
            }
        }
    }
}
