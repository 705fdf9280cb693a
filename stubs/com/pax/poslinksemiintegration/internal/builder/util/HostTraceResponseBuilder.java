// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.HostTraceResponseBuilder of the PAX POSLink SDK
// (not served by any registry): fills a HostTraceResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.util.HostTraceResponse;

public class HostTraceResponseBuilder {
    private final HostTraceResponse target = new HostTraceResponse();

    public HostTraceResponseBuilder ecrTransactionId(String ecrTransactionId) { target.ecrTransactionId = ecrTransactionId; return this; }
    public HostTraceResponseBuilder hostTimeStamp(String hostTimeStamp) { target.hostTimeStamp = hostTimeStamp; return this; }
    public HostTraceResponseBuilder hostReferenceNumber(String hostReferenceNumber) { target.hostReferenceNumber = hostReferenceNumber; return this; }
    public HostTraceResponseBuilder hostTraceNumber(String hostTraceNumber) { target.hostTraceNumber = hostTraceNumber; return this; }
    public HostTraceResponse build() { return target; }
}
