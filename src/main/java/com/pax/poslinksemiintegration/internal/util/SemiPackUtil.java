/*
 * Turns semi-integration request objects into the positional strings that terminal commands carry,
 * and wraps single commands as JSON. Most packers take one request object and return "" when it is
 * null. Otherwise they join its fields in a fixed order with the unit separator U+001F, map null
 * enum fields to their NOT_SET index, and pass the text through the inherited removeUselessUS.
 * Lists inside a slot use lower-level separators: "," between an item's fields and "|" between
 * items, or RS and GS for commercial line items. packAdds builds a credit request's additional
 * data from each part's makeAdditional output, collapses repeated keys, then appends fleet,
 * passthrough and FSA entries, and can return null when these conflict. The class holds no state
 * and every method is static.
 */
package com.pax.poslinksemiintegration.internal.util;

import com.google.gson.Gson;
import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.internal.util.PackUtil;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinksemiintegration.POSLinkSemi;
import com.pax.poslinksemiintegration.constant.AdditionalChargeItemType;
import com.pax.poslinksemiintegration.constant.CvvBypassReason;
import com.pax.poslinksemiintegration.constant.EbtCountType;
import com.pax.poslinksemiintegration.constant.EnableCardUniqueIdentifier;
import com.pax.poslinksemiintegration.constant.ExtraChargeItemType;
import com.pax.poslinksemiintegration.constant.GiftCardType;
import com.pax.poslinksemiintegration.constant.GiftTenderType;
import com.pax.poslinksemiintegration.constant.LodgingNoShowFlag;
import com.pax.poslinksemiintegration.constant.LodgingSpecialProgramCode;
import com.pax.poslinksemiintegration.constant.MotoECommerceMode;
import com.pax.poslinksemiintegration.constant.MotoECommerceSecureType;
import com.pax.poslinksemiintegration.constant.MotoECommerceTransactionType;
import com.pax.poslinksemiintegration.constant.PrimaryChargeType;
import com.pax.poslinksemiintegration.constant.PurchaseType;
import com.pax.poslinksemiintegration.constant.RentalProgramType;
import com.pax.poslinksemiintegration.constant.TaxExemptIndicator;
import com.pax.poslinksemiintegration.constant.TaxType;
import com.pax.poslinksemiintegration.constant.VehicleClassId;
import com.pax.poslinksemiintegration.transaction.DoCreditRequest;
import com.pax.poslinksemiintegration.util.AccountRequest;
import com.pax.poslinksemiintegration.util.AutoRental;
import com.pax.poslinksemiintegration.util.AvsRequest;
import com.pax.poslinksemiintegration.util.CashierRequest;
import com.pax.poslinksemiintegration.util.CofRequest;
import com.pax.poslinksemiintegration.util.CommercialRequest;
import com.pax.poslinksemiintegration.util.ExtraChargeItem;
import com.pax.poslinksemiintegration.util.FleetData;
import com.pax.poslinksemiintegration.util.FleetDataEntry;
import com.pax.poslinksemiintegration.util.FsaData;
import com.pax.poslinksemiintegration.util.HostCredentialRequest;
import com.pax.poslinksemiintegration.util.HostInformationRequest;
import com.pax.poslinksemiintegration.util.HostTraceRequest;
import com.pax.poslinksemiintegration.util.LineItemDetail;
import com.pax.poslinksemiintegration.util.Lodging;
import com.pax.poslinksemiintegration.util.LodgingItem;
import com.pax.poslinksemiintegration.util.MotoECommerceRequest;
import com.pax.poslinksemiintegration.util.QuasiCashPurchaseInformationRequest;
import com.pax.poslinksemiintegration.util.RoomRate;
import com.pax.poslinksemiintegration.util.TaxDetail;
import com.pax.poslinksemiintegration.util.TraceRequest;
import com.pax.poslinksemiintegration.util.TransactionBehaviorRequest;
import com.pax.posmodel.internal.model.CommRequestJsonEntity;
import com.pax.posmodel.internal.util.BasePackUtil;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.util.List;
import java.util.Map;

/**
 * Extending PackUtil lets the static helpers removeUselessUS and makeAdditional, which come from
 * that hierarchy, be called here unqualified.
 */
public class SemiPackUtil extends PackUtil {

    /**
     * make Addtion string
     *
     * @param key key of addition
     * @param value value of addition
     *
     * @return result string
     */
    public static String packAddition(String key, String value) {
        // Either part being empty gives "", so no bare "KEY=" or "=value" entry is produced. Both
        // arguments must be non-null, because isEmpty is called on them directly.
        if (key.isEmpty() || value.isEmpty())
            return "";
        // Example: packAddition("JOBNUMBER", "J42") gives "JOBNUMBER=J42". Callers add the U+001F
        // separator in front themselves.
        return key + "=" + value;
    }

