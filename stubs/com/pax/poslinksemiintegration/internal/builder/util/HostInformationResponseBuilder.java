// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.HostInformationResponseBuilder of the PAX POSLink
// SDK (not served by any registry): fills a HostInformationResponse for the vendor unpackers, one reply field per
// method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.util.AdditionalResponseData;
import com.pax.poslinksemiintegration.util.HostInformationResponse;

public class HostInformationResponseBuilder {
    private final HostInformationResponse target = new HostInformationResponse();

    public HostInformationResponseBuilder hostResponseCode(String hostResponseCode) { target.hostResponseCode = hostResponseCode; return this; }
    public HostInformationResponseBuilder hostResponseMessage(String hostResponseMessage) { target.hostResponseMessage = hostResponseMessage; return this; }
    public HostInformationResponseBuilder authorizationCode(String authorizationCode) { target.authorizationCode = authorizationCode; return this; }
    public HostInformationResponseBuilder hostReferenceNumber(String hostReferenceNumber) { target.hostReferenceNumber = hostReferenceNumber; return this; }
    public HostInformationResponseBuilder batchNumber(String batchNumber) { target.batchNumber = batchNumber; return this; }
    public HostInformationResponseBuilder gatewayTransactionId(String gatewayTransactionId) { target.gatewayTransactionId = gatewayTransactionId; return this; }
    public HostInformationResponseBuilder hostDetailedMessage(String hostDetailedMessage) { target.hostDetailedMessage = hostDetailedMessage; return this; }
    public HostInformationResponseBuilder transactionIntegrityClass(String transactionIntegrityClass) { target.transactionIntegrityClass = transactionIntegrityClass; return this; }
    public HostInformationResponseBuilder retrievalReferenceNumber(String retrievalReferenceNumber) { target.retrievalReferenceNumber = retrievalReferenceNumber; return this; }
    public HostInformationResponseBuilder issuerResponseCode(String issuerResponseCode) { target.issuerResponseCode = issuerResponseCode; return this; }
    public HostInformationResponseBuilder paymentAccountReferenceId(String paymentAccountReferenceId) { target.paymentAccountReferenceId = paymentAccountReferenceId; return this; }
    public HostInformationResponseBuilder controlNumber(String controlNumber) { target.controlNumber = controlNumber; return this; }
    public HostInformationResponseBuilder paymentMethod(String paymentMethod) { target.paymentMethod = paymentMethod; return this; }
    public HostInformationResponseBuilder hostEchoData(String hostEchoData) { target.hostEchoData = hostEchoData; return this; }
    public HostInformationResponseBuilder printLine1(String printLine1) { target.printLine1 = printLine1; return this; }
    public HostInformationResponseBuilder printLine2(String printLine2) { target.printLine2 = printLine2; return this; }
    public HostInformationResponseBuilder printLine3(String printLine3) { target.printLine3 = printLine3; return this; }
    public HostInformationResponseBuilder printLine4(String printLine4) { target.printLine4 = printLine4; return this; }
    public HostInformationResponseBuilder printLine5(String printLine5) { target.printLine5 = printLine5; return this; }
    public HostInformationResponseBuilder additionalResponseData(AdditionalResponseData additionalResponseData) { target.additionalResponseData = additionalResponseData; return this; }
    public HostInformationResponse build() { return target; }
}
