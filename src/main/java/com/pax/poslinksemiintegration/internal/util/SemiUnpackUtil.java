/*
 * Converts the delimited text fields of semi-integrated terminal responses into typed response
 * objects, with one static unpack method per object. Positional fields are split on
 * control-character, comma, pipe or equals delimiters and read by fixed index, while optional
 * extended data arrives as a key-to-value map and is read by key. Some methods feed others to
 * build nested results: merchant totals split into per-merchant records whose amount, count, tip
 * and tax slots go to their own unpackers, and host information pulls in additional response data
 * taken from the map. The methods keep no state; the only field is a constant separator.
 */
package com.pax.poslinksemiintegration.internal.util;

import com.google.gson.Gson;
import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.constant.CardholderVerificationMethod;
import com.pax.poslinkadmin.constant.EntryMode;
import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.constant.UserLanguage;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.batch.TipAmount;
import com.pax.poslinksemiintegration.batch.TipCount;
import com.pax.poslinksemiintegration.batch.TotalAmount;
import com.pax.poslinksemiintegration.batch.TotalCount;
import com.pax.poslinksemiintegration.constant.CardPresentIndicator;
import com.pax.poslinksemiintegration.constant.CardProgramType;
import com.pax.poslinksemiintegration.constant.CardType;
import com.pax.poslinksemiintegration.constant.ConversionIndicator;
import com.pax.poslinksemiintegration.constant.DccCapable;
import com.pax.poslinksemiintegration.constant.DebitAccountType;
import com.pax.poslinksemiintegration.constant.DebitCapable;
import com.pax.poslinksemiintegration.constant.EbtCountType;
import com.pax.poslinksemiintegration.constant.FleetCardIndicate;
import com.pax.poslinksemiintegration.constant.FpsReceipt;
import com.pax.poslinksemiintegration.constant.GiftCardType;
import com.pax.poslinksemiintegration.constant.HostProgramType;
import com.pax.poslinksemiintegration.constant.MotoECommerceMode;
import com.pax.poslinksemiintegration.constant.MotoECommerceSecureType;
import com.pax.poslinksemiintegration.constant.MotoECommerceTransactionType;
import com.pax.poslinksemiintegration.constant.PinEntryStatus;
import com.pax.poslinksemiintegration.constant.PurchaseType;
import com.pax.poslinksemiintegration.constant.ReversalStatus;
import com.pax.poslinksemiintegration.constant.SignatureResponseStatus;
import com.pax.poslinksemiintegration.constant.TaxExemptIndicator;
import com.pax.poslinksemiintegration.constant.TaxType;
import com.pax.poslinksemiintegration.constant.TorRecordType;
import com.pax.poslinksemiintegration.internal.builder.batch.TipAmountBuilder;
import com.pax.poslinksemiintegration.internal.builder.batch.TipCountBuilder;
import com.pax.poslinksemiintegration.internal.builder.batch.TotalAmountBuilder;
import com.pax.poslinksemiintegration.internal.builder.batch.TotalCountBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.AccountResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.AdditionalResponseDataBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.AmountResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.AvsResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.CardInformationBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.CofResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.CommercialResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.DynamicCurrencyConversionBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.FleetCardResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.FpsResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.HostCredentialResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.HostInformationResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.HostTraceResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.MerchantTotalBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.MotoECommerceResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.PaymentEmvTagBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.PaymentTransactionInformationBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.QuasiCashPurchaseInformationResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.SignatureResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.TorResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.TotalTaxBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.TraceResponseBuilder;
import com.pax.poslinksemiintegration.internal.builder.util.TransactionBehaviorResponseBuilder;
import com.pax.poslinksemiintegration.util.AccountResponse;
import com.pax.poslinksemiintegration.util.AdditionalResponseData;
import com.pax.poslinksemiintegration.util.AmountResponse;
import com.pax.poslinksemiintegration.util.AvsResponse;
import com.pax.poslinksemiintegration.util.CardInformation;
import com.pax.poslinksemiintegration.util.CofResponse;
import com.pax.poslinksemiintegration.util.CommercialResponse;
import com.pax.poslinksemiintegration.util.DynamicCurrencyConversion;
import com.pax.poslinksemiintegration.util.FleetCardResponse;
import com.pax.poslinksemiintegration.util.FleetData;
import com.pax.poslinksemiintegration.util.FpsResponse;
import com.pax.poslinksemiintegration.util.HostCredentialResponse;
import com.pax.poslinksemiintegration.util.HostInformationResponse;
import com.pax.poslinksemiintegration.util.HostTraceResponse;
import com.pax.poslinksemiintegration.util.MerchantTotal;
import com.pax.poslinksemiintegration.util.MotoECommerceResponse;
import com.pax.poslinksemiintegration.util.PaymentEmvTag;
import com.pax.poslinksemiintegration.util.PaymentTransactionInformation;
import com.pax.poslinksemiintegration.util.QuasiCashPurchaseInformationResponse;
import com.pax.poslinksemiintegration.util.Restaurant;
import com.pax.poslinksemiintegration.util.SignatureResponse;
import com.pax.poslinksemiintegration.util.TaxDetail;
import com.pax.poslinksemiintegration.util.TorResponse;
import com.pax.poslinksemiintegration.util.TotalTax;
import com.pax.poslinksemiintegration.util.TraceResponse;
import com.pax.poslinksemiintegration.util.TransactionBehaviorResponse;
import com.pax.posmodel.internal.util.BaseUnPackUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The helpers concat and getOrDefault are called unqualified and inherited through UnpackUtil.
 * After each split the code reads fixed indexes up to the requested count minus one, so it relies
 * on concat returning at least that many entries. This matters because String.split drops trailing
 * empty fields, so a record whose last positions are blank comes back shorter than its layout.
 */
