// Stand-in for com.pax.poslinksemiintegration.internal.builder.util.PaymentTransactionInformationBuilder of the PAX
// POSLink SDK (not served by any registry): fills a PaymentTransactionInformation for the vendor unpackers, one reply
// field per method.
package com.pax.poslinksemiintegration.internal.builder.util;

import com.pax.poslinksemiintegration.constant.SignatureResponseStatus;
import com.pax.poslinksemiintegration.util.PaymentTransactionInformation;

public class PaymentTransactionInformationBuilder {
    private final PaymentTransactionInformation target = new PaymentTransactionInformation();

    public PaymentTransactionInformationBuilder discountAmount(String discountAmount) { target.discountAmount = discountAmount; return this; }
    public PaymentTransactionInformationBuilder signatureStatus(SignatureResponseStatus signatureStatus) { target.signatureStatus = signatureStatus; return this; }
    public PaymentTransactionInformationBuilder originalTipAmount(String originalTipAmount) { target.originalTipAmount = originalTipAmount; return this; }
    public PaymentTransactionInformationBuilder edcType(String edcType) { target.edcType = edcType; return this; }
    public PaymentTransactionInformationBuilder signatureData(String signatureData) { target.signatureData = signatureData; return this; }
    public PaymentTransactionInformationBuilder sn(String sn) { target.sn = sn; return this; }
    public PaymentTransactionInformationBuilder printLine1(String printLine1) { target.printLine1 = printLine1; return this; }
    public PaymentTransactionInformationBuilder printLine2(String printLine2) { target.printLine2 = printLine2; return this; }
    public PaymentTransactionInformationBuilder printLine3(String printLine3) { target.printLine3 = printLine3; return this; }
    public PaymentTransactionInformationBuilder printLine4(String printLine4) { target.printLine4 = printLine4; return this; }
    public PaymentTransactionInformationBuilder printLine5(String printLine5) { target.printLine5 = printLine5; return this; }
    public PaymentTransactionInformationBuilder settlementDate(String settlementDate) { target.settlementDate = settlementDate; return this; }
    public PaymentTransactionInformationBuilder globalUid(String globalUid) { target.globalUid = globalUid; return this; }
    public PaymentTransactionInformation build() { return target; }
}
