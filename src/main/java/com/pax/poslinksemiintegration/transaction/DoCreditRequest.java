package com.pax.poslinksemiintegration.transaction;

import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.annotation.ExtDataName;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinkadmin.util.AmountRequest;
import com.pax.poslinkadmin.util.MultiMerchant;
import com.pax.poslinksemiintegration.transaction.packer.DoCreditPacker;
import com.pax.poslinksemiintegration.util.AccountRequest;
import com.pax.poslinksemiintegration.util.AutoRental;
import com.pax.poslinksemiintegration.util.AvsRequest;
import com.pax.poslinksemiintegration.util.CashierRequest;
import com.pax.poslinksemiintegration.util.CofRequest;
import com.pax.poslinksemiintegration.util.CommercialRequest;
import com.pax.poslinksemiintegration.util.FleetCardRequest;
import com.pax.poslinksemiintegration.util.FleetDataEntry;
import com.pax.poslinksemiintegration.util.FsaData;
import com.pax.poslinksemiintegration.util.HostCredentialRequest;
import com.pax.poslinksemiintegration.util.HostInformationRequest;
import com.pax.poslinksemiintegration.util.HostTraceRequest;
import com.pax.poslinksemiintegration.util.Lodging;
import com.pax.poslinksemiintegration.util.MotoECommerceRequest;
import com.pax.poslinksemiintegration.util.Original;
import com.pax.poslinksemiintegration.util.QuasiCashPurchaseInformationRequest;
import com.pax.poslinksemiintegration.util.Restaurant;
import com.pax.poslinksemiintegration.util.SignatureRequest;
import com.pax.poslinksemiintegration.util.TraceRequest;
import com.pax.poslinksemiintegration.util.TransactionBehaviorRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Request for a credit transaction. The annotation ties it to DoCreditPacker for serialization and
 * to DoCreditResponse as the expected reply type. Every section field starts as an empty, non-null
 * object, except transactionType and originalTransactionType, which start as null until they are
 * set.
 */
@PackerClassName(packerClass = DoCreditPacker.class, responseClass = DoCreditResponse.class)
public final class DoCreditRequest extends Request {

    /**
     * Returns a fresh Builder with its own default section objects. Each call gives an independent
     * builder, so state from one request is not shared with the next.
     */
    public static Builder builder() {
        return new Builder();
    }

    /// <summary>
    /// Gets or sets account information.
    /// </summary>
    public AccountRequest getAccountInformation() {
        // Returns the stored object itself, not a copy. Edits made through it change this request.
        return accountInformation;
    }

    /// <summary>
    /// Gets or sets amount information
    /// </summary>
    public AmountRequest getAmountInformation() {
        // Returns the live section object, so a caller can fill in amounts in place without
        // calling the setter.
        return amountInformation;
    }

    /// <summary>
    /// Gets or sets auto rental
    /// </summary>
    public AutoRental getAutoRental() {
        return autoRental;
    }

    /// <summary>
    /// Gets or sets AVS information
    /// </summary>
    public AvsRequest getAvsInformation() {
        return avsInformation;
    }

    /// <summary>
    /// Gets or sets cashier information
    /// </summary>
    public CashierRequest getCashierInformation() {
        return cashierInformation;
    }

    /// <summary>
    /// Gets or sets COF
    /// </summary>
    public CofRequest getCofInformation() {
        return cofInformation;
    }

    /// <summary>
    /// Gets or sets commercial information. Included only if the transaction has HSA products or OTC products
    /// </summary>
    public CommercialRequest getCommercialInformation() {
        return commercialInformation;
    }

    /// <summary>
    /// Gets or sets fleet card or Transit Card information
    /// </summary>
    public FleetCardRequest getFleetCard() {
        return fleetCard;
    }

    /// <summary>
    /// Gets or sets enhanced Fleet data entry information
    /// </summary>
    public List<FleetDataEntry> getFleetDataEntry() {
        // Returns the stored list itself, so adding entries to it changes this request.
        return fleetDataEntry;
    }

