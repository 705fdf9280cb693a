// Stand-in for com.pax.poslinksemiintegration.internal.builder.report.DebitTotalsBuilder of the PAX POSLink SDK (not
// served by any registry): fills a DebitTotals for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.report;

import com.pax.poslinksemiintegration.report.DebitTotals;

public class DebitTotalsBuilder {
    private final DebitTotals target = new DebitTotals();

    public DebitTotalsBuilder saleCount(String saleCount) { target.saleCount = saleCount; return this; }
    public DebitTotalsBuilder saleAmount(String saleAmount) { target.saleAmount = saleAmount; return this; }
    public DebitTotalsBuilder returnCount(String returnCount) { target.returnCount = returnCount; return this; }
    public DebitTotalsBuilder returnAmount(String returnAmount) { target.returnAmount = returnAmount; return this; }
    public DebitTotalsBuilder authorizationCount(String authorizationCount) { target.authorizationCount = authorizationCount; return this; }
    public DebitTotalsBuilder authorizationAmount(String authorizationAmount) { target.authorizationAmount = authorizationAmount; return this; }
    public DebitTotalsBuilder postAuthorizationCount(String postAuthorizationCount) { target.postAuthorizationCount = postAuthorizationCount; return this; }
    public DebitTotalsBuilder postAuthorizationAmount(String postAuthorizationAmount) { target.postAuthorizationAmount = postAuthorizationAmount; return this; }
    public DebitTotals build() { return target; }
}
