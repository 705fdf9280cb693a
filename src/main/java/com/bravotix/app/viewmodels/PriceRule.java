/*
 * Immutable holder of one pricing rule's settings, with equals, hashCode and toString over all
 * five fields.
 */
package com.bravotix.app.viewmodels;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Price rule: a method, a percent and an amount, a rounding mode and whether
 * modifiers are included.
 */
public final class PriceRule {
    public final String method;
    /**
     * Stored as doubles and compared with Double.compare, so 10.0 and 10.00000001 differ and NaN
     * equals NaN.
     */
    public final double percent;
    public final double amount;
    /**
     * Compared as exact text, so "0.50" and "0.5" make different rules.
     */
    public final String rounding;
    public final boolean applyToModifiers;

    static {
        // Rounding options as (value, label) pairs
        CollectionsKt.listOf(new Pair[]{new Pair("none", "No rounding"), new Pair("0.05", "Up to $x.x5"),
                new Pair("0.49", "Up to $x.49"), new Pair("0.95", "Up to $x.95"), new Pair("0.99", "Up to $x.99")});
    }

    /**
     * Stores each argument as given, with no range checks, so a negative percent or amount is
     * kept.
     */
    public PriceRule(final String method, final double percent, final double amount, final String rounding, final boolean applyToModifiers) {
        super();
        this.method = method;
        this.percent = percent;
        this.amount = amount;
        this.rounding = rounding;
        this.applyToModifiers = applyToModifiers;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) return true; if (!(other instanceof PriceRule)) return false;
        PriceRule that = (PriceRule) other;
        // method and rounding are dereferenced, so either being null in this rule throws
        // NullPointerException; the numeric fields use Double.compare, matching Double.hashCode
        // below.
        if (!this.method.equals(that.method)) return false; if (java.lang.Double.compare(this.percent, that.percent) != 0) return false; if (java.lang.Double.compare(this.amount, that.amount) != 0) return false; if (!this.rounding.equals(that.rounding)) return false; if (this.applyToModifiers != that.applyToModifiers) return false; return true;
    }

    @Override
    public final int hashCode() {
        int result = method.hashCode();
        result = result * 31 + Double.hashCode(percent);
        result = result * 31 + Double.hashCode(amount);
        result = result * 31 + rounding.hashCode();
        // Boolean.hashCode adds 1231 for true and 1237 for false, so two rules that differ only in
        // applyToModifiers hash differently.
        result = result * 31 + Boolean.hashCode(applyToModifiers);
        return result;
    }

    @Override
    public final String toString() {
        return "PriceRule(" + "method=" + method + ", " + "percent=" + percent + ", " + "amount=" + amount + ", " + "rounding=" + rounding + ", " + "applyToModifiers=" + applyToModifiers + ")";
    }
}