    /// <summary>
    /// Gets or sets Flexible Spending Account data
    /// </summary>
    public FsaData getFsaData() {
        return fsaData;
    }

    /// <summary>
    /// Gets or sets host credential information
    /// </summary>
    public HostCredentialRequest getHostCredential() {
        return hostCredential;
    }

    /// <summary>
    /// Gets or sets host specifying information
    /// </summary>
    public HostInformationRequest getHostInformation() {
        return hostInformation;
    }

    /// <summary>
    /// Gets or sets host trace information
    /// </summary>
    public HostTraceRequest getHostTraceInformation() {
        return hostTraceInformation;
    }

    /// <summary>
    /// Gets or sets lodging information
    /// </summary>
    public Lodging getLodging() {
        return lodging;
    }

    /// <summary>
    /// Gets or sets E-Commercial or Telephone order flag.
    /// The application check if the card was swiped or not.
    /// If it was not swiped, then it was keyed and the application includes this section with moto commercial flag = Y.
    /// For EMV transactions the merchant needs to get the caller’s input via the UI method provided.
    /// If the caller says that the order is a phone order, the merchant should send Y, otherwise N
    /// </summary>
    public MotoECommerceRequest getMotoECommerceInformation() {
        return motoECommerceInformation;
    }

    /// <summary>
    /// Gets or sets Multi-Merchant request details
    /// </summary>
    public MultiMerchant getMultiMerchant() {
        return multiMerchant;
    }

    /// <summary>
    /// Gets or sets Trace, invoice, referenced and host trace information of the original transaction
    /// that is different to HostTraceInformation section.
    ///
    /// Note: Instead of this section use HostTraceInformation because this contains more fields related to other formats,
    /// such as EMV or Track data
    /// </summary>
    @Deprecated
    public Original getOriginal() {
        // This is still packed when set, and build() always copies it from the builder.
        return original;
    }

    /// <summary>
    /// Gets or sets the original transaction type
    /// </summary>
    public TransactionType getOriginalTransactionType() {
        // Null unless it was set, because the field has no default.
        return originalTransactionType;
    }

    /// <summary>
    /// Gets or sets the payload data of the request
    /// </summary>
    public String getPayloadData() {
        return payloadData;
    }

    /// <summary>
    /// Gets or sets the Quasi-Cash purchased information.
    /// For a restricted DebitTender the client will probably need to use references 1, 2 and 3 to display/print
    /// a description of the restricted items limited for that tender type/card
    /// </summary>
    public QuasiCashPurchaseInformationRequest getQuasiCashPurchaseInformation() {
        return quasiCashPurchaseInformation;
    }

    /// <summary>
    /// Gets or sets restaurant information
    /// </summary>
    public Restaurant getRestaurant() {
        return restaurant;
    }

    /// <summary>
    /// Gets or sets signature capture request
    /// </summary>
    public SignatureRequest getSignatureInformation() {
        return signatureInformation;
    }

    /// <summary>
    /// Gets or sets unique transaction ECR/host identification values.
    /// These values allow standard response of IDs, but if OperatorID/InvoiceNumber are given then
    /// the specified values in the transaction request can be used instead of the automatic or field
    /// lookup values of EDC system
    /// </summary>
    public TraceRequest getTraceInformation() {
        return traceInformation;
    }

    /// <summary>
    /// Gets or sets the transaction behavior
    /// </summary>
    public TransactionBehaviorRequest getTransactionBehavior() {
        return transactionBehavior;
    }

    /// <summary>
    /// Gets or sets the transaction type
    /// </summary>
    public TransactionType getTransactionType() {
        // Null unless it was set. build() copies the builder's value, which is also null by
        // default.
        return transactionType;
    }

    /// <summary>
    /// Gets or sets the unique identifier of the Transaction
    /// </summary>
    public String getUid() {
        return uid;
    }

    /// <summary>
    /// Gets or sets account information.
    /// </summary>
    public void setAccountInformation(AccountRequest accountInformation) {
        // Stores the reference as given, with no null check. Passing null replaces the empty
        // default with null.
        this.accountInformation = accountInformation;
    }

