// Stand-in for com.pax.poslinksemiintegration.internal.builder.report.TotalsBuilder of the PAX POSLink SDK (not served
// by any registry): fills a Totals for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.report;

import com.pax.poslinksemiintegration.report.CashTotals;
import com.pax.poslinksemiintegration.report.CreditTotals;
import com.pax.poslinksemiintegration.report.DebitTotals;
import com.pax.poslinksemiintegration.report.EbtTotals;
import com.pax.poslinksemiintegration.report.GiftTotals;
import com.pax.poslinksemiintegration.report.LoyaltyTotals;
import com.pax.poslinksemiintegration.report.Totals;

public class TotalsBuilder {
    private final Totals target = new Totals();

    public TotalsBuilder creditTotals(CreditTotals creditTotals) { target.creditTotals = creditTotals; return this; }
    public TotalsBuilder debitTotals(DebitTotals debitTotals) { target.debitTotals = debitTotals; return this; }
    public TotalsBuilder ebtTotals(EbtTotals ebtTotals) { target.ebtTotals = ebtTotals; return this; }
    public TotalsBuilder giftTotals(GiftTotals giftTotals) { target.giftTotals = giftTotals; return this; }
    public TotalsBuilder cashTotals(CashTotals cashTotals) { target.cashTotals = cashTotals; return this; }
    public TotalsBuilder loyaltyTotals(LoyaltyTotals loyaltyTotals) { target.loyaltyTotals = loyaltyTotals; return this; }
    public Totals build() { return target; }
}
