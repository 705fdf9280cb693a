// Stand-in for com.pax.poslinksemiintegration.internal.builder.batch.TotalCountBuilder of the PAX POSLink SDK (not
// served by any registry): fills a TotalCount for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.batch;

import com.pax.poslinksemiintegration.batch.TotalCount;

public class TotalCountBuilder {
    private final TotalCount target = new TotalCount();

    public TotalCountBuilder creditCount(String creditCount) { target.creditCount = creditCount; return this; }
    public TotalCountBuilder debitCount(String debitCount) { target.debitCount = debitCount; return this; }
    public TotalCountBuilder ebtCount(String ebtCount) { target.ebtCount = ebtCount; return this; }
    public TotalCountBuilder giftCount(String giftCount) { target.giftCount = giftCount; return this; }
    public TotalCountBuilder loyaltyCount(String loyaltyCount) { target.loyaltyCount = loyaltyCount; return this; }
    public TotalCountBuilder cashCount(String cashCount) { target.cashCount = cashCount; return this; }
    public TotalCountBuilder qrCodeCount(String qrCodeCount) { target.qrCodeCount = qrCodeCount; return this; }
    public TotalCount build() { return target; }
}
