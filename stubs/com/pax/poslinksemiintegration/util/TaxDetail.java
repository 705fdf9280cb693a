// Stand-in for com.pax.poslinksemiintegration.util.TaxDetail of the PAX POSLink SDK (not served by any registry): one
// tax line, written by SemiPackUtil in a request and filled through its Builder from a reply.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.TaxType;

public class TaxDetail {
    private TaxType taxType = null;
    private String taxAmount = "";
    private String taxRate = "";
    private String merchantTaxId = "";
    private String customerTaxId = "";
    private String valueAddedTaxInvoiceNumber = "";
    private String alternateTaxId = "";

    public TaxType getTaxType() { return taxType; }
    public String getTaxAmount() { return taxAmount; }
    public String getTaxRate() { return taxRate; }
    public String getMerchantTaxId() { return merchantTaxId; }
    public String getCustomerTaxId() { return customerTaxId; }
    public String getValueAddedTaxInvoiceNumber() { return valueAddedTaxInvoiceNumber; }
    public String getAlternateTaxId() { return alternateTaxId; }

    public static class Builder {
        private final TaxDetail target = new TaxDetail();

        public Builder taxType(TaxType taxType) { target.taxType = taxType; return this; }
        public Builder taxAmount(String taxAmount) { target.taxAmount = taxAmount; return this; }
        public Builder taxRate(String taxRate) { target.taxRate = taxRate; return this; }
        public Builder merchantTaxId(String merchantTaxId) { target.merchantTaxId = merchantTaxId; return this; }
        public Builder customerTaxId(String customerTaxId) { target.customerTaxId = customerTaxId; return this; }
        public Builder valueAddedTaxInvoiceNumber(String valueAddedTaxInvoiceNumber) { target.valueAddedTaxInvoiceNumber = valueAddedTaxInvoiceNumber; return this; }
        public Builder alternateTaxId(String alternateTaxId) { target.alternateTaxId = alternateTaxId; return this; }
        public TaxDetail build() { return target; }
    }
}