    /**
     *
     * @return result string
     */
    public static String packAccountInfo(AccountRequest accountInformation, TransactionBehaviorRequest transactionBehaviorRequest) {
        // A null account yields "" even when transactionBehaviorRequest is set, so the
        // force-duplicate flag is dropped along with it.
        if (accountInformation == null) {
            return "";
        }
        PaxStringBuilder sb = new PaxStringBuilder();
        // Sixteen positional slots: account, expiry, CVV, EBT type, voucher, force-duplicate,
        // first and last name, country, state, city, email, gift card type, CVV bypass reason,
        // gift tender type and unique-identifier flag. The position carries the meaning, so never
        // reorder slots or insert one between existing ones. The force-duplicate slot comes from
        // the second argument and is left empty when that argument is null.
        sb.append(accountInformation.getAccount())
                .append("\u001F")
                .append(accountInformation.getCardExpireDate())
                .append("\u001F")
                .append(accountInformation.getCvvCode())
                .append("\u001F")
                .append(packEbtType(accountInformation.getEbtType()))
                .append("\u001F")
                .append(accountInformation.getVoucherNumber())
                .append("\u001F")
                .append(transactionBehaviorRequest != null ? transactionBehaviorRequest.getForceDuplicate() : "")
                .append("\u001F")
                .append(accountInformation.getFirstName())
                .append("\u001F")
                .append(accountInformation.getLastName())
                .append("\u001F")
                .append(accountInformation.getCountryCode())
                .append("\u001F")
                .append(accountInformation.getStateCode())
                .append("\u001F")
                .append(accountInformation.getCityName())
                .append("\u001F")
                .append(accountInformation.getEmailAddress())
                .append("\u001F")
                .append(packGiftCardType(accountInformation.getGiftCardType()))
                .append("\u001F")
                .append(packCvvBypassReason(accountInformation.getCvvBypassReason()))
                .append("\u001F")
                .append(packGiftTenderType(accountInformation.getGiftTenderType()))
                .append("\u001F")
                .append(packEnableCardUniqueIdentifier(accountInformation.getEnableCardUniqueIdentifier()));

        // Every multi-slot packer in this class ends by passing its joined text through the
        // inherited removeUselessUS.
        return removeUselessUS(sb.toString());
    }

    /**
     * A null EBT type becomes NOT_SET's index, so the slot is filled instead of getIndex throwing
     * a NullPointerException. The other enum helpers below repeat this pattern for their own enum.
     */
    private static String packEbtType(EbtCountType ebtCountType) {
        if (ebtCountType == null) {
            return EbtCountType.NOT_SET.getIndex();
        } else {
            return ebtCountType.getIndex();
        }
    }

    /**
     * Same null-to-NOT_SET mapping, here for the gift card type slot of packAccountInfo.
     */
    private static String packGiftCardType(GiftCardType giftCardType) {
        if (giftCardType == null) {
            return GiftCardType.NOT_SET.getIndex();
        } else {
            return giftCardType.getIndex();
        }
    }

    /**
     * Same null-to-NOT_SET mapping, here for the CVV bypass reason slot.
     */
    private static String packCvvBypassReason(CvvBypassReason cvvBypassReason) {
        if (cvvBypassReason == null) {
            return CvvBypassReason.NOT_SET.getIndex();
        } else {
            return cvvBypassReason.getIndex();
        }
    }

    /**
     * Same null-to-NOT_SET mapping, here for the gift tender type slot.
     */
    private static String packGiftTenderType(GiftTenderType giftTenderType) {
        if (giftTenderType == null) {
            return GiftTenderType.NOT_SET.getIndex();
        } else {
            return giftTenderType.getIndex();
        }
    }

    /**
     * Public, unlike the three helpers above, so code outside this class can reuse the same
     * null-to-NOT_SET mapping.
     */
    public static String packEnableCardUniqueIdentifier(EnableCardUniqueIdentifier enableCardUniqueIdentifier) {
        if (enableCardUniqueIdentifier == null) {
            return EnableCardUniqueIdentifier.NOT_SET.getIndex();
        } else {
            return enableCardUniqueIdentifier.getIndex();
        }
    }

