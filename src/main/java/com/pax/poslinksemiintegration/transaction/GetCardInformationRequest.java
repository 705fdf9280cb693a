/*
 * Carries the options for a card-information request: an amount, a transaction type, a
 * card-unique-identifier setting and a VAS flag. The @PackerClassName annotation names
 * GetCardInformationPacker as its packer and GetCardInformationResponse as its response class.
 * Callers either use setters on a plain instance or chain Builder calls and finish with build(),
 * which copies every builder value onto a new instance. Only amountInformation has a default; the
 * other three fields start null.
 */
package com.pax.poslinksemiintegration.transaction;

import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinkadmin.util.AmountRequest;
import com.pax.poslinksemiintegration.constant.EnableCardUniqueIdentifier;
import com.pax.poslinksemiintegration.constant.VasFlag;
import com.pax.poslinksemiintegration.transaction.packer.GetCardInformationPacker;

@PackerClassName(packerClass = GetCardInformationPacker.class, responseClass = GetCardInformationResponse.class)
public final class GetCardInformationRequest extends Request {
    private AmountRequest amountInformation;
    private EnableCardUniqueIdentifier enableCardUniqueIdentifier;
    private TransactionType transactionType;
    private VasFlag vasFlag;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Gives amountInformation an empty AmountRequest, so getAmountInformation() is non-null until
     * a setter replaces it.
     */
    public GetCardInformationRequest() {
        this.amountInformation = new AmountRequest();
    }

    public AmountRequest getAmountInformation() {
        return this.amountInformation;
    }

    public EnableCardUniqueIdentifier getEnableCardUniqueIdentifier() {
        return this.enableCardUniqueIdentifier;
    }

    public TransactionType getTransactionType() {
        return this.transactionType;
    }

    public VasFlag getVasFlag() {
        return this.vasFlag;
    }

    public void setAmountInformation(AmountRequest amountInformation) {
        this.amountInformation = amountInformation;
    }

    public void setEnableCardUniqueIdentifier(EnableCardUniqueIdentifier enableCardUniqueIdentifier) {
        this.enableCardUniqueIdentifier = enableCardUniqueIdentifier;
    }

    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public void setVasFlag(VasFlag vasFlag) {
        this.vasFlag = vasFlag;
    }

    public static final class Builder {
        /**
         * Defaults to an empty AmountRequest. Calling amountInformation(null) replaces it, and
         * build() then copies that null onto the request.
         */
        private AmountRequest amountInformation = new AmountRequest();
        private EnableCardUniqueIdentifier enableCardUniqueIdentifier;
        private TransactionType transactionType;
        private VasFlag vasFlag;

        public Builder amountInformation(AmountRequest amountInformation) {
            this.amountInformation = amountInformation;
            return this;
        }

        /**
         * Each call makes a new request. The empty AmountRequest created by the request's
         * constructor is always discarded, because setAmountInformation overwrites it with the
         * builder's value. Requests built from one builder share the same AmountRequest object, so
         * changing it later affects all of them.
         */
        public GetCardInformationRequest build() {
            GetCardInformationRequest getCardInformationRequest = new GetCardInformationRequest();
            getCardInformationRequest.setTransactionType(this.transactionType);
            getCardInformationRequest.setAmountInformation(this.amountInformation);
            getCardInformationRequest.setEnableCardUniqueIdentifier(this.enableCardUniqueIdentifier);
            getCardInformationRequest.setVasFlag(this.vasFlag);
            return getCardInformationRequest;
        }

        public Builder enableCardUniqueIdentifier(EnableCardUniqueIdentifier enableCardUniqueIdentifier) {
            this.enableCardUniqueIdentifier = enableCardUniqueIdentifier;
            return this;
        }

        public Builder transactionType(TransactionType transactionType) {
            this.transactionType = transactionType;
            return this;
        }

        public Builder vasFlag(VasFlag vasFlag) {
            this.vasFlag = vasFlag;
            return this;
        }
    }
}
