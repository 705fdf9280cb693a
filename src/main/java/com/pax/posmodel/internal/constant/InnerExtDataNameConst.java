/*
 * Declares the fixed string keys for named data fields, grouped into nested interfaces whose names
 * follow request and response kinds. Every field is an implicitly public static final compile-time
 * constant, so nothing here runs at run time and callers only read the values. Many groups repeat
 * the same key strings, so a key value is not unique to one group. Changing a value changes which
 * entries match wherever that key is used.
 */
package com.pax.posmodel.internal.constant;

/**
 * Interface fields are compile-time constants that javac inlines into the classes that use them,
 * so any class reading an old value must be recompiled after an edit here.
 */
public interface InnerExtDataNameConst {

    /**
     * Its values equal the PAN and EXPIRY_DATE keys in Original, so a matching key string reaches
     * the same entry whichever group names it.
     */
    interface AccountRequest {
        String ORIGINAL_PAN = "ORIGPAN";
        String ORIGINAL_EXPIRY_DATE = "ORIGEXPIRYDATE";
        String CARD_TYPE = "CARDTYPE";
    }

    /**
     * Its first four keys have the same values as CardInformation, so either group can read
     * entries the other wrote.
     */
    interface AccountResponse {
        String PROGRAM_TYPE = "PROGRAMTYPE";
        String HOST_PROGRAM_TYPE = "HOSTPROGRAMTYPE";
        String CARD_BIN = "CARDBIN";
        String UPDATED_CARD_BIN = "NEWCARDBIN";
        /**
         * This value and DCC_CAPABLE keep underscores, unlike most keys here, and the exact
         * spelling must be kept for a lookup to match.
         */
        String DEBIT_CAPABLE = "DEBIT_CAPABLE";
        String DCC_CAPABLE = "DCC_CAPABLE";
    }

    /**
     * ORIGAMOUNT is also Original.AMOUNT.
     */
    interface AmountRequest {
        String ORIGINAL_AMOUNT = "ORIGAMOUNT";
    }

    /**
     * Both values also appear in PaymentTransactionInformation, and DISAMT also appears in
     * ReportTransactionInformation.
     */
    interface AmountResponse {
        String DISCOUNT_AMOUNT = "DISAMT";
        String ORIGINAL_TIP_AMOUNT = "ORIGTIP";
    }

    /**
     * ForceBatchCloseResponse declares the same four keys with the same values, so both close
     * results can be read with either group.
     */
    interface BatchCloseResponse {
        String FAILED_TRANSACTION_NUMBER = "FAILEDTRANSNO";
        String FAILED_COUNT = "FAILEDCOUNT";
        String SAF_FAILED_TOTAL = "SAFFAILEDTOTAL";
        String SAF_FAILED_COUNT = "SAFFAILEDCOUNT";
    }

    interface CardInformation {
        String PROGRAM_TYPE = "PROGRAMTYPE";
        String HOST_PROGRAM_TYPE = "HOSTPROGRAMTYPE";
        String CARD_BIN = "CARDBIN";
        String UPDATED_CARD_BIN = "NEWCARDBIN";
    }

    interface CashierRequest {
        String STATION_ID = "STATIONNO";
    }

    /**
     * TOKEN and TOKENSERIALNUMBER are the same strings in CofResponse, so one key names that value
     * in both the request and the response.
     */
    interface CofRequest {
        String COF_INDICATOR = "COFINDICATOR";
        String COF_INITIATOR = "COFINITIATOR";
        String TOKEN = "TOKEN";
        String TOKEN_REQUEST_FLAG = "TOKENREQUEST";
        String TOKEN_SERIAL_NUMBER = "TOKENSERIALNUMBER";
    }

    interface CofResponse {
        String TOKEN = "TOKEN";
        String TOKEN_SERIAL_NUMBER = "TOKENSERIALNUMBER";
    }

    interface CommercialRequest {
        String FORCE_CC = "FORCECC";
    }

    interface DeleteTransactionRequest {
        String GLOBAL_UID = "GLOBALUID";
    }

    /**
     * ORIGTRANSTYPE is shared by the cash, credit, debit, EBT, gift and loyalty groups and by
     * Original.TRANSACTION_TYPE.
     */
    interface DoCashRequest {
        String ORIGINAL_TRANSACTION_TYPE = "ORIGTRANSTYPE";
    }

