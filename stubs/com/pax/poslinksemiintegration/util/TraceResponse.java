// Stand-in for com.pax.poslinksemiintegration.util.TraceResponse of the PAX POSLink SDK (not served by any registry):
// a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

public class TraceResponse {
    public String referenceNumber = "";
    public String ecrReferenceNumber = "";
    public String timeStamp = "";
    public String invoiceNumber = "";
    public String sn = "";
    public String settlementDate = "";
    public String globalUid = "";

    public String referenceNumber() { return referenceNumber; }
    public String ecrReferenceNumber() { return ecrReferenceNumber; }
    public String timeStamp() { return timeStamp; }
    public String invoiceNumber() { return invoiceNumber; }
    public String sn() { return sn; }
    public String globalUid() { return globalUid; }
}
