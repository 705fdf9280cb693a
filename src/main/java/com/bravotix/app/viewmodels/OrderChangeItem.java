/*
 * Immutable value for one changed order line: label, quantity, unit price, memo and a list of
 * modifiers, with equals, hashCode and toString built from all five fields.
 */
package com.bravotix.app.viewmodels;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class OrderChangeItem {
    public final String label;
    public final int qty;
    public final BigDecimal unitPrice;
    public final String memo;
    /**
     * A raw list compared element by element in equals and folded into hashCode, so changing its
     * contents after the item goes into a hash-based collection changes the item's hash.
     */
    public final ArrayList modifiers;
    public OrderChangeItem(final String label, final int qty, final BigDecimal unitPrice, final String memo, final ArrayList modifiers) {
        super();
        this.label = label;
        this.qty = qty;
        this.unitPrice = unitPrice;
        this.memo = memo;
        this.modifiers = modifiers;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true; if (!(other instanceof OrderChangeItem)) return false;
        OrderChangeItem that = (OrderChangeItem) other;
        // Every field of this item is dereferenced, so a null field throws NullPointerException;
        // unitPrice uses BigDecimal.equals, so 2.5 and 2.50 are unequal.
        if (!this.label.equals(that.label)) return false; if (this.qty != that.qty) return false; if (!this.unitPrice.equals(that.unitPrice)) return false; if (!this.memo.equals(that.memo)) return false; if (!this.modifiers.equals(that.modifiers)) return false; return true;
    }

    @Override
    public final int hashCode() {
        int result = label.hashCode();
        result = result * 31 + qty;
        result = result * 31 + unitPrice.hashCode();
        result = result * 31 + memo.hashCode();
        result = result * 31 + modifiers.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "OrderChangeItem(" + "label=" + label + ", " + "qty=" + qty + ", " + "unitPrice=" + unitPrice + ", " + "memo=" + memo + ", " + "modifiers=" + modifiers + ")";
    }
}
