package com.bravotix.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

import com.bravotix.app.data.models.OrderItem
import com.bravotix.app.viewmodels.OrderListModel

/**
 * This is the per-item body of a lazy list. It renders one order item followed by its modifiers,
 * discounts and memo. When locked, it passes null delete callbacks to every row.
 */
class OrderListItemContent(
    val items: List<OrderItem>,
    val orderVM: OrderListModel,
    val locked: Boolean,
    val pendingDeleteItemState: MutableState<OrderItem?>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Each parameter has its own bit field in changed. A zero field means the caller did not
        // know whether the value changed, so the composer is asked. 0x4 marks the scope as changed
        // and 0x2 as unchanged.
        if (changed and 0x6 == 0) {
            dirty = changed or if (composer.changed(scope)) 0x4
            else 0x2
        }
        // This does the same for index, one field higher: 0x20 means changed and 0x10 means
        // unchanged.
        if (changed and 0x30 == 0) {
            dirty = dirty or if (composer.changed(index)) 0x20
            else 0x10
        }
        // The body runs only when the 0x1 force bit is set or the masked dirty bits differ from
        // 0x92, the pattern in which every tracked input is known unchanged. Otherwise the whole
        // group is skipped and the rows already emitted are reused.
        if (composer.shouldExecute(dirty and 0x1, dirty and 0x93 != 0x92)) {
            val item = items[index]
            // Every startReplaceGroup here must be matched by exactly one endReplaceGroup on every
            // path. The remembered slots are read back by position, so an unbalanced group would
            // hand later rows the wrong cached callbacks.
            composer.startReplaceGroup(1437842292)
            // This compares by id instead of position, so a stale or out-of-range selected index
            // never highlights a row. Null, a negative value, or a value at or past the item count
            // gives false.
            val isOrderItemSelected = orderVM.selectedOrderItemIndex.let { idx ->
                idx != null && idx >= 0 && idx < orderVM.order.items.size && orderVM.order.items[idx].id == item.id
            }
            val cartPriceStyle = orderVM.posScreenMeta.bravotixCartPriceStyle
            val orderItemChanged = composer.changedInstance(orderVM) or composer.changedInstance(item)
            // The cached lambda is reused unless orderVM or item changed identity, or the slot is
            // still empty on first composition. A rebuilt lambda is stored back so the next pass
            // finds it in the same slot.
            val onOrderItemSelectedCallback = composer.rememberedValue().let {
                if (orderItemChanged || it == Composer.Empty) {
                    val callback: () -> Unit = { orderVM.selectOrderItem(item) }
                    composer.updateRememberedValue(callback)
                    callback
                } else {
                    it as () -> Unit
                }
            }
            // Both branches open and close their own group, so the locked and unlocked layouts
            // keep separate slot positions. Switching locked does not make one branch read the
            // other's remembered callback.
            val onDeleteOrderItemSelectedCallback = if (locked) {
                composer.startReplaceGroup(1438114408)
                composer.endReplaceGroup()
                null
            } else {
                composer.startReplaceGroup(1438125197)
                val itemChanged = composer.changedInstance(item)
                composer.rememberedValue().let {
                    if (itemChanged || it == Composer.Empty) {
                        // Deletion is not performed here. The item is parked in
                        // pendingDeleteItemState so that code outside this class can act on it.
                        val callback: () -> Unit = { pendingDeleteItemState.value = item }
                        composer.updateRememberedValue(callback)
                        callback
                    } else {
                        it as () -> Unit
                    }
                }.let {
                    composer.endReplaceGroup()
                    it
                }
            }
            ItemRow(
                item,
                isOrderItemSelected,
                cartPriceStyle,
                onOrderItemSelectedCallback,
                onDeleteOrderItemSelectedCallback,
                composer,
                0
            )
            // This group wraps the whole modifier loop, so a change in modifier count only affects
            // slots inside it.
            composer.startReplaceGroup(1847512468)
            for (itemModifier in item.orderModifierItems) {
                val isModItemSelected =
                    (orderVM.selectedOrderModifierItemOptionId == itemModifier.menu_item_modifier_id)
                val modifierCartPriceStyle = orderVM.posScreenMeta.bravotixCartPriceStyle

                // Each loop iteration takes its own remembered slot, in modifier order. The key
                // includes itemModifier, so reordering the modifiers rebuilds the callbacks
                // instead of reusing one bound to a different modifier.
                val cond =
                    (composer.changedInstance(orderVM) or composer.changedInstance(item)) or composer.changedInstance(
                        itemModifier
                    )
                val onModifierItemSelectedCallback =
                    composer.rememberedValue().let { onModifierItemSelectedCallback ->
                        if (cond || onModifierItemSelectedCallback == Composer.Empty) {
                            val modifier: () -> Unit = { orderVM.selectOrderModifierItem(item, itemModifier) }
                            composer.updateRememberedValue(modifier)
                            modifier
                        } else {
                            onModifierItemSelectedCallback as () -> Unit
                        }
                    }

                val onDeleteOrderModifierItemSelectedCallback = if (locked) {
                    composer.startReplaceGroup(-930624535)
                    composer.endReplaceGroup()
                    null
                } else {
                    composer.startReplaceGroup(-930607453)
                    val modifierChanged =
                        (composer.changedInstance(orderVM) or composer.changedInstance(item)) or composer.changedInstance(
                            itemModifier
                        )
                    val callback = composer.rememberedValue().let {
                        if (modifierChanged || it == Composer.Empty) {
                            val deleteModifier: () -> Unit = { orderVM.removeOrderModifierItem(item, itemModifier) }
                            composer.updateRememberedValue(deleteModifier)
                            deleteModifier
                        } else {
                            it as () -> Unit
                        }
                    }
                    composer.endReplaceGroup()
                    callback
                }
                ModifierRow(
                    item,
                    itemModifier,
                    isModItemSelected,
                    modifierCartPriceStyle,
                    onModifierItemSelectedCallback,
                    onDeleteOrderModifierItemSelectedCallback,
                    composer,
                    0
                )
            }
            composer.endReplaceGroup()
            // This is a separate group for the discount rows, kept apart from the modifier rows
            // above.
            composer.startReplaceGroup(1847540874)
            for (i in item.discounts.withIndex()) {
                val discount = i.value
                val discountCartPriceStyle = orderVM.posScreenMeta.bravotixCartPriceStyle

                // Selecting a discount selects its parent order item, the same action as tapping
                // the item row.
                val discountItemChanged = composer.changedInstance(orderVM) or composer.changedInstance(item)
                val onOrderDiscountSelectedCallback = composer.rememberedValue().let {
                    if (discountItemChanged || it == Composer.Empty) {
                        val callback: () -> Unit = { orderVM.selectOrderItem(item) }
                        composer.updateRememberedValue(callback)
                        callback
                    } else {
                        it as () -> Unit
                    }
                }
                val onOrderDiscountDeletedCallback = if (locked) {
                    composer.startReplaceGroup(777261099)
                    composer.endReplaceGroup()
                    null
                } else {
                    composer.startReplaceGroup(777272446)
                    // The delete callback captures i.index rather than the discount, so it is
                    // keyed on the index. A shifted position must produce a new lambda that
                    // removes the right entry.
                    val discountChanged =
                        (composer.changedInstance(orderVM) or composer.changedInstance(item)) or composer.changed(
                            i.index
                        )
                    composer.rememberedValue().let {
                        if (discountChanged || it == Composer.Empty) {
                            val callback: () -> Unit = { orderVM.removeDiscount(item, i.index) }
                            composer.updateRememberedValue(callback)
                            callback
                        } else {
                            it as () -> Unit
                        }
                    }.let {
                        composer.endReplaceGroup()
                        it
                    }
                }

                DiscountRow(
                    item,
                    discount,
                    discountCartPriceStyle,
                    onOrderDiscountSelectedCallback,
                    onOrderDiscountDeletedCallback,
                    composer,
                    0
                )
            }
            composer.endReplaceGroup()
            // Blank memos emit no row, but the else branch still opens a group so that the
            // endReplaceGroup after the if stays balanced.
            if (!item.memo.isBlank()) {
                composer.startReplaceGroup(1439815224)
                val memoCartPriceStyle = orderVM.posScreenMeta.bravotixCartPriceStyle

                val memoItemChanged = composer.changedInstance(orderVM) or composer.changedInstance(item)
                val onMemoSelectedCallback = composer.rememberedValue().let {
                    if (memoItemChanged || it == Composer.Empty) {
                        val callback: () -> Unit = { orderVM.selectOrderItem(item) }
                        composer.updateRememberedValue(callback)
                        callback
                    } else {
                        it as () -> Unit
                    }
                }
                val onDeleteMemoSelectedCallback = if (locked) {
                    composer.startReplaceGroup(1440121224)
                    composer.endReplaceGroup()
                    null
                } else {
                    composer.startReplaceGroup(1440132261)
                    val memoChanged = composer.changedInstance(orderVM) or composer.changedInstance(item)
                    composer.rememberedValue().let {
                        if (memoChanged || it == Composer.Empty) {
                            val callback: () -> Unit = { orderVM.removeMemo(item) }
                            composer.updateRememberedValue(callback)
                            callback
                        } else {
                            it as () -> Unit
                        }
                    }.let {
                        composer.endReplaceGroup()
                        it
                    }
                }
                MemoRow(
                    item,
                    memoCartPriceStyle,
                    onMemoSelectedCallback,
                    onDeleteMemoSelectedCallback,
                    composer,
                    0
                )
            } else {
                composer.startReplaceGroup(1430218957)
            }
            // This closes whichever memo group was opened above.
            composer.endReplaceGroup()
            // This closes the outer group opened before the item row.
            composer.endReplaceGroup()
            return
        }
        composer.skipToGroupEnd()
    }
}
