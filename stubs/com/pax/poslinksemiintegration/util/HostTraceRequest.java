// Stand-in for com.pax.poslinksemiintegration.util.HostTraceRequest of the PAX POSLink SDK (not served by any
// registry): a block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as
// the app leaves them.
package com.pax.poslinksemiintegration.util;

public class HostTraceRequest {
    private String ecrTransactionId = "";
    private String originalTraceNumber = "";

    public String getEcrTransactionId() { return ecrTransactionId; }
    public String getOriginalTraceNumber() { return originalTraceNumber; }
}
