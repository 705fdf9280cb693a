package com.pax.poslinksemiintegration.transaction;

import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.annotation.ExtDataName;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinkadmin.util.MultiMerchant;
import com.pax.poslinkadmin.util.VasResponse;
import com.pax.poslinksemiintegration.transaction.unpacker.DoCreditUnpacker;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Response for a credit transaction, with DoCreditUnpacker named as the class that fills it. The
 * accessors return the stored objects directly, without get prefixes. With the no-arg constructor,
 * every section starts as an empty object, except transactionType, which is null.
 */
@PackerClassName(unPackerClass = DoCreditUnpacker.class)
public final class DoCreditResponse extends Response {
    /**
     * Returns the live stored object, not a copy.
     */
    public AccountResponse accountInformation() {
        return accountInformation;
    }

    public AmountResponse amountInformation() {
        return amountInformation;
    }

    public AvsResponse avsInformation() {
        return avsInformation;
    }

    /// <summary>
    /// Gets or sets card information. Included if encryption is set to something other than no encryption.
    /// The application may want to display the card information back to the customer, such as his card’s ending number.
    /// </summary>
    @Deprecated
    public CardInformation cardInformation() {
        // Deprecated, but still filled by the full constructor and initialized by default.
        return cardInformation;
    }

    public CofResponse cofInformation() {
        return cofInformation;
    }

    public CommercialResponse commercialInformation() {
        return commercialInformation;
    }

    /// <summary>
    /// Gets or sets dynamic currency conversion
    /// </summary>
    public DynamicCurrencyConversion dynamicCurrencyConversion() {
        return dynamicCurrencyConversion;
    }

    /// <summary>
    /// Gets or sets EDC type
    /// </summary>
    public String edcType() {
        // The field is named by the extended data key EDCTYPE, so the unpacker looks it up by that
        // key. It defaults to "".
        return edcType;
    }

    public FleetCardResponse fleetCard() {
        return fleetCard;
    }

    /// <summary>
    /// Gets or sets fps response
    /// </summary>
    public FpsResponse fpsInformation() {
        return fpsInformation;
    }

    public HostCredentialResponse hostCredentialInformation() {
        return hostCredentialInformation;
    }

    public HostInformationResponse hostInformation() {
        return hostInformation;
    }

    public HostTraceResponse hostTraceInformation() {
        return hostTraceInformation;
    }

    public MotoECommerceResponse motoECommerceInformation() {
        return motoECommerceInformation;
    }

    /// <summary>
    /// Gets or sets Multi Merchant details
    /// </summary>
    public MultiMerchant multiMerchant() {
        return multiMerchant;
    }

    /// <summary>
    /// Gets or sets the payload data of the response
    /// </summary>
    public String payloadData() {
        return payloadData;
    }

    /// <summary>
    /// Gets or sets EMV tag fields. It is sent only when using EMV functionality.
    /// </summary>
    public PaymentEmvTag paymentEmvTag() {
        return paymentEmvTag;
    }

    /// <summary>
    /// Gets or sets host authorizer response information. It is included if Host authorizer approves the transaction.
    /// </summary>
    @Deprecated
    public PaymentTransactionInformation paymentTransactionInformation() {
        // Deprecated, but still part of the full constructor and given a default.
        return paymentTransactionInformation;
    }

    /// <summary>
    /// Gets or sets the Quasi-Cash purchased information
    /// </summary>
    public QuasiCashPurchaseInformationResponse quasiCashPurchaseInformation() {
        return quasiCashPurchaseInformation;
    }

    /// <summary>
    /// Gets or sets restaurant information
    /// </summary>
    public Restaurant restaurant() {
        return restaurant;
    }

    /// <summary>
    /// Gets or sets signature information
    /// </summary>
    public SignatureResponse signatureInformation() {
        return signatureInformation;
    }

