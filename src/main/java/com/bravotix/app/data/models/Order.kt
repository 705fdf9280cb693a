/*
 * Models a point-of-sale order and works out its money figures from its item lines, order
 * discounts, payments and tax exemption. The subtotal covers non-void lines plus memoPrice.
 * Discounts, tax and payments are all built on that subtotal. amountTotal feeds both balanceDue
 * and taxShareFor. Every derived value is recomputed on each access, so a changed figure needs a
 * copied Order. kitchenSignature gives a string that does not depend on item order, for comparing
 * kitchen tickets.
 */
package com.bravotix.app.data.models

import java.math.BigDecimal
import java.math.RoundingMode

/// 주문
data class Order(
    val order_id: String = "",
    val items: List<OrderItem> = emptyList(),
    val from: TabFromWhere = TabFromWhere.none,
    val posMode: PosMode = PosMode.orderHome,
    val orderStart: Boolean = false,
    val order_type: BRAVOTIXOrderType = BRAVOTIXOrderType.quickOrder,
    val order_status: BRAVOTIXOrderStatus = BRAVOTIXOrderStatus.none,
    val order_number: String = "",
    val order_number_source: String = "",
    val order_date: String = "",
    val table_number: String = "",
    val customer_name: String = "",
    val revision: Int = 0,
    val payAmounts: List<PaymentMethod> = emptyList(),
    val externalPaid: BigDecimal = BigDecimal.ZERO,
    val paidLocked: Boolean = false,
    val kitchenPrintSig: String = "",
    val discounts: List<DiscountItem> = emptyList(),
    val memo: String = "",
    val kitchenMemo: String = "",
    val memoPrice: BigDecimal = BigDecimal.ZERO,
    val taxExempt: OrderTaxExempt? = null
) {
    fun hasOrderItems(): Boolean = items.isNotEmpty()

    /**
     * Void lines are skipped, as in subTotal, so a discount on a voided item never counts.
     */
    val itemDiscountTotal: BigDecimal
        get() = items.filter { !it.is_void }.fold(BigDecimal.ZERO) { acc, item -> acc.add(item.discountAmount) }

    val discountTotal: BigDecimal
        get() {
            val itemDiscount = itemDiscountTotal
            // Order-level discounts are priced against the subtotal after item discounts, so item
            // discounts always come first.
            val taxable = subTotal.subtract(itemDiscount)
            val orderDiscount = discounts.fold(BigDecimal.ZERO) { acc, discount ->
                acc.add(discount.calculatedPrice(taxable))
            }
            return itemDiscount.add(orderDiscount)
        }

    /**
     * Each payment counts net of the change handed back. For example, 50.00 tendered with 12.50
     * change adds 37.50.
     */
    val paidTotal: BigDecimal
        get() = payAmounts.fold(BigDecimal.ZERO) { acc, item ->
            acc.add(item.payAmount.subtract(item.changeTotal))
        }

    val subTotal: BigDecimal
        get() = items.filter { !it.is_void }.fold(BigDecimal.ZERO) { acc, item -> acc.add(item.lineTotal) }
            .add(memoPrice)

    // 항목과 옵션을 정렬해 순서와 무관한 주방 출력 비교용 문자열을 만든다
    fun kitchenSignature(): String {
        val parts = items.map { item ->
            val modifiers = item.orderModifierItems
                .map { "${it.menu_item_modifier_id}x${it.qty}" }
                .sorted()
                .joinToString(",")
            // Stripping trailing zeros makes 5.50 and 5.5 both print as 5.5. Zero is handled on
            // its own so that a zero of any scale prints as 0. Void lines stay in the signature.
            val unit = (if (item.unit_price.signum() == 0) BigDecimal.ZERO else item.unit_price.stripTrailingZeros())
                .toPlainString()
            "${item.menu_item_id}|${item.qty}|${unit}|${item.memo}|$modifiers"
        }.sorted()
        // The kitchen memo follows '#', so a memo change alone still changes the signature.
        return "${parts.joinToString(";")}#$kitchenMemo"
    }

    fun taxBases(): List<BigDecimal> =
        items.filter { it.is_taxable && !it.is_void }.map { it.lineTotal }.plus(memoPrice)

    /**
     * For example, bases of 10.00 and 5.00 at a rate of 0.0825 give 1.2375, which rounds to 1.24.
     * A negative sum is clamped to zero.
     */
    fun fullTaxTotal(rate: BigDecimal): BigDecimal =
        taxBases().fold(BigDecimal.ZERO) { acc, base -> acc.add(base) }
            .multiply(rate)
            .setScale(2, RoundingMode.HALF_UP)
            .max(BigDecimal.ZERO)

    fun taxTotal(rate: BigDecimal): BigDecimal {
        // An exempt order returns zero at scale 2, so the totals keep two decimals.
        if (taxExempt != null) return BigDecimal.ZERO.setScale(2)
        return fullTaxTotal(rate)
    }

    fun amountTotal(rate: BigDecimal): BigDecimal {
        return subTotal
            .subtract(discountTotal)
            .add(taxTotal(rate))
            .setScale(2, RoundingMode.HALF_UP)
    }

    fun balanceDue(rate: BigDecimal): BigDecimal =
        amountTotal(rate).subtract(paidTotal).subtract(externalPaid).setScale(2, RoundingMode.HALF_UP)

    fun allocatedTaxLines(lines: List<TaxLine>, rate: BigDecimal): List<TaxLine> {
        if (taxExempt != null) {
            return emptyList()
        }
        // Receives the same bases and total as taxTotal, so the allocated lines come from the tax
        // that is actually charged.
        return allocateTaxLines(taxBases(), lines, taxTotal(rate))
    }

    /**
     * Reports the tax an exempt order would have owed, using the full calculation that taxTotal
     * skips for exempt orders.
     */
    fun exemptTaxAmount(rate: BigDecimal): BigDecimal =
        if (taxExempt != null) fullTaxTotal(rate) else BigDecimal.ZERO.setScale(2)

    // 남은 금액을 모두 결제하면 남은 세금 전부, 아니면 결제 금액 비율만큼의 세금
    fun taxShareFor(rate: BigDecimal, amount: BigDecimal): BigDecimal {
        val total = amountTotal(rate)
        val tax = taxTotal(rate)
        if (total.signum() <= 0 || tax.signum() <= 0) return BigDecimal.ZERO
        val paidWithExternal = paidTotal.add(externalPaid)
        val remaining = total.subtract(paidWithExternal).max(BigDecimal.ZERO)
        // This is the tax already covered, in proportion to what has been paid. For example, a
        // total of 110.00 with tax of 10.00 and 55.00 paid gives 5.00.
        val paidTaxShare = tax.multiply(paidWithExternal)
            .divide(total, java.math.RoundingMode.HALF_EVEN)
            .setScale(2, java.math.RoundingMode.HALF_UP)
        return if (amount >= remaining) {
            tax.subtract(paidTaxShare).max(BigDecimal.ZERO)
        } else {
            // Continuing the example, paying 22.00 of the 55.00 remaining gives 10.00 × 22.00 /
            // 110.00 = 2.00. That amount is capped at the 5.00 of tax still unpaid.
            tax.multiply(amount)
                .divide(total, java.math.RoundingMode.HALF_EVEN)
                .setScale(2, java.math.RoundingMode.HALF_UP)
                .min(tax.subtract(paidTaxShare).max(BigDecimal.ZERO))
        }
    }
}
