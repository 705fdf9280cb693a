// Stand-in for com.pax.poslinksemiintegration.report.EbtTotals of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.report;

public class EbtTotals {
    public String saleCount = "";
    public String saleAmount = "";
    public String returnCount = "";
    public String returnAmount = "";
    public String withdrawalCount = "";
    public String withdrawalAmount = "";
    public String authorizationCount = "";
    public String authorizationAmount = "";
    public String postAuthorizationCount = "";
    public String postAuthorizationAmount = "";
}
