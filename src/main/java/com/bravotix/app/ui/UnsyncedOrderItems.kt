/*
 * Renders single order rows for a lazy grid. One form shows an order card with a row explaining
 * why the order is unsynced. The other form shows either a positioned list row or a card,
 * depending on whether selection mode is on. Click handlers are remembered with the row as a key,
 * so recomposition reuses them until the row changes.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import com.bravotix.app.viewmodels.OrderHistoryRow
import com.bravotix.app.viewmodels.SyncQueueIssue

@Composable
internal fun LazyGridItemScope.unsyncedOrderItem(index: Int, items: List<OrderHistoryRow>, currentStoreId: String?, selectedOrderId: MutableState<String?>, issues: State<Map<String, SyncQueueIssue>>) {
    // The index must fall inside items, because there is no bounds check.
    val row = items[index]
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        val onClick = remember(row) { { deliveryOrderClick(row, selectedOrderId) } }
        OrderHistoryCard(row, onClick)
        // The issue is looked up by order id and is null when none is recorded. When
        // currentStoreId is null, any row with a non-null storeId counts as owned by another
        // device.
        UnsyncedReasonRow(row = row, issue = issues.value[row.orderId], ownedByAnotherDevice = row.storeId != currentStoreId)
    }
}

@Composable
internal fun LazyGridItemScope.selectableOrderItem(index: Int, items: List<OrderHistoryRow>, selectionMode: MutableState<Boolean>, allRows: State<List<OrderHistoryRow>>, onSelect: (Int) -> Unit) {
    val row = items[index]
    if (selectionMode.value) {
        // The position is measured against the size of allRows rather than items, so the index is
        // read as a place in the full list.
        val position = ListPosition.of(index, allRows.value.size)
        // Both branches use the same click handler, and only the presentation differs.
        val onClick = remember(onSelect, row) { { deliveryGroupClick(onSelect, row) } }
        OrderHistoryListRow(row, position, onClick)
    } else {
        val onClick = remember(onSelect, row) { { deliveryGroupClick(onSelect, row) } }
        OrderHistoryCard(row, onClick)
    }
}
