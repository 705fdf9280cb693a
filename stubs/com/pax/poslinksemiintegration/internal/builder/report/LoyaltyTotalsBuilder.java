// Stand-in for com.pax.poslinksemiintegration.internal.builder.report.LoyaltyTotalsBuilder of the PAX POSLink SDK (not
// served by any registry): fills a LoyaltyTotals for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.report;

import com.pax.poslinksemiintegration.report.LoyaltyTotals;

public class LoyaltyTotalsBuilder {
    private final LoyaltyTotals target = new LoyaltyTotals();

    public LoyaltyTotalsBuilder redeemCount(String redeemCount) { target.redeemCount = redeemCount; return this; }
    public LoyaltyTotalsBuilder redeemAmount(String redeemAmount) { target.redeemAmount = redeemAmount; return this; }
    public LoyaltyTotalsBuilder issueCount(String issueCount) { target.issueCount = issueCount; return this; }
    public LoyaltyTotalsBuilder issueAmount(String issueAmount) { target.issueAmount = issueAmount; return this; }
    public LoyaltyTotalsBuilder addCount(String addCount) { target.addCount = addCount; return this; }
    public LoyaltyTotalsBuilder addAmount(String addAmount) { target.addAmount = addAmount; return this; }
    public LoyaltyTotalsBuilder returnCount(String returnCount) { target.returnCount = returnCount; return this; }
    public LoyaltyTotalsBuilder returnAmount(String returnAmount) { target.returnAmount = returnAmount; return this; }
    public LoyaltyTotalsBuilder forcedCount(String forcedCount) { target.forcedCount = forcedCount; return this; }
    public LoyaltyTotalsBuilder forcedAmount(String forcedAmount) { target.forcedAmount = forcedAmount; return this; }
    public LoyaltyTotalsBuilder activateCount(String activateCount) { target.activateCount = activateCount; return this; }
    public LoyaltyTotalsBuilder activateAmount(String activateAmount) { target.activateAmount = activateAmount; return this; }
    public LoyaltyTotalsBuilder deactivateCount(String deactivateCount) { target.deactivateCount = deactivateCount; return this; }
    public LoyaltyTotalsBuilder deactivateAmount(String deactivateAmount) { target.deactivateAmount = deactivateAmount; return this; }
    public LoyaltyTotals build() { return target; }
}