    interface DoCreditRequest {
        String ORIGINAL_TRANSACTION_TYPE = "ORIGTRANSTYPE";
        /**
         * PASSTHRUDATA is also EwicInformationRequest.EWIC_DATA and
         * FleetCardRequest.FLEET_PRODUCT_DATA, so a map keyed by these strings cannot tell the
         * three apart in one set of data.
         */
        String FSA_DATA = "PASSTHRUDATA";
    }

    interface DoCreditResponse {
        String EDC_TYPE = "EDCTYPE";
    }

    interface DoDebitRequest {
        String ORIGINAL_TRANSACTION_TYPE = "ORIGTRANSTYPE";
        String FSA_DATA = "PASSTHRUDATA";
    }

    interface DoEbtRequest {
        String ORIGINAL_TRANSACTION_TYPE = "ORIGTRANSTYPE";
    }

    interface DoGiftRequest {
        String ORIGINAL_TRANSACTION_TYPE = "ORIGTRANSTYPE";
    }

    interface DoLoyaltyRequest {
        String ORIGINAL_TRANSACTION_TYPE = "ORIGTRANSTYPE";
    }

    /**
     * GLOBALUID is repeated in several groups, so one stored value answers all of them.
     */
    interface LocalDetailReportRequest {
        String LAST_TRANSACTION = "LASTTRANSACTION";
        String GLOBAL_UID = "GLOBALUID";
    }

    interface EwicInformationRequest {
        String EWIC_DATA = "PASSTHRUDATA";
        String EWIC_DISCOUNT_AMOUNT = "EWICDISCOUNTAMOUNT";
    }

    interface EwicInformationResponse {
        String EWIC_DETAIL = "EWICDETAIL";
        String EWIC_BALANCE = "EWICBALANCE";
        String EARLIEST_BENEFIT_EXPIRY_DATE = "EWICBENEFITEXPD";
    }

    /**
     * Most keys here reappear in FleetCardResponse with the same values. VEHICLE_USAGE_CODE and
     * FLEET_PRODUCT_DATA appear only in this request group.
     */
    interface FleetCardRequest {
        String RESTRICTION_CODE = "RESTRICTIONCODE";
        String FLEET_PROMPT_CODE = "FLEETPROMPTCODE";
        String ODOMETER = "ODOMETER";
        String HUBOMETER = "HUBOMETER";
        String REEFER_HOURS = "REEFERHOURS";
        String FLEET_PO_NUMBER = "FLEETPONUMBER";
        String MAINTENANCE_ID = "MAINTENANCEID";
        String USER_ID = "USERID";
        String DRIVER_ID = "DRIVERID";
        String TRIP_NUMBER = "TRIPNUMBER";
        String TRAILER_ID = "TRAILERID";
        String JOB_NUMBER = "JOBNO";
        String JOB_ID = "JOBID";
        String VEHICLE_NUMBER = "VEHICLENO";
        String VEHICLE_ID = "VEHICLEID";
        String EMPLOYEE_NUMBER = "EMPLOYEENO";
        String DEPARTMENT_NUMBER = "DEPARTMENTNO";
        String LICENSE_NUMBER = "LICENSENO";
        String UNIT_ID = "UNITID";
        String VEHICLE_USAGE_CODE = "VEHICLEUSAGECODE";
        String ADDITIONAL_FLEET_DATA1 = "ADDITIONALFLEETDATA1";
        String ADDITIONAL_FLEET_DATA2 = "ADDITIONALFLEETDATA2";
        String FLEET_PRODUCT_DATA = "PASSTHRUDATA";
        String CUSTOMER_DATA = "CUSTOMERDATA";
    }

