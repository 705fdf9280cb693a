// Stand-in for com.pax.poslinksemiintegration.report.Totals of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.report;

public class Totals {
    public CreditTotals creditTotals = null;
    public DebitTotals debitTotals = null;
    public EbtTotals ebtTotals = null;
    public GiftTotals giftTotals = null;
    public CashTotals cashTotals = null;
    public LoyaltyTotals loyaltyTotals = null;

    public CreditTotals creditTotals() { return creditTotals; }
    public DebitTotals debitTotals() { return debitTotals; }
}