    /**
     *
     * @return result string
     */
    public static String packAdds(DoCreditRequest doCreditRequest) {
        // Works in four stages. First it concatenates makeAdditional output for fifteen
        // sub-objects and then the request itself. Next it collapses repeated keys. Then it
        // rejects conflicting passthrough sources by returning null. Finally it appends the fleet,
        // passthrough, FSA and fleet identity entries. doCreditRequest must be non-null, and
        // callers must handle a null result.
        PaxStringBuilder result = new PaxStringBuilder();
        result.append(makeAdditional(doCreditRequest.getOriginal()));
        result.append(makeAdditional(doCreditRequest.getAmountInformation()));
        result.append(makeAdditional(doCreditRequest.getRestaurant()));
        result.append(makeAdditional(doCreditRequest.getHostInformation()));
        result.append(makeAdditional(doCreditRequest.getAccountInformation()));
        result.append(makeAdditional(doCreditRequest.getCashierInformation()));
        result.append(makeAdditional(doCreditRequest.getTraceInformation()));
        result.append(makeAdditional(doCreditRequest.getHostTraceInformation()));
        result.append(makeAdditional(doCreditRequest.getTransactionBehavior()));
        result.append(makeAdditional(doCreditRequest.getFleetCard()));
        result.append(makeAdditional(doCreditRequest.getMultiMerchant()));
        result.append(makeAdditional(doCreditRequest.getCofInformation()));
        result.append(makeAdditional(doCreditRequest.getSignatureInformation()));
        result.append(makeAdditional(doCreditRequest.getFsaData()));
        result.append(makeAdditional(doCreditRequest.getCommercialInformation()));
        // The request object itself is passed last, after all of its parts.
        result.append(makeAdditional(doCreditRequest));

        // Remove duplicated items
        String additionalStr = removeDuplicatedItems(result.toString());
        // The builder is rebuilt from the deduplicated text so the appends below extend it.
        // Anything appended after this point is not deduplicated.
        result = new PaxStringBuilder(additionalStr);

        // Only null is tested here. An FsaData whose amounts are all empty still counts, and
        // packFsaData then returns "" for it.
        boolean hasFsaData = null != doCreditRequest.getFsaData();
        // Filled in, for example, as "FleetData and FsaData can not be set at the same time."
        // before being logged at debug level.
        final String messageTemplate = "%s and %s can not be set at the same time.";

        // Handle data conflicts
        if (null != doCreditRequest.getFleetCard()) {
            // Conflicts are checked only when a fleet card exists. Without one, FSA data is the
            // only source that can add a PASSTHRUDATA entry.
            List<FleetData> fleetDataList = doCreditRequest.getFleetCard().getFleetProductData();
            FsaData fsaData = doCreditRequest.getFsaData();
            String passthruData = doCreditRequest.getFleetCard().getPassthruData();

            // A source counts as present only when it has content: a non-empty product list, a
            // non-empty passthrough string, or FSA data with at least one amount.
            boolean hasFleet = null != fleetDataList && !fleetDataList.isEmpty();
            boolean hasPassthru = null != passthruData && !passthruData.isEmpty();
            boolean hasFsa = null != fsaData && !isFsaDataEmpty(fsaData);

            // The fleet products, the raw passthrough text and the FSA data each write the
            // PASSTHRUDATA key, so at most one may be present. Example: one fleet product plus an
            // FSA Rx amount of 5.00 makes the method log the conflict and return null.
            if (hasFsa && (hasFleet || hasPassthru)) {
                POSLinkSemi.getLogger().d(String.format(messageTemplate, "FleetData", "FsaData"));
                return null;
            } else if (hasFleet && hasPassthru) {
                POSLinkSemi.getLogger().d(String.format(messageTemplate, "FleetData", "PassthruData"));
                return null;
            }
        }

        // Example: one product (01, 20.00, 4.00, 5, G) appends U+001F and then
        // "PASSTHRUDATA=FLEET:01,20.00,4.00,5,G".
        if ((null != doCreditRequest.getFleetCard() && null !=
                doCreditRequest.getFleetCard().getFleetProductData())) {
            result.append("\u001f");
            String fleetContent = packFleetDataList(doCreditRequest.getFleetCard()
                    .getFleetProductData());
            result.append(fleetContent);
        }

        // The passthrough text goes in verbatim after the key. Passthrough "ABC" appends U+001F
        // and then "PASSTHRUDATA=ABC".
        if ((null != doCreditRequest.getFleetCard() && null !=
                doCreditRequest.getFleetCard().getPassthruData()) && !doCreditRequest.getFleetCard().getPassthruData()
                .isEmpty()) {
            result.append("\u001f");
            result.append("PASSTHRUDATA=" + doCreditRequest.getFleetCard().getPassthruData());
        }

        // Runs whether or not a fleet card exists. The conflict checks above already ensure that
        // FSA and a fleet passthrough source are not both non-empty.
        if (hasFsaData) {
            result.append("\u001f");
            result.append(packFsaData(doCreditRequest.getFsaData()));
        }


        // Each of the five fleet identity fields becomes its own KEY=value entry, but only when it
        // is non-empty. All five getters must return non-null strings, since isEmpty is called on
        // each.
        if (null != doCreditRequest.getFleetCard()) {
            if (!doCreditRequest.getFleetCard().getDepartmentNumber().isEmpty()) {
                result.append("\u001f");
                result.append(packAddition("DEPARTMENTNUMBER", doCreditRequest.getFleetCard()
                        .getDepartmentNumber()));
            }
            if (!doCreditRequest.getFleetCard().getEmployeeNumber().isEmpty()) {
                result.append("\u001f");
                result.append(packAddition("EMPLOYEENUMBER", doCreditRequest.getFleetCard()
                        .getEmployeeNumber()));
            }
            if (!doCreditRequest.getFleetCard().getJobNumber().isEmpty()) {
                result.append("\u001f");
                result.append(packAddition("JOBNUMBER", doCreditRequest.getFleetCard().getJobNumber()));
            }
            if (!doCreditRequest.getFleetCard().getLicenseNumber().isEmpty()) {
                result.append("\u001f");
                result.append(packAddition("LICENSENUMBER", doCreditRequest.getFleetCard()
                        .getLicenseNumber()));
            }
            if (!doCreditRequest.getFleetCard().getVehicleNumber().isEmpty()) {
                result.append("\u001f");
                result.append(packAddition("VEHICLENUMBER", doCreditRequest.getFleetCard()
                        .getVehicleNumber()));
            }
        }

        return result.toString();
    }

    /**
     * Rebuilds the additional string from its parsed key/value map, so each key appears only once.
     */
    public static String removeDuplicatedItems(String additional) {
        // Example: if getExtDataMap yields A→1 and B→2, the loop builds "A=1", U+001F, "B=2",
        // U+001F, and the trailing separator is then cut. Entry order follows however the returned
        // map iterates. Input that parses to no entries returns "".
        String result = "";
        for (Map.Entry<String, String> entry : UnpackUtil.getExtDataMap(additional).entrySet()) {
            result = result + entry.getKey() + "=" + entry.getValue() + "\u001f";
        }
        // True only when at least one entry was written, so an empty result is returned untouched.
        if (result.endsWith("\u001f")) {
            return result.substring(0, result.length() - 1);
        }
        return result;
    }