    /// <summary>
    /// Gets or sets amount information
    /// </summary>
    public void setAmountInformation(AmountRequest amountInformation) {
        this.amountInformation = amountInformation;
    }

    /// <summary>
    /// Gets or sets auto rental
    /// </summary>
    public void setAutoRental(AutoRental autoRental) {
        this.autoRental = autoRental;
    }

    /// <summary>
    /// Gets or sets AVS information
    /// </summary>
    public void setAvsInformation(AvsRequest avsInformation) {
        this.avsInformation = avsInformation;
    }

    /// <summary>
    /// Gets or sets cashier information
    /// </summary>
    public void setCashierInformation(CashierRequest cashierInformation) {
        this.cashierInformation = cashierInformation;
    }

    /// <summary>
    /// Gets or sets COF
    /// </summary>
    public void setCofInformation(CofRequest cofInformation) {
        this.cofInformation = cofInformation;
    }

    /// <summary>
    /// Gets or sets commercial information. Included only if the transaction has HSA products or OTC products
    /// </summary>
    public void setCommercialInformation(CommercialRequest commercialInformation) {
        this.commercialInformation = commercialInformation;
    }

    /// <summary>
    /// Gets or sets fleet card or Transit Card information
    /// </summary>
    public void setFleetCard(FleetCardRequest fleetCard) {
        this.fleetCard = fleetCard;
    }

    /// <summary>
    /// Gets or sets enhanced Fleet data entry information
    /// </summary>
    public void setFleetDataEntry(List<FleetDataEntry> fleetDataEntry) {
        // Keeps the caller's list reference without copying it. Passing null removes the
        // empty-list default.
        this.fleetDataEntry = fleetDataEntry;
    }

    /// <summary>
    /// Gets or sets Flexible Spending Account data
    /// </summary>
    public void setFsaData(FsaData fsaData) {
        this.fsaData = fsaData;
    }

    /// <summary>
    /// Gets or sets host credential information
    /// </summary>
    public void setHostCredential(HostCredentialRequest hostCredential) {
        this.hostCredential = hostCredential;
    }

    /// <summary>
    /// Gets or sets host specifying information
    /// </summary>
    public void setHostInformation(HostInformationRequest hostInformation) {
        this.hostInformation = hostInformation;
    }

    /// <summary>
    /// Gets or sets host trace information
    /// </summary>
    public void setHostTraceInformation(HostTraceRequest hostTraceInformation) {
        this.hostTraceInformation = hostTraceInformation;
    }

    /// <summary>
    /// Gets or sets lodging information
    /// </summary>
    public void setLodging(Lodging lodging) {
        this.lodging = lodging;
    }

    /// <summary>
    /// Gets or sets E-Commercial or Telephone order flag.
    /// The application check if the card was swiped or not.
    /// If it was not swiped, then it was keyed and the application includes this section with moto commercial flag = Y.
    /// For EMV transactions the merchant needs to get the caller’s input via the UI method provided.
    /// If the caller says that the order is a phone order, the merchant should send Y, otherwise N
    /// </summary>
    public void setMotoECommerceInformation(MotoECommerceRequest motoECommerceInformation) {
        this.motoECommerceInformation = motoECommerceInformation;
    }

    /// <summary>
    /// Gets or sets Multi-Merchant request details
    /// </summary>
    public void setMultiMerchant(MultiMerchant multiMerchant) {
        this.multiMerchant = multiMerchant;
    }

    /// <summary>
    /// Gets or sets Trace, invoice, referenced and host trace information of the original transaction
    /// that is different to HostTraceInformation section.
    ///
    /// Note: Instead of this section use HostTraceInformation because this contains more fields related to other formats,
    /// such as EMV or Track data
    /// </summary>
    @Deprecated
    public void setOriginal(Original original) {
        // Stores the value without a null check, like the other setters.
        this.original = original;
    }

