// Stand-in for com.pax.poslinksemiintegration.report.GiftTotals of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.report;

public class GiftTotals {
    public String saleCount = "";
    public String saleAmount = "";
    public String authorizationCount = "";
    public String authorizationAmount = "";
    public String postAuthorizationCount = "";
    public String postAuthorizationAmount = "";
    public String activateCount = "";
    public String activateAmount = "";
    public String issueCount = "";
    public String issueAmount = "";
    public String addCount = "";
    public String addAmount = "";
    public String returnCount = "";
    public String returnAmount = "";
    public String forcedCount = "";
    public String forcedAmount = "";
    public String cashoutCount = "";
    public String cashoutAmount = "";
    public String deactivateCount = "";
    public String deactivateAmount = "";
    public String adjustCount = "";
    public String adjustAmount = "";
}
