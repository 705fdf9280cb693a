// Stand-in for com.pax.poslinksemiintegration.report.DebitTotals of the PAX POSLink SDK (not served by any registry):
// a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.report;

public class DebitTotals {
    public String saleCount = "";
    public String saleAmount = "";
    public String returnCount = "";
    public String returnAmount = "";
    public String authorizationCount = "";
    public String authorizationAmount = "";
    public String postAuthorizationCount = "";
    public String postAuthorizationAmount = "";

    public String saleCount() { return saleCount; }
    public String saleAmount() { return saleAmount; }
    public String returnCount() { return returnCount; }
    public String returnAmount() { return returnAmount; }
}
