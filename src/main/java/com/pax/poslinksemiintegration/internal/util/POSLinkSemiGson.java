/*
 * Builds the Gson used for this package's data by passing the PoslinkGson builder from the admin
 * module a factory that adds string adapters for the constant types here. When Gson asks the
 * factory for a type, create compares the type's raw class against each constant class and returns
 * the matching adapter; any other type goes to the inherited factory. Every adapter writes a value
 * as the text from getName and reads text back through getValueByName, so the JSON form of each
 * constant is whatever its getName returns. Null is handled unevenly: a null value is written as
 * an empty string, while a JSON null on input becomes the type's NOT_SET constant.
 */
package com.pax.poslinksemiintegration.internal.util;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pax.poslinkadmin.internal.util.PoslinkGson;
import com.pax.poslinksemiintegration.constant.AccessibilityPinPad;
import com.pax.poslinksemiintegration.constant.AdditionalChargeItemType;
import com.pax.poslinksemiintegration.constant.AdditionalResponseDataFlag;
import com.pax.poslinksemiintegration.constant.CardPresentIndicator;
import com.pax.poslinksemiintegration.constant.CardPresentMode;
import com.pax.poslinksemiintegration.constant.CardProgramType;
import com.pax.poslinksemiintegration.constant.CardType;
import com.pax.poslinksemiintegration.constant.CofIndicator;
import com.pax.poslinksemiintegration.constant.CofInitiator;
import com.pax.poslinksemiintegration.constant.ConversionIndicator;
import com.pax.poslinksemiintegration.constant.CvvBypassReason;
import com.pax.poslinksemiintegration.constant.DccCapable;
import com.pax.poslinksemiintegration.constant.DebitAccountType;
import com.pax.poslinksemiintegration.constant.DebitCapable;
import com.pax.poslinksemiintegration.constant.DebitNetwork;
import com.pax.poslinksemiintegration.constant.EbtCountType;
import com.pax.poslinksemiintegration.constant.EnableCardUniqueIdentifier;
import com.pax.poslinksemiintegration.constant.EwicGroupType;
import com.pax.poslinksemiintegration.constant.ExtraChargeItemType;
import com.pax.poslinksemiintegration.constant.FleetCardIndicate;
import com.pax.poslinksemiintegration.constant.ForceCc;
import com.pax.poslinksemiintegration.constant.ForceFsa;
import com.pax.poslinksemiintegration.constant.FpsReceipt;
import com.pax.poslinksemiintegration.constant.GiftCardIndicator;
import com.pax.poslinksemiintegration.constant.GiftCardType;
import com.pax.poslinksemiintegration.constant.GiftTenderType;
import com.pax.poslinksemiintegration.constant.HostGatewayReturnReason;
import com.pax.poslinksemiintegration.constant.HostProgramType;
import com.pax.poslinksemiintegration.constant.LastTransaction;
import com.pax.poslinksemiintegration.constant.LodgingNoShowFlag;
import com.pax.poslinksemiintegration.constant.LodgingSpecialProgramCode;
import com.pax.poslinksemiintegration.constant.MotoECommerceMode;
import com.pax.poslinksemiintegration.constant.MotoECommerceSecureType;
import com.pax.poslinksemiintegration.constant.MotoECommerceTransactionType;
import com.pax.poslinksemiintegration.constant.PinEntryStatus;
import com.pax.poslinksemiintegration.constant.PrimaryChargeType;
import com.pax.poslinksemiintegration.constant.PurchaseType;
import com.pax.poslinksemiintegration.constant.RentalProgramType;
import com.pax.poslinksemiintegration.constant.ReversalStatus;
import com.pax.poslinksemiintegration.constant.SafIndicator;
import com.pax.poslinksemiintegration.constant.SafReportIndicator;
import com.pax.poslinksemiintegration.constant.SignatureAcquireFlag;
import com.pax.poslinksemiintegration.constant.SignatureCaptureFlag;
import com.pax.poslinksemiintegration.constant.SignatureResponseStatus;
import com.pax.poslinksemiintegration.constant.SignatureUploadFlag;
import com.pax.poslinksemiintegration.constant.TaxExemptIndicator;
import com.pax.poslinksemiintegration.constant.TaxType;
import com.pax.poslinksemiintegration.constant.TipRequestFlag;
import com.pax.poslinksemiintegration.constant.TokenRequestFlag;
import com.pax.poslinksemiintegration.constant.TorRecordType;
import com.pax.poslinksemiintegration.constant.TransactionResultType;
import com.pax.poslinksemiintegration.constant.VasFlag;
import com.pax.poslinksemiintegration.constant.VehicleClassId;
import com.pax.poslinksemiintegration.constant.VehicleUsageCode;

import java.io.IOException;

/**
 * Holds no state of its own; everything it offers is static.
 */
public class POSLinkSemiGson {
    /**
     * Each call builds a new AdapterFactory and passes it to PoslinkGson.getGson, which sets the
     * rest of the Gson configuration.
     */
    public static Gson getGson() {
        return PoslinkGson.getGson(new POSLinkSemiGson.AdapterFactory());
    }

