/*
 * Registers two composable destinations, "list" and "detail", on the NavGraphBuilder it receives.
 * Their content lambdas share one NavHostController and the same sort state. classId chooses
 * between two configurations that differ only in the group keys and in the trailing integer handed
 * to BRAVOTIXNavHostLambda9 and EmployeeListLambda8. The route strings must match the ones used
 * when navigating with the controller.
 */
package com.bravotix.app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

/** Builds the "list" and "detail" destinations of a navigation graph. */
internal class TableSetupListNavGraph(
    private val controller: NavHostController,
    private val onBack: Function0<Unit>,
    private val onNew: Function0<Unit>,
    private val query: MutableState<Any?>,
    private val filter: MutableState<Any?>,
    private val sort: MutableState<Any?>,
    private val onEdit: Function0<Unit>,
    private val classId: Byte
) : Function1<NavGraphBuilder, Unit> {
    override fun invoke(p1: NavGraphBuilder) {
        val builder = p1
        when (classId.toInt()) {
            0 -> {
                // The list destination gets the back, new, query, filter and sort values; its
                // lambda receives 3 here and 1 in the other branch.
                builder.composable(
                    "list",
                    content = ComposableLambdaImpl(
                        -570455747, true, BRAVOTIXNavHostLambda9(
                            controller,
                            onBack,
                            onNew,
                            query,
                            filter,
                            sort,
                            3
                        )
                    )
                )
                // The detail destination gets the edit callback in place of back, query and
                // filter, and it receives the same sort state object as the list destination. Its
                // lambda gets 2 here and 1 below.
                builder.composable(
                    "detail",
                    content = ComposableLambdaImpl(
                        -324997004, true, EmployeeListLambda8(
                            controller,
                            onEdit,
                            onNew,
                            sort,
                            2
                        )
                    )
                )
            }

            else -> {
                builder.composable(
                    "list",
                    content = ComposableLambdaImpl(
                        -1442341111, true, BRAVOTIXNavHostLambda9(
                            controller,
                            onBack,
                            onNew,
                            query,
                            filter,
                            sort,
                            1
                        )
                    )
                )
                builder.composable(
                    "detail",
                    content = ComposableLambdaImpl(
                        -1535726208, true, EmployeeListLambda8(
                            controller,
                            onEdit,
                            onNew,
                            sort,
                            1
                        )
                    )
                )
            }
        }
    }
}