    /**
     * The response adds RESTRICTEDPRODUCTDATA and PURCHASERESTRICTIONS, which the request group
     * lacks.
     */
    interface FleetCardResponse {
        String RESTRICTED_PRODUCT_DATA = "RESTRICTEDPRODUCTDATA";
        String PURCHASE_RESTRICTIONS = "PURCHASERESTRICTIONS";
        String ODOMETER = "ODOMETER";
        String HUBOMETER = "HUBOMETER";
        String REEFER_HOURS = "REEFERHOURS";
        String FLEET_PO_NUMBER = "FLEETPONUMBER";
        String MAINTENANCE_ID = "MAINTENANCEID";
        String USER_ID = "USERID";
        String DRIVER_ID = "DRIVERID";
        String TRIP_NUMBER = "TRIPNUMBER";
        String TRAILER_ID = "TRAILERID";
        String JOB_NUMBER = "JOBNO";
        String JOB_ID = "JOBID";
        String VEHICLE_NUMBER = "VEHICLENO";
        String VEHICLE_ID = "VEHICLEID";
        String EMPLOYEE_NUMBER = "EMPLOYEENO";
        String DEPARTMENT_NUMBER = "DEPARTMENTNO";
        String LICENSE_NUMBER = "LICENSENO";
        String UNIT_ID = "UNITID";
        String ADDITIONAL_FLEET_DATA1 = "ADDITIONALFLEETDATA1";
        String ADDITIONAL_FLEET_DATA2 = "ADDITIONALFLEETDATA2";
        String CUSTOMER_DATA = "CUSTOMERDATA";
    }

    /**
     * Same four key strings as BatchCloseResponse.
     */
    interface ForceBatchCloseResponse {
        String FAILED_TRANSACTION_NUMBER = "FAILEDTRANSNO";
        String FAILED_COUNT = "FAILEDCOUNT";
        String SAF_FAILED_TOTAL = "SAFFAILEDTOTAL";
        String SAF_FAILED_COUNT = "SAFFAILEDCOUNT";
    }

    interface FpsResponse {
        String FPS = "FPS";
        String FPS_RECEIPT = "FPSRECEIPT";
        String FPS_SIGNATURE = "FPSSIGN";
    }

    interface FsaData {
        String FORCE_FSA = "FORCEFSA";
    }

    interface HostDetailReportRequest {
        String HOST_REFERENCE_NUMBER = "HREF";
    }

    /**
     * RETURN_REASON is declared without spaces around the equals sign. That is layout only and
     * does not change the value.
     */
    interface HostInformationRequest {
        String RETURN_REASON="RETURNREASON";
        String STATEMENT_DESCRIPTOR = "STATEMENTDESCRIPTOR";
        String CUSTOMIZE_DATA1 = "CUSTOMIZEDATA1";
        String CUSTOMIZE_DATA2 = "CUSTOMIZEDATA2";
        String CUSTOMIZE_DATA3 = "CUSTOMIZEDATA3";
    }

    interface HostInformationResponse {
        String HOST_ECHO_DATA = "HOSTECHODATA";
        String ADDITIONAL_RESPONSE_DATA = "ADDLRSPDATA";
        String PRINT_LINE1 = "PRINTLINE1";
        String PRINT_LINE2 = "PRINTLINE2";
        String PRINT_LINE3 = "PRINTLINE3";
        String PRINT_LINE4 = "PRINTLINE4";
        String PRINT_LINE5 = "PRINTLINE5";
    }

    /**
     * HREF matches HostDetailReportRequest.HOST_REFERENCE_NUMBER exactly.
     */
    interface HostTraceRequest {
        String HOST_REFERENCE_NUMBER = "HREF";
        String ORIGINAL_SETTLEMENT_DATE = "ORIGSETTLEMENTDATE";
        String ORIGINAL_BATCH_NUMBER = "ORIGBATCHNUM";
        String GATEWAY_ID = "GATEWAYID";
    }

    interface HostTraceResponse {
        /**
         * Written as HRef in mixed case, while the request groups use HREF. String keys compare
         * case-sensitively, so these are two distinct keys and the exact case must be kept.
         */
        String HOST_REFERENCE_NUMBER = "HRef";
    }

    /**
     * APPNAME, APPVERSION and WIFIMAC are declared only in this group.
     */
    interface InitResponse {
        String APP_NAME = "APPNAME";
        String APP_VERSION = "APPVERSION";
        String WIFI_MAC = "WIFIMAC";
    }

    interface InputAccountResponse {
        String CARD_HOLDER = "CARDHOLDER";
    }