    /**
     * Packs trace data from four optional sources into eleven slots. It returns "" only when all
     * four sources are null; a single null source just leaves its own slots empty. Slot order: ECR
     * reference, invoice, authorization code (from host information), original reference,
     * timestamp, ECR transaction id, original ECR reference, COF original payment service 2000,
     * COF original authorization response, original trace number (from host trace), and COF
     * original transaction identifier.
     */
    public static String packTraceInfo(TraceRequest traceRequest, CofRequest cofRequest, HostTraceRequest hostTraceRequest, HostInformationRequest hostInformationRequest) {
        if (traceRequest == null && cofRequest == null && hostTraceRequest == null && hostInformationRequest == null) {
            return "";
        }
        PaxStringBuilder sb = new PaxStringBuilder();
        sb.append(traceRequest == null ? "" : traceRequest.getEcrReferenceNumber())
                .append("\u001F")
                .append(traceRequest == null ? "" : traceRequest.getInvoiceNumber())
                .append("\u001F")
                .append(hostInformationRequest == null ? "" : hostInformationRequest.getAuthorizationCode())
                .append("\u001F")
                .append(traceRequest == null ? "" : traceRequest.getOriginalReferenceNumber())
                .append("\u001F")
                .append(traceRequest == null ? "" : traceRequest.getTimeStamp())
                .append("\u001F")
                .append(hostTraceRequest == null ? "" : hostTraceRequest.getEcrTransactionId())
                .append("\u001F")
                .append(traceRequest == null ? "" : traceRequest.getOriginalEcrReferenceNumber());

        // Without COF data, two empty slots are still written so slots ten and eleven keep their
        // positions. Example: with only an original trace number "77", it ends up after nine
        // separators, in slot ten.
        if (cofRequest != null) {
            sb.append("\u001F")
                    .append(cofRequest.getOriginalPaymentService2000())
                    .append("\u001F")
                    .append(cofRequest.getOriginalAuthorizationResponse());
        } else {
            sb.append("\u001F")
                    .append("\u001F");
        }
        sb.append("\u001F")
                .append(hostTraceRequest == null ? "" : hostTraceRequest.getOriginalTraceNumber())
                .append("\u001F")
                .append(cofRequest == null ? "" : cofRequest.getOriginalTransactionIdentifier());

        return removeUselessUS(sb.toString());
    }

    /**
     * Three slots: zip code, address, then second address line.
     */
    public static String packAvsInfo(AvsRequest avsRequest) {
        if (avsRequest == null) {
            return "";
        }
        PaxStringBuilder sb = new PaxStringBuilder();
        sb.append(avsRequest.getZipCode())
                .append("\u001F")
                .append(avsRequest.getAddress())
                .append("\u001F")
                .append(avsRequest.getAddress2());

        return removeUselessUS(sb.toString());
    }


    /**
     * Two slots: clerk id, then shift id.
     */
    public static String packCashierInfo(CashierRequest cashierRequest) {
        if (cashierRequest == null) {
            return "";
        }
        PaxStringBuilder sb = new PaxStringBuilder();
        sb.append(cashierRequest.getClerkId())
                .append("\u001F")
                .append(cashierRequest.getShiftId());

        return removeUselessUS(sb.toString());
    }


    /**
     * Five slots in this order: MID, service user, service password, user name, password.
     */
    public static String packHostCredential(HostCredentialRequest hostCredentialRequest) {
        if (hostCredentialRequest == null) {
            return "";
        }
        PaxStringBuilder sb = new PaxStringBuilder();
        sb.append(hostCredentialRequest.getMid())
                .append("\u001F")
                .append(hostCredentialRequest.getServiceUser())
                .append("\u001F")
                .append(hostCredentialRequest.getServicePassword())
                .append("\u001F")
                .append(hostCredentialRequest.getUserName())
                .append("\u001F")
                .append(hostCredentialRequest.getPassword());

        return removeUselessUS(sb.toString());
    }

    /**
     * Six slots: mode, transaction type and secure type as enum indexes (NOT_SET when null), then
     * order number, installment count and current installment. Transaction type comes before
     * secure type in the output.
     */
    public static String packMotoEcommerceInfo(MotoECommerceRequest motoECommerceRequest) {
        if (motoECommerceRequest == null) {
            return "";
        }
        PaxStringBuilder sb = new PaxStringBuilder();
        sb.append(packMotoECommerceMode(motoECommerceRequest.getMode()))
                .append("\u001F")
                .append(packMotoECommerceTransactionType(motoECommerceRequest.getTransactionType()))
                .append("\u001F")
                .append(packSecureType(motoECommerceRequest.getSecureType()))
                .append("\u001F")
                .append(motoECommerceRequest.getOrderNumber())
                .append("\u001F")
                .append(motoECommerceRequest.getInstallments())
                .append("\u001F")
                .append(motoECommerceRequest.getCurrentInstallment());

        return removeUselessUS(sb.toString());
    }


    /**
     * Null maps to MotoECommerceMode.NOT_SET's index, so the first MOTO slot is never left without
     * a value.
     */
    public static String packMotoECommerceMode(MotoECommerceMode motoECommerceMode) {
        if (motoECommerceMode == null) {
            return MotoECommerceMode.NOT_SET.getIndex();
        }
        return motoECommerceMode.getIndex();
    }


