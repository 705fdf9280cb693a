package com.bravotix.app.managers.payment;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import kotlin.ResultKt;

/**
 * One kind of transaction reference, identified only by the merchant order number.
 */
public final class TransactionReference$CodePay extends ResultKt {
    public final String merchantOrderNo;

    public TransactionReference$CodePay(final String merchantOrderNo) { this.merchantOrderNo = merchantOrderNo; }

    @Override public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof TransactionReference$CodePay)) return false;
        // merchantOrderNo must not be null on this object, or equals throws NullPointerException.
        return merchantOrderNo.equals(((TransactionReference$CodePay) o).merchantOrderNo);
    }

    /**
     * Uses only merchantOrderNo, matching equals; a null value throws NullPointerException.
     */
    @Override public int hashCode() { return merchantOrderNo.hashCode(); }

    @Override public String toString() { return ObjectListKt$$ExternalSyntheticOutline0.m("CodePay(merchantOrderNo=", merchantOrderNo, ")"); }
}