    /**
     * MM_ID and MM_NAME contain underscores and must keep that exact spelling to match.
     */
    interface MultiMerchant {
        String MULTI_MERCHANT_ID = "MM_ID";
        String MULTI_MERCHANT_NAME = "MM_NAME";
    }

    /**
     * Short names such as TC, TVR and AID are literal key strings. The names and values are used
     * as written and not expanded. ReportEmvTag repeats a subset of these with the same values.
     */
    interface PaymentEmvTag {
        String TC = "TC";
        String TVR = "TVR";
        String HOST_RESPONSE_EMV_DATA = "HRED";
        String ISSUER_AUTHORIZATION_DATA = "IAUTHD";
        String TSI = "TSI";
        String AIP = "AIP";
        String ARC = "ARC";
        String CVM = "CVM";
        String APP_LABEL = "APPLAB";
        String APP_PREFER_NAME = "APPPN";
        String AID = "AID";
        String PAN_SEQUENCE_NUMBER = "PANSEQNUM";
        String AC = "AC";
        String ARQC = "ARQC";
        String ATC = "ATC";
        String IAD = "IAD";
        String CID = "CID";
        String IAC_DENIAL = "IACDENIAL";
        String IAC_DEFAULT = "IACDEFAULT";
        String IAC_ONLINE = "IACONLINE";
        String TAC_DENIAL = "TACDENIAL";
        String TAC_DEFAULT = "TACDEFAULT";
        String TAC_ONLINE = "TACONLINE";
        String CDOL2 = "CDOL2";
        String AUC = "AUC";
        String AVN = "AVN";
    }

    /**
     * This group unions keys from ReportTransactionInformation, AmountResponse, SignatureResponse
     * and the PRINTLINE keys of HostInformationResponse with identical strings. Any rename must be
     * matched across all of them, or the groups stop naming the same entries.
     */
    interface PaymentTransactionInformation {
        String GLOBAL_UID = "GLOBALUID";
        String SETTLEMENT_DATE = "SETTLEMENTDATE";
        String SN = "SN";
        String SIGNATURE_STATUS = "SIGNSTATUS";
        String DISCOUNT_AMOUNT = "DISAMT";
        String ORIGINAL_TIP_AMOUNT = "ORIGTIP";
        String PRINT_LINE1 = "PRINTLINE1";
        String PRINT_LINE2 = "PRINTLINE2";
        String PRINT_LINE3 = "PRINTLINE3";
        String PRINT_LINE4 = "PRINTLINE4";
        String PRINT_LINE5 = "PRINTLINE5";
        String SIGNATURE_DATA = "SIGNDATA";
        String EDC_TYPE = "EDCTYPE";
    }

    /**
     * Every value here also appears in PaymentEmvTag. HRED, IAUTHD, AC, the IAC and TAC keys,
     * CDOL2, AUC and AVN are the ones left out.
     */
    interface ReportEmvTag {
        String TC = "TC";
        String TVR = "TVR";
        String TSI = "TSI";
        String AID = "AID";
        String ARQC = "ARQC";
        String ATC = "ATC";
        String IAD = "IAD";
        String CID = "CID";
        String ARC = "ARC";
        String CVM = "CVM";
        String APP_LABEL = "APPLAB";
        String APP_PREFER_NAME = "APPPN";
        String PAN_SEQUENCE_NUMBER = "PANSEQNUM";
    }

    interface ReportTransactionInformation {
        String GLOBAL_UID = "GLOBALUID";
        String SETTLEMENT_DATE = "SETTLEMENTDATE";
        String SN = "SN";
        String SIGNATURE_STATUS = "SIGNSTATUS";
        String DISCOUNT_AMOUNT = "DISAMT";
    }

    /**
     * Gathers, with identical strings, the ORIG keys that are spread across AccountRequest,
     * AmountRequest, the transaction request groups and TraceRequest.
     */
    interface Original {
        String AMOUNT = "ORIGAMOUNT";
        String TRANSACTION_TYPE = "ORIGTRANSTYPE";
        String TRANSACTION_DATE = "ORIGTRANSDATE";
        String TRANSACTION_TIME = "ORIGTRANSTIME";
        String EXPIRY_DATE = "ORIGEXPIRYDATE";
        String PAN = "ORIGPAN";
    }