    /**
     * Null maps to NOT_SET's index for the third MOTO slot.
     */
    public static String packSecureType(MotoECommerceSecureType motoECommerceSecureType) {
        if (motoECommerceSecureType == null) {
            return MotoECommerceSecureType.NOT_SET.getIndex();
        }
        return motoECommerceSecureType.getIndex();
    }


    /**
     * Null maps to NOT_SET's index for the second MOTO slot.
     */
    public static String packMotoECommerceTransactionType(MotoECommerceTransactionType motoECommerceTransactionType) {
        if (motoECommerceTransactionType == null) {
            return MotoECommerceTransactionType.NOT_SET.getIndex();
        }
        return motoECommerceTransactionType.getIndex();
    }


    /**
     * Holds a single slot, the purchase type index, yet still passes through removeUselessUS like
     * the multi-slot packers.
     */
    public static String packQuasiCashPurchaseInformation(QuasiCashPurchaseInformationRequest quasiCashPurchaseInformationRequest) {
        if (quasiCashPurchaseInformationRequest == null) {
            return "";
        }
        PaxStringBuilder sb = new PaxStringBuilder();
        sb.append(packPurchaseType(quasiCashPurchaseInformationRequest.getPurchaseType()));

        return removeUselessUS(sb.toString());
    }


    /**
     * Null maps to PurchaseType.NOT_SET's index.
     */
    public static String packPurchaseType(PurchaseType purchaseType) {
        if (purchaseType == null) {
            return PurchaseType.NOT_SET.getIndex();
        }
        return purchaseType.getIndex();
    }


    /**
     * Wraps the request in a JSON envelope tagged with protocol version "2.00" and serializes it
     * with a plain Gson (the shared semi-integration Gson stays out of the build).
     */
    public static String packSinglePjRequest(String pjCommand, Request request) {
        // BasePackUtil builds the envelope from the version, the command name and the request. A
        // new default Gson is created on each call, so Gson's defaults apply; for instance, null
        // fields are omitted from the JSON.
        CommRequestJsonEntity commRequestJsonEntity = BasePackUtil.packSinglePjRequest("2.00",
                pjCommand, request);
        Gson gson = new Gson();
        return gson.toJson(commRequestJsonEntity);
    }


    /**
     * Ten slots: room number, folio number, room rate list, primary charge type, no-show flag,
     * check-in date, check-out date, special program code, departure adjusted amount and lodging
     * item list. The two lists use "," and "|" inside their slot, so they never clash with U+001F.
     */
    public static String packLodging(Lodging lodging) {
        if (lodging == null) {
            return "";
        }
        PaxStringBuilder stringBuilder = new PaxStringBuilder();
        stringBuilder.append(lodging.getRoomNumber())
                .append("\u001F")
                .append(lodging.getFolioNumber())
                .append("\u001F")
                .append(packRoomRates(lodging.getRoomRates()))
                .append("\u001F")
                .append(packPrimaryChargeType(lodging.getChargeType()))
                .append("\u001F")
                .append(packLodgingNoShowFlag(lodging.getNoShowFlag()))
                .append("\u001F")
                .append(lodging.getCheckInDate())
                .append("\u001F")
                .append(lodging.getCheckOutDate())
                .append("\u001F")
                .append(packLodgingSpecialProgramCode(lodging.getSpecialProgramCode()))
                .append("\u001F")
                .append(lodging.getDepartureAdjustedAmount())
                .append("\u001F")
                .append(packLodgingItems(lodging.getLodgingItems()));

        return removeUselessUS(stringBuilder.toString());
    }


    /**
     * Each rate is "duration,amount,tax", and rates are joined by "|". Rates (2, 100.00, 8.00) and
     * (1, 120.00, 9.60) give "2,100.00,8.00|1,120.00,9.60". A null or empty list gives "".
     */
    private static String packRoomRates(List<RoomRate> roomRates) {
        if (roomRates == null || roomRates.isEmpty()) {
            return "";
        }
        PaxStringBuilder str = new PaxStringBuilder();
        for (RoomRate roomRate : roomRates) {
            str.append(roomRate.getStayDuration())
                    .append(",")
                    .append(roomRate.getRoomRateAmount())
                    .append(",")
                    .append(roomRate.getRoomRateTax());
            // Whether "|" follows an item is decided by indexOf, which reports the first position
            // holding an equal element. packTaxDetails and the fleet packers use a loop counter
            // instead.
            if (roomRates.indexOf(roomRate) != roomRates.size() - 1) {
                str.append("|");
            }
        }

        return str.toString();
    }


    /**
     * Null maps to PrimaryChargeType.NOT_SET's index for lodging slot four.
     */
    private static String packPrimaryChargeType(PrimaryChargeType primaryChargeType) {
        if (primaryChargeType == null) {
            return PrimaryChargeType.NOT_SET.getIndex();
        }
        return primaryChargeType.getIndex();
    }

    /**
     * Null maps to LodgingNoShowFlag.NOT_SET's index for lodging slot five.
     */
    private static String packLodgingNoShowFlag(LodgingNoShowFlag lodgingNoShowFlag) {
        if (lodgingNoShowFlag == null) {
            return LodgingNoShowFlag.NOT_SET.getIndex();
        }
        return lodgingNoShowFlag.getIndex();
    }


