/*
 * Carries an immutable snapshot of credit and debit batch counts and amounts, together with the
 * string they were built with. Instances are made in one constructor call and compared by value.
 * equals and hashCode cover all thirteen fields, and toString prints them in declaration order.
 */
package com.bravotix.app.managers.payment;

import java.math.BigDecimal;

/**
 * Transaction counts and amounts of the terminal's current batch,
 * split into credit and debit categories.
 */
public final class TerminalBatchTotals {
    public final int creditSaleCount;
    public final BigDecimal creditSaleAmount;
    public final int creditReturnCount;
    public final BigDecimal creditReturnAmount;
    public final int creditVoidCount;
    public final BigDecimal creditVoidAmount;
    public final int creditAuthCount;
    public final BigDecimal creditAuthAmount;
    public final int debitSaleCount;
    public final BigDecimal debitSaleAmount;
    public final int debitReturnCount;
    public final BigDecimal debitReturnAmount;
    /**
     * Takes part in equals and hashCode, so two totals with identical counts and amounts but
     * different raw text are unequal.
     */
    public final String raw;

    /**
     * Stores the arguments as given, with no checks. A null amount or raw still builds an object,
     * but its equals and hashCode then throw NullPointerException when they reach that field.
     */
    public TerminalBatchTotals(
            final int creditSaleCount, final BigDecimal creditSaleAmount,
            final int creditReturnCount, final BigDecimal creditReturnAmount,
            final int creditVoidCount, final BigDecimal creditVoidAmount,
            final int creditAuthCount, final BigDecimal creditAuthAmount,
            final int debitSaleCount, final BigDecimal debitSaleAmount,
            final int debitReturnCount, final BigDecimal debitReturnAmount,
            final String raw) {
        this.creditSaleCount = creditSaleCount;
        this.creditSaleAmount = creditSaleAmount;
        this.creditReturnCount = creditReturnCount;
        this.creditReturnAmount = creditReturnAmount;
        this.creditVoidCount = creditVoidCount;
        this.creditVoidAmount = creditVoidAmount;
        this.creditAuthCount = creditAuthCount;
        this.creditAuthAmount = creditAuthAmount;
        this.debitSaleCount = debitSaleCount;
        this.debitSaleAmount = debitSaleAmount;
        this.debitReturnCount = debitReturnCount;
        this.debitReturnAmount = debitReturnAmount;
        this.raw = raw;
    }

    @Override public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof TerminalBatchTotals)) return false;
        final TerminalBatchTotals that = (TerminalBatchTotals) o;
        // Counts compare by value and amounts by BigDecimal.equals, which also compares scale, so
        // 12.5 and 12.50 count as different. Evaluation stops at the first mismatch.
        return creditSaleCount == that.creditSaleCount
                && creditSaleAmount.equals(that.creditSaleAmount)
                && creditReturnCount == that.creditReturnCount
                && creditReturnAmount.equals(that.creditReturnAmount)
                && creditVoidCount == that.creditVoidCount
                && creditVoidAmount.equals(that.creditVoidAmount)
                && creditAuthCount == that.creditAuthCount
                && creditAuthAmount.equals(that.creditAuthAmount)
                && debitSaleCount == that.debitSaleCount
                && debitSaleAmount.equals(that.debitSaleAmount)
                && debitReturnCount == that.debitReturnCount
                && debitReturnAmount.equals(that.debitReturnAmount)
                && raw.equals(that.raw);
    }

    @Override public int hashCode() {
        // Seeds the result with the first count, then for each following field in declaration
        // order multiplies by 31 and adds that field's value or hash. For example, a
        // creditSaleCount of 2 gives 2, and the next step gives 62 plus the sale amount's hash.
        // Overflow wraps silently.
        int result = creditSaleCount;
        result = 31 * result + creditSaleAmount.hashCode();
        result = 31 * result + creditReturnCount;
        result = 31 * result + creditReturnAmount.hashCode();
        result = 31 * result + creditVoidCount;
        result = 31 * result + creditVoidAmount.hashCode();
        result = 31 * result + creditAuthCount;
        result = 31 * result + creditAuthAmount.hashCode();
        result = 31 * result + debitSaleCount;
        result = 31 * result + debitSaleAmount.hashCode();
        result = 31 * result + debitReturnCount;
        result = 31 * result + debitReturnAmount.hashCode();
        result = 31 * result + raw.hashCode();
        return result;
    }

    @Override public String toString() {
        // String concatenation turns null references into "null", so this method prints an object
        // that has null amounts or raw, which equals and hashCode cannot handle.
        return "TerminalBatchTotals(creditSaleCount=" + creditSaleCount
                + ", creditSaleAmount=" + creditSaleAmount
                + ", creditReturnCount=" + creditReturnCount
                + ", creditReturnAmount=" + creditReturnAmount
                + ", creditVoidCount=" + creditVoidCount
                + ", creditVoidAmount=" + creditVoidAmount
                + ", creditAuthCount=" + creditAuthCount
                + ", creditAuthAmount=" + creditAuthAmount
                + ", debitSaleCount=" + debitSaleCount
                + ", debitSaleAmount=" + debitSaleAmount
                + ", debitReturnCount=" + debitReturnCount
                + ", debitReturnAmount=" + debitReturnAmount
                + ", raw=" + raw + ")";
    }
}
