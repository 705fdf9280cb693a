/*
 * Immutable option on an order detail line: a label, a price adjustment and a quantity, with value
 * equality over all three.
 */
package com.bravotix.app.viewmodels;

import java.math.BigDecimal;

public final class OrderDetailOption {
    public final String label;
    public final BigDecimal priceAdjustment;
    public final int qty;
    /**
     * Takes qty first, unlike the field order, so callers pass (qty, label, priceAdjustment).
     */
    public OrderDetailOption(final int qty, final String label, final BigDecimal priceAdjustment) {
        super();
        this.label = label;
        this.priceAdjustment = priceAdjustment;
        this.qty = qty;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true; if (!(other instanceof OrderDetailOption)) return false;
        OrderDetailOption that = (OrderDetailOption) other;
        // priceAdjustment is compared with BigDecimal.equals, so scale matters and 0.5 differs
        // from 0.50; a null field in this option throws NullPointerException.
        if (!this.label.equals(that.label)) return false; if (!this.priceAdjustment.equals(that.priceAdjustment)) return false; if (this.qty != that.qty) return false; return true;
    }

    @Override
    public final int hashCode() {
        int result = label.hashCode();
        result = result * 31 + priceAdjustment.hashCode();
        result = result * 31 + qty;
        return result;
    }

    @Override
    public final String toString() {
        return "OrderDetailOption(" + "label=" + label + ", " + "priceAdjustment=" + priceAdjustment + ", " + "qty=" + qty + ")";
    }
}
