// Stand-in for com.pax.poslinksemiintegration.util.AmountResponse of the PAX POSLink SDK (not served by any registry):
// a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

public class AmountResponse {
    public String approvedAmount = "";
    public String amountDue = "";
    public String tipAmount = "";
    public String cashBackAmount = "";
    public String merchantFee = "";
    public String taxAmount = "";
    public String balance1 = "";
    public String balance2 = "";
    public String serviceFee = "";
    public String transactionRemainingAmount = "";
    public String approvedTipAmount = "";
    public String approvedCashBackAmount = "";
    public String approvedMerchantFee = "";
    public String approvedTaxAmount = "";
    public String balance3 = "";
    public String discountAmount = "";
    public String originalTipAmount = "";

    public String approvedAmount() { return approvedAmount; }
    public String tipAmount() { return tipAmount; }
    public String taxAmount() { return taxAmount; }
    public String cashBackAmount() { return cashBackAmount; }
}
