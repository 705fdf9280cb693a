// Stand-in for com.pax.poslinksemiintegration.util.HostTraceResponse of the PAX POSLink SDK (not served by any
// registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

public class HostTraceResponse {
    public String ecrTransactionId = "";
    public String hostTimeStamp = "";
    public String hostReferenceNumber = "";
    public String hostTraceNumber = "";
}
