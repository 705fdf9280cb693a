// Stand-in for com.pax.poslinksemiintegration.internal.builder.transaction.DoCreditResponseBuilder of the PAX POSLink
// SDK (not served by any registry): collects the reply fields of a DoCredit reply for the vendor unpacker and builds
// the DoCreditResponse with its full constructor.
package com.pax.poslinksemiintegration.internal.builder.transaction;

import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.util.MultiMerchant;
import com.pax.poslinkadmin.util.VasResponse;
import com.pax.poslinksemiintegration.transaction.DoCreditResponse;
import com.pax.poslinksemiintegration.util.AccountResponse;
import com.pax.poslinksemiintegration.util.AmountResponse;
import com.pax.poslinksemiintegration.util.AvsResponse;
import com.pax.poslinksemiintegration.util.CardInformation;
import com.pax.poslinksemiintegration.util.CofResponse;
import com.pax.poslinksemiintegration.util.CommercialResponse;
import com.pax.poslinksemiintegration.util.DynamicCurrencyConversion;
import com.pax.poslinksemiintegration.util.FleetCardResponse;
import com.pax.poslinksemiintegration.util.FpsResponse;
import com.pax.poslinksemiintegration.util.HostCredentialResponse;
import com.pax.poslinksemiintegration.util.HostInformationResponse;
import com.pax.poslinksemiintegration.util.HostTraceResponse;
import com.pax.poslinksemiintegration.util.MotoECommerceResponse;
import com.pax.poslinksemiintegration.util.PaymentEmvTag;
import com.pax.poslinksemiintegration.util.PaymentTransactionInformation;
import com.pax.poslinksemiintegration.util.QuasiCashPurchaseInformationResponse;
import com.pax.poslinksemiintegration.util.Restaurant;
import com.pax.poslinksemiintegration.util.SignatureResponse;
import com.pax.poslinksemiintegration.util.TaxDetail;
import com.pax.poslinksemiintegration.util.TorResponse;
import com.pax.poslinksemiintegration.util.TraceResponse;
import com.pax.poslinksemiintegration.util.TransactionBehaviorResponse;

import java.util.List;

public class DoCreditResponseBuilder {
    private HostInformationResponse hostInformation;
    private TransactionType transactionType;
    private AmountResponse amountInformation;
    private AccountResponse accountInformation;
    private TraceResponse traceInformation;
    private AvsResponse avsInformation;
    private CommercialResponse commercialInformation;
    private MotoECommerceResponse motoECommerceInformation;
    private VasResponse vasInformation;
    private TorResponse torInformation;
    private String payloadData;
    private HostCredentialResponse hostCredentialInformation;
    private CardInformation cardInformation;
    private FleetCardResponse fleetCard;
    private MultiMerchant multiMerchant;
    private PaymentEmvTag paymentEmvTag;
    private PaymentTransactionInformation paymentTransactionInformation;
    private Restaurant restaurant;
    private List<TaxDetail> taxDetails;
    private CofResponse cofInformation;
    private SignatureResponse signatureInformation;
    private HostTraceResponse hostTraceInformation;
    private String edcType;
    private TransactionBehaviorResponse transactionBehavior;
    private FpsResponse fpsInformation;
    private DynamicCurrencyConversion dynamicCurrencyConversion;
    private String uid;
    private QuasiCashPurchaseInformationResponse quasiCashPurchaseInformation;

