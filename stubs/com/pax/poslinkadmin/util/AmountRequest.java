// Stand-in for com.pax.poslinkadmin.util.AmountRequest of the PAX POSLink SDK (not served by any registry): a block of
// the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app leaves them.
package com.pax.poslinkadmin.util;

public class AmountRequest {
    private String transactionAmount = "";
    private String tipAmount = "";
    private String cashBackAmount = "";
    private String merchantFee = "";
    private String taxAmount = "";
    private String fuelAmount = "";
    private String serviceFee = "";

    public String getTransactionAmount() { return transactionAmount; }
    public String getTipAmount() { return tipAmount; }
    public String getCashBackAmount() { return cashBackAmount; }
    public String getMerchantFee() { return merchantFee; }
    public String getTaxAmount() { return taxAmount; }
    public String getFuelAmount() { return fuelAmount; }
    public String getServiceFee() { return serviceFee; }

    public void setTransactionAmount(String transactionAmount) { this.transactionAmount = transactionAmount; }
}
