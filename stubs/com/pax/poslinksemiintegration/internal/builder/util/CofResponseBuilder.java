// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.CofResponseBuilder of the PAX POSLink SDK (not
// served by any registry): fills a CofResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.util.CofResponse;

public class CofResponseBuilder {
    private final CofResponse target = new CofResponse();

    public CofResponseBuilder token(String token) { target.token = token; return this; }
    public CofResponseBuilder tokenSerialNumber(String tokenSerialNumber) { target.tokenSerialNumber = tokenSerialNumber; return this; }
    public CofResponseBuilder transactionIdentifier(String transactionIdentifier) { target.transactionIdentifier = transactionIdentifier; return this; }
    public CofResponseBuilder paymentService2000(String paymentService2000) { target.paymentService2000 = paymentService2000; return this; }
    public CofResponseBuilder authorizationResponse(String authorizationResponse) { target.authorizationResponse = authorizationResponse; return this; }
    public CofResponse build() { return target; }
}