    /// <summary>
    /// Gets or sets the original transaction type
    /// </summary>
    public void setOriginalTransactionType(TransactionType originalTransactionType) {
        this.originalTransactionType = originalTransactionType;
    }

    /// <summary>
    /// Gets or sets the payload data of the request
    /// </summary>
    public void setPayloadData(String payloadData) {
        // Accepts null, which overrides the empty-string default.
        this.payloadData = payloadData;
    }

    /// <summary>
    /// Gets or sets the Quasi-Cash purchased information.
    /// For a restricted DebitTender the client will probably need to use references 1, 2 and 3 to display/print
    /// a description of the restricted items limited for that tender type/card
    /// </summary>
    public void setQuasiCashPurchaseInformation(QuasiCashPurchaseInformationRequest quasiCashPurchaseInformation) {
        this.quasiCashPurchaseInformation = quasiCashPurchaseInformation;
    }

    /// <summary>
    /// Gets or sets restaurant information
    /// </summary>
    public void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    /// <summary>
    /// Gets or sets signature capture request
    /// </summary>
    public void setSignatureInformation(SignatureRequest signatureInformation) {
        this.signatureInformation = signatureInformation;
    }

    /// <summary>
    /// Gets or sets unique transaction ECR/host identification values.
    /// These values allow standard response of IDs, but if OperatorID/InvoiceNumber are given then
    /// the specified values in the transaction request can be used instead of the automatic or field
    /// lookup values of EDC system
    /// </summary>
    public void setTraceInformation(TraceRequest traceInformation) {
        this.traceInformation = traceInformation;
    }

    /// <summary>
    /// Gets or sets the transaction behavior
    /// </summary>
    public void setTransactionBehavior(TransactionBehaviorRequest transactionBehavior) {
        this.transactionBehavior = transactionBehavior;
    }

