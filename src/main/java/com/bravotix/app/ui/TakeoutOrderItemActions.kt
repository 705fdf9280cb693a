/*
 * Renders one takeout order card in a lazy grid by looking up the row at the given index and
 * reading shared Compose state for the clock, the offline flag and the order being downloaded.
 * Click and long-press handlers are action objects that receive the shared state holders, so their
 * effects reach the screen by writing into those holders. Reading the holders' values inside
 * invoke makes the item recompose when any of them change.
 */
package com.bravotix.app.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.bravotix.app.data.models.KDSPolicy
import com.bravotix.app.viewmodels.TakeoutOrderRow
import kotlinx.coroutines.CoroutineScope

// Grid item with click and long-press actions. Tapping is disabled for
// non-local orders while offline; the card shows when its order is downloading.
class TakeoutOrderItemActions(
    private val items: List<TakeoutOrderRow>,
    private val openPaidOrder: (TakeoutOrderRow) -> Unit,
    private val openBoardOrder: (TakeoutOrderRow) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val kdsPolicy: KDSPolicy?,
    private val nowState: androidx.compose.runtime.MutableState<Long>,
    private val downloadingOrderIdState: androidx.compose.runtime.MutableState<String?>,
    private val offlineState: androidx.compose.runtime.MutableState<Boolean>,
    private val pickupTargetState: androidx.compose.runtime.MutableState<TakeoutOrderRow?>,
    private val downloadErrorState: androidx.compose.runtime.MutableState<String?>,
    private val statusTargetState: androidx.compose.runtime.MutableState<TakeoutOrderRow?>
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // The index must come from a grid sized on this same list, or this lookup throws.
        val r = items[index]
        val now = nowState.value
        // Compares the shared download id with this row's id, so only a matching card reports
        // downloading.
        val downloading = downloadingOrderIdState.value == r.orderId

        // A null handler is passed instead of a no-op lambda, so the card receives no click action
        // at all.
        val onClickRow: (() -> Unit)? = if (!r.isLocal && offlineState.value) {
            null
        } else {
            // Keyed on the row, both open callbacks and the scope; the state holders are not keys,
            // so the cached action keeps the holders it was built with.
            remember(r, openPaidOrder, openBoardOrder, coroutineScope) {
                TakeoutOrderBoardAction(
                    r = r,
                    openPaidOrder = openPaidOrder,
                    openBoardOrder = openBoardOrder,
                    coroutineScope = coroutineScope,
                    pickupTargetState = pickupTargetState,
                    downloadingOrderIdState = downloadingOrderIdState,
                    downloadErrorState = downloadErrorState
                )
            }
        }

        // Keyed only on the row, so a different statusTargetState holder would not rebuild this
        // action.
        @Suppress("UNCHECKED_CAST")
        val onLongPress: () -> Unit = remember(r) { HoldViewAction(r, statusTargetState, 12) as () -> Unit }

        TakeoutOrderCard(
            row = r,
            kdsPolicy = kdsPolicy,
            nowMs = now,
            onClick = onClickRow,
            onLongPress = onLongPress,
            isDownloading = downloading
        )
    }
}
