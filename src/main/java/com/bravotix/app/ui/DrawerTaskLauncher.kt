/*
 * Launches a DrawerStateTask on the drawer from a no-argument callback, with classId choosing the
 * task variant. Every variant except 1 launches unconditionally and returns Unit.
 */
package com.bravotix.app.ui

import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts a drawer task in [scope]; [classId] picks which one.
 * Variant 1 is the dismiss handler: it only closes when the drawer allows it and always reports `true`.
 */
class DrawerTaskLauncher(
    @JvmField val scope: CoroutineScope,
    @JvmField val drawerState: DrawerState,
    @JvmField val classId: Byte,
) : Function0<Any?> {

    /**
     * This two-argument constructor always builds variant 1.
     */
    constructor(drawerState: DrawerState, scope: CoroutineScope) : this(scope, drawerState, 1)

    override fun invoke(): Any? {
        when (classId.toInt()) {
            0 -> {
                // Each launch returns at once, and the drawer change happens later inside the
                // coroutine.
                scope.launch(block = DrawerStateTask(drawerState, null, 0))
                return Unit
            }
            1 -> {
                // If the drawer rejects Closed, no task starts, yet the caller still gets true.
                if (drawerState.confirmStateChange(DrawerValue.Closed)) {
                    scope.launch(block = DrawerStateTask(drawerState, null, 2))
                }
                return true
            }
            2 -> {
                scope.launch(block = DrawerStateTask(drawerState, null, 4))
                return Unit
            }
            3 -> {
                scope.launch(block = DrawerStateTask(drawerState, null, 6))
                return Unit
            }
            else -> {
                scope.launch(block = DrawerStateTask(drawerState, null, 9))
                return Unit
            }
        }
    }
}