public class SemiUnpackUtil extends UnpackUtil {


    /**
     * Despite the name, this is the field delimiter inside the tip and total amount and count
     * slots, as in "100=50=0". It is used as a regular expression by split, where an equals sign
     * matches itself.
     */
    private static final String keyValueSeparator = "=";

    // Prefers the value under the newer key when it is present and non-empty.
    private static String getNewAdditionData(Map<String, String> map, String oldKey, String newKey) {
        // The old key is read first so that it becomes the fallback. For example, VEHICLENO "12"
        // with VEHICLENUMBER "" returns "12", while VEHICLENUMBER "34" would win over it.
        String value = getOrDefault(map, oldKey);
        if (map.containsKey(newKey) && !map.get(newKey).isEmpty()) {
            return getOrDefault(map, newKey);
        }

        return value;
    }

    public static AccountResponse unpackAccountResponse(String accountData, Map<String, String> extDataMap) {
        // For empty input a default AccountResponse is returned before extDataMap is consulted, so
        // in that case the card bin and program fields are not read either.
        if (BaseUnPackUtil.isEmpty(accountData)) {
            return new AccountResponse();
        }

        // Asking concat for 21 entries keeps indexes 0 to 20 readable even when the terminal omits
        // trailing blank positions.
        String[] pieces = concat(accountData.split("\u001F"), 21);

        return new AccountResponseBuilder()
                .account(pieces[0])
                .entryMode(EntryMode.getValueByIndex(pieces[1]))
                .expireDate(pieces[2])
                .ebtType(EbtCountType.getValueByIndex(pieces[3]))
                .voucherNumber(pieces[4])
                .currentAccountNumber(pieces[5])
                .cardType(CardType.getValueByIndex(pieces[6]))
                .cardHolder(pieces[7])
                .cvdApprovalCode(pieces[8])
                .cvdMessage(pieces[9])
                .cardPresentIndicator(CardPresentIndicator.getValueByIndex(pieces[10]))
                .giftCardType(GiftCardType.getValueByIndex(pieces[11]))
                .debitAccountType(DebitAccountType.getValueByIndex(pieces[12]))
                .hostAccount(pieces[13])
                .hostCardType(pieces[14])
                .track1Data(pieces[15])
                .track2Data(pieces[16])
                .track3Data(pieces[17])
                .cardUniqueIdentifier(pieces[18])
                .cardCategory(pieces[19])
                .fleetCardIndicate(FleetCardIndicate.getValueByIndex(pieces[20]))
                .cardBin(null == extDataMap ? "" : getOrDefault(extDataMap, "CARDBIN"))
                .updatedCardBin(null == extDataMap ? "" : getOrDefault(extDataMap, "NEWCARDBIN"))
                .programType(CardProgramType.getValueByIndex(null == extDataMap ? "" : getOrDefault(extDataMap, "PROGRAMTYPE")))
                .hostProgramType(HostProgramType.getValueByIndex(null == extDataMap ? "" : getOrDefault(extDataMap, "HOSTPROGRAMTYPE")))
                .dccCapable(DccCapable.getValueByIndex(null == extDataMap ? "" : getOrDefault(extDataMap, "DCC_CAPABLE")))
                .debitCapable(DebitCapable.getValueByIndex(null == extDataMap ? "" : getOrDefault(extDataMap, "DEBIT_CAPABLE")))
                .build();
    }

    public static AdditionalResponseData unpackAdditionalResponseData(String additionalResponseData) {
        if (BaseUnPackUtil.isEmpty(additionalResponseData)) {
            return new AdditionalResponseData();
        }
        String[] pieces = concat(additionalResponseData.split("\u001E"), 25);
        return new AdditionalResponseDataBuilder()
                                .aci(pieces[0])
                                .transactionId(pieces[1])
                                .cardLevelResult(pieces[2])
                                .sourceReasonCode(pieces[3])
                                .bankNetData(pieces[4])
                                .posEntryModeChange(pieces[5])
                                .transactionEditErrorCode(pieces[6])
                                .discoverProcessCode(pieces[7])
                                .discoverPosEntry(pieces[8])
                                .discoverResponseCode(pieces[9])
                                .posData(pieces[10])
                                .discoverTransactionQualifier(pieces[11])
                                .discoverNrid(pieces[12])
                                .transmissionDatetime(pieces[13])
                                .originalStan(pieces[14])
                                .cvvErrorCode(pieces[15])
                                .xCodeResponse(pieces[16])
                                .authorizingNetworkId(pieces[17])
                                .termEntryCapable(pieces[18])
                                .posEntryMode(pieces[19])
                                .serviceCode(pieces[20])
                                .spendQInd(pieces[21])
                                .wltId(pieces[22])
                                .localDateTime(pieces[23])
                                .emvTags(pieces[24])
                                .build();
    }

