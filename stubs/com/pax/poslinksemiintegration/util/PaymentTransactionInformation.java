// Stand-in for com.pax.poslinksemiintegration.util.PaymentTransactionInformation of the PAX POSLink SDK (not served by
// any registry): a block of a reply, filled by its builder from the fields the vendor unpackers read.
package com.pax.poslinksemiintegration.util;

import com.pax.poslinksemiintegration.constant.SignatureResponseStatus;

public class PaymentTransactionInformation {
    public String discountAmount = "";
    public SignatureResponseStatus signatureStatus = null;
    public String originalTipAmount = "";
    public String edcType = "";
    public String signatureData = "";
    public String sn = "";
    public String printLine1 = "";
    public String printLine2 = "";
    public String printLine3 = "";
    public String printLine4 = "";
    public String printLine5 = "";
    public String settlementDate = "";
    public String globalUid = "";

    public String sn() { return sn; }
    public String signatureData() { return signatureData; }
}