    /**
     * RECEIPTPRINT is also TransactionBehaviorRequest.RECEIPT_PRINT_FLAG.
     */
    interface ReprintRequest {
        String RECEIPT_PRINT_FLAG = "RECEIPTPRINT";
    }

    interface Restaurant {
        String TICKET_NUMBER = "TICKET";
        String TABLE_NUMBER = "TABLE";
        String GUEST_NUMBER = "GUEST";
    }

    /**
     * SIGN, GETSIGN and SIGNUPLOAD are three separate keys for three separate flags. The
     * SIGNSTATUS and SIGNDATA results are read through SignatureResponse.
     */
    interface SignatureRequest {
        String SIGNATURE_CAPTURE_FLAG = "SIGN";
        String SIGNATURE_ACQUIRE_FLAG = "GETSIGN";
        String SIGNATURE_UPLOAD_FLAG = "SIGNUPLOAD";
    }

    interface SignatureResponse {
        String SIGNATURE_STATUS = "SIGNSTATUS";
        String SIGNATURE_DATA = "SIGNDATA";
    }

    /**
     * REVERSALSTATUSNUM and REVERSEDAMT are declared only here.
     */
    interface TorResponse {
        String REVERSAL_STATUS = "REVERSALSTATUSNUM";
        String REVERSE_AMOUNT = "REVERSEDAMT";
    }

    interface TraceRequest {
        String ORIGINAL_TRANSACTION_DATE = "ORIGTRANSDATE";
        String ORIGINAL_TRANSACTION_TIME = "ORIGTRANSTIME";
        String GLOBAL_UID = "GLOBALUID";
    }

    /**
     * The response reuses GLOBALUID from TraceRequest and adds SN and SETTLEMENTDATE, with the
     * same values as the transaction information groups.
     */
    interface TraceResponse {
        String SN = "SN";
        String GLOBAL_UID = "GLOBALUID";
        String SETTLEMENT_DATE = "SETTLEMENTDATE";
    }

    interface TransactionBehaviorRequest {
        String TIP_REQUEST_FLAG = "TIPREQ";
        String USER_LANGUAGE = "USERLANGUAGE";
        String ACCESSIBILITY_PIN_PAD = "ACCESSIBILITYPINPAD";
        String CARD_PRESENT_MODE = "CPMODE";
        String PROGRAM_PROMPTS_FLAG = "DISPROGPROMPTS";
        /**
         * This value and the two that follow name keys whose stored values are bitmaps. Only the
         * key strings are defined here, not the bit layout.
         */
        String TRANSACTION_PROMPT_BITMAP = "DISTRANSPROMPTS";
        String ENTRY_MODE = "ENTRYMODEBITMAP";
        String ACCEPTED_CARD_TYPE = "CARDTYPEBITMAP";
        String RECEIPT_PRINT_FLAG = "RECEIPTPRINT";
        String ADDITIONAL_RESPONSE_DATA_FLAG = "ADDLRSPDATAREQUEST";
        String DEBIT_NETWORK = "DEBITNETWORK";
        /**
         * REPORTSTATUS is also InputAccountWithEmvRequest.STATUS_REPORT_FLAG.
         */
        String STATUS_REPORT_FLAG = "REPORTSTATUS";
        String GIFT_CARD_INDICATOR = "GIFTCARDINDICATOR";
    }

    interface TransactionBehaviorResponse {
        String PIN_STATUS_NUMBER = "PINSTATUSNUM";
        String USER_LANGUAGE_STATUS = "USERLANGUAGESTATUS";
    }

    /**
     * CVM shares its value with PaymentEmvTag, ReportEmvTag and InputAccountWithEmvResponse, so
     * all of them name one entry.
     */
    interface AuthorizeCardResponse {
        String CVM = "CVM";
    }

    /**
     * ISSUERSCRIPTRESULTS is declared only in this group.
     */
    interface CompleteOnlineEmvResponse {
        String ISSUER_SCRIPT_RESULTS = "ISSUERSCRIPTRESULTS";
    }

    interface InputAccountWithEmvRequest {
        String STATUS_REPORT_FLAG = "REPORTSTATUS";
    }

    interface InputAccountWithEmvResponse {
        String CVM = "CVM";
    }

}