    /**
     * Fifteen unit-separated positions are copied as text in order, from approved amount through
     * balance3. Discount and original tip come from the DISAMT and ORIGTIP keys, which
     * unpackPaymentTransactionInformation also reads. Renaming either key means changing both
     * places.
     */
    public static AmountResponse unpackAmountResponse(String amtData, Map<String, String> extDataMap) {
        if (BaseUnPackUtil.isEmpty(amtData)) {
            return new AmountResponse();
        }

        String[] pieces = concat(amtData.split("\u001F"), 15);
        return new AmountResponseBuilder()
                .approvedAmount(pieces[0])
                .amountDue(pieces[1])
                .tipAmount(pieces[2])
                .cashBackAmount(pieces[3])
                .merchantFee(pieces[4])
                .taxAmount(pieces[5])
                .balance1(pieces[6])
                .balance2(pieces[7])
                .serviceFee(pieces[8])
                .transactionRemainingAmount(pieces[9])
                .approvedTipAmount(pieces[10])
                .approvedCashBackAmount(pieces[11])
                .approvedMerchantFee(pieces[12])
                .approvedTaxAmount(pieces[13])
                .balance3(pieces[14])
                .discountAmount(null == extDataMap ? "" : getOrDefault(extDataMap, "DISAMT"))
                .originalTipAmount(null == extDataMap ? "" : getOrDefault(extDataMap, "ORIGTIP"))
                .build();
    }

    /**
     * Five unit-separated positions: approval code, message, ZIP code and two address lines, all
     * kept as text.
     */
    public static AvsResponse unpackAvsResponse(String avsData) {
        if (BaseUnPackUtil.isEmpty(avsData)) {
            return new AvsResponse();
        }
        String[] pieces = concat(avsData.split("\u001F"), 5);
        return new AvsResponseBuilder()
                .avsApprovalCode(pieces[0])
                .avsMessage(pieces[1])
                .zipCode(pieces[2])
                .address1(pieces[3])
                .address2(pieces[4])
                .build();
    }


    /**
     * Reads the same CARDBIN, NEWCARDBIN, PROGRAMTYPE and HOSTPROGRAMTYPE keys that
     * unpackAccountResponse copies into the account, so for one map both views agree. A null or
     * empty map returns a default CardInformation instead of a built one.
     */
    public static CardInformation unpackCardInformation(Map<String, String> extDataMap) {
        CardInformation cardInformation = new CardInformation();

        if (null == extDataMap || extDataMap.isEmpty()) {
            return cardInformation;
        }

        CardInformation fleetCard = new CardInformationBuilder()
                .cardBin(getOrDefault(extDataMap, "CARDBIN"))
                .updatedCardBin(getOrDefault(extDataMap, "NEWCARDBIN"))
                .programType(CardProgramType.getValueByIndex(getOrDefault(extDataMap, "PROGRAMTYPE")))
                .hostProgramType(HostProgramType.getValueByIndex(getOrDefault(extDataMap, "HOSTPROGRAMTYPE")))
                .build();

        return fleetCard;
    }


    /**
     * Unlike the other unpackers, this one takes the whole split message. Index 12 holds the
     * extended data string, index 4 the authorization record and index 8 the card-on-file record.
     * A non-empty array must therefore have at least 13 entries, since those indexes are read
     * directly. A null or zero-length array returns a default CofResponse.
     */
    public static CofResponse unpackCofInfo(String[] pieces) {
        if (null == pieces || pieces.length == 0) {
            return new CofResponse();
        }

        // The null checks on the token fields below cover a null result from getExtDataMap. In
        // that case token and serial number become empty strings.
        Map<String,String> extDataInfo = getExtDataMap(pieces[12]);

        // Only position 6 of the authorization record and positions 4 and 5 of the card-on-file
        // record are read. The counts 14 and 8 size the arrays to each record's full layout.
        String[] authData = concat(pieces[4].split("\u001F"), 14);
        String[] cofData = concat(pieces[8].split("\u001F"), 8);
        CofResponse cofResponse = new CofResponseBuilder()
                .token(null == extDataInfo ? "" : getOrDefault(extDataInfo, "TOKEN"))
                .tokenSerialNumber(null == extDataInfo ? "" : getOrDefault(extDataInfo, "TOKENSERIALNUMBER"))
                .transactionIdentifier(authData[6])
                .paymentService2000(cofData[4])
                .authorizationResponse(cofData[5])
                .build();

        return cofResponse;
    }

    /**
     * Seven unit-separated positions. Only position 2, the tax-exempt flag, is mapped to an enum.
     */
    public static CommercialResponse unpackCommercialResponse(String commercialData) {
        if (BaseUnPackUtil.isEmpty(commercialData)) {
            return new CommercialResponse();
        }

        String[] pieces = concat(commercialData.split("\u001F"), 7);

        return new CommercialResponseBuilder()
                .poNumber(pieces[0])
                .customerCode(pieces[1])
                .taxExempt(TaxExemptIndicator.getValueByIndex(pieces[2]))
                .taxExemptId(pieces[3])
                .merchantTaxId(pieces[4])
                .destinationZipCode(pieces[5])
                .productDescription(pieces[6])
                .build();
    }

    /**
     * Unlike most records here, this one is comma-separated. Its nine positions are copied as text
     * except position 4, which maps to ConversionIndicator. For example, "1.25,EUR,80.00,3.5,..."
     * gives rate 1.25, currency EUR, foreign amount 80.00 and markup 3.5.
     */
    public static DynamicCurrencyConversion unpackDynamicCurrencyConversion(String dccData) {
        if (BaseUnPackUtil.isEmpty(dccData)) {
            return new DynamicCurrencyConversion();
        }

        String[] pieces = concat(dccData.split(","), 9);

        return new DynamicCurrencyConversionBuilder()
                .foreignExchangeRate(pieces[0])
                .foreignCurrencyAlphaCode(pieces[1])
                .foreignAmount(pieces[2])
                .markupPercentage(pieces[3])
                .conversionIndicator(ConversionIndicator.getValueByIndex(pieces[4]))
                .currencyDecimalPlace(pieces[5])
                .dccId(pieces[6])
                .displayUnit(pieces[7])
                .currencyApprovedAmount(pieces[8])
                .build();
    }