    public DoCreditResponseBuilder hostInformation(HostInformationResponse hostInformation) { this.hostInformation = hostInformation; return this; }
    public DoCreditResponseBuilder transactionType(TransactionType transactionType) { this.transactionType = transactionType; return this; }
    public DoCreditResponseBuilder amountInformation(AmountResponse amountInformation) { this.amountInformation = amountInformation; return this; }
    public DoCreditResponseBuilder accountInformation(AccountResponse accountInformation) { this.accountInformation = accountInformation; return this; }
    public DoCreditResponseBuilder traceInformation(TraceResponse traceInformation) { this.traceInformation = traceInformation; return this; }
    public DoCreditResponseBuilder avsInformation(AvsResponse avsInformation) { this.avsInformation = avsInformation; return this; }
    public DoCreditResponseBuilder commercialInformation(CommercialResponse commercialInformation) { this.commercialInformation = commercialInformation; return this; }
    public DoCreditResponseBuilder motoECommerceInformation(MotoECommerceResponse motoECommerceInformation) { this.motoECommerceInformation = motoECommerceInformation; return this; }
    public DoCreditResponseBuilder vasInformation(VasResponse vasInformation) { this.vasInformation = vasInformation; return this; }
    public DoCreditResponseBuilder torInformation(TorResponse torInformation) { this.torInformation = torInformation; return this; }
    public DoCreditResponseBuilder payloadData(String payloadData) { this.payloadData = payloadData; return this; }
    public DoCreditResponseBuilder hostCredentialInformation(HostCredentialResponse hostCredentialInformation) { this.hostCredentialInformation = hostCredentialInformation; return this; }
    public DoCreditResponseBuilder cardInformation(CardInformation cardInformation) { this.cardInformation = cardInformation; return this; }
    public DoCreditResponseBuilder fleetCard(FleetCardResponse fleetCard) { this.fleetCard = fleetCard; return this; }
    public DoCreditResponseBuilder multiMerchant(MultiMerchant multiMerchant) { this.multiMerchant = multiMerchant; return this; }
    public DoCreditResponseBuilder paymentEmvTag(PaymentEmvTag paymentEmvTag) { this.paymentEmvTag = paymentEmvTag; return this; }
    public DoCreditResponseBuilder paymentTransactionInformation(PaymentTransactionInformation paymentTransactionInformation) { this.paymentTransactionInformation = paymentTransactionInformation; return this; }
    public DoCreditResponseBuilder restaurant(Restaurant restaurant) { this.restaurant = restaurant; return this; }
    public DoCreditResponseBuilder taxDetails(List<TaxDetail> taxDetails) { this.taxDetails = taxDetails; return this; }
    public DoCreditResponseBuilder cofInformation(CofResponse cofInformation) { this.cofInformation = cofInformation; return this; }
    public DoCreditResponseBuilder signatureInformation(SignatureResponse signatureInformation) { this.signatureInformation = signatureInformation; return this; }
    public DoCreditResponseBuilder hostTraceInformation(HostTraceResponse hostTraceInformation) { this.hostTraceInformation = hostTraceInformation; return this; }
    public DoCreditResponseBuilder edcType(String edcType) { this.edcType = edcType; return this; }
    public DoCreditResponseBuilder transactionBehavior(TransactionBehaviorResponse transactionBehavior) { this.transactionBehavior = transactionBehavior; return this; }
    public DoCreditResponseBuilder fpsInformation(FpsResponse fpsInformation) { this.fpsInformation = fpsInformation; return this; }
    public DoCreditResponseBuilder dynamicCurrencyConversion(DynamicCurrencyConversion dynamicCurrencyConversion) { this.dynamicCurrencyConversion = dynamicCurrencyConversion; return this; }
    public DoCreditResponseBuilder uid(String uid) { this.uid = uid; return this; }
    public DoCreditResponseBuilder quasiCashPurchaseInformation(QuasiCashPurchaseInformationResponse quasiCashPurchaseInformation) { this.quasiCashPurchaseInformation = quasiCashPurchaseInformation; return this; }

    public DoCreditResponse build() {
        return new DoCreditResponse(hostInformation, transactionType, amountInformation, accountInformation,
                traceInformation, avsInformation, commercialInformation, motoECommerceInformation,
                restaurant, paymentTransactionInformation, cardInformation, multiMerchant,
                paymentEmvTag, fleetCard, signatureInformation, vasInformation,
                torInformation, payloadData, hostCredentialInformation, taxDetails,
                cofInformation, hostTraceInformation, edcType, transactionBehavior,
                fpsInformation, dynamicCurrencyConversion, uid, quasiCashPurchaseInformation);
    }
}
