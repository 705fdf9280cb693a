// Stand-in for com.pax.poslinksemiintegration.internal.builder.report.CashTotalsBuilder of the PAX POSLink SDK (not
// served by any registry): fills a CashTotals for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.report;

import com.pax.poslinksemiintegration.report.CashTotals;

public class CashTotalsBuilder {
    private final CashTotals target = new CashTotals();

    public CashTotalsBuilder saleCount(String saleCount) { target.saleCount = saleCount; return this; }
    public CashTotalsBuilder saleAmount(String saleAmount) { target.saleAmount = saleAmount; return this; }
    public CashTotalsBuilder returnCount(String returnCount) { target.returnCount = returnCount; return this; }
    public CashTotalsBuilder returnAmount(String returnAmount) { target.returnAmount = returnAmount; return this; }
    public CashTotals build() { return target; }
}
