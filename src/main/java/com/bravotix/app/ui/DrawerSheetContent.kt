/*
 * Builds the modal drawer of the reports screen as composable lambdas that nest one another.
 * Variant 0 forces left-to-right layout and renders a variant 3 instance, and variant 1 does the
 * same around variant 2. Variants 2 and 3 each draw a 300 dp sheet with rounded start corners that
 * holds a DrawerSidebarColumn. The scope, drawer state and selection pass unchanged down every
 * level, so the sidebar's select handler writes to the same state the caller holds.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Drawer content of the reports screen.
 * Variants 0 and 1 restore left-to-right layout around the sheet; variants 2 and 3 draw the
 * sheet itself, with the preferences sidebar (2) or the reports sidebar (3).
 */
class DrawerSheetContent(
    @JvmField val scope: CoroutineScope,
    @JvmField val drawerState: DrawerState,
    @JvmField val selection: MutableState<Any?>,
    @JvmField val classId: Byte,
) : Function2<Any?, Any?, Any?> {

    /**
     * Takes the same fields in another order, and Kotlin picks the constructor by argument types,
     * so callers may pass selection first or scope first and get the same object.
     */
    constructor(
        selection: MutableState<Any?>,
        scope: CoroutineScope,
        drawerState: DrawerState,
        classId: Byte,
    ) : this(scope, drawerState, selection, classId)

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val direction = LayoutDirection.Ltr
        when (classId.toInt()) {
            0 -> {
                val composer = composerArg as Composer
                val flags = changedArg as Int
                // Runs the body unless the low two bits of the flags equal 2 and the composer
                // permits skipping; otherwise skipToGroupEnd keeps the earlier output.
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // Providing Ltr affects only the content below, so the sheet lays out left to
                    // right whatever direction the surrounding screen uses.
                    CompositionLocalProvider(
                        LocalLayoutDirection provides direction,
                        rememberComposableLambda(
                            1090515228,
                            DrawerSheetContent(scope, drawerState, selection, 3),
                            composer
                        ),
                        composer, 56
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as Composer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // Pairs with variant 2 the same way variant 0 pairs with variant 3; the
                    // reordered constructor call is only a different argument order.
                    CompositionLocalProvider(
                        LocalLayoutDirection provides direction,
                        rememberComposableLambda(
                            -1154647717,
                            DrawerSheetContent(selection, scope, drawerState, 2),
                            composer
                        ),
                        composer, 56
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as Composer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // The sheet is fixed at 300 dp wide, with 16 dp rounding on its top and bottom
                    // start corners only.
                    ModalDrawerSheet(
                        Modifier.width(300.dp),
                        RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp), 0L, 0L, null,
                        rememberComposableLambda(
                            -1150504193,
                            DrawerSidebarColumn(selection, scope, drawerState),
                            composer
                        ),
                        composer, 1572870
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = composerArg as Composer
                val flags = changedArg as Int
                if (composer.shouldExecute((flags and 3) != 2, flags and 1)) {
                    // Differs from variant 2 only in the DrawerSidebarColumn constructor it picks.
                    // The scope-first call builds the reports column and the selection-first call
                    // builds the preferences column, so swapping the argument order swaps the
                    // sidebar.
                    ModalDrawerSheet(
                        Modifier.width(300.dp),
                        RoundedCornerShape(topStart = 16.dp, bottomStart = 16.dp), 0L, 0L, null,
                        rememberComposableLambda(
                            -911349512,
                            DrawerSidebarColumn(scope, drawerState, selection),
                            composer
                        ),
                        composer, 1572870
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
