/*
 * Mutable set of fields describing one CodePay transaction outcome: response code and message,
 * order and transaction numbers, card details, five BigDecimal amounts and signature data. There
 * is no constructor, so every field starts null and is filled in by assignment. equals and
 * hashCode cover all twenty-four fields in one fixed order.
 */
package com.bravotix.app.managers.payment;

import java.math.BigDecimal;

/**
 * The fields are public and mutable, so changing one after the object is put in a HashSet or used
 * as a HashMap key changes its hash, and the entry can no longer be found.
 */
public final class CodePayPaymentResult {
    public String responseCode;
    public String responseMessage;
    public String transactionType;
    public String merchantOrderNo;
    public String origMerchantOrderNo;
    public String transNo;
    public String transStatus;
    /**
     * Held as a string; nothing here parses it.
     */
    public String timeStamp;
    public String invoiceNumber;
    public String sn;
    public String authorizationCode;
    public String batchNumber;
    public String retrievalReferenceNumber;
    /**
     * Amounts compare with BigDecimal.equals, so 10.5 and 10.50 count as different results; use
     * compareTo when only the value matters.
     */
    public BigDecimal orderAmount;
    public BigDecimal tipAmount;
    public BigDecimal taxAmount;
    public BigDecimal cashBackAmount;
    public BigDecimal approvedAmount;
    public String cardNo;
    public String cardHolder;
    public String cardType;
    public String entryMode;
    public String cardNetworkType;
    public String signatureData;

    /**
     * The class is final, so the instanceof check below is a full type test.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof com.bravotix.app.managers.payment.CodePayPaymentResult)) {
            return false;
        }
        final com.bravotix.app.managers.payment.CodePayPaymentResult codePayPaymentResult = (com.bravotix.app.managers.payment.CodePayPaymentResult)o;
        // Every field is dereferenced on this side, so calling equals before all twenty-four
        // fields are set throws NullPointerException. A null only on the other side gives false.
        return this.responseCode.equals(codePayPaymentResult.responseCode) && this.responseMessage.equals(codePayPaymentResult.responseMessage) && this.transactionType.equals(codePayPaymentResult.transactionType) && this.merchantOrderNo.equals(codePayPaymentResult.merchantOrderNo) && this.origMerchantOrderNo.equals(codePayPaymentResult.origMerchantOrderNo) && this.transNo.equals(codePayPaymentResult.transNo) && this.transStatus.equals(codePayPaymentResult.transStatus) && this.timeStamp.equals(codePayPaymentResult.timeStamp) && this.invoiceNumber.equals(codePayPaymentResult.invoiceNumber) && this.sn.equals(codePayPaymentResult.sn) && this.authorizationCode.equals(codePayPaymentResult.authorizationCode) && this.batchNumber.equals(codePayPaymentResult.batchNumber) && this.retrievalReferenceNumber.equals(codePayPaymentResult.retrievalReferenceNumber) && this.orderAmount.equals(codePayPaymentResult.orderAmount) && this.tipAmount.equals(codePayPaymentResult.tipAmount) && this.taxAmount.equals(codePayPaymentResult.taxAmount) && this.cashBackAmount.equals(codePayPaymentResult.cashBackAmount) && this.approvedAmount.equals(codePayPaymentResult.approvedAmount) && this.cardNo.equals(codePayPaymentResult.cardNo) && this.cardHolder.equals(codePayPaymentResult.cardHolder) && this.cardType.equals(codePayPaymentResult.cardType) && this.entryMode.equals(codePayPaymentResult.entryMode) && this.cardNetworkType.equals(codePayPaymentResult.cardNetworkType) && this.signatureData.equals(codePayPaymentResult.signatureData);
    }

    @Override
    public int hashCode() {
        // Uses the same field order as equals with the 31-multiplier pattern, so equal results
        // hash alike. It also throws while any field is still null.
        return ((((((((((((((((((((((this.responseCode.hashCode() * 31 + this.responseMessage.hashCode()) * 31
                + this.transactionType.hashCode()) * 31
                + this.merchantOrderNo.hashCode()) * 31
                + this.origMerchantOrderNo.hashCode()) * 31
                + this.transNo.hashCode()) * 31
                + this.transStatus.hashCode()) * 31
                + this.timeStamp.hashCode()) * 31
                + this.invoiceNumber.hashCode()) * 31
                + this.sn.hashCode()) * 31
                + this.authorizationCode.hashCode()) * 31
                + this.batchNumber.hashCode()) * 31
                + this.retrievalReferenceNumber.hashCode()) * 31
                + this.orderAmount.hashCode()) * 31
                + this.tipAmount.hashCode()) * 31
                + this.taxAmount.hashCode()) * 31
                + this.cashBackAmount.hashCode()) * 31
                + this.approvedAmount.hashCode()) * 31
                + this.cardNo.hashCode()) * 31
                + this.cardHolder.hashCode()) * 31
                + this.cardType.hashCode()) * 31
                + this.entryMode.hashCode()) * 31
                + this.cardNetworkType.hashCode()) * 31
                + this.signatureData.hashCode();
    }

    @Override
    public String toString() {
        // Prints every field as stored, including cardNo, cardHolder and signatureData, with unset
        // fields shown as null.
        return "CodePayPaymentResult(responseCode=" + this.responseCode + ", responseMessage=" + this.responseMessage + ", transactionType=" + this.transactionType + ", merchantOrderNo=" + this.merchantOrderNo + ", origMerchantOrderNo=" + this.origMerchantOrderNo + ", transNo=" + this.transNo + ", transStatus=" + this.transStatus + ", timeStamp=" + this.timeStamp + ", invoiceNumber=" + this.invoiceNumber + ", sn=" + this.sn + ", authorizationCode=" + this.authorizationCode + ", batchNumber=" + this.batchNumber + ", retrievalReferenceNumber=" + this.retrievalReferenceNumber + ", orderAmount=" + this.orderAmount + ", tipAmount=" + this.tipAmount + ", taxAmount=" + this.taxAmount + ", cashBackAmount=" + this.cashBackAmount + ", approvedAmount=" + this.approvedAmount + ", cardNo=" + this.cardNo + ", cardHolder=" + this.cardHolder + ", cardType=" + this.cardType + ", entryMode=" + this.entryMode + ", cardNetworkType=" + this.cardNetworkType + ", signatureData=" + this.signatureData + ")";
    }
}
