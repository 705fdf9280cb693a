/*
 * Holds what a terminal returns for a QR payment, grouped into amount, trace, host, commercial,
 * restaurant, merchant, signature, tax and behavior objects that callers read through accessor
 * methods named after each field. The @PackerClassName annotation names DoQrPaymentUnpacker as its
 * unpacker class. The no-argument constructor leaves each group as a fresh empty object, while the
 * full constructor stores each argument as given. The class declares no setters, so a caller that
 * wants to change a value after construction can only do it through the objects the fields refer
 * to.
 */
package com.pax.poslinksemiintegration.transaction;

import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinkadmin.util.MultiMerchant;
import com.pax.poslinksemiintegration.transaction.unpacker.DoQrPaymentUnpacker;
import com.pax.poslinksemiintegration.util.AmountResponse;
import com.pax.poslinksemiintegration.util.CommercialResponse;
import com.pax.poslinksemiintegration.util.HostCredentialResponse;
import com.pax.poslinksemiintegration.util.HostInformationResponse;
import com.pax.poslinksemiintegration.util.HostTraceResponse;
import com.pax.poslinksemiintegration.util.PaymentTransactionInformation;
import com.pax.poslinksemiintegration.util.Restaurant;
import com.pax.poslinksemiintegration.util.SignatureResponse;
import com.pax.poslinksemiintegration.util.TaxDetail;
import com.pax.poslinksemiintegration.util.TorResponse;
import com.pax.poslinksemiintegration.util.TraceResponse;
import com.pax.poslinksemiintegration.util.TransactionBehaviorResponse;

import java.util.ArrayList;
import java.util.List;

@PackerClassName(unPackerClass = DoQrPaymentUnpacker.class)
public final class DoQrPaymentResponse extends Response {
    /**
     * Field initializers run before either constructor body. With the no-argument constructor
     * these groups therefore start as empty objects; the full constructor then overwrites every
     * one of them.
     */
    private AmountResponse amountInformation = new AmountResponse();
    private CommercialResponse commercialInformation = new CommercialResponse();
    private HostCredentialResponse hostCredentialInformation = new HostCredentialResponse();
    private HostInformationResponse hostInformation = new HostInformationResponse();
    private HostTraceResponse hostTraceInformation = new HostTraceResponse();
    private MultiMerchant multiMerchant = new MultiMerchant();
    private PaymentTransactionInformation paymentTransactionInformation = new PaymentTransactionInformation();
    private Restaurant restaurant = new Restaurant();
    private SignatureResponse signatureInformation = new SignatureResponse();
    private List<TaxDetail> taxDetails = new ArrayList<>();
    private TorResponse torInformation = new TorResponse();
    private TraceResponse traceInformation = new TraceResponse();
    /**
     * These two fields have no initializer. transactionBehavior is set by both constructors, but
     * transactionType is set only by the full constructor.
     */
    private TransactionBehaviorResponse transactionBehavior;
    private TransactionType transactionType;

    /**
     * Stores each argument by reference, with no null check and no copy. A null passed here is
     * what the matching accessor returns.
     */
    public DoQrPaymentResponse(HostInformationResponse hostInformation, TransactionType transactionType, AmountResponse amountInformation, TraceResponse traceInformation, CommercialResponse commercialInformation, Restaurant restaurant, PaymentTransactionInformation paymentTransactionInformation, MultiMerchant multiMerchant, SignatureResponse signatureInformation, TorResponse torInformation, HostCredentialResponse hostCredentialInformation, List<TaxDetail> taxDetails, HostTraceResponse hostTraceInformation, TransactionBehaviorResponse transactionBehavior) {
        this.hostInformation = hostInformation;
        this.transactionType = transactionType;
        this.amountInformation = amountInformation;
        this.traceInformation = traceInformation;
        this.commercialInformation = commercialInformation;
        this.restaurant = restaurant;
        this.paymentTransactionInformation = paymentTransactionInformation;
        this.multiMerchant = multiMerchant;
        this.signatureInformation = signatureInformation;
        this.torInformation = torInformation;
        this.hostCredentialInformation = hostCredentialInformation;
        this.taxDetails = taxDetails;
        this.hostTraceInformation = hostTraceInformation;
        this.transactionBehavior = transactionBehavior;
    }

    public AmountResponse amountInformation() {
        return this.amountInformation;
    }

    public CommercialResponse commercialInformation() {
        return this.commercialInformation;
    }

    public HostCredentialResponse hostCredentialInformation() {
        return this.hostCredentialInformation;
    }

    public HostInformationResponse hostInformation() {
        return this.hostInformation;
    }

    public HostTraceResponse hostTraceInformation() {
        return this.hostTraceInformation;
    }

    public MultiMerchant multiMerchant() {
        return this.multiMerchant;
    }

    /**
     * Still returns the stored PaymentTransactionInformation. The full constructor sets it, and
     * the no-argument constructor leaves the empty initializer in place.
     */
    @Deprecated
    public PaymentTransactionInformation paymentTransactionInformation() {
        return this.paymentTransactionInformation;
    }

    public Restaurant restaurant() {
        return this.restaurant;
    }

    public SignatureResponse signatureInformation() {
        return this.signatureInformation;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through it changes
     * the response, and with the full constructor the list is also shared with whoever passed it
     * in.
     */
    public List<TaxDetail> taxDetails() {
        return this.taxDetails;
    }

    public TorResponse torInformation() {
        return this.torInformation;
    }

    public TraceResponse traceInformation() {
        return this.traceInformation;
    }

    /**
     * Null only when the full constructor was given null, because the no-argument constructor
     * always creates a fresh TransactionBehaviorResponse.
     */
    public TransactionBehaviorResponse transactionBehavior() {
        return this.transactionBehavior;
    }

    /**
     * Null for a response made with the no-argument constructor, since only the full constructor
     * assigns this field.
     */
    public TransactionType transactionType() {
        return this.transactionType;
    }

    public DoQrPaymentResponse() {
        this.transactionBehavior = new TransactionBehaviorResponse();
    }
}
