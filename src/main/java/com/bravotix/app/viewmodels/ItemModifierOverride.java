/*
 * Immutable pair of a price, kept as text, and an active flag, with equality over both.
 */
package com.bravotix.app.viewmodels;

public final class ItemModifierOverride {
    public final String price;
    public final boolean active;

    public ItemModifierOverride(String price, boolean active) {
        this.price = price;
        this.active = active;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemModifierOverride)) {
            return false;
        }
        ItemModifierOverride other = (ItemModifierOverride) o;
        // Prices compare as text, so "1.0" and "1.00" are different overrides. The price must be
        // non-null.
        return this.price.equals(other.price) && this.active == other.active;
    }

    @Override
    public final int hashCode() {
        // The price hash is scaled by 31 and the flag's hash added, using the same two fields as
        // equals.
        return Boolean.hashCode(this.active) + this.price.hashCode() * 31;
    }

    @Override
    public final String toString() {
        return "ItemModifierOverride(price=" + this.price + ", active=" + this.active + ")";
    }
}
