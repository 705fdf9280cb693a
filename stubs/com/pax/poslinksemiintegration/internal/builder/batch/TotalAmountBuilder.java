// Stand-in for com.pax.poslinksemiintegration.internal.builder.batch.TotalAmountBuilder of the PAX POSLink SDK (not
// served by any registry): fills a TotalAmount for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.batch;

import com.pax.poslinksemiintegration.batch.TotalAmount;

public class TotalAmountBuilder {
    private final TotalAmount target = new TotalAmount();

    public TotalAmountBuilder creditAmount(String creditAmount) { target.creditAmount = creditAmount; return this; }
    public TotalAmountBuilder debitAmount(String debitAmount) { target.debitAmount = debitAmount; return this; }
    public TotalAmountBuilder ebtAmount(String ebtAmount) { target.ebtAmount = ebtAmount; return this; }
    public TotalAmountBuilder giftAmount(String giftAmount) { target.giftAmount = giftAmount; return this; }
    public TotalAmountBuilder loyaltyAmount(String loyaltyAmount) { target.loyaltyAmount = loyaltyAmount; return this; }
    public TotalAmountBuilder cashAmount(String cashAmount) { target.cashAmount = cashAmount; return this; }
    public TotalAmountBuilder qrCodeAmount(String qrCodeAmount) { target.qrCodeAmount = qrCodeAmount; return this; }
    public TotalAmount build() { return target; }
}
