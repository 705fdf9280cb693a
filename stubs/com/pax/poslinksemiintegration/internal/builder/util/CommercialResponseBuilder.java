// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.CommercialResponseBuilder of the PAX POSLink SDK
// (not served by any registry): fills a CommercialResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.constant.TaxExemptIndicator;
import com.pax.poslinksemiintegration.util.CommercialResponse;

public class CommercialResponseBuilder {
    private final CommercialResponse target = new CommercialResponse();

    public CommercialResponseBuilder poNumber(String poNumber) { target.poNumber = poNumber; return this; }
    public CommercialResponseBuilder customerCode(String customerCode) { target.customerCode = customerCode; return this; }
    public CommercialResponseBuilder taxExempt(TaxExemptIndicator taxExempt) { target.taxExempt = taxExempt; return this; }
    public CommercialResponseBuilder taxExemptId(String taxExemptId) { target.taxExemptId = taxExemptId; return this; }
    public CommercialResponseBuilder merchantTaxId(String merchantTaxId) { target.merchantTaxId = merchantTaxId; return this; }
    public CommercialResponseBuilder destinationZipCode(String destinationZipCode) { target.destinationZipCode = destinationZipCode; return this; }
    public CommercialResponseBuilder productDescription(String productDescription) { target.productDescription = productDescription; return this; }
    public CommercialResponse build() { return target; }
}