    /**
     * Five fields (vehicle, job, employee, license and department) accept either a short key
     * ending in NO or a longer NUMBER key through getNewAdditionData, which prefers the longer key
     * when it is non-empty. The other fields use single keys. RESTRICTEDPRODUCTDATA is expanded
     * into a list by unpackFleetDataList.
     */
    public static FleetCardResponse unpackFleetCard(Map<String, String> extDataMap) {
        FleetCardResponse fleetCard = new FleetCardResponse();

        // This returns before getNewAdditionData is called, because that helper calls containsKey
        // on the map and would fail on null.
        if (null == extDataMap || extDataMap.isEmpty()) {
            return fleetCard;
        }

        fleetCard = new FleetCardResponseBuilder()
                .odometer(getOrDefault(extDataMap, "ODOMETER"))
                .vehicleNumber(getNewAdditionData(extDataMap, "VEHICLENO", "VEHICLENUMBER"))
                .jobNumber(getNewAdditionData(extDataMap, "JOBNO", "JOBNUMBER"))
                .driverId(getOrDefault(extDataMap, "DRIVERID"))
                .employeeNumber(getNewAdditionData(extDataMap, "EMPLOYEENO", "EMPLOYEENUMBER"))
                .licenseNumber(getNewAdditionData(extDataMap, "LICENSENO", "LICENSENUMBER"))
                .jobId( getOrDefault(extDataMap, "JOBID"))
                .departmentNumber(getNewAdditionData(extDataMap, "DEPARTMENTNO", "DEPARTMENTNUMBER"))
                .customerData(getOrDefault(extDataMap, "CUSTOMERDATA"))
                .userId(getOrDefault(extDataMap, "USERID"))
                .vehicleId(getOrDefault(extDataMap, "VEHICLEID"))
                .purchaseRestrictions(getOrDefault(extDataMap, "PURCHASERESTRICTIONS"))
                .restrictedProductData(unpackFleetDataList(getOrDefault(extDataMap, "RESTRICTEDPRODUCTDATA")))
                .hubometer(getOrDefault(extDataMap, "HUBOMETER"))
                .maintenanceId(getOrDefault(extDataMap, "MAINTENANCEID"))
                .fleetPoNumber(getOrDefault(extDataMap, "FLEETPONUMBER"))
                .reeferHours(getOrDefault(extDataMap, "REEFERHOURS"))
                .trailerId(getOrDefault(extDataMap, "TRAILERID"))
                .tripNumber(getOrDefault(extDataMap, "TRIPNUMBER"))
                .unitId(getOrDefault(extDataMap, "UNITID"))
                .additionalFleetData1(getOrDefault(extDataMap, "ADDITIONALFLEETDATA1"))
                .additionalFleetData2(getOrDefault(extDataMap, "ADDITIONALFLEETDATA2"))
                .build();

        return fleetCard;
    }


    /**
     * Items are separated by a pipe, and each item holds comma fields. The pipe is escaped because
     * split takes a regular expression, where a bare | would match the empty string and cut the
     * text between every character.
     */
    public static List<FleetData> unpackFleetDataList(String detailData) {
        List<FleetData> fleetDataList = new ArrayList<>();

        // Empty input gives an empty list, not null, so callers can iterate over the result
        // directly.
        if (BaseUnPackUtil.isEmpty(detailData)) {
            return fleetDataList;
        }

        String[] items = detailData.split("\\|");
        for (String item : items) {
            // Seven slots are padded but the first five are mapped. For example,
            // "01,20.00,4.00,5,GAL" gives product 01, amount 20.00, unit price 4.00, quantity 5
            // and unit GAL.
            String[] pieces = concat(item.split(","), 7);
            FleetData fleetData = new FleetData.Builder()
                    .productCode(pieces[0])
                    .productAmount(pieces[1])
                    .unitPrice(pieces[2])
                    .quantity(pieces[3])
                    .unitOfMeasure(pieces[4])
                    .build();
            fleetDataList.add(fleetData);
        }
        return fleetDataList;
    }

    /**
     * Reads three keys. FPSRECEIPT is mapped to the FpsReceipt enum, while FPS and FPSSIGN stay as
     * text. A null or empty map returns a default FpsResponse.
     */
    public static FpsResponse unpackFpsInformation(Map<String, String> extDataMap) {
        FpsResponse fpsResponse = new FpsResponse();

        if (null == extDataMap || extDataMap.isEmpty()) {
            return fpsResponse;
        }

        fpsResponse = new FpsResponseBuilder()
                .fps(getOrDefault(extDataMap, "FPS"))
                .fpsSignature(getOrDefault(extDataMap, "FPSSIGN"))
                .fpsReceipt(FpsReceipt.getValueByIndex(getOrDefault(extDataMap, "FPSRECEIPT")))
                .build();
        return fpsResponse;
    }

    /**
     * This method has no empty check, so the input must be non-null because split is called on it
     * directly. Two slots are padded, but only the host TID at position 0 is read.
     */
    public static HostCredentialResponse unpackHostCredentialInfo(String hostCredentialData) {
        String[] pieces = concat(hostCredentialData.split("\u001F"), 2);

        return new HostCredentialResponseBuilder()
                    .hostTid(pieces[0])
                    .build();
    }

