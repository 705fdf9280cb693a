/*
 * Holds one order line, with money kept in BigDecimal. Its discount and line totals are recomputed
 * on every read from the current fields.
 */
package com.bravotix.app.data.models

import java.math.BigDecimal

data class OrderItem(
    val id: Int = 0,
    val menu_item_id: String = "",
    val menu_category_id: String = "",
    val name: String = "",
    val unit_price: BigDecimal = BigDecimal.ZERO,
    val qty: Int = 1,
    val is_void: Boolean = false,
    val orderModifierItems: List<OrderModifierItem> = emptyList(),
    val discounts: List<DiscountItem> = emptyList(),
    val memo: String = "",
    val memoPrice: BigDecimal = BigDecimal.ZERO,
    val is_taxable: Boolean = true,
    val source: String = "pos"
) {
    val discountAmount: BigDecimal
        get() = discounts.fold(BigDecimal.ZERO) { total, discount ->
            total + discount.calculatedPrice(unit_price.multiply(BigDecimal(qty)))
        }

    val lineTotal: BigDecimal
        get() {
            val modifierTotal = orderModifierItems.fold(BigDecimal.ZERO) { acc, mod ->
                acc + mod.price_adjustment.multiply(BigDecimal(mod.qty))
            }
            // Modifier amounts count once per unit, so the whole sum is multiplied by qty; for
            // example, unit 4, memo 1, one modifier 0.5×2 and qty 3 give 18. Discounts are not
            // subtracted here.
            return (unit_price + memoPrice + modifierTotal).multiply(BigDecimal(qty))
        }
}
