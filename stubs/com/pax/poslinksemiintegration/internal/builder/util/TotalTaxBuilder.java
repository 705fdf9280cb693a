// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.TotalTaxBuilder of the PAX POSLink SDK (not served
// by any registry): fills a TotalTax for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.constant.TaxType;
import com.pax.poslinksemiintegration.util.TotalTax;

public class TotalTaxBuilder {
    private final TotalTax target = new TotalTax();

    public TotalTaxBuilder taxType(TaxType taxType) { target.taxType = taxType; return this; }
    public TotalTaxBuilder creditTotalTaxAmount(String creditTotalTaxAmount) { target.creditTotalTaxAmount = creditTotalTaxAmount; return this; }
    public TotalTaxBuilder debitTotalTaxAmount(String debitTotalTaxAmount) { target.debitTotalTaxAmount = debitTotalTaxAmount; return this; }
    public TotalTaxBuilder ebtTotalTaxAmount(String ebtTotalTaxAmount) { target.ebtTotalTaxAmount = ebtTotalTaxAmount; return this; }
    public TotalTaxBuilder giftTotalTaxAmount(String giftTotalTaxAmount) { target.giftTotalTaxAmount = giftTotalTaxAmount; return this; }
    public TotalTaxBuilder loyaltyTotalTaxAmount(String loyaltyTotalTaxAmount) { target.loyaltyTotalTaxAmount = loyaltyTotalTaxAmount; return this; }
    public TotalTaxBuilder qrCodeTotalTaxAmount(String qrCodeTotalTaxAmount) { target.qrCodeTotalTaxAmount = qrCodeTotalTaxAmount; return this; }
    public TotalTaxBuilder cashTotalTaxAmount(String cashTotalTaxAmount) { target.cashTotalTaxAmount = cashTotalTaxAmount; return this; }
    public TotalTax build() { return target; }
}