    /**
     * The 15 unit-separated positions follow a fixed layout. The mapped ones are 0 to 3 (response
     * code, message, authorization code, reference number), 5 (batch) and 7 to 14. Echo data and
     * the five print lines come from the map, each falling back to an empty string when the map is
     * null.
     */
    public static HostInformationResponse unpackHostInfo(String hostInfo, Map<String, String> extDataMap) {
        if (BaseUnPackUtil.isEmpty(hostInfo)) {
            return new HostInformationResponse();
        }

        String[] pieces = concat(hostInfo.split("\u001F"), 15);

        HostInformationResponse hostInformationResponse = new HostInformationResponseBuilder()
                    .hostResponseCode(pieces[0])
                    .hostResponseMessage(pieces[1])
                    .authorizationCode(pieces[2])
                    .hostReferenceNumber(pieces[3])
                    .batchNumber(pieces[5])
                    .gatewayTransactionId(pieces[7])
                    .hostDetailedMessage(pieces[8])
                    .transactionIntegrityClass(pieces[9])
                    .retrievalReferenceNumber(pieces[10])
                    .issuerResponseCode(pieces[11])
                    .paymentAccountReferenceId(pieces[12])
                    .controlNumber(pieces[13])
                    .paymentMethod(pieces[14])
                    .hostEchoData(null == extDataMap ? "" : getOrDefault(extDataMap, "HOSTECHODATA"))
                    .printLine1(null == extDataMap ? "" : getOrDefault(extDataMap, "PRINTLINE1"))
                    .printLine2(null == extDataMap ? "" : getOrDefault(extDataMap, "PRINTLINE2"))
                    .printLine3(null == extDataMap ? "" : getOrDefault(extDataMap, "PRINTLINE3"))
                    .printLine4(null == extDataMap ? "" : getOrDefault(extDataMap, "PRINTLINE4"))
                    .printLine5(null == extDataMap ? "" : getOrDefault(extDataMap, "PRINTLINE5"))
                    .additionalResponseData(unpackAdditionalResponseData(null == extDataMap ? "" : getOrDefault(extDataMap, "ADDLRSPDATA")))
                    .build();
        return hostInformationResponse;
    }

    /**
     * Combines three sources: ECR response positions 6 and 7, host response position 4, and the
     * HRef entry of packMap. Neither string has an empty check, so both must be non-null before
     * split is called. The counts 8 and 14 size the arrays to their full layouts.
     */
    public static HostTraceResponse unpackHostTraceInfo(Map<String, String> packMap, String ecrResponse, String hostResponse) {

        String[] ecrResp = concat(ecrResponse.split("\u001F"), 8);
        String[] hostResp = concat(hostResponse.split("\u001F"), 14);

        HostTraceResponse hostTraceResponse = new HostTraceResponseBuilder()
                .ecrTransactionId(ecrResp[6])
                .hostTimeStamp(ecrResp[7])
                .hostReferenceNumber(getOrDefault(packMap, "HRef"))
                .hostTraceNumber(hostResp[4])
                .build();

        return hostTraceResponse;
    }


    /**
     * Each merchant record has 13 unit-separated positions. Positions 2 to 5 are equals-separated
     * breakdowns handed to the total and tip amount and count unpackers. Position 6 is a list of
     * comma records separated by the record separator, handed to unpackTotalTaxs. Nesting works
     * only because each inner level uses a delimiter that the outer split does not consume.
     */
    public static MerchantTotal unpackMerchantTotal(String totalInfo) {
        if (BaseUnPackUtil.isEmpty(totalInfo)) {
            return new MerchantTotal();
        }

        String[] pieces = concat(totalInfo.split("\u001F"), 13);

        MerchantTotal merchantTotal = new MerchantTotalBuilder()
                .mid(pieces[0])
                .tid(pieces[1])
                .totalAmount(unpackTotalAmount(pieces[2]))
                .totalCount(unpackTotalCount(pieces[3]))
                .tipAmount(unpackTipAmount(pieces[4]))
                .tipCount(unpackTipCount(pieces[5]))
                .totalTaxes(unpackTotalTaxs(pieces[6]))
                .hostSettledAmount(pieces[7])
                .hostSettledCount(pieces[8])
                .hostSettledReturnAmount(pieces[9])
                .hostSettledReturnCount(pieces[10])
                .hostResponseCode(pieces[11])
                .hostResponseMessage(pieces[12])
                .build();

        return merchantTotal;
    }


    public static List<MerchantTotal> unpackMerchantTotals(String totalInfo) {
        if (BaseUnPackUtil.isEmpty(totalInfo)) {
            return new ArrayList<>();
        }

        String[] records = totalInfo.split("\u001D");
        List<MerchantTotal> merchantTotals = new ArrayList<>();
        for (int i = 0; i < records.length; i++) {
            MerchantTotal totals = unpackMerchantTotal(records[i]);
            merchantTotals.add(totals);
        }

        return merchantTotals;
    }


