/*
 * Renders one takeout order card at a grid index, with the current time taken from shared state.
 * Tapping the card runs an open action built from the view model, the row and showOrderMainState.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravotix.app.data.models.KDSPolicy
import com.bravotix.app.viewmodels.OrderListModel
import com.bravotix.app.viewmodels.TakeoutOrderRow

// Grid item rendering one takeout order card; the click action is remembered per view model and row.
class TakeoutOrderItemSimple(
    private val items: List<TakeoutOrderRow>,
    private val kdsPolicy: KDSPolicy?,
    private val orderVM: OrderListModel,
    private val nowState: androidx.compose.runtime.MutableState<Long>,
    private val showOrderMainState: androidx.compose.runtime.MutableState<Boolean>
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        val r = items[index]
        // Reading the clock here subscribes this item, so the card recomposes each time nowState
        // changes.
        val now = nowState.value

        TakeoutOrderCard(
            row = r,
            kdsPolicy = kdsPolicy,
            nowMs = now,
            onClick = remember(orderVM, r) {
                // Rebuilt only when the view model or row changes; showOrderMainState is captured
                // once.
                TakeoutOrderOpenAction(orderVM, r, showOrderMainState)
            }
        )
    }
}