    /**
     * Null maps to NOT_SET's index for lodging slot eight.
     */
    private static String packLodgingSpecialProgramCode(LodgingSpecialProgramCode lodgingSpecialProgramCode) {
        if (lodgingSpecialProgramCode == null) {
            return LodgingSpecialProgramCode.NOT_SET.getIndex();
        }
        return lodgingSpecialProgramCode.getIndex();
    }


    /**
     * Each item is "type index,amount,code", with items joined by "|". A null item type becomes
     * AdditionalChargeItemType.NOT_SET's index. A null or empty list gives "".
     */
    private static String packLodgingItems(List<LodgingItem> lodgingItems) {
        if (lodgingItems == null || lodgingItems.isEmpty()) {
            return "";
        }
        PaxStringBuilder str = new PaxStringBuilder();
        for (LodgingItem lodgingItem : lodgingItems) {
            str.append(packAdditionalChargeItemType(lodgingItem.getItemType()))
                    .append(",")
                    .append(lodgingItem.getItemAmount())
                    .append(",")
                    .append(lodgingItem.getItemCode());

            if (lodgingItems.indexOf(lodgingItem) != lodgingItems.size() - 1) {
                str.append("|");
            }
        }

        return str.toString();
    }


    /**
     * Twenty-four slots in fixed order. The rental program type is slot nine, the vehicle class id
     * slot twenty-two, the extra charge item list slot twenty-three and the extra charges amount
     * slot twenty-four. The extra charge list uses "," and "|" inside its slot.
     */
    public static String packAutoRental(AutoRental autoRental) {
        if (autoRental == null) {
            return "";
        }
        PaxStringBuilder stringBuilder = new PaxStringBuilder();
        stringBuilder.append(autoRental.getAgreementNumber())
                .append("\u001F")
                .append(autoRental.getDailyRate())
                .append("\u001F")
                .append(autoRental.getRentalDuration())
                .append("\u001F")
                .append(autoRental.getInsuranceAmount())
                .append("\u001F")
                .append(autoRental.getMilesAllocated())
                .append("\u001F")
                .append(autoRental.getMileRate())
                .append("\u001F")
                .append(autoRental.getName())
                .append("\u001F")
                .append(autoRental.getDriverLicenseNumber())
                .append("\u001F")
                .append(packAutoRentalProgram(autoRental.getRentalProgramType()))
                .append("\u001F")
                .append(autoRental.getPickupLocationName())
                .append("\u001F")
                .append(autoRental.getPickupCity())
                .append("\u001F")
                .append(autoRental.getPickupState())
                .append("\u001F")
                .append(autoRental.getPickupCountryCode())
                .append("\u001F")
                .append(autoRental.getPickupDatetime())
                .append("\u001F")
                .append(autoRental.getReturnLocation())
                .append("\u001F")
                .append(autoRental.getReturnCity())
                .append("\u001F")
                .append(autoRental.getReturnState())
                .append("\u001F")
                .append(autoRental.getReturnCountryCode())
                .append("\u001F")
                .append(autoRental.getReturnDatetime())
                .append("\u001F")
                .append(autoRental.getTotalMiles())
                .append("\u001F")
                .append(autoRental.getCustomerTaxId())
                .append("\u001F")
                .append(packVechicleClassId(autoRental.getVehicleClassId()))
                .append("\u001F")
                .append(packExtraChargeItems(autoRental.getExtraChargeItems()))
                .append("\u001F")
                .append(autoRental.getExtraChargesAmount());

        return removeUselessUS(stringBuilder.toString());
    }


    /**
     * Null maps to RentalProgramType.NOT_SET's index for auto rental slot nine.
     */
    private static String packAutoRentalProgram(RentalProgramType rentalProgramType) {
        if (rentalProgramType == null) {
            return RentalProgramType.NOT_SET.getIndex();
        }
        return rentalProgramType.getIndex();
    }


    /**
     * Null maps to VehicleClassId.NOT_SET's index for auto rental slot twenty-two.
     */
    private static String packVechicleClassId(VehicleClassId vehicleClassId) {
        if (vehicleClassId == null) {
            return VehicleClassId.NOT_SET.getIndex();
        }
        return vehicleClassId.getIndex();
    }


    /**
     * Each item is its type index, a comma and its amount, with items joined by "|". A null or
     * empty list gives "". The separator uses the same indexOf test as the room rate list.
     */
    private static String packExtraChargeItems(List<ExtraChargeItem> extraChargeItems) {
        if (extraChargeItems == null || extraChargeItems.isEmpty()) {
            return "";
        }

        PaxStringBuilder str = new PaxStringBuilder();
        for (ExtraChargeItem extraChargeItem : extraChargeItems) {
            str.append(packExtraChargeItemType(extraChargeItem.getItemType()))
                    .append(",")
                    .append(extraChargeItem.getExtraChargeAmount());

            if (extraChargeItems.indexOf(extraChargeItem) != extraChargeItems.size() - 1) {
                str.append("|");
            }
        }

        return str.toString();
    }

    /**
     * Null maps to ExtraChargeItemType.NOT_SET's index inside each extra charge item.
     */
    private static String packExtraChargeItemType(ExtraChargeItemType extraChargeItemType) {
        if (extraChargeItemType == null) {
            return ExtraChargeItemType.NOT_SET.getIndex();
        }
        return extraChargeItemType.getIndex();
    }


    /**
     * Null maps to AdditionalChargeItemType.NOT_SET's index inside each lodging item.
     */
    private static String packAdditionalChargeItemType(AdditionalChargeItemType additionalChargeItemType) {
        if (additionalChargeItemType == null) {
            return AdditionalChargeItemType.NOT_SET.getIndex();
        }
        return additionalChargeItemType.getIndex();
    }

