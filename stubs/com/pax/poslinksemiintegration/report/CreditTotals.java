// Stand-in for com.pax.poslinksemiintegration.report.CreditTotals of the PAX POSLink SDK (not served by any registry):
// a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.report;

public class CreditTotals {
    public String saleCount = "";
    public String saleAmount = "";
    public String forcedCount = "";
    public String forcedAmount = "";
    public String returnCount = "";
    public String returnAmount = "";
    public String authorizationCount = "";
    public String authorizationAmount = "";
    public String postAuthorizationCount = "";
    public String postAuthorizationAmount = "";
    public String withdrawalCount = "";
    public String withdrawalAmount = "";
    public String voidCount = "";
    public String voidAmount = "";
    public String voidSaleCount = "";
    public String voidSaleAmount = "";
    public String voidAuthCount = "";
    public String voidAuthAmount = "";
    public String depositCount = "";
    public String depositAmount = "";
    public String paymentCount = "";
    public String paymentAmount = "";
    public String voidPaymentCount = "";
    public String voidPaymentAmount = "";
    public String forcedPreAuthorizationCount = "";
    public String forcedPreAuthorizationAmount = "";

    public String saleCount() { return saleCount; }
    public String saleAmount() { return saleAmount; }
    public String returnCount() { return returnCount; }
    public String returnAmount() { return returnAmount; }
    public String voidCount() { return voidCount; }
    public String voidAmount() { return voidAmount; }
    public String voidSaleCount() { return voidSaleCount; }
    public String voidSaleAmount() { return voidSaleAmount; }
    public String authorizationCount() { return authorizationCount; }
    public String authorizationAmount() { return authorizationAmount; }
}