    /**
     * Six unit-separated positions. The first three (mode, transaction type and secure type) map
     * to enums, and the order number and installment counters stay as text.
     */
    public static MotoECommerceResponse unpackMotoECommerceResponse(String octomacInfo) {
        if (BaseUnPackUtil.isEmpty(octomacInfo)) {
            return new MotoECommerceResponse();
        }

        String[] pieces = concat(octomacInfo.split("\u001F"), 6);

        MotoECommerceResponse motoECommerceResponse = new MotoECommerceResponseBuilder()
                .mode(MotoECommerceMode.getValueByIndex(pieces[0]))
                .transactionType(MotoECommerceTransactionType.getValueByIndex(pieces[1]))
                .secureType(MotoECommerceSecureType.getValueByIndex(pieces[2]))
                .orderNumber(pieces[3])
                .installments(pieces[4])
                .currentInstallment(pieces[5])
                .build();

        return motoECommerceResponse;
    }

    /**
     * Reads 26 tag values by key. Only CVM is mapped to an enum; the rest are kept as the strings
     * the terminal sent. A null or empty map returns a default PaymentEmvTag.
     */
    public static PaymentEmvTag unpackPaymentEmvTag(Map<String, String> extDataMap) {
        PaymentEmvTag emvTag = new PaymentEmvTag();

        if (null == extDataMap || extDataMap.isEmpty()) {
            return emvTag;
        }

        emvTag = new PaymentEmvTagBuilder()
                .tc(getOrDefault(extDataMap, "TC"))
                .tvr(getOrDefault(extDataMap, "TVR"))
                .aid(getOrDefault(extDataMap, "AID"))
                .tsi(getOrDefault(extDataMap, "TSI"))
                .atc(getOrDefault(extDataMap, "ATC"))
                .appLabel(getOrDefault(extDataMap, "APPLAB"))
                .appPreferName(getOrDefault(extDataMap, "APPPN"))
                .iad(getOrDefault(extDataMap, "IAD"))
                .arc(getOrDefault(extDataMap, "ARC"))
                .cid(getOrDefault(extDataMap, "CID"))
                .cvm(CardholderVerificationMethod.getValueByIndex(getOrDefault(extDataMap, "CVM")))
                .arqc(getOrDefault(extDataMap, "ARQC"))
                .ac(getOrDefault(extDataMap, "AC"))
                .aip(getOrDefault(extDataMap, "AIP"))
                .avn(getOrDefault(extDataMap, "AVN"))
                .issuerAuthorizationData(getOrDefault(extDataMap, "IAUTHD"))
                .cdol2(getOrDefault(extDataMap, "CDOL2"))
                .hostResponseEmvData(getOrDefault(extDataMap, "HRED"))
                .tacDefault(getOrDefault(extDataMap, "TACDEFAULT"))
                .tacDenial(getOrDefault(extDataMap, "TACDENIAL"))
                .tacOnline(getOrDefault(extDataMap, "TACONLINE"))
                .iacDefault(getOrDefault(extDataMap, "IACDEFAULT"))
                .iacDenial(getOrDefault(extDataMap, "IACDENIAL"))
                .iacOnline(getOrDefault(extDataMap, "IACONLINE"))
                .auc(getOrDefault(extDataMap, "AUC"))
                .panSequenceNumber(getOrDefault(extDataMap, "PANSEQNUM"))
                .build();

        return emvTag;
    }

    /**
     * Gathers keys that other unpackers also read. DISAMT and ORIGTIP are shared with
     * unpackAmountResponse, SIGNSTATUS and SIGNDATA with unpackSignatureResponse, PRINTLINE1 to 5
     * with unpackHostInfo, and SN, SETTLEMENTDATE and GLOBALUID with unpackTraceResponse. Renaming
     * a key means changing it in each place.
     */
    public static PaymentTransactionInformation unpackPaymentTransactionInformation(Map<String, String> extDataMap) {
        PaymentTransactionInformation transactionInformation = new PaymentTransactionInformation();

        if (null == extDataMap || extDataMap.isEmpty()) {
            return transactionInformation;
        }

        transactionInformation = new PaymentTransactionInformationBuilder()
                .discountAmount(getOrDefault(extDataMap, "DISAMT"))
                .signatureStatus(SignatureResponseStatus.getValueByIndex(getOrDefault(extDataMap, "SIGNSTATUS")))
                .originalTipAmount(getOrDefault(extDataMap, "ORIGTIP"))
                .edcType(getOrDefault(extDataMap, "EDCTYPE"))
                .signatureData(getOrDefault(extDataMap, "SIGNDATA"))
                .sn(getOrDefault(extDataMap, "SN"))
                .printLine1(getOrDefault(extDataMap, "PRINTLINE1"))
                .printLine2(getOrDefault(extDataMap, "PRINTLINE2"))
                .printLine3(getOrDefault(extDataMap, "PRINTLINE3"))
                .printLine4(getOrDefault(extDataMap, "PRINTLINE4"))
                .printLine5(getOrDefault(extDataMap, "PRINTLINE5"))
                .settlementDate(getOrDefault(extDataMap, "SETTLEMENTDATE"))
                .globalUid(getOrDefault(extDataMap, "GLOBALUID"))
                .build();

        return transactionInformation;
    }


    /**
     * A single unit-separated position, mapped to PurchaseType. Padding to one entry keeps index 0
     * readable.
     */
    public static QuasiCashPurchaseInformationResponse unpackQuasiCashPurchaseInformation(String quasiCashPurchaseData) {
        if (BaseUnPackUtil.isEmpty(quasiCashPurchaseData)) {
            return new QuasiCashPurchaseInformationResponse();
        }

        String[] pieces = concat(quasiCashPurchaseData.split("\u001F"), 1);

        return new QuasiCashPurchaseInformationResponseBuilder().purchaseType(PurchaseType.getValueByIndex(pieces[0])).build();
    }


