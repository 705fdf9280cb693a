// Stand-in for com.pax.poslinksemiintegration.internal.builder.batch.TipAmountBuilder of the PAX POSLink SDK (not
// served by any registry): fills a TipAmount for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.batch;

import com.pax.poslinksemiintegration.batch.TipAmount;

public class TipAmountBuilder {
    private final TipAmount target = new TipAmount();

    public TipAmountBuilder creditTipAmount(String creditTipAmount) { target.creditTipAmount = creditTipAmount; return this; }
    public TipAmountBuilder debitTipAmount(String debitTipAmount) { target.debitTipAmount = debitTipAmount; return this; }
    public TipAmountBuilder giftTipAmount(String giftTipAmount) { target.giftTipAmount = giftTipAmount; return this; }
    public TipAmountBuilder loyaltyTipAmount(String loyaltyTipAmount) { target.loyaltyTipAmount = loyaltyTipAmount; return this; }
    public TipAmountBuilder cashTipAmount(String cashTipAmount) { target.cashTipAmount = cashTipAmount; return this; }
    public TipAmountBuilder qrCodeTipAmount(String qrCodeTipAmount) { target.qrCodeTipAmount = qrCodeTipAmount; return this; }
    public TipAmount build() { return target; }
}