    /// <summary>
    /// Gets or sets the transaction type
    /// </summary>
    public void setTransactionType(TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    /// <summary>
    /// Gets or sets the unique identifier of the Transaction
    /// </summary>
    public void setUid(String uid) {
        // Accepts null, which overrides the empty-string default.
        this.uid = uid;
    }

    /// <summary>
    /// Transaction type
    /// </summary>
    private TransactionType transactionType;
    /// <summary>
    /// Amount information
    /// </summary>
    private AmountRequest amountInformation = new AmountRequest();
    /// <summary>
    /// Account information
    /// </summary>
    private AccountRequest accountInformation = new AccountRequest();
    /// <summary>
    /// Trace ,reference and invoice information
    /// </summary>
    private TraceRequest traceInformation = new TraceRequest();
    /// <summary>
    /// Address Verification Service (AVS) information
    /// </summary>
    private AvsRequest avsInformation = new AvsRequest();
    /// <summary>
    /// Cashier information
    /// </summary>
    private CashierRequest cashierInformation = new CashierRequest();
    /// <summary>
    /// Commercial information
    /// </summary>
    private CommercialRequest commercialInformation = new CommercialRequest();
    /// <summary>
    /// Mail/telephone order or e-commerce information
    /// </summary>
    private MotoECommerceRequest motoECommerceInformation = new MotoECommerceRequest();
    /// <summary>
    /// Restaurant details
    /// </summary>
    private Restaurant restaurant = new Restaurant();
    /// <summary>
    /// Transaction behavior
    /// </summary>
    private TransactionBehaviorRequest transactionBehavior = new TransactionBehaviorRequest();
    /// <summary>
    /// Host information
    /// </summary>
    private HostInformationRequest hostInformation = new HostInformationRequest();
    /// <summary>
    /// Original transaction information
    /// </summary>
    private Original original = new Original();

    /**
     * Unlike most fields, this one is named by its extended data key ORIGTRANSTYPE. Renaming the
     * key changes what the packer emits. The field has no initializer, so it stays null unless it
     * is set.
     */
    @ExtDataName("ORIGTRANSTYPE")
    private TransactionType originalTransactionType;
    /// <summary>
    /// Fleet Card information
    /// </summary>
    private FleetCardRequest fleetCard = new FleetCardRequest();
    /// <summary>
    /// Multi Merchant information
    /// </summary>
    private MultiMerchant multiMerchant = new MultiMerchant();
    /// <summary>
    /// Lodging information
    /// </summary>
    private Lodging lodging = new Lodging();

    /**
     * Defaults to an empty AutoRental, like the other section fields, so a getter never returns
     * null unless a caller sets one.
     */
    private AutoRental autoRental = new AutoRental();
    /// <summary>
    /// Host credentials
    /// </summary>
    private HostCredentialRequest hostCredential = new HostCredentialRequest();
    /// <summary>
    /// COF information
    /// </summary>
    private CofRequest cofInformation = new CofRequest();
    /// <summary>
    /// Signature information
    /// </summary>
    private SignatureRequest signatureInformation = new SignatureRequest();
    /// <summary>
    /// Host trace information
    /// </summary>
    private HostTraceRequest hostTraceInformation = new HostTraceRequest();
    /// <summary>
    /// Flexible spending account data
    /// </summary>
    @ExtDataName("PASSTHRUDATA")
    private FsaData fsaData = new FsaData();
    /// <summary>
    /// Raw data
    /// </summary>
    private String payloadData = "";

    /**
     * Defaults to an empty string, not null. An unset uid reads as "" here and from the builder.
     */
    private String uid = "";

    /**
     * Starts as an empty mutable list. The setter stores the caller's list itself, so later
     * changes the caller makes to that list show up in this request.
     */
    private List<FleetDataEntry> fleetDataEntry = new ArrayList<>();

    /**
     * Defaults to an empty section object, matching the builder's default for the same field.
     */
    private QuasiCashPurchaseInformationRequest quasiCashPurchaseInformation = new QuasiCashPurchaseInformationRequest();

    /**
     * Builds a DoCreditRequest. Its defaults mirror the request's own field defaults. Only the
     * fields a caller sets differ from a plain new DoCreditRequest.
     */
    public final static class Builder {

        /**
         * Holds no state beyond the field initializers.
         */
        public Builder() {

        }
        /// <summary>
        /// Set account information
        /// </summary>
        public Builder accountInformation(AccountRequest accountInformation) {
            // Stores the reference as given. If one object is reused across several builds, those
            // requests share that section.
            this.accountInformation = accountInformation;
            return this;
        }

        /// <summary>
        /// Set Amount information
        /// </summary>
        public Builder amountInformation(AmountRequest amountInformation) {
            this.amountInformation = amountInformation;
            return this;
        }

        /// <summary>
        /// Set auto rental information
        /// </summary>
        public Builder autoRental(AutoRental autoRental) {
            this.autoRental = autoRental;
            return this;
        }

        /// <summary>
        /// Set AVS information
        /// </summary>
        public Builder avsInformation(AvsRequest avsInformation) {
            this.avsInformation = avsInformation;
            return this;
        }

        /**
         * Copies every builder field into a new request through its setter, so nulls passed to
         * builder methods reach the request unchanged. The builder keeps its references afterward:
         * requests built from one builder share the same section objects and list.
         */
        public DoCreditRequest build() {
            // Creating the request first gives it its own default sections. The builder values
            // assigned below then replace all of those defaults.
            DoCreditRequest request = new DoCreditRequest();
            // Null unless transactionType(...) was called. The builder does not check this.
            request.setTransactionType(this.transactionType);

            request.setAmountInformation(this.amountInformation);

            request.setAccountInformation(this.accountInformation);

            request.setTraceInformation(this.traceInformation);

            request.setAvsInformation(this.avsInformation);

            request.setCashierInformation(this.cashierInformation);

            request.setCommercialInformation(this.commercialInformation);

            request.setMotoECommerceInformation(this.motoECommerceInformation);

            request.setRestaurant(this.restaurant);

            request.setTransactionBehavior(this.transactionBehavior);

            request.setHostInformation(this.hostInformation);

            // This is copied even though the request getter is deprecated, so the value set
            // through original(...) still reaches the request.
            request.setOriginal(this.original);

            request.setFleetCard(this.fleetCard);

            request.setMultiMerchant(this.multiMerchant);

            request.setLodging(this.lodging);

            request.setAutoRental(this.autoRental);

            request.setHostCredential(this.hostCredential);

            request.setCofInformation(this.cofInformation);

            request.setSignatureInformation(this.signatureInformation);

            request.setHostTraceInformation(this.hostTraceInformation);

            // Null unless it was set, because the builder field has no initializer.
            request.setOriginalTransactionType(this.originalTransactionType);

            request.setFsaData(this.fsaData);

            request.setPayloadData(this.payloadData);

            request.setUid(this.uid);

            // Passes the builder's list reference on to the request, so later changes to the
            // builder's list show up in that request.
            request.setFleetDataEntry(this.fleetDataEntry);

            request.setQuasiCashPurchaseInformation(this.quasiCashPurchaseInformation);

            // The builder stays usable after this call. A second build() returns a new request
            // that shares the same section objects.
            return request;
        }
        /// <summary>
        /// Set cashier information
        /// </summary>
        public Builder cashierInformation(CashierRequest cashierInformation) {
            this.cashierInformation = cashierInformation;
            return this;
        }

        /// <summary>
        /// Set COF information
        /// </summary>
        public Builder cofInformation(CofRequest cofInformation) {
            this.cofInformation = cofInformation;
            return this;
        }

        /// <summary>
        /// Set commercial information
        /// </summary>
        public Builder commercialInformation(CommercialRequest commercialInformation) {
            this.commercialInformation = commercialInformation;
            return this;
        }

        /// <summary>
        /// Set fleet card information
        /// </summary>
        public Builder fleetCard(FleetCardRequest fleetCard) {
            this.fleetCard = fleetCard;
            return this;
        }

        /// <summary>
        /// Set enhanced fleet data entry data
        /// </summary>
        public Builder fleetDataEntry(List<FleetDataEntry> fleetDataEntry) {
            // Stores the caller's list without copying it.
            this.fleetDataEntry = fleetDataEntry;
            return this;
        }

        /// <summary>
        /// Set Flexible Spending Account data
        /// </summary>
        public Builder fsaData(FsaData fsaData) {
            this.fsaData = fsaData;
            return this;
        }

        /// <summary>
        /// Set host credential information
        /// </summary>
        public Builder hostCredential(HostCredentialRequest hostCredential) {
            this.hostCredential = hostCredential;
            return this;
        }

        /// <summary>
        /// Set host specifying information
        /// </summary>
        public Builder hostInformation(HostInformationRequest hostInformation) {
            this.hostInformation = hostInformation;
            return this;
        }

        /// <summary>
        /// Set host trace information
        /// </summary>
        public Builder hostTraceInformation(HostTraceRequest hostTraceInformation) {
            this.hostTraceInformation = hostTraceInformation;
            return this;
        }

        /// <summary>
        /// Set lodging information
        /// </summary>
        public Builder lodging(Lodging lodging) {
            this.lodging = lodging;
            return this;
        }

        /// <summary>
        /// Set E-Commercial or Telephone order flag.
        /// The application check if the card was swiped or not.
        /// If it was not swiped, then it was keyed and the application includes this section with moto commercial flag = Y.
        /// For EMV transactions the merchant needs to get the caller’s input via the UI method provided.
        /// If the caller says that the order is a phone order, the merchant should send Y, otherwise N
        /// </summary>
        public Builder motoECommerceInformation(MotoECommerceRequest motoECommerceInformation) {
            this.motoECommerceInformation = motoECommerceInformation;
            return this;
        }

        /// <summary>
        /// Set Multi-Merchant request details
        /// </summary>
        public Builder multiMerchant(MultiMerchant multiMerchant) {
            this.multiMerchant = multiMerchant;
            return this;
        }

        /// <summary>
        /// Set Trace, invoice, referenced and host trace information of the original transaction
        /// that is different to HostTraceInformation section.
        ///
        /// Note: Instead of this section use HostTraceInformation because this contains more fields related to other formats,
        /// such as EMV or Track data
        /// </summary>
        public Builder original(Original original) {
            // Sets the section that the deprecated request getter exposes. This builder method is
            // not itself marked deprecated.
            this.original = original;
            return this;
        }

        /// <summary>
        /// Set the original transaction type
        /// </summary>
        public Builder originalTransactionType(TransactionType originalTransactionType) {
            this.originalTransactionType = originalTransactionType;
            return this;
        }

        /// <summary>
        /// Set the payload data of the request
        /// </summary>
        public Builder payloadData(String payloadData) {
            this.payloadData = payloadData;
            return this;
        }

        /**
         * Sets the quasi-cash section. With no call, build() passes on the builder's empty default
         * object.
         */
        public Builder quasiCashPurchaseInformation(QuasiCashPurchaseInformationRequest quasiCashPurchaseInformation) {
            this.quasiCashPurchaseInformation = quasiCashPurchaseInformation;
            return this;
        }

        /// <summary>
        /// Set Restaurant information
        /// </summary>
        public Builder restaurant(Restaurant restaurant) {
            this.restaurant = restaurant;
            return this;
        }

        /// <summary>
        /// Set signature information
        /// </summary>
        public Builder signatureInformation(SignatureRequest signatureInformation) {
            this.signatureInformation = signatureInformation;
            return this;
        }

        /// <summary>
        /// Set trace information
        /// </summary>
        public Builder traceInformation(TraceRequest traceInformation) {
            this.traceInformation = traceInformation;
            return this;
        }

        /// <summary>
        /// Set the transaction behavior
        /// </summary>
        public Builder transactionBehavior(TransactionBehaviorRequest transactionBehavior) {
            this.transactionBehavior = transactionBehavior;
            return this;
        }

        /// <summary>
        /// Set transaction type
        /// </summary>
        public Builder transactionType(TransactionType transactionType) {
            this.transactionType = transactionType;
            return this;
        }

        /// <summary>
        /// Set the unique identifier in the transaction
        /// </summary>
        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        /**
         * Has no initializer, so it stays null unless originalTransactionType(...) is called. The
         * same holds for transactionType below.
         */
        private TransactionType originalTransactionType;
        private TransactionType transactionType;
        /**
         * Each new builder creates its own default section objects, so two builders never share a
         * default section.
         */
        private AmountRequest amountInformation = new AmountRequest();
        private AccountRequest accountInformation = new AccountRequest();
        private TraceRequest traceInformation = new TraceRequest();
        private AvsRequest avsInformation = new AvsRequest();
        private CashierRequest cashierInformation = new CashierRequest();
        private CommercialRequest commercialInformation = new CommercialRequest();
        private MotoECommerceRequest motoECommerceInformation = new MotoECommerceRequest();
        private Restaurant restaurant = new Restaurant();
        private TransactionBehaviorRequest transactionBehavior = new TransactionBehaviorRequest();
        private HostInformationRequest hostInformation = new HostInformationRequest();
        private Original original = new Original();
        private FleetCardRequest fleetCard = new FleetCardRequest();
        private MultiMerchant multiMerchant = new MultiMerchant();
        private Lodging lodging = new Lodging();
        private AutoRental autoRental = new AutoRental();
        private HostCredentialRequest hostCredential = new HostCredentialRequest();
        private CofRequest cofInformation = new CofRequest();
        private SignatureRequest signatureInformation = new SignatureRequest();
        private HostTraceRequest hostTraceInformation = new HostTraceRequest();
        private FsaData fsaData = new FsaData();
        /**
         * String fields default to "", so build() never turns an unset value into null.
         */
        private String payloadData = "";
        private String uid = "";
        /**
         * Each builder gets a fresh empty list. Requests built from the same builder share that
         * one list.
         */
        private List<FleetDataEntry> fleetDataEntry = new ArrayList<>();
        private QuasiCashPurchaseInformationRequest quasiCashPurchaseInformation = new QuasiCashPurchaseInformationRequest();

    }

}
