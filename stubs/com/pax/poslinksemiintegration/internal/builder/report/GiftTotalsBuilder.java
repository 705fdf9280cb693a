// Stand-in for com.pax.poslinksemiintegration.internal.builder.report.GiftTotalsBuilder of the PAX POSLink SDK (not
// served by any registry): fills a GiftTotals for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.report;

import com.pax.poslinksemiintegration.report.GiftTotals;

public class GiftTotalsBuilder {
    private final GiftTotals target = new GiftTotals();

    public GiftTotalsBuilder saleCount(String saleCount) { target.saleCount = saleCount; return this; }
    public GiftTotalsBuilder saleAmount(String saleAmount) { target.saleAmount = saleAmount; return this; }
    public GiftTotalsBuilder authorizationCount(String authorizationCount) { target.authorizationCount = authorizationCount; return this; }
    public GiftTotalsBuilder authorizationAmount(String authorizationAmount) { target.authorizationAmount = authorizationAmount; return this; }
    public GiftTotalsBuilder postAuthorizationCount(String postAuthorizationCount) { target.postAuthorizationCount = postAuthorizationCount; return this; }
    public GiftTotalsBuilder postAuthorizationAmount(String postAuthorizationAmount) { target.postAuthorizationAmount = postAuthorizationAmount; return this; }
    public GiftTotalsBuilder activateCount(String activateCount) { target.activateCount = activateCount; return this; }
    public GiftTotalsBuilder activateAmount(String activateAmount) { target.activateAmount = activateAmount; return this; }
    public GiftTotalsBuilder issueCount(String issueCount) { target.issueCount = issueCount; return this; }
    public GiftTotalsBuilder issueAmount(String issueAmount) { target.issueAmount = issueAmount; return this; }
    public GiftTotalsBuilder addCount(String addCount) { target.addCount = addCount; return this; }
    public GiftTotalsBuilder addAmount(String addAmount) { target.addAmount = addAmount; return this; }
    public GiftTotalsBuilder returnCount(String returnCount) { target.returnCount = returnCount; return this; }
    public GiftTotalsBuilder returnAmount(String returnAmount) { target.returnAmount = returnAmount; return this; }
    public GiftTotalsBuilder forcedCount(String forcedCount) { target.forcedCount = forcedCount; return this; }
    public GiftTotalsBuilder forcedAmount(String forcedAmount) { target.forcedAmount = forcedAmount; return this; }
    public GiftTotalsBuilder cashoutCount(String cashoutCount) { target.cashoutCount = cashoutCount; return this; }
    public GiftTotalsBuilder cashoutAmount(String cashoutAmount) { target.cashoutAmount = cashoutAmount; return this; }
    public GiftTotalsBuilder deactivateCount(String deactivateCount) { target.deactivateCount = deactivateCount; return this; }
    public GiftTotalsBuilder deactivateAmount(String deactivateAmount) { target.deactivateAmount = deactivateAmount; return this; }
    public GiftTotalsBuilder adjustCount(String adjustCount) { target.adjustCount = adjustCount; return this; }
    public GiftTotalsBuilder adjustAmount(String adjustAmount) { target.adjustAmount = adjustAmount; return this; }
    public GiftTotals build() { return target; }
}
