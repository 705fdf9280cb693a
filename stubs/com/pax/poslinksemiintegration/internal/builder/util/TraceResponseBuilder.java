// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.TraceResponseBuilder of the PAX POSLink SDK (not
// served by any registry): fills a TraceResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.util.TraceResponse;

public class TraceResponseBuilder {
    private final TraceResponse target = new TraceResponse();

    public TraceResponseBuilder referenceNumber(String referenceNumber) { target.referenceNumber = referenceNumber; return this; }
    public TraceResponseBuilder ecrReferenceNumber(String ecrReferenceNumber) { target.ecrReferenceNumber = ecrReferenceNumber; return this; }
    public TraceResponseBuilder timeStamp(String timeStamp) { target.timeStamp = timeStamp; return this; }
    public TraceResponseBuilder invoiceNumber(String invoiceNumber) { target.invoiceNumber = invoiceNumber; return this; }
    public TraceResponseBuilder sn(String sn) { target.sn = sn; return this; }
    public TraceResponseBuilder settlementDate(String settlementDate) { target.settlementDate = settlementDate; return this; }
    public TraceResponseBuilder globalUid(String globalUid) { target.globalUid = globalUid; return this; }
    public TraceResponse build() { return target; }
}
