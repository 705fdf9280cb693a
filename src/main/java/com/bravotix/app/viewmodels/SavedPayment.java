/*
 * Immutable pair of a payment id and a JSON string, with equals, hashCode and toString over both.
 */
package com.bravotix.app.viewmodels;

/** A payment id paired with its DTO serialized as JSON. */
public final class SavedPayment {
    public final String paymentId;
    /**
     * Held and compared as plain text, so two serializations of the same payment match only if
     * they are character for character equal.
     */
    public final String dtoJson;
    public SavedPayment(final String paymentId, final String dtoJson) {
        super();
        this.paymentId = paymentId;
        this.dtoJson = dtoJson;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true; if (!(other instanceof SavedPayment)) return false;
        SavedPayment that = (SavedPayment) other;
        // A null paymentId or dtoJson in this object throws NullPointerException, while a null on
        // the other side just gives false.
        if (!this.paymentId.equals(that.paymentId)) return false; if (!this.dtoJson.equals(that.dtoJson)) return false; return true;
    }

    @Override
    public final int hashCode() {
        int result = paymentId.hashCode();
        result = result * 31 + dtoJson.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "SavedPayment(" + "paymentId=" + paymentId + ", " + "dtoJson=" + dtoJson + ")";
    }
}
