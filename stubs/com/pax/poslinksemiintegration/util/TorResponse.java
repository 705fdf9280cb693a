// Stand-in for com.pax.poslinksemiintegration.util.TorResponse of the PAX POSLink SDK (not served by any registry): a
// block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinksemiintegration.constant.ReversalStatus;
import com.pax.poslinksemiintegration.constant.TorRecordType;

public class TorResponse {
    public TorRecordType recordType = null;
    public String reversalTimeStamp = "";
    public String hostResponseCode = "";
    public String hostResponseMessage = "";
    public String hostReferenceNumber = "";
    public String gatewayTransactionId = "";
    public String originalAmount = "";
    public String maskedPan = "";
    public String batchNumber = "";
    public String reversalAuthorizationCode = "";
    public TransactionType originalTransactionType = null;
    public String originalTransactionDateTime = "";
    public String originalTransactionAuthorizationCode = "";
    public String reverseAmount = "";
    public ReversalStatus reversalStatus = null;
}