    /// <summary>
    /// Gets or sets the list of tax amount information
    /// </summary>
    public List<TaxDetail> taxDetails() {
        // Returns the stored list itself. It is empty by default, and null only if null was passed
        // to the constructor.
        return taxDetails;
    }

    /// <summary>
    /// Gets or sets TOR
    /// </summary>
    public TorResponse torInformation() {
        return torInformation;
    }

    public TraceResponse traceInformation() {
        return traceInformation;
    }

    /// <summary>
    /// Gets or sets transaction behavior
    /// </summary>
    public TransactionBehaviorResponse transactionBehavior() {
        return transactionBehavior;
    }

    /// <summary>
    /// Gets or sets the transaction type that you call on EDC
    /// </summary>
    public TransactionType transactionType() {
        // Null when the no-arg constructor was used. The full constructor stores whatever it is
        // given.
        return transactionType;
    }

    /// <summary>
    /// Gets or sets the unique identifier of the Transaction
    /// </summary>
    public String uid() {
        return uid;
    }

    /// <summary>
    /// Gets or sets vas information of the response. The application, whereas is possible,
    /// will display this information to the user in a readable format,
    /// such as transit balance and additional information
    /// </summary>
    public VasResponse vasInformation() {
        return vasInformation;
    }

    /// <summary>
    /// Account information of the response
    /// </summary>
    private AccountResponse accountInformation = new AccountResponse();

    /// <summary>
    /// Amount information of the response
    /// </summary>
    private AmountResponse amountInformation = new AmountResponse();

    /// <summary>
    /// AVS information of the response
    /// </summary>
    private AvsResponse avsInformation = new AvsResponse();

    /// <summary>
    /// Card information of the response
    /// </summary>
    private CardInformation cardInformation = new CardInformation();

    /// <summary>
    /// Commercial information of the response
    /// </summary>
    private CommercialResponse commercialInformation = new CommercialResponse();

    /**
     * Defaults to an empty object, like the other sections.
     */
    private DynamicCurrencyConversion dynamicCurrencyConversion = new DynamicCurrencyConversion();

    /// <summary>
    /// E-commerce information of the response
    /// </summary>
    private MotoECommerceResponse motoECommerceInformation = new MotoECommerceResponse();

    /// <summary>
    /// Restaurant information of the response
    /// </summary>
    private Restaurant restaurant = new Restaurant();

    /// <summary>
    /// Transaction information of the response
    /// </summary>
    private PaymentTransactionInformation paymentTransactionInformation = new PaymentTransactionInformation();

    /// <summary>
    /// Emv information of the response
    /// </summary>
    private PaymentEmvTag paymentEmvTag = new PaymentEmvTag();

    /// <summary>
    /// List of tax details of the response
    /// </summary>
    private List<TaxDetail> taxDetails = new ArrayList<>();

    /// <summary>
    /// Vas information of the response
    /// </summary>
    private VasResponse vasInformation = new VasResponse();

    /// <summary>
    /// Gets or sets multi-merchant details
    /// </summary>
    private MultiMerchant multiMerchant = new MultiMerchant();

    /// <summary>
    /// Fleet card information of the response
    /// </summary>
    private FleetCardResponse fleetCard = new FleetCardResponse();

    /// <summary>
    /// Signature information of the response
    /// </summary>
    private SignatureResponse signatureInformation = new SignatureResponse();

    /// <summary>
    /// TOR information of the response
    /// </summary>
    private TorResponse torInformation = new TorResponse();

    /// <summary>
    /// Transaction host information of the response
    /// </summary>
    private HostInformationResponse hostInformation = new HostInformationResponse();

    /// <summary>
    /// Type of transaction of the response
    /// </summary>
    private TransactionType transactionType;

    /// <summary>
    /// Trace information of the response
    /// </summary>
    private TraceResponse traceInformation = new TraceResponse();

    /// <summary>
    /// Resulting payload data of the response
    /// </summary>
    private String payloadData = "";

