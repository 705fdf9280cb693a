// Stand-in for com.pax.poslinksemiintegration.util.CommercialResponse of the PAX POSLink SDK (not served by any
// registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.TaxExemptIndicator;

public class CommercialResponse {
    public String poNumber = "";
    public String customerCode = "";
    public TaxExemptIndicator taxExempt = null;
    public String taxExemptId = "";
    public String merchantTaxId = "";
    public String destinationZipCode = "";
    public String productDescription = "";
}
