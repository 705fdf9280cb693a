/*
 * Immutable request pairing a TransactionReference with an amount and a tip amount, compared and
 * hashed over all three fields.
 */
package com.bravotix.app.managers.payment;

import java.math.BigDecimal;

public final class CreditAdjustRequest {
    public final TransactionReference reference;
    public final BigDecimal amount;
    public final BigDecimal tipAmount;

    /**
     * There are no null checks, and equals and hashCode dereference each field, so pass non-null
     * values.
     */
    public CreditAdjustRequest(final TransactionReference reference, final BigDecimal amount, final BigDecimal tipAmount) {
        this.reference = reference;
        this.amount = amount;
        this.tipAmount = tipAmount;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof com.bravotix.app.managers.payment.CreditAdjustRequest)) {
            return false;
        }
        final com.bravotix.app.managers.payment.CreditAdjustRequest creditAdjustRequest = (com.bravotix.app.managers.payment.CreditAdjustRequest)o;
        // BigDecimal.equals checks scale too, so tips of 0 and 0.00 make two requests unequal.
        return this.reference.equals(creditAdjustRequest.reference) && this.amount.equals(creditAdjustRequest.amount) && this.tipAmount.equals(creditAdjustRequest.tipAmount);
    }

    @Override
    public int hashCode() {
        // With reference hash r, amount hash a and tip hash t, the result is (r*31+a)*31+t.
        return (this.reference.hashCode() * 31 + this.amount.hashCode()) * 31 + this.tipAmount.hashCode();
    }

    @Override
    public String toString() {
        return "CreditAdjustRequest(reference=" + this.reference + ", amount=" + this.amount + ", tipAmount=" + this.tipAmount + ")";
    }
}