    /**
     * Filled through setters rather than a builder, from the TABLE, GUEST and TICKET keys. A null
     * or empty map returns the default object untouched.
     */
    public static Restaurant unpackRestaurant(Map<String, String> extDataMap) {
        Restaurant restaurant = new Restaurant();

        if (null == extDataMap || extDataMap.isEmpty()) {
            return restaurant;
        }

        restaurant.setTableNumber(getOrDefault(extDataMap, "TABLE"));
        restaurant.setGuestNumber(getOrDefault(extDataMap, "GUEST"));
        restaurant.setTicketNumber(getOrDefault(extDataMap, "TICKET"));

        return restaurant;
    }

    /**
     * SIGNSTATUS is mapped to an enum and SIGNDATA stays as text. A null or empty map returns a
     * default SignatureResponse.
     */
    public static SignatureResponse unpackSignatureResponse(Map<String, String> extDataMap) {
        SignatureResponse signatureResponse = new SignatureResponse();

        if (null == extDataMap || extDataMap.isEmpty()) {
            return signatureResponse;
        }

        signatureResponse = new SignatureResponseBuilder()
                .signatureStatus(SignatureResponseStatus.getValueByIndex(getOrDefault(extDataMap, "SIGNSTATUS")))
                .signatureData(getOrDefault(extDataMap, "SIGNDATA"))
                .build();

        return signatureResponse;
    }


    /**
     * The base utility turns the raw message into JSON, and a plain Gson (the shared one stays out
     * of the build) maps it onto the requested Response subtype.
     */
    public static <T extends Response> T unpackSinglePjResponse(String rspMsg, Class<T> resp) {
        return new Gson().fromJson(BaseUnPackUtil.unpackSinglePjResponse(rspMsg), resp);
    }


    /**
     * Items are separated by pipes and each holds seven comma positions, all mapped. Position 0
     * becomes a TaxType. For example, "1,0.80,8.00,M1,C1,V1,A1" gives amount 0.80 and rate 8.00.
     * An empty input gives an empty list.
     */
    public static List<TaxDetail> unpackTaxDetails(String taxDetail) {
        List<TaxDetail> taxDetailList = new ArrayList<>();

        if (BaseUnPackUtil.isEmpty(taxDetail)) {
            return taxDetailList;
        }

        String[] items = taxDetail.split("\\|");
        for (String item : items) {
            String[] pieces = concat(item.split(","), 7);

            TaxDetail taxDetails = new TaxDetail.Builder()
                    .taxType(TaxType.getValueByIndex(pieces[0]))
                    .taxAmount(pieces[1])
                    .taxRate(pieces[2])
                    .merchantTaxId(pieces[3])
                    .customerTaxId(pieces[4])
                    .valueAddedTaxInvoiceNumber(pieces[5])
                    .alternateTaxId(pieces[6])
                    .build();
            taxDetailList.add(taxDetails);
        }
        return taxDetailList;
    }


    /**
     * Six equals-separated positions in the order credit, debit, gift, loyalty, cash, QR code. For
     * example, "1.00=0.50=0=0=0=0" gives credit 1.00 and debit 0.50. There is no empty check, so
     * the input must be non-null.
     */
    public static TipAmount unpackTipAmount(String tipAmount) {
        String[] pieces = concat(tipAmount.split(keyValueSeparator), 6);

        return new TipAmountBuilder()
                .creditTipAmount(pieces[0])
                .debitTipAmount(pieces[1])
                .giftTipAmount(pieces[2])
                .loyaltyTipAmount(pieces[3])
                .cashTipAmount(pieces[4])
                .qrCodeTipAmount(pieces[5])
                .build();
    }


    /**
     * Same six-position layout and non-null precondition as unpackTipAmount, but holding counts
     * instead of amounts.
     */
    public static TipCount unpackTipCount(String tipCount) {
        String[] pieces = concat(tipCount.split(keyValueSeparator), 6);

        return new TipCountBuilder()
                .creditTipCount(pieces[0])
                .debitTipCount(pieces[1])
                .giftTipCount(pieces[2])
                .loyaltyTipCount(pieces[3])
                .cashTipCount(pieces[4])
                .qrCodeTipCount(pieces[5])
                .build();
    }

    /**
     * Thirteen unit-separated positions. Position 0 maps to TorRecordType and position 10 to
     * TransactionType. The reversed amount and reversal status come from the REVERSEDAMT and
     * REVERSALSTATUSNUM keys, each falling back to an empty string when the map is null.
     */
    public static TorResponse unpackTorResponse(String continuedTransactionData, Map<String, String> extDataMap) {
        if (BaseUnPackUtil.isEmpty(continuedTransactionData)) {
            return new TorResponse();
        }

        String[] pieces = concat(continuedTransactionData.split("\u001F"), 13);

        return new TorResponseBuilder()
                .recordType(TorRecordType.getValueByIndex(pieces[0]))
                .reversalTimeStamp(pieces[1])
                .hostResponseCode(pieces[2])
                .hostResponseMessage(pieces[3])
                .hostReferenceNumber(pieces[4])
                .gatewayTransactionId(pieces[5])
                .originalAmount(pieces[6])
                .maskedPan(pieces[7])
                .batchNumber(pieces[8])
                .reversalAuthorizationCode(pieces[9])
                .originalTransactionType(TransactionType.getValueByIndex(pieces[10]))
                .originalTransactionDateTime(pieces[11])
                .originalTransactionAuthorizationCode(pieces[12])
                .reverseAmount(null == extDataMap ? "" : getOrDefault(extDataMap, "REVERSEDAMT"))
                .reversalStatus(ReversalStatus.getValueByIndex(null == extDataMap ? "" : getOrDefault(extDataMap, "REVERSALSTATUSNUM")))
                .build();
    }