    /**
     * pack CommercialRequest to String
     */
    public static String packCommercialInfo(CommercialRequest commercialRequest) {
        // Nineteen slots. Slot three is the tax-exempt index, slot ten holds packTaxDetails output
        // and slot sixteen holds packLineItemDetails output. Those nested formats use ",", "|", RS
        // U+001E and GS U+001D, never U+001F, so the slot boundaries stay unambiguous.
        if (commercialRequest == null) {
            return "";
        }
        PaxStringBuilder sb = new PaxStringBuilder();
        sb.append(commercialRequest.getPoNumber())
                .append("\u001F")
                .append(commercialRequest.getCustomerCode())
                .append("\u001F")
                .append(packTaxExempt(commercialRequest.getTaxExempt()))
                .append("\u001F")
                .append(commercialRequest.getTaxExemptId())
                .append("\u001F")
                .append(commercialRequest.getMerchantTaxId())
                .append("\u001F")
                .append(commercialRequest.getDestinationZipCode())
                .append("\u001F")
                .append(commercialRequest.getProductDescription())
                .append("\u001F")
                .append(commercialRequest.getShipFromZipCode())
                .append("\u001F")
                .append(commercialRequest.getDestinationCountryCode())
                .append("\u001F")
                .append(packTaxDetails(commercialRequest.getTaxDetails()))
                .append("\u001F")
                .append(commercialRequest.getSummaryCommodityCode())
                .append("\u001F")
                .append(commercialRequest.getDiscountAmount())
                .append("\u001F")
                .append(commercialRequest.getFreightAmount())
                .append("\u001F")
                .append(commercialRequest.getDutyAmount())
                .append("\u001F")
                .append(commercialRequest.getOrderDate())
                .append("\u001F")
                .append(packLineItemDetails(commercialRequest.getLineItemDetails()))
                .append("\u001F")
                .append(commercialRequest.getShippingCompany())
                .append("\u001F")
                .append(commercialRequest.getShippingTrackingNumber())
                .append("\u001F")
                .append(commercialRequest.getAdditionalFees());

        return removeUselessUS(sb.toString());
    }


    /**
     * Null maps to TaxExemptIndicator.NOT_SET's index for commercial slot three.
     */
    public static String packTaxExempt(TaxExemptIndicator taxExemptIndicator) {
        if (taxExemptIndicator == null) {
            return TaxExemptIndicator.NOT_SET.getIndex();
        }
        return taxExemptIndicator.getIndex();
    }


    /**
     * Used at two levels: the order's tax details in packCommercialInfo, and each line item's tax
     * details in packLineItemDetails. Each detail has seven comma-separated fields. One detail
     * with amount 1.50, rate 8 and the other strings empty gives "<type index>,1.50,8,,,,". A null
     * or empty list gives "".
     */
    public static String packTaxDetails(List<TaxDetail> taxDetails) {
        PaxStringBuilder sb = new PaxStringBuilder();
        if (taxDetails == null || taxDetails.isEmpty()) {
            return sb.toString();
        }

        for (int i = 0; i < taxDetails.size(); i++) {
            TaxDetail taxDetail = taxDetails.get(i);
            sb.append((taxDetail.getTaxType() == null ? TaxType.NOT_SET : taxDetail.getTaxType()).getIndex())
                    .append(",")
                    .append(taxDetail.getTaxAmount())
                    .append(",")
                    .append(taxDetail.getTaxRate())
                    .append(",")
                    .append(taxDetail.getMerchantTaxId())
                    .append(",")
                    .append(taxDetail.getCustomerTaxId())
                    .append(",")
                    .append(taxDetail.getValueAddedTaxInvoiceNumber())
                    .append(",")
                    .append(taxDetail.getAlternateTaxId());

            // Uses the loop index, so "|" goes only between details, never after the last.
            if (i != taxDetails.size() - 1) {
                sb.append("|");
            }
        }

        return sb.toString();
    }


    /**
     * pack string Line item details
     */
    public static String packLineItemDetails(List<LineItemDetail> lineItemDetails) {
        // Each line item has eleven fields separated by RS U+001E; the tenth is its tax details in
        // packTaxDetails format. Items are separated by GS U+001D. Unlike the other list packers,
        // this one also passes its result through removeUselessUS.
        PaxStringBuilder sb = new PaxStringBuilder();
        if (lineItemDetails == null || lineItemDetails.isEmpty()) {
            return sb.toString();
        }

        for (int i = 0; i < lineItemDetails.size(); i++) {
            LineItemDetail lineItemDetail = lineItemDetails.get(i);
            sb.append(lineItemDetail.getItemSequenceNumber())
                    .append("\u001E")
                    .append(lineItemDetail.getProductCode())
                    .append("\u001E")
                    .append(lineItemDetail.getItemCommodityCode())
                    .append("\u001E")
                    .append(lineItemDetail.getItemDescription())
                    .append("\u001E")
                    .append(lineItemDetail.getItemQuantity())
                    .append("\u001E")
                    .append(lineItemDetail.getItemMeasurementUnit())
                    .append("\u001E")
                    .append(lineItemDetail.getItemUnitPrice())
                    .append("\u001E")
                    .append(lineItemDetail.getItemDiscountAmount())
                    .append("\u001E")
                    .append(lineItemDetail.getItemDiscountRate())
                    .append("\u001E")
                    .append(packTaxDetails(lineItemDetail.getTaxDetails()))
                    .append("\u001E")
                    .append(lineItemDetail.getLineItemTotal());

            if (i != lineItemDetails.size() - 1) {
                sb.append("\u001D");
            }
        }

        return removeUselessUS(sb.toString());
    }


