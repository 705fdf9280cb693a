/*
 * Value types naming an earlier terminal transaction. CodePay identifies it by merchant order
 * number, and Pax by its reference and ECR reference numbers. Each defines equals, hashCode and
 * toString over its own fields, so two references with the same numbers compare equal and hash
 * alike, and a CodePay never equals a Pax. Fields are expected to be non-null, since equals and
 * hashCode dereference them.
 */
package com.bravotix.app.managers.payment;

/**
 * Identifies a prior terminal transaction to void, adjust or refund; one kind per terminal brand.
 */
public abstract class TransactionReference {

    public static final class CodePay extends TransactionReference {
        public final String merchantOrderNo;

        public CodePay(final String merchantOrderNo) { this.merchantOrderNo = merchantOrderNo; }

        @Override public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof CodePay)) return false;
            return merchantOrderNo.equals(((CodePay) o).merchantOrderNo);
        }

        @Override public int hashCode() { return merchantOrderNo.hashCode(); }

        @Override public String toString() { return "CodePay(merchantOrderNo=" + merchantOrderNo + ")"; }
    }

    public static final class Pax extends TransactionReference {
        /** Reference number of the prior transaction. */
        public final String refNo;
        /** ECR reference number from the prior transaction. */
        public final String ecrRefNo;

        public Pax(final String refNo, final String ecrRefNo) {
            this.refNo = refNo; this.ecrRefNo = ecrRefNo;
        }

        @Override public boolean equals(final Object o) {
            if (this == o) return true;
            if (!(o instanceof Pax)) return false;
            final Pax that = (Pax) o;
            return refNo.equals(that.refNo) && ecrRefNo.equals(that.ecrRefNo);
        }

        /**
         * Computes 31 × hash(refNo) + hash(ecrRefNo) in int arithmetic that wraps on overflow, so
         * equal Pax values always hash equally.
         */
        @Override public int hashCode() { return 31 * refNo.hashCode() + ecrRefNo.hashCode(); }

        @Override public String toString() { return "Pax(refNo=" + refNo + ", ecrRefNo=" + ecrRefNo + ")"; }
    }
}
