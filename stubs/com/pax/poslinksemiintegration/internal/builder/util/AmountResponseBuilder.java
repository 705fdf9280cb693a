// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.AmountResponseBuilder of the PAX POSLink SDK (not
// served by any registry): fills a AmountResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.util.AmountResponse;

public class AmountResponseBuilder {
    private final AmountResponse target = new AmountResponse();

    public AmountResponseBuilder approvedAmount(String approvedAmount) { target.approvedAmount = approvedAmount; return this; }
    public AmountResponseBuilder amountDue(String amountDue) { target.amountDue = amountDue; return this; }
    public AmountResponseBuilder tipAmount(String tipAmount) { target.tipAmount = tipAmount; return this; }
    public AmountResponseBuilder cashBackAmount(String cashBackAmount) { target.cashBackAmount = cashBackAmount; return this; }
    public AmountResponseBuilder merchantFee(String merchantFee) { target.merchantFee = merchantFee; return this; }
    public AmountResponseBuilder taxAmount(String taxAmount) { target.taxAmount = taxAmount; return this; }
    public AmountResponseBuilder balance1(String balance1) { target.balance1 = balance1; return this; }
    public AmountResponseBuilder balance2(String balance2) { target.balance2 = balance2; return this; }
    public AmountResponseBuilder serviceFee(String serviceFee) { target.serviceFee = serviceFee; return this; }
    public AmountResponseBuilder transactionRemainingAmount(String transactionRemainingAmount) { target.transactionRemainingAmount = transactionRemainingAmount; return this; }
    public AmountResponseBuilder approvedTipAmount(String approvedTipAmount) { target.approvedTipAmount = approvedTipAmount; return this; }
    public AmountResponseBuilder approvedCashBackAmount(String approvedCashBackAmount) { target.approvedCashBackAmount = approvedCashBackAmount; return this; }
    public AmountResponseBuilder approvedMerchantFee(String approvedMerchantFee) { target.approvedMerchantFee = approvedMerchantFee; return this; }
    public AmountResponseBuilder approvedTaxAmount(String approvedTaxAmount) { target.approvedTaxAmount = approvedTaxAmount; return this; }
    public AmountResponseBuilder balance3(String balance3) { target.balance3 = balance3; return this; }
    public AmountResponseBuilder discountAmount(String discountAmount) { target.discountAmount = discountAmount; return this; }
    public AmountResponseBuilder originalTipAmount(String originalTipAmount) { target.originalTipAmount = originalTipAmount; return this; }
    public AmountResponse build() { return target; }
}
