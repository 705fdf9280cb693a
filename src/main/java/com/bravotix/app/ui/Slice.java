/*
 * Immutable value holding a label, a money amount and a count, with equality, hashing and text
 * output all built from the three fields.
 */
package com.bravotix.app.ui;

import java.math.BigDecimal;

public final class Slice {
    public final String label;
    public final BigDecimal amount;
    public final int count;

    /**
     * Takes count first, which is not the field order. Label and amount are stored as given.
     * Because equals and hashCode call methods on both, a null label or amount throws there.
     */
    public Slice(int count, String label, BigDecimal amount) {
        this.label = label;
        this.amount = amount;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Slice)) {
            return false;
        }
        Slice slice = (Slice) obj;
        // BigDecimal.equals is scale-sensitive, so amounts 1.0 and 1.00 make two otherwise
        // identical slices unequal.
        if (this.label.equals(slice.label) && this.amount.equals(slice.amount) && this.count == slice.count) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.label.hashCode() * 31 + this.amount.hashCode()) * 31 + Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Slice(label=");
        sb.append(this.label);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", count=");
        sb.append(this.count);
        sb.append(")");
        return sb.toString();
    }
}
