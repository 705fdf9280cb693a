// Stand-in for com.pax.poslinksemiintegration.util.HostInformationResponse of the PAX POSLink SDK (not served by any
// registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

public class HostInformationResponse {
    public String hostResponseCode = "";
    public String hostResponseMessage = "";
    public String authorizationCode = "";
    public String hostReferenceNumber = "";
    public String batchNumber = "";
    public String gatewayTransactionId = "";
    public String hostDetailedMessage = "";
    public String transactionIntegrityClass = "";
    public String retrievalReferenceNumber = "";
    public String issuerResponseCode = "";
    public String paymentAccountReferenceId = "";
    public String controlNumber = "";
    public String paymentMethod = "";
    public String hostEchoData = "";
    public String printLine1 = "";
    public String printLine2 = "";
    public String printLine3 = "";
    public String printLine4 = "";
    public String printLine5 = "";
    public AdditionalResponseData additionalResponseData = null;

    public String authorizationCode() { return authorizationCode; }
    public String hostReferenceNumber() { return hostReferenceNumber; }
    public String batchNumber() { return batchNumber; }
    public String retrievalReferenceNumber() { return retrievalReferenceNumber; }
}
