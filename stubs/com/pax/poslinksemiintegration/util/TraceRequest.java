// Stand-in for com.pax.poslinksemiintegration.util.TraceRequest of the PAX POSLink SDK (not served by any registry): a
// block of the DoCredit request that SemiPackUtil writes, getter by getter; its fields start empty, as the app leaves
// them.
package com.pax.poslinksemiintegration.util;

public class TraceRequest {
    private String ecrReferenceNumber = "";
    private String invoiceNumber = "";
    private String originalReferenceNumber = "";
    private String timeStamp = "";
    private String originalEcrReferenceNumber = "";

    public String getEcrReferenceNumber() { return ecrReferenceNumber; }
    public String getInvoiceNumber() { return invoiceNumber; }
    public String getOriginalReferenceNumber() { return originalReferenceNumber; }
    public String getTimeStamp() { return timeStamp; }
    public String getOriginalEcrReferenceNumber() { return originalEcrReferenceNumber; }

    public void setEcrReferenceNumber(String ecrReferenceNumber) { this.ecrReferenceNumber = ecrReferenceNumber; }
    public void setOriginalReferenceNumber(String originalReferenceNumber) { this.originalReferenceNumber = originalReferenceNumber; }
    public void setOriginalEcrReferenceNumber(String originalEcrReferenceNumber) { this.originalEcrReferenceNumber = originalEcrReferenceNumber; }
}
