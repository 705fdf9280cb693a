/*
 * Immutable pair of an order id and a JSON string, equal only when both strings match exactly.
 */
package com.bravotix.app.viewmodels;

/** An order id paired with its DTO serialized as JSON. */
public final class SavedOrder {
    public final String orderId;
    /**
     * Compared as raw text, so re-serialized JSON with different spacing or key order is unequal.
     */
    public final String dtoJson;
    public SavedOrder(final String orderId, final String dtoJson) {
        super();
        this.orderId = orderId;
        this.dtoJson = dtoJson;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true; if (!(other instanceof SavedOrder)) return false;
        SavedOrder that = (SavedOrder) other;
        if (!this.orderId.equals(that.orderId)) return false; if (!this.dtoJson.equals(that.dtoJson)) return false; return true;
    }

    @Override
    public final int hashCode() {
        int result = orderId.hashCode();
        // Combines both hashes with the 31 multiplier, matching the two fields that equals checks.
        result = result * 31 + dtoJson.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "SavedOrder(" + "orderId=" + orderId + ", " + "dtoJson=" + dtoJson + ")";
    }
}
