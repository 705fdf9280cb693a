// Stand-in for com.pax.poslinksemiintegration.internal.builder.report.CreditTotalsBuilder of the PAX POSLink SDK (not
// served by any registry): fills a CreditTotals for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.report;

import com.pax.poslinksemiintegration.report.CreditTotals;

public class CreditTotalsBuilder {
    private final CreditTotals target = new CreditTotals();

    public CreditTotalsBuilder saleCount(String saleCount) { target.saleCount = saleCount; return this; }
    public CreditTotalsBuilder saleAmount(String saleAmount) { target.saleAmount = saleAmount; return this; }
    public CreditTotalsBuilder forcedCount(String forcedCount) { target.forcedCount = forcedCount; return this; }
    public CreditTotalsBuilder forcedAmount(String forcedAmount) { target.forcedAmount = forcedAmount; return this; }
    public CreditTotalsBuilder returnCount(String returnCount) { target.returnCount = returnCount; return this; }
    public CreditTotalsBuilder returnAmount(String returnAmount) { target.returnAmount = returnAmount; return this; }
    public CreditTotalsBuilder authorizationCount(String authorizationCount) { target.authorizationCount = authorizationCount; return this; }
    public CreditTotalsBuilder authorizationAmount(String authorizationAmount) { target.authorizationAmount = authorizationAmount; return this; }
    public CreditTotalsBuilder postAuthorizationCount(String postAuthorizationCount) { target.postAuthorizationCount = postAuthorizationCount; return this; }
    public CreditTotalsBuilder postAuthorizationAmount(String postAuthorizationAmount) { target.postAuthorizationAmount = postAuthorizationAmount; return this; }
    public CreditTotalsBuilder withdrawalCount(String withdrawalCount) { target.withdrawalCount = withdrawalCount; return this; }
    public CreditTotalsBuilder withdrawalAmount(String withdrawalAmount) { target.withdrawalAmount = withdrawalAmount; return this; }
    public CreditTotalsBuilder voidCount(String voidCount) { target.voidCount = voidCount; return this; }
    public CreditTotalsBuilder voidAmount(String voidAmount) { target.voidAmount = voidAmount; return this; }
    public CreditTotalsBuilder voidSaleCount(String voidSaleCount) { target.voidSaleCount = voidSaleCount; return this; }
    public CreditTotalsBuilder voidSaleAmount(String voidSaleAmount) { target.voidSaleAmount = voidSaleAmount; return this; }
    public CreditTotalsBuilder voidAuthCount(String voidAuthCount) { target.voidAuthCount = voidAuthCount; return this; }
    public CreditTotalsBuilder voidAuthAmount(String voidAuthAmount) { target.voidAuthAmount = voidAuthAmount; return this; }
    public CreditTotalsBuilder depositCount(String depositCount) { target.depositCount = depositCount; return this; }
    public CreditTotalsBuilder depositAmount(String depositAmount) { target.depositAmount = depositAmount; return this; }
    public CreditTotalsBuilder paymentCount(String paymentCount) { target.paymentCount = paymentCount; return this; }
    public CreditTotalsBuilder paymentAmount(String paymentAmount) { target.paymentAmount = paymentAmount; return this; }
    public CreditTotalsBuilder voidPaymentCount(String voidPaymentCount) { target.voidPaymentCount = voidPaymentCount; return this; }
    public CreditTotalsBuilder voidPaymentAmount(String voidPaymentAmount) { target.voidPaymentAmount = voidPaymentAmount; return this; }
    public CreditTotalsBuilder forcedPreAuthorizationCount(String forcedPreAuthorizationCount) { target.forcedPreAuthorizationCount = forcedPreAuthorizationCount; return this; }
    public CreditTotalsBuilder forcedPreAuthorizationAmount(String forcedPreAuthorizationAmount) { target.forcedPreAuthorizationAmount = forcedPreAuthorizationAmount; return this; }
    public CreditTotals build() { return target; }
}
