// Stand-in for com.pax.poslinksemiintegration.util.CofResponse of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

public class CofResponse {
    public String token = "";
    public String tokenSerialNumber = "";
    public String transactionIdentifier = "";
    public String paymentService2000 = "";
    public String authorizationResponse = "";
}
