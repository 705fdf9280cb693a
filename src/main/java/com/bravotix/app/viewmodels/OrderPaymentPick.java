/*
 * Immutable value for one payment on an order: id, method, amount, status and creation time as
 * text, with value equality over all five fields.
 */
package com.bravotix.app.viewmodels;

import java.math.BigDecimal;

public final class OrderPaymentPick {
    public final String paymentId;
    public final String method;
    public final BigDecimal amount;
    public final String status;
    /**
     * Held as a string, so equality compares the exact text rather than the moment it names.
     */
    public final String createdAt;
    /**
     * Takes amount last, after status and createdAt, while the fields, equals, hashCode and
     * toString put it third.
     */
    public OrderPaymentPick(final String paymentId, final String method, final String status, final String createdAt, final BigDecimal amount) {
        super();
        this.paymentId = paymentId;
        this.method = method;
        this.amount = amount;
        this.status = status;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true; if (!(other instanceof OrderPaymentPick)) return false;
        OrderPaymentPick that = (OrderPaymentPick) other;
        // Any null field in this object throws NullPointerException, and amount equality is
        // scale-sensitive.
        if (!this.paymentId.equals(that.paymentId)) return false; if (!this.method.equals(that.method)) return false; if (!this.amount.equals(that.amount)) return false; if (!this.status.equals(that.status)) return false; if (!this.createdAt.equals(that.createdAt)) return false; return true;
    }

    @Override
    public final int hashCode() {
        int result = paymentId.hashCode();
        result = result * 31 + method.hashCode();
        result = result * 31 + amount.hashCode();
        result = result * 31 + status.hashCode();
        result = result * 31 + createdAt.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "OrderPaymentPick(" + "paymentId=" + paymentId + ", " + "method=" + method + ", " + "amount=" + amount + ", " + "status=" + status + ", " + "createdAt=" + createdAt + ")";
    }
}
