package com.bravotix.app.managers.payment;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import kotlin.ResultKt;

/**
 * Reference used to act on a prior PAX transaction; both numbers are needed to identify it.
 */
public final class TransactionReference$Pax extends ResultKt {
    /** Reference number of the prior transaction. */
    public final String refNo;
    /** ECR reference number from the prior transaction. */
    public final String ecrRefNo;

    public TransactionReference$Pax(final String refNo, final String ecrRefNo) {
        this.refNo = refNo; this.ecrRefNo = ecrRefNo;
    }

    @Override public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof TransactionReference$Pax)) return false;
        final TransactionReference$Pax that = (TransactionReference$Pax) o;
        // Both refNo and ecrRefNo must match; a null in this object's fields throws
        // NullPointerException.
        return refNo.equals(that.refNo) && ecrRefNo.equals(that.ecrRefNo);
    }

    /**
     * Combines the same two fields as equals, e.g. refNo hash 2 and ecrRefNo hash 5 give 31 * 2 +
     * 5 = 67.
     */
    @Override public int hashCode() { return 31 * refNo.hashCode() + ecrRefNo.hashCode(); }

    @Override public String toString() { return ObjectListKt$$ExternalSyntheticOutline0.m("Pax(refNo=", refNo, ", ecrRefNo=", ecrRefNo, ")"); }
}