    /**
     * Extends the admin module's factory so the constant types in this package are matched first,
     * while every other type still reaches the inherited create.
     */
    public static class AdapterFactory extends PoslinkGson.AdapterFactory {
        /**
         * Matches on the exact raw class with ==, so only a type whose raw class is one of the
         * listed constants gets a custom adapter. For example, a field declared as TaxType fails
         * 45 comparisons before it matches, and ConversionIndicator, checked last, fails 53. The
         * branches cannot overlap, so their order changes only how many comparisons run, never
         * which adapter is chosen.
         */
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            //noinspection unchecked
            Class<T> rawType = (Class<T>) type.getRawType();
            // The cast to TypeAdapter<T> holds because a branch is entered only when T's raw class
            // equals the adapter's constant class; a new adapter with no fields is built on every
            // call.
            if (rawType == AccessibilityPinPad.class) {
                return (TypeAdapter<T>) new AccessibilityPinPadAdapter();
            } else if (rawType == AdditionalChargeItemType.class) {
                return (TypeAdapter<T>) new AdditionalChargeItemTypeAdapter();
            } else if (rawType == AdditionalResponseDataFlag.class) {
                return (TypeAdapter<T>) new AdditionalResponseDataFlagAdapter();
            } else if (rawType == CardPresentIndicator.class) {
                return (TypeAdapter<T>) new CardPresentIndicatorAdapter();
            } else if (rawType == CardPresentMode.class) {
                return (TypeAdapter<T>) new CardPresentModeAdapter();
            } else if (rawType == CardProgramType.class) {
                return (TypeAdapter<T>) new CardProgramTypeAdapter();
            } else if (rawType == CardType.class) {
                return (TypeAdapter<T>) new CardTypeAdapter();
            } else if (rawType == CofIndicator.class) {
                return (TypeAdapter<T>) new CofIndicatorAdapter();
            } else if (rawType == CofInitiator.class) {
                return (TypeAdapter<T>) new CofInitiatorAdapter();
            } else if (rawType == CvvBypassReason.class) {
                return (TypeAdapter<T>) new CvvBypassReasonAdapter();
            } else if (rawType == DccCapable.class) {
                return (TypeAdapter<T>) new DccCapableAdapter();
            } else if (rawType == DebitAccountType.class) {
                return (TypeAdapter<T>) new DebitAccountTypeAdapter();
            } else if (rawType == DebitCapable.class) {
                return (TypeAdapter<T>) new DebitCapableAdapter();
            } else if (rawType == DebitNetwork.class) {
                return (TypeAdapter<T>) new DebitNetworkAdapter();
            } else if (rawType == EbtCountType.class) {
                return (TypeAdapter<T>) new EbtCountTypeAdapter();
            } else if (rawType == EnableCardUniqueIdentifier.class) {
                return (TypeAdapter<T>) new EnableCardUniqueIdentifierAdapter();
            } else if (rawType == EwicGroupType.class) {
                return (TypeAdapter<T>) new EwicGroupTypeAdapter();
            } else if (rawType == ExtraChargeItemType.class) {
                return (TypeAdapter<T>) new ExtraChargeItemTypeAdapter();
            } else if (rawType == FleetCardIndicate.class) {
                return (TypeAdapter<T>) new FleetCardIndicateAdapter();
            } else if (rawType == ForceCc.class) {
                return (TypeAdapter<T>) new ForceCcAdapter();
            } else if (rawType == ForceFsa.class) {
                return (TypeAdapter<T>) new ForceFsaAdapter();
            } else if (rawType == FpsReceipt.class) {
                return (TypeAdapter<T>) new FpsReceiptAdapter();
            } else if (rawType == GiftCardIndicator.class) {
                return (TypeAdapter<T>) new GiftCardIndicatorAdapter();
            } else if (rawType == GiftCardType.class) {
                return (TypeAdapter<T>) new GiftCardTypeAdapter();
            } else if (rawType == GiftTenderType.class) {
                return (TypeAdapter<T>) new GiftTenderTypeAdapter();
            } else if (rawType == HostGatewayReturnReason.class) {
                return (TypeAdapter<T>) new HostGatewayReturnReasonAdapter();
            } else if (rawType == HostProgramType.class) {
                return (TypeAdapter<T>) new HostProgramTypeAdapter();
            } else if (rawType == LastTransaction.class) {
                return (TypeAdapter<T>) new LastTransactionAdapter();
            } else if (rawType == LodgingNoShowFlag.class) {
                return (TypeAdapter<T>) new LodgingNoShowFlagAdapter();
            } else if (rawType == LodgingSpecialProgramCode.class) {
                return (TypeAdapter<T>) new LodgingSpecialProgramCodeAdapter();
            } else if (rawType == MotoECommerceMode.class) {
                return (TypeAdapter<T>) new MotoECommerceModeAdapter();
            } else if (rawType == MotoECommerceSecureType.class) {
                return (TypeAdapter<T>) new MotoECommerceSecureTypeAdapter();
            } else if (rawType == MotoECommerceTransactionType.class) {
                return (TypeAdapter<T>) new MotoECommerceTransactionTypeAdapter();
            } else if (rawType == PinEntryStatus.class) {
                return (TypeAdapter<T>) new PinEntryStatusAdapter();
            } else if (rawType == PrimaryChargeType.class) {
                return (TypeAdapter<T>) new PrimaryChargeTypeAdapter();
            } else if (rawType == PurchaseType.class) {
                return (TypeAdapter<T>) new PurchaseTypeAdapter();
            } else if (rawType == RentalProgramType.class) {
                return (TypeAdapter<T>) new RentalProgramTypeAdapter();
            } else if (rawType == ReversalStatus.class) {
                return (TypeAdapter<T>) new ReversalStatusAdapter();
            } else if (rawType == SafIndicator.class) {
                return (TypeAdapter<T>) new SafIndicatorAdapter();
            } else if (rawType == SafReportIndicator.class) {
                return (TypeAdapter<T>) new SafReportIndicatorAdapter();
            } else if (rawType == SignatureAcquireFlag.class) {
                return (TypeAdapter<T>) new SignatureAcquireFlagAdapter();
            } else if (rawType == SignatureCaptureFlag.class) {
                return (TypeAdapter<T>) new SignatureCaptureFlagAdapter();
            } else if (rawType == SignatureResponseStatus.class) {
                return (TypeAdapter<T>) new SignatureResponseStatusAdapter();
            } else if (rawType == SignatureUploadFlag.class) {
                return (TypeAdapter<T>) new SignatureUploadFlagAdapter();
            } else if (rawType == TaxExemptIndicator.class) {
                return (TypeAdapter<T>) new TaxExemptIndicatorAdapter();
            } else if (rawType == TaxType.class) {
                return (TypeAdapter<T>) new TaxTypeAdapter();
            } else if (rawType == TipRequestFlag.class) {
                return (TypeAdapter<T>) new TipRequestFlagAdapter();
            } else if (rawType == TokenRequestFlag.class) {
                return (TypeAdapter<T>) new TokenRequestFlagAdapter();
            } else if (rawType == TorRecordType.class) {
                return (TypeAdapter<T>) new TorRecordTypeAdapter();
            } else if (rawType == TransactionResultType.class) {
                return (TypeAdapter<T>) new TransactionResultTypeAdapter();
            } else if (rawType == VasFlag.class) {
                return (TypeAdapter<T>) new VasFlagAdapter();
            } else if (rawType == VehicleClassId.class) {
                return (TypeAdapter<T>) new VehicleClassIdAdapter();
            } else if (rawType == VehicleUsageCode.class) {
                return (TypeAdapter<T>) new VehicleUsageCodeAdapter();
            } else if (rawType == ConversionIndicator.class) {
                return (TypeAdapter<T>) new ConversionIndicatorAdapter();
            }
            // Any type not listed, including unrelated classes, falls through to the parent
            // factory, and its result is returned unchanged.
            return super.create(gson, type);
        }
    }

    /**
     * Converts AccessibilityPinPad to and from a JSON string; it has no fields, so nothing carries
     * over between the factory's separate instances.
     */
    public static class AccessibilityPinPadAdapter extends TypeAdapter<AccessibilityPinPad> {
        @Override
        public void write(JsonWriter out, AccessibilityPinPad value) throws IOException {
            // The null check must come before getName, which would otherwise throw
            // NullPointerException; a null is written as the quoted empty string rather than as
            // JSON null.
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public AccessibilityPinPad read(JsonReader in) throws IOException {
            // peek only inspects the next token; when that token is NULL, nextNull consumes it so
            // the reader moves past it, and NOT_SET is returned.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return AccessibilityPinPad.NOT_SET;
            }
            // nextString also accepts a JSON number and returns its text, so 3 arrives here as
            // "3"; a boolean, object or array token makes it throw IllegalStateException instead.
            return AccessibilityPinPad.getValueByName(in.nextString());
        }
    }

    /**
     * Serializes AdditionalChargeItemType by name; create selects it with its second identity
     * check, after one failed comparison.
     */
    public static class AdditionalChargeItemTypeAdapter extends TypeAdapter<AdditionalChargeItemType> {
        @Override
        public void write(JsonWriter out, AdditionalChargeItemType value) throws IOException {
            // Because null is written as "", reading the same output back goes through
            // getValueByName("") rather than the NULL branch below, so what a null becomes on the
            // return trip depends on getValueByName.
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public AdditionalChargeItemType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return AdditionalChargeItemType.NOT_SET;
            }
            // Whatever getValueByName returns for the text, including for a name it does not
            // recognise, is handed to Gson with no further check here.
            return AdditionalChargeItemType.getValueByName(in.nextString());
        }
    }

    /**
     * Round-trips AdditionalResponseDataFlag through the text from getName, so changing that text
     * in the type changes both the JSON written and the JSON accepted.
     */
    public static class AdditionalResponseDataFlagAdapter extends TypeAdapter<AdditionalResponseDataFlag> {
        @Override
        public void write(JsonWriter out, AdditionalResponseDataFlag value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public AdditionalResponseDataFlag read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                // Without nextNull the NULL token would stay unread, and the enclosing read would
                // fail when it next expects a property name.
                in.nextNull();
                return AdditionalResponseDataFlag.NOT_SET;
            }
            return AdditionalResponseDataFlag.getValueByName(in.nextString());
        }
    }

    /**
     * Maps CardPresentIndicator fields; create reaches it only when the declared type is exactly
     * CardPresentIndicator, after three failed identity checks.
     */
    public static class CardPresentIndicatorAdapter extends TypeAdapter<CardPresentIndicator> {
        @Override
        public void write(JsonWriter out, CardPresentIndicator value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public CardPresentIndicator read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                // A JSON null yields NOT_SET rather than a Java null, so code that reads this
                // field after deserialization gets a constant even when the input held null.
                return CardPresentIndicator.NOT_SET;
            }
            return CardPresentIndicator.getValueByName(in.nextString());
        }
    }

    /**
     * Handles CardPresentMode; like its neighbours it keeps no fields, so no value from one call
     * affects the next.
     */
    public static class CardPresentModeAdapter extends TypeAdapter<CardPresentMode> {
        @Override
        public void write(JsonWriter out, CardPresentMode value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public CardPresentMode read(JsonReader in) throws IOException {
            // Only an explicit JSON null takes this branch; when Gson's reflective adapter reads
            // the enclosing object, a missing key never calls read, so such a field keeps its
            // initial value instead of becoming NOT_SET.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return CardPresentMode.NOT_SET;
            }
            return CardPresentMode.getValueByName(in.nextString());
        }
    }

    /**
     * Writes a CardProgramType as its getName text and reads it back through getValueByName; the
     * two must agree for a value to survive a round trip.
     */
    public static class CardProgramTypeAdapter extends TypeAdapter<CardProgramType> {
        @Override
        public void write(JsonWriter out, CardProgramType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            // A non-null value, NOT_SET included, is written through getName like any other, so
            // NOT_SET goes out as whatever text that method gives it rather than as JSON null.
            out.value(value.getName());
        }

        @Override
        public CardProgramType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return CardProgramType.NOT_SET;
            }
            return CardProgramType.getValueByName(in.nextString());
        }
    }

    /**
     * CardType adapter; this is the seventh identity check in create, reached after six failed
     * comparisons.
     */
    public static class CardTypeAdapter extends TypeAdapter<CardType> {
        @Override
        public void write(JsonWriter out, CardType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public CardType read(JsonReader in) throws IOException {
            // peek is called once, and exactly one of nextNull or nextString then consumes the
            // token, which keeps the reader aligned for the field that follows.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return CardType.NOT_SET;
            }
            return CardType.getValueByName(in.nextString());
        }
    }

    /**
     * Converts CofIndicator; every constant adapter in this class has this same shape, so a change
     * to the null policy must be made in each class separately.
     */
    public static class CofIndicatorAdapter extends TypeAdapter<CofIndicator> {
        @Override
        public void write(JsonWriter out, CofIndicator value) throws IOException {
            // Writing a string even for null keeps the key present with "" as its value, whereas a
            // nullValue call on a writer with serializeNulls off would drop the key.
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public CofIndicator read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return CofIndicator.NOT_SET;
            }
            return CofIndicator.getValueByName(in.nextString());
        }
    }

    /**
     * CofInitiator adapter, chosen in create right after CofIndicator; the two are different
     * classes, so the identity comparison keeps them apart.
     */
    public static class CofInitiatorAdapter extends TypeAdapter<CofInitiator> {
        @Override
        public void write(JsonWriter out, CofInitiator value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public CofInitiator read(JsonReader in) throws IOException {
            // Every JSON null yields the same CofInitiator.NOT_SET reference, not a newly built
            // object.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return CofInitiator.NOT_SET;
            }
            return CofInitiator.getValueByName(in.nextString());
        }
    }

    /**
     * CvvBypassReason adapter; write and read mirror each other except for null, which goes out as
     * "" and comes in as NOT_SET only when the input token is a real null.
     */
    public static class CvvBypassReasonAdapter extends TypeAdapter<CvvBypassReason> {
        @Override
        public void write(JsonWriter out, CvvBypassReason value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public CvvBypassReason read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return CvvBypassReason.NOT_SET;
            }
            // A numeric token such as 1 is accepted here because nextString returns the number's
            // text, "1", which getValueByName then resolves as a name.
            return CvvBypassReason.getValueByName(in.nextString());
        }
    }

    /**
     * Maps DccCapable; it is eleventh in the factory's chain, so ten identity checks fail before
     * this one matches.
     */
    public static class DccCapableAdapter extends TypeAdapter<DccCapable> {
        @Override
        public void write(JsonWriter out, DccCapable value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            // getName supplies the only text written for a non-null DccCapable; no other state of
            // the object reaches the output.
            out.value(value.getName());
        }

        @Override
        public DccCapable read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return DccCapable.NOT_SET;
            }
            return DccCapable.getValueByName(in.nextString());
        }
    }

    /**
     * DebitAccountType adapter; as a TypeAdapter it works directly on the streaming reader and
     * writer, without building a JSON tree.
     */
    public static class DebitAccountTypeAdapter extends TypeAdapter<DebitAccountType> {
        @Override
        public void write(JsonWriter out, DebitAccountType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public DebitAccountType read(JsonReader in) throws IOException {
            // The peek test matters because nextString throws IllegalStateException on a NULL
            // token; this check turns that case into NOT_SET.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return DebitAccountType.NOT_SET;
            }
            return DebitAccountType.getValueByName(in.nextString());
        }
    }

    /**
     * Handles DebitCapable fields; create reaches it after twelve failed identity checks.
     */
    public static class DebitCapableAdapter extends TypeAdapter<DebitCapable> {
        @Override
        public void write(JsonWriter out, DebitCapable value) throws IOException {
            // After writing "" the method returns at once, so each call emits exactly one value,
            // which the writer needs after a property name.
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public DebitCapable read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return DebitCapable.NOT_SET;
            }
            return DebitCapable.getValueByName(in.nextString());
        }
    }

    /**
     * DebitNetwork adapter; like every adapter here it is a public static nested class, so it can
     * be built or registered on its own, without the factory.
     */
    public static class DebitNetworkAdapter extends TypeAdapter<DebitNetwork> {
        @Override
        public void write(JsonWriter out, DebitNetwork value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public DebitNetwork read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return DebitNetwork.NOT_SET;
            }
            // The text goes to DebitNetwork.getValueByName exactly as read, with no trimming or
            // case change here, so surrounding spaces or a different case arrive unchanged.
            return DebitNetwork.getValueByName(in.nextString());
        }
    }

    /**
     * EbtCountType adapter, fifteenth in create's chain.
     */
    public static class EbtCountTypeAdapter extends TypeAdapter<EbtCountType> {
        @Override
        public void write(JsonWriter out, EbtCountType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public EbtCountType read(JsonReader in) throws IOException {
            // JSON produced elsewhere may carry either null or "" for an empty EbtCountType; only
            // null is certain to become NOT_SET here, while "" goes through getValueByName.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return EbtCountType.NOT_SET;
            }
            return EbtCountType.getValueByName(in.nextString());
        }
    }

    /**
     * EnableCardUniqueIdentifier adapter; create reaches it after fifteen failed checks.
     */
    public static class EnableCardUniqueIdentifierAdapter extends TypeAdapter<EnableCardUniqueIdentifier> {
        @Override
        public void write(JsonWriter out, EnableCardUniqueIdentifier value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public EnableCardUniqueIdentifier read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return EnableCardUniqueIdentifier.NOT_SET;
            }
            // An unexpected token such as true or an object is not absorbed here: nextString
            // throws, and Gson.fromJson reports the error as a JsonSyntaxException.
            return EnableCardUniqueIdentifier.getValueByName(in.nextString());
        }
    }

    /**
     * EwicGroupType adapter; write accepts any EwicGroupType reference, NOT_SET included, and only
     * a Java null gets special handling.
     */
    public static class EwicGroupTypeAdapter extends TypeAdapter<EwicGroupType> {
        @Override
        public void write(JsonWriter out, EwicGroupType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public EwicGroupType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return EwicGroupType.NOT_SET;
            }
            // getValueByName receives the raw token text; the rules for unknown or duplicate names
            // belong to EwicGroupType, not to this adapter.
            return EwicGroupType.getValueByName(in.nextString());
        }
    }

    /**
     * ExtraChargeItemType adapter, kept apart from the AdditionalChargeItemType one because the
     * factory dispatches on the exact class.
     */
    public static class ExtraChargeItemTypeAdapter extends TypeAdapter<ExtraChargeItemType> {
        @Override
        public void write(JsonWriter out, ExtraChargeItemType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            // Example: a value whose getName returns "A" is written as the JSON string "A", and
            // reading "A" later calls getValueByName("A").
            out.value(value.getName());
        }

        @Override
        public ExtraChargeItemType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return ExtraChargeItemType.NOT_SET;
            }
            return ExtraChargeItemType.getValueByName(in.nextString());
        }
    }

    /**
     * FleetCardIndicate adapter; it is the nineteenth check in create.
     */
    public static class FleetCardIndicateAdapter extends TypeAdapter<FleetCardIndicate> {
        @Override
        public void write(JsonWriter out, FleetCardIndicate value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public FleetCardIndicate read(JsonReader in) throws IOException {
            // The test looks only at the peeked token, so the JSON string "null" is a STRING token
            // and goes to getValueByName instead.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return FleetCardIndicate.NOT_SET;
            }
            return FleetCardIndicate.getValueByName(in.nextString());
        }
    }

    /**
     * ForceCc adapter; its NULL branch always yields ForceCc.NOT_SET, and for any other token the
     * result is decided by getValueByName alone.
     */
    public static class ForceCcAdapter extends TypeAdapter<ForceCc> {
        @Override
        public void write(JsonWriter out, ForceCc value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public ForceCc read(JsonReader in) throws IOException {
            // NOT_SET is returned directly for null input; no lookup of an empty or default name
            // takes place.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return ForceCc.NOT_SET;
            }
            return ForceCc.getValueByName(in.nextString());
        }
    }

    /**
     * ForceFsa adapter, chosen right after ForceCc in create; the two share the pattern but no
     * code.
     */
    public static class ForceFsaAdapter extends TypeAdapter<ForceFsa> {
        @Override
        public void write(JsonWriter out, ForceFsa value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            // If getName returned null, JsonWriter.value(String) would write JSON null, so the
            // empty-string rule above covers only a null ForceFsa, not a null name.
            out.value(value.getName());
        }

        @Override
        public ForceFsa read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return ForceFsa.NOT_SET;
            }
            return ForceFsa.getValueByName(in.nextString());
        }
    }

    /**
     * FpsReceipt adapter; it is the twenty-second identity check in create.
     */
    public static class FpsReceiptAdapter extends TypeAdapter<FpsReceipt> {
        @Override
        public void write(JsonWriter out, FpsReceipt value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public FpsReceipt read(JsonReader in) throws IOException {
            // nextNull both checks and consumes the NULL token; on any other token it would throw,
            // a case the peek test rules out.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return FpsReceipt.NOT_SET;
            }
            return FpsReceipt.getValueByName(in.nextString());
        }
    }

    /**
     * GiftCardIndicator adapter; GiftCardType and GiftTenderType are different classes, each with
     * its own branch and adapter.
     */
    public static class GiftCardIndicatorAdapter extends TypeAdapter<GiftCardIndicator> {
        @Override
        public void write(JsonWriter out, GiftCardIndicator value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public GiftCardIndicator read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return GiftCardIndicator.NOT_SET;
            }
            // Input moves from token to nextString text to GiftCardIndicator.getValueByName to
            // field value; this adapter adds no validation between those steps.
            return GiftCardIndicator.getValueByName(in.nextString());
        }
    }

    /**
     * GiftCardType adapter, twenty-fourth in the chain.
     */
    public static class GiftCardTypeAdapter extends TypeAdapter<GiftCardType> {
        @Override
        public void write(JsonWriter out, GiftCardType value) throws IOException {
            // A null GiftCardType produces the JSON text "" (a pair of quotes), never the literal
            // null.
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public GiftCardType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return GiftCardType.NOT_SET;
            }
            return GiftCardType.getValueByName(in.nextString());
        }
    }

    /**
     * GiftTenderType adapter; Gson calls write for a field even when its value is null, because
     * adapters from this factory are not wrapped with nullSafe, which is why the null check sits
     * here.
     */
    public static class GiftTenderTypeAdapter extends TypeAdapter<GiftTenderType> {
        @Override
        public void write(JsonWriter out, GiftTenderType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public GiftTenderType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return GiftTenderType.NOT_SET;
            }
            // Any string in the input is accepted; whether it maps to a GiftTenderType constant is
            // decided by getValueByName alone.
            return GiftTenderType.getValueByName(in.nextString());
        }
    }

    /**
     * HostGatewayReturnReason adapter; it is twenty-sixth in create, after twenty-five failed
     * checks.
     */
    public static class HostGatewayReturnReasonAdapter extends TypeAdapter<HostGatewayReturnReason> {
        @Override
        public void write(JsonWriter out, HostGatewayReturnReason value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public HostGatewayReturnReason read(JsonReader in) throws IOException {
            // read has only two outcomes, NOT_SET for a null token or the lookup result otherwise;
            // there is no catch, so an IOException from the reader propagates.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return HostGatewayReturnReason.NOT_SET;
            }
            return HostGatewayReturnReason.getValueByName(in.nextString());
        }
    }

    /**
     * HostProgramType adapter; write and read each handle exactly one JSON value, so it works for
     * array elements as well as object fields.
     */
    public static class HostProgramTypeAdapter extends TypeAdapter<HostProgramType> {
        @Override
        public void write(JsonWriter out, HostProgramType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public HostProgramType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return HostProgramType.NOT_SET;
            }
            // In a JSON array of HostProgramType each element passes through this read in turn, so
            // a null element becomes NOT_SET and a string element is looked up by name.
            return HostProgramType.getValueByName(in.nextString());
        }
    }

    /**
     * LastTransaction adapter, the twenty-eighth identity check in create.
     */
    public static class LastTransactionAdapter extends TypeAdapter<LastTransaction> {
        @Override
        public void write(JsonWriter out, LastTransaction value) throws IOException {
            // In a list of LastTransaction a null element is written as "", just as a null field
            // is, so the array keeps its length.
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public LastTransaction read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return LastTransaction.NOT_SET;
            }
            return LastTransaction.getValueByName(in.nextString());
        }
    }

    /**
     * LodgingNoShowFlag adapter; read and write keep no state, so the order in which they are
     * called does not matter.
     */
    public static class LodgingNoShowFlagAdapter extends TypeAdapter<LodgingNoShowFlag> {
        @Override
        public void write(JsonWriter out, LodgingNoShowFlag value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public LodgingNoShowFlag read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return LodgingNoShowFlag.NOT_SET;
            }
            // Example: input "X" peeks as STRING, skips the null branch, nextString yields "X",
            // and LodgingNoShowFlag.getValueByName("X") supplies the result.
            return LodgingNoShowFlag.getValueByName(in.nextString());
        }
    }

    /**
     * LodgingSpecialProgramCode adapter, thirtieth in create's chain.
     */
    public static class LodgingSpecialProgramCodeAdapter extends TypeAdapter<LodgingSpecialProgramCode> {
        @Override
        public void write(JsonWriter out, LodgingSpecialProgramCode value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public LodgingSpecialProgramCode read(JsonReader in) throws IOException {
            // NULL is the only token treated specially; numbers and strings both fall through to
            // nextString.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return LodgingSpecialProgramCode.NOT_SET;
            }
            return LodgingSpecialProgramCode.getValueByName(in.nextString());
        }
    }

    /**
     * MotoECommerceMode adapter; it is one of three related types whose adapters are picked by
     * separate branches.
     */
    public static class MotoECommerceModeAdapter extends TypeAdapter<MotoECommerceMode> {
        @Override
        public void write(JsonWriter out, MotoECommerceMode value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            // value.getName() is the whole serialized form; no other state of the
            // MotoECommerceMode object is written.
            out.value(value.getName());
        }

        @Override
        public MotoECommerceMode read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return MotoECommerceMode.NOT_SET;
            }
            return MotoECommerceMode.getValueByName(in.nextString());
        }
    }

    /**
     * MotoECommerceSecureType adapter, the thirty-second identity check in create.
     */
    public static class MotoECommerceSecureTypeAdapter extends TypeAdapter<MotoECommerceSecureType> {
        @Override
        public void write(JsonWriter out, MotoECommerceSecureType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public MotoECommerceSecureType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                // Returning after nextNull leaves the reader just past the null, ready for the
                // next name or closing bracket.
                return MotoECommerceSecureType.NOT_SET;
            }
            return MotoECommerceSecureType.getValueByName(in.nextString());
        }
    }

    /**
     * MotoECommerceTransactionType adapter; it is the thirty-third check in create, after the mode
     * and secure-type branches.
     */
    public static class MotoECommerceTransactionTypeAdapter extends TypeAdapter<MotoECommerceTransactionType> {
        @Override
        public void write(JsonWriter out, MotoECommerceTransactionType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public MotoECommerceTransactionType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return MotoECommerceTransactionType.NOT_SET;
            }
            // A numeric token is passed on as the text nextString gives for it; whether that text
            // names a constant is for getValueByName to decide.
            return MotoECommerceTransactionType.getValueByName(in.nextString());
        }
    }

    /**
     * PinEntryStatus adapter, the thirty-fourth check in create.
     */
    public static class PinEntryStatusAdapter extends TypeAdapter<PinEntryStatus> {
        @Override
        public void write(JsonWriter out, PinEntryStatus value) throws IOException {
            // Gson passes null field values straight to this adapter, so without this guard
            // getName would throw NullPointerException during serialization.
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public PinEntryStatus read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return PinEntryStatus.NOT_SET;
            }
            return PinEntryStatus.getValueByName(in.nextString());
        }
    }

    /**
     * PrimaryChargeType adapter; create returns it without consulting the inherited factory, so
     * the parent's handling of this type never applies.
     */
    public static class PrimaryChargeTypeAdapter extends TypeAdapter<PrimaryChargeType> {
        @Override
        public void write(JsonWriter out, PrimaryChargeType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public PrimaryChargeType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return PrimaryChargeType.NOT_SET;
            }
            // getValueByName is a static lookup on PrimaryChargeType; this adapter does not cache
            // its results.
            return PrimaryChargeType.getValueByName(in.nextString());
        }
    }

    /**
     * PurchaseType adapter, the thirty-sixth identity check.
     */
    public static class PurchaseTypeAdapter extends TypeAdapter<PurchaseType> {
        @Override
        public void write(JsonWriter out, PurchaseType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public PurchaseType read(JsonReader in) throws IOException {
            // peek may read ahead from the underlying source and can throw IOException on a broken
            // stream before any branch is taken.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return PurchaseType.NOT_SET;
            }
            return PurchaseType.getValueByName(in.nextString());
        }
    }

    /**
     * RentalProgramType adapter; it handles null in both directions through its own checks rather
     * than through Gson.
     */
    public static class RentalProgramTypeAdapter extends TypeAdapter<RentalProgramType> {
        @Override
        public void write(JsonWriter out, RentalProgramType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            // A non-null RentalProgramType is always written as a JSON string and never as a
            // number, even if its name text is made only of digits.
            out.value(value.getName());
        }

        @Override
        public RentalProgramType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return RentalProgramType.NOT_SET;
            }
            return RentalProgramType.getValueByName(in.nextString());
        }
    }

    /**
     * ReversalStatus adapter, thirty-eighth in create.
     */
    public static class ReversalStatusAdapter extends TypeAdapter<ReversalStatus> {
        @Override
        public void write(JsonWriter out, ReversalStatus value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public ReversalStatus read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                // This branch never leaves the field null, so code that looks for an empty
                // ReversalStatus after a read should compare against NOT_SET.
                return ReversalStatus.NOT_SET;
            }
            return ReversalStatus.getValueByName(in.nextString());
        }
    }

    /**
     * SafIndicator adapter; SafReportIndicator is a different class, and the next branch in create
     * selects its adapter.
     */
    public static class SafIndicatorAdapter extends TypeAdapter<SafIndicator> {
        @Override
        public void write(JsonWriter out, SafIndicator value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public SafIndicator read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return SafIndicator.NOT_SET;
            }
            // If the reader is lenient, an unquoted word is also returned by nextString as text
            // and passed on unchanged.
            return SafIndicator.getValueByName(in.nextString());
        }
    }

    /**
     * SafReportIndicator adapter, the fortieth identity check in create.
     */
    public static class SafReportIndicatorAdapter extends TypeAdapter<SafReportIndicator> {
        @Override
        public void write(JsonWriter out, SafReportIndicator value) throws IOException {
            // A null SafReportIndicator is written as an empty string, so readers of the JSON see
            // a string value for this field in every case.
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public SafReportIndicator read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return SafReportIndicator.NOT_SET;
            }
            return SafReportIndicator.getValueByName(in.nextString());
        }
    }

    /**
     * SignatureAcquireFlag adapter; it is the first of four signature-related types, each with its
     * own branch.
     */
    public static class SignatureAcquireFlagAdapter extends TypeAdapter<SignatureAcquireFlag> {
        @Override
        public void write(JsonWriter out, SignatureAcquireFlag value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public SignatureAcquireFlag read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return SignatureAcquireFlag.NOT_SET;
            }
            // nextString moves the reader past the token before the lookup, so an unrecognised
            // name does not stall parsing.
            return SignatureAcquireFlag.getValueByName(in.nextString());
        }
    }

    /**
     * SignatureCaptureFlag adapter, forty-second in create.
     */
    public static class SignatureCaptureFlagAdapter extends TypeAdapter<SignatureCaptureFlag> {
        @Override
        public void write(JsonWriter out, SignatureCaptureFlag value) throws IOException {
            // Null and NOT_SET are written differently, null as "" and NOT_SET as its getName
            // text, so the output tells them apart only if those texts differ.
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public SignatureCaptureFlag read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return SignatureCaptureFlag.NOT_SET;
            }
            return SignatureCaptureFlag.getValueByName(in.nextString());
        }
    }

    /**
     * SignatureResponseStatus adapter; it is the forty-third identity check, following
     * SignatureCaptureFlag.
     */
    public static class SignatureResponseStatusAdapter extends TypeAdapter<SignatureResponseStatus> {
        @Override
        public void write(JsonWriter out, SignatureResponseStatus value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public SignatureResponseStatus read(JsonReader in) throws IOException {
            // Testing the token before consuming it lets one method handle both null and string
            // input without catching exceptions.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return SignatureResponseStatus.NOT_SET;
            }
            return SignatureResponseStatus.getValueByName(in.nextString());
        }
    }

    /**
     * SignatureUploadFlag adapter, the last of the signature group in create's order.
     */
    public static class SignatureUploadFlagAdapter extends TypeAdapter<SignatureUploadFlag> {
        @Override
        public void write(JsonWriter out, SignatureUploadFlag value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            // Gson writes the enclosing key; this method writes only the value that follows it.
            out.value(value.getName());
        }

        @Override
        public SignatureUploadFlag read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return SignatureUploadFlag.NOT_SET;
            }
            return SignatureUploadFlag.getValueByName(in.nextString());
        }
    }

    /**
     * TaxExemptIndicator adapter; it is the forty-fifth check in create, just before TaxType.
     */
    public static class TaxExemptIndicatorAdapter extends TypeAdapter<TaxExemptIndicator> {
        @Override
        public void write(JsonWriter out, TaxExemptIndicator value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public TaxExemptIndicator read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return TaxExemptIndicator.NOT_SET;
            }
            // Example: reading [null, "Y"] as a list yields NOT_SET for the first element and
            // TaxExemptIndicator.getValueByName("Y") for the second.
            return TaxExemptIndicator.getValueByName(in.nextString());
        }
    }

    /**
     * TaxType adapter, reached after the forty-five failed comparisons traced in create.
     */
    public static class TaxTypeAdapter extends TypeAdapter<TaxType> {
        @Override
        public void write(JsonWriter out, TaxType value) throws IOException {
            // A null TaxType held as a map value is also written as "", since Gson's map adapter
            // uses this adapter for the values.
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public TaxType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return TaxType.NOT_SET;
            }
            return TaxType.getValueByName(in.nextString());
        }
    }

    /**
     * TipRequestFlag adapter, forty-seventh in create.
     */
    public static class TipRequestFlagAdapter extends TypeAdapter<TipRequestFlag> {
        @Override
        public void write(JsonWriter out, TipRequestFlag value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public TipRequestFlag read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                // Null input never reaches getValueByName, so that method never gets a null
                // argument from this adapter.
                return TipRequestFlag.NOT_SET;
            }
            return TipRequestFlag.getValueByName(in.nextString());
        }
    }

    /**
     * TokenRequestFlag adapter; a field of this type always serializes to a string, with ""
     * marking a null reference.
     */
    public static class TokenRequestFlagAdapter extends TypeAdapter<TokenRequestFlag> {
        @Override
        public void write(JsonWriter out, TokenRequestFlag value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public TokenRequestFlag read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return TokenRequestFlag.NOT_SET;
            }
            // The lookup runs after nextString has consumed the token, so if getValueByName threw,
            // the reader would already be past the value.
            return TokenRequestFlag.getValueByName(in.nextString());
        }
    }

    /**
     * TorRecordType adapter, the forty-ninth identity check in create.
     */
    public static class TorRecordTypeAdapter extends TypeAdapter<TorRecordType> {
        @Override
        public void write(JsonWriter out, TorRecordType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            // No formatting is done here beyond what JsonWriter applies to strings, such as
            // escaping quotes and control characters.
            out.value(value.getName());
        }

        @Override
        public TorRecordType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return TorRecordType.NOT_SET;
            }
            return TorRecordType.getValueByName(in.nextString());
        }
    }

    /**
     * TransactionResultType adapter, fiftieth in create.
     */
    public static class TransactionResultTypeAdapter extends TypeAdapter<TransactionResultType> {
        @Override
        public void write(JsonWriter out, TransactionResultType value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public TransactionResultType read(JsonReader in) throws IOException {
            // A field of this type that arrives as null holds NOT_SET afterwards, so later checks
            // on it need no null test.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return TransactionResultType.NOT_SET;
            }
            return TransactionResultType.getValueByName(in.nextString());
        }
    }

    /**
     * VasFlag adapter, fifty-first in create's chain.
     */
    public static class VasFlagAdapter extends TypeAdapter<VasFlag> {
        @Override
        public void write(JsonWriter out, VasFlag value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            // Writing goes through JsonWriter.value(String), so the output follows the writer's
            // settings, such as HTML escaping, chosen when the Gson was built.
            out.value(value.getName());
        }

        @Override
        public VasFlag read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return VasFlag.NOT_SET;
            }
            return VasFlag.getValueByName(in.nextString());
        }
    }

    /**
     * VehicleClassId adapter; VehicleUsageCode has the next branch, and each is matched by its own
     * class.
     */
    public static class VehicleClassIdAdapter extends TypeAdapter<VehicleClassId> {
        @Override
        public void write(JsonWriter out, VehicleClassId value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public VehicleClassId read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return VehicleClassId.NOT_SET;
            }
            // Text input always goes through getValueByName; there is no shortcut for text that
            // matches NOT_SET.
            return VehicleClassId.getValueByName(in.nextString());
        }
    }

    /**
     * VehicleUsageCode adapter, the fifty-third identity check in create.
     */
    public static class VehicleUsageCodeAdapter extends TypeAdapter<VehicleUsageCode> {
        @Override
        public void write(JsonWriter out, VehicleUsageCode value) throws IOException {
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public VehicleUsageCode read(JsonReader in) throws IOException {
            // A closing bracket at this point is not NULL, so nextString would throw rather than
            // return NOT_SET.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return VehicleUsageCode.NOT_SET;
            }
            return VehicleUsageCode.getValueByName(in.nextString());
        }
    }

    /**
     * ConversionIndicator adapter; create matches it last, after fifty-three failed comparisons,
     * and it also comes last among the adapters here.
     */
    public static class ConversionIndicatorAdapter extends TypeAdapter<ConversionIndicator> {
        @Override
        public void write(JsonWriter out, ConversionIndicator value) throws IOException {
            // As in every adapter in this class, a null ConversionIndicator is never written as
            // JSON null.
            if (value == null) {
                out.value("");
                return;
            }
            out.value(value.getName());
        }

        @Override
        public ConversionIndicator read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return ConversionIndicator.NOT_SET;
            }
            // Every read here ends this way: the string is consumed and the type's own lookup
            // chooses the constant.
            return ConversionIndicator.getValueByName(in.nextString());
        }
    }
}