    /**
     * The nesting here is reversed compared with the other packers: code and value are joined by
     * GS U+001D, and entries by US U+001F. Entries (A1, 10) and (B2, 20) give "A1", GS, "10", US,
     * "B2", GS, "20". A null or empty list gives "".
     */
    public static String packFleetDataEntryList(List<FleetDataEntry> fleetDatas) {
        PaxStringBuilder strBuilder = new PaxStringBuilder();
        if (fleetDatas == null || fleetDatas.isEmpty()) {
            return strBuilder.toString();
        }

        for (int i = 0; i < fleetDatas.size(); i++) {
            FleetDataEntry fleetDataEntry = fleetDatas.get(i);
            strBuilder.append(fleetDataEntry.getCode())
                    .append("\u001D")
                    .append(fleetDataEntry.getValue());
            if (i != fleetDatas.size() - 1) {
                strBuilder.append("\u001F");
            }
        }
        return strBuilder.toString();
    }

    /**
     * Writes the "PASSTHRUDATA=FLEET:" prefix once, then five comma-separated fields per product
     * (code, amount, unit price, quantity, unit of measure), with products joined by "|". Products
     * (01, 20.00, 4.00, 5, G) and (02, 3.00, 1.50, 2, U) give
     * "PASSTHRUDATA=FLEET:01,20.00,4.00,5,G|02,3.00,1.50,2,U".
     */
    public static String packFleetDataList(List<FleetData> fleetDatas) {
        PaxStringBuilder strBuilder = new PaxStringBuilder();
        if (fleetDatas == null || fleetDatas.isEmpty()) {
            return strBuilder.toString();
        }

        strBuilder.append("PASSTHRUDATA=FLEET:");
        for (int i = 0; i < fleetDatas.size(); i++) {
            FleetData fleetData = fleetDatas.get(i);
            strBuilder.append(fleetData.getProductCode())
                    .append(",")
                    .append(fleetData.getProductAmount())
                    .append(",")
                    .append(fleetData.getUnitPrice())
                    .append(",")
                    .append(fleetData.getQuantity())
                    .append(",")
                    .append(fleetData.getUnitOfMeasure());
            if (i != fleetDatas.size() - 1) {
                strBuilder.append("|");
            }
        }
        return strBuilder.toString();
    }


    /**
     *
     * @param fsaData
     * @return FsaData string
     */
    public static String packFsaData(FsaData fsaData) {
        // Returns "" when fsaData is null or all eight amounts are empty. Otherwise all eight
        // labelled categories are written in fixed order, with empty amounts adding nothing after
        // their comma. With only Rx 12.00, the result is
        // "PASSTHRUDATA=FSA:HealthCare,|Rx,12.00|Vision,|Dental,|Clinical,|CoPay,|Transit,|OverTheCounter,".
        PaxStringBuilder strBuilder = new PaxStringBuilder();
        if (fsaData == null || isFsaDataEmpty(fsaData)) {
            return strBuilder.toString();
        }

        strBuilder.append("PASSTHRUDATA=FSA:");

        strBuilder.append("HealthCare")
                .append(",")
                .append(fsaData.getHealthCareAmount())
                .append("|");

        strBuilder.append("Rx")
                .append(",")
                .append(fsaData.getRxAmount())
                .append("|");

        strBuilder.append("Vision")
                .append(",")
                .append(fsaData.getVisionAmount())
                .append("|");

        strBuilder.append("Dental")
                .append(",")
                .append(fsaData.getDentalAmount())
                .append("|");

        strBuilder.append("Clinical")
                .append(",")
                .append(fsaData.getClinicalAmount())
                .append("|");

        strBuilder.append("CoPay")
                .append(",")
                .append(fsaData.getCopayAmount())
                .append("|");

        strBuilder.append("Transit")
                .append(",")
                .append(fsaData.getTransitAmount())
                .append("|");

        // The last category gets no trailing "|", so the list ends cleanly.
        strBuilder.append("OverTheCounter")
                .append(",")
                .append(fsaData.getOverTheCounterAmount());

        return strBuilder.toString();
    }


    /**
     * Returns false at the first non-empty amount and true only when all eight are empty. fsaData
     * and every amount must be non-null, since isEmpty is called directly on each. packAdds relies
     * on this check for its conflict test, and packFsaData for its empty result.
     */
    public static boolean isFsaDataEmpty(FsaData fsaData){
        if (!fsaData.getHealthCareAmount().isEmpty()){
            return false;
        }
        if (!fsaData.getRxAmount().isEmpty()){
            return false;
        }
        if (!fsaData.getVisionAmount().isEmpty()){
            return false;
        }
        if (!fsaData.getDentalAmount().isEmpty()){
            return false;
        }
        if (!fsaData.getClinicalAmount().isEmpty()){
            return false;
        }
        if (!fsaData.getCopayAmount().isEmpty()){
            return false;
        }
        if (!fsaData.getTransitAmount().isEmpty()){
            return false;
        }
        return fsaData.getOverTheCounterAmount().isEmpty();
    }
}