    /// <summary>
    /// Host credential information of the response
    /// </summary>
    private HostCredentialResponse hostCredentialInformation = new HostCredentialResponse();

    /// <summary>
    /// COF information of the response
    /// </summary>
    private CofResponse cofInformation = new CofResponse();

    /// <summary>
    /// Host trace information of the response
    /// </summary>
    private HostTraceResponse hostTraceInformation = new HostTraceResponse();

    /// <summary>
    /// EDC type
    /// </summary>
    @ExtDataName("EDCTYPE")
    private String edcType = "";

    /**
     * Defaults to an empty object, so the accessor does not return null after the no-arg
     * constructor.
     */
    private TransactionBehaviorResponse transactionBehavior = new TransactionBehaviorResponse();

    /**
     * Defaults to an empty string.
     */
    private String uid = "";

    /**
     * Defaults to an empty object.
     */
    private FpsResponse fpsInformation = new FpsResponse();

    /**
     * Defaults to an empty object.
     */
    private QuasiCashPurchaseInformationResponse quasiCashPurchaseInformation = new QuasiCashPurchaseInformationResponse();

    /**
     * Leaves every section at its field default, so accessors give empty objects until the fields
     * are filled in.
     */
    public DoCreditResponse() {
    }
    /**
     * Assigns every argument as given, without null checks or copies. Any null passed here
     * replaces that field's default, and the list and objects stay shared with the caller. The
     * parameter order differs from the field order, so arguments of the same type, such as the two
     * Strings payloadData and edcType, can be swapped without a compile error.
     */
    public DoCreditResponse(HostInformationResponse hostInformation, TransactionType transactionType,
                            AmountResponse amountInformation, AccountResponse accountInformation, TraceResponse traceInformation,
                            AvsResponse avsInformation, CommercialResponse commercialInformation,
                            MotoECommerceResponse motoECommerceInformation, Restaurant restaurant, PaymentTransactionInformation paymentTransactionInformation,
                            CardInformation cardInformation, MultiMerchant multiMerchant, PaymentEmvTag paymentEmvTag, FleetCardResponse fleetCard,
                            SignatureResponse signatureInformation, VasResponse vasInformation, TorResponse torInformation, String payloadData,
                            HostCredentialResponse hostCredentialInformation, List<TaxDetail> taxDetails, CofResponse cofInformation,
                            HostTraceResponse hostTraceInformation, String edcType, TransactionBehaviorResponse transactionBehavior,
                            FpsResponse fpsInformation, DynamicCurrencyConversion dynamicCurrencyConversion,
                            String uid, QuasiCashPurchaseInformationResponse quasiCashPurchaseInformation) {
        this.hostInformation = hostInformation;
        this.transactionType = transactionType;
        this.amountInformation = amountInformation;
        this.accountInformation = accountInformation;
        this.traceInformation = traceInformation;
        this.avsInformation = avsInformation;
        this.commercialInformation = commercialInformation;
        this.motoECommerceInformation = motoECommerceInformation;
        this.restaurant = restaurant;
        this.paymentTransactionInformation = paymentTransactionInformation;
        this.cardInformation = cardInformation;
        this.multiMerchant = multiMerchant;
        this.paymentEmvTag = paymentEmvTag;
        this.fleetCard = fleetCard;
        this.signatureInformation = signatureInformation;
        this.vasInformation = vasInformation;
        this.torInformation = torInformation;
        this.payloadData = payloadData;
        this.hostCredentialInformation = hostCredentialInformation;
        // Keeps the caller's list reference rather than copying it.
        this.taxDetails = taxDetails;
        this.cofInformation = cofInformation;
        this.hostTraceInformation = hostTraceInformation;
        this.edcType = edcType;
        this.transactionBehavior = transactionBehavior;
        this.fpsInformation = fpsInformation;
        this.dynamicCurrencyConversion = dynamicCurrencyConversion;
        this.uid = uid;
        this.quasiCashPurchaseInformation = quasiCashPurchaseInformation;
    }

}
