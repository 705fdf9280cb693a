package com.bravotix.app.data.models

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Discount reference. Non-Parcelable.
 */
data class DiscountItem(
    val discountId: String,
    val name: String,
    /** Extra descriptive text for the discount. */
    val meta: String,
    /** "%" for a percentage discount; otherwise the value is a fixed amount. */
    val unit: String,
    val value: BigDecimal
) {
    /** Same discount: by id when either has one, otherwise by name, unit and value. */
    fun isSameDiscount(other: DiscountItem): Boolean {
        val o = other.discountId
        val s = discountId
        // If one side has an id and the other has none, they never match, even when name, unit and
        // value agree.
        if (s.isNotEmpty() || o.isNotEmpty()) return s == o
        // Neither has an id: compare by content.
        return name == other.name && unit == other.unit && value.compareTo(other.value) == 0
    }

    /**
     * Apply this discount to a base price: a percentage of [base], or the fixed value.
     * The result is rounded to 2 fraction digits.
     */
    fun calculatedPrice(base: BigDecimal): BigDecimal = if (unit == "%") {
        // Scale is fixed only after dividing by 100, so 12.50 × 15 / 100 = 1.875 rounds half up to
        // 1.88.
        base.multiply(value)
            .divide(BigDecimal(100))
            .setScale(2, RoundingMode.HALF_UP)
    } else {
        // A fixed discount ignores base and can come out larger than the price.
        value.setScale(2, RoundingMode.HALF_UP)
    }
}
