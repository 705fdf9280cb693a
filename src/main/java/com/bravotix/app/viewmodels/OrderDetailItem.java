/*
 * Immutable value for one line of an order's detail view: label, quantity, unit price, an active
 * flag, option and discount lists, and a memo with its own price. equals, hashCode and toString
 * all cover the eight fields in declaration order, so two items match only when every field
 * matches.
 */
package com.bravotix.app.viewmodels;

import java.math.BigDecimal;
import java.util.List;

public final class OrderDetailItem {
    public final String label;
    public final int qty;
    public final BigDecimal unitPrice;
    public final boolean isActive;
    public final List options;
    public final String memo;
    /**
     * Priced apart from unitPrice and compared with BigDecimal.equals, so scale counts: 1.0
     * differs from 1.00.
     */
    public final BigDecimal memoPrice;
    public final List discounts;
    public OrderDetailItem(final String label, final int qty, final BigDecimal unitPrice, final boolean isActive, final List options, final String memo, final BigDecimal memoPrice, final List discounts) {
        super();
        this.label = label;
        this.qty = qty;
        this.unitPrice = unitPrice;
        this.isActive = isActive;
        this.options = options;
        this.memo = memo;
        this.memoPrice = memoPrice;
        this.discounts = discounts;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true; if (!(other instanceof OrderDetailItem)) return false;
        OrderDetailItem that = (OrderDetailItem) other;
        // A null field in this item throws NullPointerException here, and the two lists match only
        // when they hold equal elements in the same order.
        if (!this.label.equals(that.label)) return false; if (this.qty != that.qty) return false; if (!this.unitPrice.equals(that.unitPrice)) return false; if (this.isActive != that.isActive) return false; if (!this.options.equals(that.options)) return false; if (!this.memo.equals(that.memo)) return false; if (!this.memoPrice.equals(that.memoPrice)) return false; if (!this.discounts.equals(that.discounts)) return false; return true;
    }

    @Override
    public final int hashCode() {
        int result = label.hashCode();
        result = result * 31 + qty;
        result = result * 31 + unitPrice.hashCode();
        // Boolean.hashCode adds 1231 for true and 1237 for false.
        result = result * 31 + Boolean.hashCode(isActive);
        result = result * 31 + options.hashCode();
        result = result * 31 + memo.hashCode();
        result = result * 31 + memoPrice.hashCode();
        result = result * 31 + discounts.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "OrderDetailItem(" + "label=" + label + ", " + "qty=" + qty + ", " + "unitPrice=" + unitPrice + ", " + "isActive=" + isActive + ", " + "options=" + options + ", " + "memo=" + memo + ", " + "memoPrice=" + memoPrice + ", " + "discounts=" + discounts + ")";
    }
}
