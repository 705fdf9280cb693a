/*
 * Immutable request naming the transaction to void by TransactionReference, and whether to print a
 * receipt.
 */
package com.bravotix.app.managers.payment;

public final class CreditVoidRequest {
    public final TransactionReference reference;
    public final boolean printReceipt;

    public CreditVoidRequest(final TransactionReference reference, final boolean printReceipt) {
        this.reference = reference;
        this.printReceipt = printReceipt;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof com.bravotix.app.managers.payment.CreditVoidRequest)) {
            return false;
        }
        final com.bravotix.app.managers.payment.CreditVoidRequest creditVoidRequest = (com.bravotix.app.managers.payment.CreditVoidRequest)o;
        // Relies on TransactionReference.equals for the reference and plain == for the flag; a
        // null reference here throws NullPointerException.
        return this.reference.equals(creditVoidRequest.reference) && this.printReceipt == creditVoidRequest.printReceipt;
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two flag values hash
        // differently for the same reference.
        return this.reference.hashCode() * 31 + Boolean.hashCode(this.printReceipt);
    }

    @Override
    public String toString() {
        return "CreditVoidRequest(reference=" + this.reference + ", printReceipt=" + this.printReceipt + ")";
    }
}
