// Stand-in for com.pax.poslinksemiintegration.internal.builder.batch.TipCountBuilder of the PAX POSLink SDK (not
// served by any registry): fills a TipCount for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.batch;

import com.pax.poslinksemiintegration.batch.TipCount;

public class TipCountBuilder {
    private final TipCount target = new TipCount();

    public TipCountBuilder creditTipCount(String creditTipCount) { target.creditTipCount = creditTipCount; return this; }
    public TipCountBuilder debitTipCount(String debitTipCount) { target.debitTipCount = debitTipCount; return this; }
    public TipCountBuilder giftTipCount(String giftTipCount) { target.giftTipCount = giftTipCount; return this; }
    public TipCountBuilder loyaltyTipCount(String loyaltyTipCount) { target.loyaltyTipCount = loyaltyTipCount; return this; }
    public TipCountBuilder cashTipCount(String cashTipCount) { target.cashTipCount = cashTipCount; return this; }
    public TipCountBuilder qrCodeTipCount(String qrCodeTipCount) { target.qrCodeTipCount = qrCodeTipCount; return this; }
    public TipCount build() { return target; }
}
