// Stand-in for com.pax.poslinksemiintegration.report.LoyaltyTotals of the PAX POSLink SDK (not served by any
// registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.report;

public class LoyaltyTotals {
    public String redeemCount = "";
    public String redeemAmount = "";
    public String issueCount = "";
    public String issueAmount = "";
    public String addCount = "";
    public String addAmount = "";
    public String returnCount = "";
    public String returnAmount = "";
    public String forcedCount = "";
    public String forcedAmount = "";
    public String activateCount = "";
    public String activateAmount = "";
    public String deactivateCount = "";
    public String deactivateAmount = "";
}
