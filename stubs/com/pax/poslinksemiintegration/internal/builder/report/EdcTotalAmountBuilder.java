// Stand-in for com.pax.poslinksemiintegration.internal.builder.report.EdcTotalAmountBuilder of the PAX POSLink SDK
// (not served by any registry): fills a EdcTotalAmount for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.report;

import com.pax.poslinksemiintegration.report.EdcTotalAmount;

public class EdcTotalAmountBuilder {
    private final EdcTotalAmount target = new EdcTotalAmount();

    public EdcTotalAmountBuilder creditAmount(String creditAmount) { target.creditAmount = creditAmount; return this; }
    public EdcTotalAmountBuilder debitAmount(String debitAmount) { target.debitAmount = debitAmount; return this; }
    public EdcTotalAmountBuilder ebtAmount(String ebtAmount) { target.ebtAmount = ebtAmount; return this; }
    public EdcTotalAmountBuilder giftAmount(String giftAmount) { target.giftAmount = giftAmount; return this; }
    public EdcTotalAmountBuilder loyaltyAmount(String loyaltyAmount) { target.loyaltyAmount = loyaltyAmount; return this; }
    public EdcTotalAmountBuilder cashAmount(String cashAmount) { target.cashAmount = cashAmount; return this; }
    public EdcTotalAmount build() { return target; }
}
