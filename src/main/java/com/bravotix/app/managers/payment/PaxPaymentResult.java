/*
 * Holds the fields of one payment terminal response as a mutable set of public fields. There is no
 * constructor beyond the default, so callers assign each field directly. Nineteen fields are
 * strings and four are BigDecimal amounts. equals and hashCode walk the same 23 fields in the same
 * order, so results that are equal also hash alike. toString lists every field and, unlike the
 * other two methods, tolerates unset ones.
 */
package com.bravotix.app.managers.payment;

import java.math.BigDecimal;

public final class PaxPaymentResult {
    /**
     * Every field starts as null and stays null until a caller assigns it; equals and hashCode
     * read all 23, so each must be set before either method is called.
     */
    public String account;
    /**
     * Amounts are compared with BigDecimal.equals, which also checks scale: an approved amount of
     * 5.0 and one of 5.00 make two results unequal, even though the values are the same.
     */
    public BigDecimal approvedAmount;
    public String authorizationCode;
    public String batchNumber;
    public String cardHolder;
    public String cardType;
    public BigDecimal cashBackAmount;
    public String ecrReferenceNumber;
    public String edcType;
    public String entryMode;
    public String globalUid;
    public String hostReferenceNumber;
    public String invoiceNumber;
    public String referenceNumber;
    public String responseCode;
    public String responseMessage;
    public String retrievalReferenceNumber;
    public String signatureData;
    public String sn;
    public BigDecimal taxAmount;
    public String timeStamp;
    public BigDecimal tipAmount;
    public String transactionType;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaxPaymentResult)) {
            return false;
        }
        // Each field is dereferenced on this side, so a null field here throws
        // NullPointerException; a null field only on the other side makes the matching equals call
        // return false instead. The chain stops at the first field that differs.
        PaxPaymentResult paxPaymentResult = (PaxPaymentResult) obj;
        return this.responseCode.equals(paxPaymentResult.responseCode) && this.responseMessage.equals(paxPaymentResult.responseMessage) && this.transactionType.equals(paxPaymentResult.transactionType) && this.referenceNumber.equals(paxPaymentResult.referenceNumber) && this.ecrReferenceNumber.equals(paxPaymentResult.ecrReferenceNumber) && this.timeStamp.equals(paxPaymentResult.timeStamp) && this.invoiceNumber.equals(paxPaymentResult.invoiceNumber) && this.sn.equals(paxPaymentResult.sn) && this.globalUid.equals(paxPaymentResult.globalUid) && this.authorizationCode.equals(paxPaymentResult.authorizationCode) && this.hostReferenceNumber.equals(paxPaymentResult.hostReferenceNumber) && this.batchNumber.equals(paxPaymentResult.batchNumber) && this.retrievalReferenceNumber.equals(paxPaymentResult.retrievalReferenceNumber) && this.approvedAmount.equals(paxPaymentResult.approvedAmount) && this.tipAmount.equals(paxPaymentResult.tipAmount) && this.taxAmount.equals(paxPaymentResult.taxAmount) && this.cashBackAmount.equals(paxPaymentResult.cashBackAmount) && this.account.equals(paxPaymentResult.account) && this.cardHolder.equals(paxPaymentResult.cardHolder) && this.cardType.equals(paxPaymentResult.cardType) && this.entryMode.equals(paxPaymentResult.entryMode) && this.edcType.equals(paxPaymentResult.edcType) && this.signatureData.equals(paxPaymentResult.signatureData);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying the running value by 31 before
        // adding each next hash. With only two fields whose hashes are a and b, this would give
        // a*31 + b. Int overflow simply wraps around.
        int m = (((((((((((((((((((((this.responseCode.hashCode() * 31 + this.responseMessage.hashCode()) * 31
                + this.transactionType.hashCode()) * 31
                + this.referenceNumber.hashCode()) * 31
                + this.ecrReferenceNumber.hashCode()) * 31
                + this.timeStamp.hashCode()) * 31
                + this.invoiceNumber.hashCode()) * 31
                + this.sn.hashCode()) * 31
                + this.globalUid.hashCode()) * 31
                + this.authorizationCode.hashCode()) * 31
                + this.hostReferenceNumber.hashCode()) * 31
                + this.batchNumber.hashCode()) * 31
                + this.retrievalReferenceNumber.hashCode()) * 31
                + this.approvedAmount.hashCode()) * 31
                + this.tipAmount.hashCode()) * 31
                + this.taxAmount.hashCode()) * 31
                + this.cashBackAmount.hashCode()) * 31
                + this.account.hashCode()) * 31
                + this.cardHolder.hashCode()) * 31
                + this.cardType.hashCode()) * 31
                + this.entryMode.hashCode()) * 31
                + this.edcType.hashCode()) * 31;
        // m already ends with a multiply by 31, so signatureData's hash is added last without
        // another multiply, which completes the fold. Changing any field after the object is
        // stored in a hash set or map changes this value.
        return this.signatureData.hashCode() + m;
    }

    @Override
    public final String toString() {
        // Fields are copied into locals before the string is built; StringBuilder.append writes
        // "null" for a null reference, so this method works even when fields are unset.
        String responseCode = this.responseCode;
        String responseMessage = this.responseMessage;
        String transactionType = this.transactionType;
        String referenceNumber = this.referenceNumber;
        String ecrReferenceNumber = this.ecrReferenceNumber;
        String timeStamp = this.timeStamp;
        String invoiceNumber = this.invoiceNumber;
        String sn = this.sn;
        String globalUid = this.globalUid;
        String authorizationCode = this.authorizationCode;
        String hostReferenceNumber = this.hostReferenceNumber;
        String batchNumber = this.batchNumber;
        String retrievalReferenceNumber = this.retrievalReferenceNumber;
        BigDecimal approvedAmount = this.approvedAmount;
        BigDecimal tipAmount = this.tipAmount;
        BigDecimal taxAmount = this.taxAmount;
        BigDecimal cashBackAmount = this.cashBackAmount;
        String account = this.account;
        String cardHolder = this.cardHolder;
        String cardType = this.cardType;
        String entryMode = this.entryMode;
        String edcType = this.edcType;
        String signatureData = this.signatureData;
        // Output has the form PaxPaymentResult(responseCode=..., ..., signatureData=...), with
        // fields in the same order as equals and each value printed as stored, card holder and
        // account included.
        StringBuilder m = new StringBuilder("PaxPaymentResult(responseCode=").append(responseCode).append(", responseMessage=").append(responseMessage).append(", transactionType=");
        m.append(transactionType).append(", referenceNumber=").append(referenceNumber).append(", ecrReferenceNumber=");
        m.append(ecrReferenceNumber).append(", timeStamp=").append(timeStamp).append(", invoiceNumber=");
        m.append(invoiceNumber).append(", sn=").append(sn).append(", globalUid=");
        m.append(globalUid).append(", authorizationCode=").append(authorizationCode).append(", hostReferenceNumber=");
        m.append(hostReferenceNumber).append(", batchNumber=").append(batchNumber).append(", retrievalReferenceNumber=");
        m.append(retrievalReferenceNumber);
        m.append(", approvedAmount=");
        m.append(approvedAmount);
        m.append(", tipAmount=");
        m.append(tipAmount).append(", taxAmount=").append(taxAmount).append(", cashBackAmount=");
        m.append(cashBackAmount);
        m.append(", account=");
        m.append(account);
        m.append(", cardHolder=");
        m.append(cardHolder).append(", cardType=").append(cardType).append(", entryMode=");
        m.append(entryMode).append(", edcType=").append(edcType).append(", signatureData=");
        return m.append(signatureData).append(")").toString();
    }
}