    /**
     * Eight equals-separated positions. Credit to cash are positions 0 to 5 and QR code is
     * position 7; position 6 is not mapped. For example, "100=50=0=0=0=20=0=5" gives credit 100,
     * debit 50, cash 20 and QR code 5. The input must be non-null.
     */
    public static TotalAmount unpackTotalAmount(String totalAmount) {
        String[] pieces = concat(totalAmount.split(keyValueSeparator), 8);
        return new TotalAmountBuilder()
                .creditAmount(pieces[0])
                .debitAmount(pieces[1])
                .ebtAmount(pieces[2])
                .giftAmount(pieces[3])
                .loyaltyAmount(pieces[4])
                .cashAmount(pieces[5])
                .qrCodeAmount(pieces[7])
                .build();
    }


    /**
     * Same eight-position layout as unpackTotalAmount, with QR code at position 7. For example,
     * "3=1=0=0=0=2=0=1" gives credit 3, debit 1, cash 2 and QR code 1.
     */
    public static TotalCount unpackTotalCount(String totalCount) {
        String[] pieces = concat(totalCount.split(keyValueSeparator), 8);

        return new TotalCountBuilder()
                .creditCount(pieces[0])
                .debitCount(pieces[1])
                .ebtCount(pieces[2])
                .giftCount(pieces[3])
                .loyaltyCount(pieces[4])
                .cashCount(pieces[5])
                .qrCodeCount(pieces[7])
                .build();
    }


    /**
     * A comma-separated record of nine positions: the tax type first, then per-tender totals. Cash
     * sits last at position 8 and QR code at 7, unlike the amount layouts where cash is position
     * 5; position 6 is not mapped. For example, "1,2.00,0.50,0,0,0,0,0.10,0.30" gives credit 2.00,
     * debit 0.50, QR code 0.10 and cash 0.30.
     */
    public static TotalTax unpackTotalTax(String totalTaxs) {
        if (BaseUnPackUtil.isEmpty(totalTaxs)) {
            return new TotalTax();
        }

        String[] pieces = concat(totalTaxs.split(","), 9);
        return new TotalTaxBuilder()
                .taxType(TaxType.getValueByIndex(pieces[0]))
                .creditTotalTaxAmount(pieces[1])
                .debitTotalTaxAmount(pieces[2])
                .ebtTotalTaxAmount(pieces[3])
                .giftTotalTaxAmount(pieces[4])
                .loyaltyTotalTaxAmount(pieces[5])
                .qrCodeTotalTaxAmount(pieces[7])
                .cashTotalTaxAmount(pieces[8])
                .build();
    }


    /**
     * Tax records are separated by the record separator. An empty record between separators
     * becomes a default TotalTax through the empty check in unpackTotalTax, so the list keeps one
     * entry per non-trailing record.
     */
    public static List<TotalTax> unpackTotalTaxs(String totalTaxs) {
        if (BaseUnPackUtil.isEmpty(totalTaxs)) {
            return new ArrayList<>();
        }

        String[] items = totalTaxs.split("\u001E");

        List<TotalTax> taxs = new ArrayList<>();
        for (int i = 0;  i < items.length; i++) {
            TotalTax totalTax = unpackTotalTax(items[i]);
            taxs.add(totalTax);
        }

        return taxs;
    }

    /**
     * Eight positions are padded and the first four are read: reference number, ECR reference
     * number, time stamp and invoice number. SN, SETTLEMENTDATE and GLOBALUID come from the map,
     * falling back to empty strings when it is null.
     */
    public static TraceResponse unpackTraceResponse(String traceResponseData, Map<String, String> extDataMap) {
        if (BaseUnPackUtil.isEmpty(traceResponseData)) {
            return new TraceResponse();
        }

        String[] pieces = concat(traceResponseData.split("\u001F"), 8);

        return new TraceResponseBuilder()
                .referenceNumber(pieces[0])
                .ecrReferenceNumber(pieces[1])
                .timeStamp(pieces[2])
                .invoiceNumber(pieces[3])
                .sn(null == extDataMap ? "" : getOrDefault(extDataMap, "SN"))
                .settlementDate(null == extDataMap ? "" : getOrDefault(extDataMap, "SETTLEMENTDATE"))
                .globalUid(null == extDataMap ? "" : getOrDefault(extDataMap, "GLOBALUID"))
                .build();
    }

    /**
     * PINSTATUSNUM maps to PinEntryStatus and USERLANGUAGESTATUS to the admin library's
     * UserLanguage enum. A null or empty map returns a default TransactionBehaviorResponse.
     */
    public static TransactionBehaviorResponse unpackTransactionBehavior(Map<String, String> extDataMap) {
        TransactionBehaviorResponse transactionBehaviorResponse = new TransactionBehaviorResponse();

        if (null == extDataMap || extDataMap.isEmpty()) {
            return transactionBehaviorResponse;
        }

        transactionBehaviorResponse = new TransactionBehaviorResponseBuilder()
                .pinStatusNumber(PinEntryStatus.getValueByIndex(getOrDefault(extDataMap, "PINSTATUSNUM")))
                .userLanguageStatus(UserLanguage.getValueByIndex(getOrDefault(extDataMap, "USERLANGUAGESTATUS")))
                .build();
        return transactionBehaviorResponse;
    }

}
