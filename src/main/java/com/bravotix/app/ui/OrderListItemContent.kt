package com.bravotix.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.viewmodels.OrderListModel

/**
 * This is the per-item body of the cart's lazy list. It renders one order item followed by its
 * modifiers, discounts and memo. When locked, it passes null delete callbacks to every row.
 */
@Composable
fun OrderListItemContent(
    items: List<OrderItem>,
    orderVM: OrderListModel,
    locked: Boolean,
    pendingDeleteItemState: MutableState<OrderItem?>,
    index: Int,
) {
    val item = items[index]
    // This compares by id instead of position, so a stale or out-of-range selected index never
    // highlights a row.
    val isOrderItemSelected = orderVM.selectedOrderItemIndex?.let { orderVM.order.items.getOrNull(it)?.id == item.id } ?: false
    val cartPriceStyle = orderVM.posScreenMeta.bravotixCartPriceStyle
    // Deletion is not performed here. The item is parked in pendingDeleteItemState so that the
    // screen can ask first.
    ItemRow(item, isOrderItemSelected, cartPriceStyle, { orderVM.selectOrderItem(item) },
        if (locked) null else { { pendingDeleteItemState.value = item } })
    for (itemModifier in item.orderModifierItems) {
        ModifierRow(item, itemModifier, orderVM.selectedOrderModifierItemOptionId == itemModifier.menu_item_modifier_id, cartPriceStyle,
            { orderVM.selectOrderModifierItem(item, itemModifier) },
            if (locked) null else { { orderVM.removeOrderModifierItem(item, itemModifier) } })
    }
    // Selecting a discount or the memo selects its parent order item, the same action as tapping
    // the item row. A discount is removed by its index.
    item.discounts.forEachIndexed { i, discount ->
        DiscountRow(item, discount, cartPriceStyle, { orderVM.selectOrderItem(item) },
            if (locked) null else { { orderVM.removeDiscount(item, i) } })
    }
    if (item.memo.isNotBlank()) {
        MemoRow(item, cartPriceStyle, { orderVM.selectOrderItem(item) }, if (locked) null else { { orderVM.removeMemo(item) } })
    }
}
