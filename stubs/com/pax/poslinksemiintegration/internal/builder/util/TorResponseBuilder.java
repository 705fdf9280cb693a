// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.TorResponseBuilder of the PAX POSLink SDK (not
// served by any registry): fills a TorResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinksemiintegration.constant.ReversalStatus;
import com.pax.poslinksemiintegration.constant.TorRecordType;
import com.pax.poslinksemiintegration.util.TorResponse;

public class TorResponseBuilder {
    private final TorResponse target = new TorResponse();

    public TorResponseBuilder recordType(TorRecordType recordType) { target.recordType = recordType; return this; }
    public TorResponseBuilder reversalTimeStamp(String reversalTimeStamp) { target.reversalTimeStamp = reversalTimeStamp; return this; }
    public TorResponseBuilder hostResponseCode(String hostResponseCode) { target.hostResponseCode = hostResponseCode; return this; }
    public TorResponseBuilder hostResponseMessage(String hostResponseMessage) { target.hostResponseMessage = hostResponseMessage; return this; }
    public TorResponseBuilder hostReferenceNumber(String hostReferenceNumber) { target.hostReferenceNumber = hostReferenceNumber; return this; }
    public TorResponseBuilder gatewayTransactionId(String gatewayTransactionId) { target.gatewayTransactionId = gatewayTransactionId; return this; }
    public TorResponseBuilder originalAmount(String originalAmount) { target.originalAmount = originalAmount; return this; }
    public TorResponseBuilder maskedPan(String maskedPan) { target.maskedPan = maskedPan; return this; }
    public TorResponseBuilder batchNumber(String batchNumber) { target.batchNumber = batchNumber; return this; }
    public TorResponseBuilder reversalAuthorizationCode(String reversalAuthorizationCode) { target.reversalAuthorizationCode = reversalAuthorizationCode; return this; }
    public TorResponseBuilder originalTransactionType(TransactionType originalTransactionType) { target.originalTransactionType = originalTransactionType; return this; }
    public TorResponseBuilder originalTransactionDateTime(String originalTransactionDateTime) { target.originalTransactionDateTime = originalTransactionDateTime; return this; }
    public TorResponseBuilder originalTransactionAuthorizationCode(String originalTransactionAuthorizationCode) { target.originalTransactionAuthorizationCode = originalTransactionAuthorizationCode; return this; }
    public TorResponseBuilder reverseAmount(String reverseAmount) { target.reverseAmount = reverseAmount; return this; }
    public TorResponseBuilder reversalStatus(ReversalStatus reversalStatus) { target.reversalStatus = reversalStatus; return this; }
    public TorResponse build() { return target; }
}
