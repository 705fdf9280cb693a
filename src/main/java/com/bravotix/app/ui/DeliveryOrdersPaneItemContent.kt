/*
 * Renders one delivery-orders grid cell: the row at index is drawn as a list row or a card
 * depending on listView, and either layout gets a click action that stores the row's order id in
 * selectedOrderId.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.bravotix.app.viewmodels.OrderHistoryRow

class DeliveryOrdersPaneItemContent(
    @JvmField public val items: List<OrderHistoryRow>,
    @JvmField public val awaiting: List<OrderHistoryRow>,
    @JvmField public val listView: MutableState<Boolean>,
    @JvmField public val selectedOrderId: MutableState<String?>,
) {
    @Composable
    @JvmSynthetic
    public operator fun invoke(
        it: LazyGridItemScope,
        index: Int,
    ) {
        // Throws if index is outside items, so the grid's item count must match items.size.
        val row = items.get(index)
        if (listView.value) {
            // remember(row) reuses the same action until row changes.
            OrderHistoryListRow(
                row = row, position = ListPosition.of(index, awaiting.size),
                onClick = remember(row) { DeliveryOrdersPaneSelectAction(row, selectedOrderId) },
            )
        } else {
            OrderHistoryCard(
                row = row,
                onClick = remember(row) { DeliveryOrdersPaneSelectAction(row, selectedOrderId) },
            )
        }
    }
}
