// Stand-in for com.pax.poslinksemiintegration.internal.builder.report.EdcTotalCountBuilder of the PAX POSLink SDK (not
// served by any registry): fills a EdcTotalCount for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.report;

import com.pax.poslinksemiintegration.report.EdcTotalCount;

public class EdcTotalCountBuilder {
    private final EdcTotalCount target = new EdcTotalCount();

    public EdcTotalCountBuilder creditCount(String creditCount) { target.creditCount = creditCount; return this; }
    public EdcTotalCountBuilder debitCount(String debitCount) { target.debitCount = debitCount; return this; }
    public EdcTotalCountBuilder ebtCount(String ebtCount) { target.ebtCount = ebtCount; return this; }
    public EdcTotalCountBuilder giftCount(String giftCount) { target.giftCount = giftCount; return this; }
    public EdcTotalCountBuilder loyaltyCount(String loyaltyCount) { target.loyaltyCount = loyaltyCount; return this; }
    public EdcTotalCountBuilder cashCount(String cashCount) { target.cashCount = cashCount; return this; }
    public EdcTotalCount build() { return target; }
}
