// Stand-in for com.pax.poslinksemiintegration.util.CofRequest of the PAX POSLink SDK (not served by any registry): a
// block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app leaves
// them.
package com.pax.poslinksemiintegration.util;

public class CofRequest {
    private String originalPaymentService2000 = "";
    private String originalAuthorizationResponse = "";
    private String originalTransactionIdentifier = "";

    public String getOriginalPaymentService2000() { return originalPaymentService2000; }
    public String getOriginalAuthorizationResponse() { return originalAuthorizationResponse; }
    public String getOriginalTransactionIdentifier() { return originalTransactionIdentifier; }
}
