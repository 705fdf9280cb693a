// Stand-in for com.pax.poslinksemiintegration.util.TotalTax of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.TaxType;

public class TotalTax {
    public TaxType taxType = null;
    public String creditTotalTaxAmount = "";
    public String debitTotalTaxAmount = "";
    public String ebtTotalTaxAmount = "";
    public String giftTotalTaxAmount = "";
    public String loyaltyTotalTaxAmount = "";
    public String qrCodeTotalTaxAmount = "";
    public String cashTotalTaxAmount = "";
}
