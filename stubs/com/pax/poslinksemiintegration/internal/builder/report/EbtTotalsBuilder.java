// Stand-in for com.pax.poslinksemiintegration.internal.builder.report.EbtTotalsBuilder of the PAX POSLink SDK (not
// served by any registry): fills a EbtTotals for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.report;

import com.pax.poslinksemiintegration.report.EbtTotals;

public class EbtTotalsBuilder {
    private final EbtTotals target = new EbtTotals();

    public EbtTotalsBuilder saleCount(String saleCount) { target.saleCount = saleCount; return this; }
    public EbtTotalsBuilder saleAmount(String saleAmount) { target.saleAmount = saleAmount; return this; }
    public EbtTotalsBuilder returnCount(String returnCount) { target.returnCount = returnCount; return this; }
    public EbtTotalsBuilder returnAmount(String returnAmount) { target.returnAmount = returnAmount; return this; }
    public EbtTotalsBuilder withdrawalCount(String withdrawalCount) { target.withdrawalCount = withdrawalCount; return this; }
    public EbtTotalsBuilder withdrawalAmount(String withdrawalAmount) { target.withdrawalAmount = withdrawalAmount; return this; }
    public EbtTotalsBuilder authorizationCount(String authorizationCount) { target.authorizationCount = authorizationCount; return this; }
    public EbtTotalsBuilder authorizationAmount(String authorizationAmount) { target.authorizationAmount = authorizationAmount; return this; }
    public EbtTotalsBuilder postAuthorizationCount(String postAuthorizationCount) { target.postAuthorizationCount = postAuthorizationCount; return this; }
    public EbtTotalsBuilder postAuthorizationAmount(String postAuthorizationAmount) { target.postAuthorizationAmount = postAuthorizationAmount; return this; }
    public EbtTotals build() { return target; }
}
