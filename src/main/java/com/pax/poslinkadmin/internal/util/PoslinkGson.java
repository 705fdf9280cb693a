/*
 * Builds Gson instances that turn a fixed set of PosLink constant types into JSON strings through
 * each type's getName() and back through its getValueByName(), and that treat empty and null Java
 * strings as the same thing. getGson() registers AdapterFactory. Its create() hands Gson a new
 * adapter for each supported raw class and returns null for any other class, so Gson falls back to
 * its own handling. Each constant adapter reads JSON null as a fixed default constant and writes a
 * null value as the empty string. StringNullAdapter reads JSON null as "" and writes null or "" as
 * JSON null. None of the adapters hold fields, so nothing is shared between them or between the
 * Gson instances built here.
 */
package com.pax.poslinkadmin.internal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.pax.poslinkadmin.constant.AppActivated;
import com.pax.poslinkadmin.constant.BarcodeName;
import com.pax.poslinkadmin.constant.BarcodeType;
import com.pax.poslinkadmin.constant.BatchReportPrintFlag;
import com.pax.poslinkadmin.constant.ButtonType;
import com.pax.poslinkadmin.constant.CardInsertStatus;
import com.pax.poslinkadmin.constant.CardholderVerificationMethod;
import com.pax.poslinkadmin.constant.CheckMode;
import com.pax.poslinkadmin.constant.ConfigurePinType;
import com.pax.poslinkadmin.constant.ContinuousScreen;
import com.pax.poslinkadmin.constant.CustomDataEncryptionType;
import com.pax.poslinkadmin.constant.CustomDataWorkMode;
import com.pax.poslinkadmin.constant.DeleteSafConfirmation;
import com.pax.poslinkadmin.constant.DestinationKeyType;
import com.pax.poslinkadmin.constant.EdcType;
import com.pax.poslinkadmin.constant.EnableKeyType;
import com.pax.poslinkadmin.constant.EncryptionFlag;
import com.pax.poslinkadmin.constant.EndTap;
import com.pax.poslinkadmin.constant.EntryMode;
import com.pax.poslinkadmin.constant.ExpiryDatePrompt;
import com.pax.poslinkadmin.constant.FileType;
import com.pax.poslinkadmin.constant.HardKey;
import com.pax.poslinkadmin.constant.InputTextPrompt;
import com.pax.poslinkadmin.constant.InputTextType;
import com.pax.poslinkadmin.constant.InputType;
import com.pax.poslinkadmin.constant.ItemDetailUnit;
import com.pax.poslinkadmin.constant.KeyType;
import com.pax.poslinkadmin.constant.KsnFlag;
import com.pax.poslinkadmin.constant.LabelProperty;
import com.pax.poslinkadmin.constant.LineItemAction;
import com.pax.poslinkadmin.constant.LogTimeRange;
import com.pax.poslinkadmin.constant.M1CommandType;
import com.pax.poslinkadmin.constant.MacCalculationKeyType;
import com.pax.poslinkadmin.constant.MacKeyType;
import com.pax.poslinkadmin.constant.MacWorkMode;
import com.pax.poslinkadmin.constant.NewServiceType;
import com.pax.poslinkadmin.constant.OseToPpse;
import com.pax.poslinkadmin.constant.PasswordType;
import com.pax.poslinkadmin.constant.PinpadEnableFlag;
import com.pax.poslinkadmin.constant.PinpadType;
import com.pax.poslinkadmin.constant.PinpadTypeFlag;
import com.pax.poslinkadmin.constant.ProtocolFlag;
import com.pax.poslinkadmin.constant.ReaderType;
import com.pax.poslinkadmin.constant.ReceiptPrintFlag;
import com.pax.poslinkadmin.constant.SafMode;
import com.pax.poslinkadmin.constant.SafUploadIndicator;
import com.pax.poslinkadmin.constant.SafUploadMode;
import com.pax.poslinkadmin.constant.Security;
import com.pax.poslinkadmin.constant.ServiceState;
import com.pax.poslinkadmin.constant.SignatureBoxType;
import com.pax.poslinkadmin.constant.SignatureStatus;
import com.pax.poslinkadmin.constant.StatusReportFlag;
import com.pax.poslinkadmin.constant.TargetDevice;
import com.pax.poslinkadmin.constant.TextPushedMode;
import com.pax.poslinkadmin.constant.TokenCommand;
import com.pax.poslinkadmin.constant.TouchscreenStatus;
import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.constant.UpdateOperation;
import com.pax.poslinkadmin.constant.UploadFlag;
import com.pax.poslinkadmin.constant.UrlMode;
import com.pax.poslinkadmin.constant.UserLanguage;
import com.pax.poslinkadmin.constant.VasMode;
import com.pax.poslinkadmin.constant.VasResponseCode;

import java.io.IOException;

/**
 * Holds only static entry points and nested adapters. Each call to either getGson builds a brand
 * new Gson, so a caller that wants Gson's per-instance adapter cache to pay off should keep and
 * reuse the instance it gets.
 */
public class PoslinkGson {

    public static Gson getGson() {
        return new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapterFactory(new PoslinkGson.AdapterFactory())
                .create();
    }

    /**
     * Uses the same builder settings but registers only the caller's factory. Unless that factory
     * is an AdapterFactory, the constant types in this file get Gson's default handling, and
     * String values lose the null-to-empty mapping.
     */
    public static Gson getGson(TypeAdapterFactory factory) {
        return new GsonBuilder().disableHtmlEscaping()
                .registerTypeAdapterFactory(factory)
                .create();
    }


    /**
     * Gson asks each registered factory for an adapter, type by type. Factories added through
     * registerTypeAdapterFactory are consulted before Gson's built-in String and enum adapters,
     * which is what lets this one replace both. Gson caches the adapter it gets for each type
     * inside one Gson instance, so this chain runs once per type rather than once per value.
     */
    public static class AdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Matching compares the raw class by identity, so only the exact declared classes
            // below are claimed. A subclass, or any type not listed, passes every test and reaches
            // the null at the end.
            Class<? super T> rawType = type.getRawType();
            // Every branch allocates a new adapter; the adapters keep no state, so nothing is lost
            // by not sharing them. The unchecked cast holds because the branch has just proved
            // that T's raw type is the adapter's target class.
            if (rawType == AppActivated.class)
                return (TypeAdapter<T>) new AppActivatedAdapter();
            if (rawType == BarcodeName.class)
                return (TypeAdapter<T>) new BarcodeNameAdapter();
            if (rawType == BarcodeType.class)
                return (TypeAdapter<T>) new BarcodeTypeAdapter();
            if (rawType == BatchReportPrintFlag.class)
                return (TypeAdapter<T>) new BatchReportPrintFlagAdapter();
            if (rawType == ButtonType.class)
                return (TypeAdapter<T>) new ButtonTypeAdapter();
            if (rawType == CardholderVerificationMethod.class)
                return (TypeAdapter<T>) new CardholderVerificationMethodAdapter();
            if (rawType == CardInsertStatus.class)
                return (TypeAdapter<T>) new CardInsertStatusAdapter();
            if (rawType == CheckMode.class)
                return (TypeAdapter<T>) new CheckModeAdapter();
            if (rawType == ConfigurePinType.class)
                return (TypeAdapter<T>) new ConfigurePinTypeAdapter();
            if (rawType == ContinuousScreen.class)
                return (TypeAdapter<T>) new ContinuousScreenAdapter();
            if (rawType == CustomDataEncryptionType.class)
                return (TypeAdapter<T>) new CustomDataEncryptionTypeAdapter();
            if (rawType == CustomDataWorkMode.class)
                return (TypeAdapter<T>) new CustomDataWorkModeAdapter();
            if (rawType == DeleteSafConfirmation.class)
                return (TypeAdapter<T>) new DeleteSafConfirmationAdapter();
            if (rawType == DestinationKeyType.class)
                return (TypeAdapter<T>) new DestinationKeyTypeAdapter();
            if (rawType == EdcType.class)
                return (TypeAdapter<T>) new EdcTypeAdapter();
            if (rawType == EnableKeyType.class)
                return (TypeAdapter<T>) new EnableKeyTypeAdapter();
            if (rawType == EncryptionFlag.class)
                return (TypeAdapter<T>) new EncryptionFlagAdapter();
            if (rawType == EndTap.class)
                return (TypeAdapter<T>) new EndTapAdapter();
            if (rawType == EntryMode.class)
                return (TypeAdapter<T>) new EntryModeAdapter();
            if (rawType == ExpiryDatePrompt.class)
                return (TypeAdapter<T>) new ExpiryDatePromptAdapter();
            if (rawType == FileType.class)
                return (TypeAdapter<T>) new FileTypeAdapter();
            if (rawType == HardKey.class)
                return (TypeAdapter<T>) new HardKeyAdapter();
            if (rawType == InputTextPrompt.class)
                return (TypeAdapter<T>) new InputTextPromptAdapter();
            if (rawType == InputTextType.class)
                return (TypeAdapter<T>) new InputTextTypeAdapter();
            if (rawType == InputType.class)
                return (TypeAdapter<T>) new InputTypeAdapter();
            if (rawType == ItemDetailUnit.class)
                return (TypeAdapter<T>) new ItemDetailUnitAdapter();
            if (rawType == KeyType.class)
                return (TypeAdapter<T>) new KeyTypeAdapter();
            if (rawType == KsnFlag.class)
                return (TypeAdapter<T>) new KsnFlagAdapter();
            if (rawType == LabelProperty.class)
                return (TypeAdapter<T>) new LabelPropertyAdapter();
            if (rawType == LineItemAction.class)
                return (TypeAdapter<T>) new LineItemActionAdapter();
            if (rawType == LogTimeRange.class)
                return (TypeAdapter<T>) new LogTimeRangeAdapter();
            if (rawType == M1CommandType.class)
                return (TypeAdapter<T>) new M1CommandTypeAdapter();
            if (rawType == MacCalculationKeyType.class)
                return (TypeAdapter<T>) new MacCalculationKeyTypeAdapter();
            if (rawType == MacKeyType.class)
                return (TypeAdapter<T>) new MacKeyTypeAdapter();
            if (rawType == MacWorkMode.class)
                return (TypeAdapter<T>) new MacWorkModeAdapter();
            if (rawType == NewServiceType.class)
                return (TypeAdapter<T>) new NewServiceTypeAdapter();
            if (rawType == OseToPpse.class)
                return (TypeAdapter<T>) new OseToPpseAdapter();
            if (rawType == PasswordType.class)
                return (TypeAdapter<T>) new PasswordTypeAdapter();
            if (rawType == PinpadEnableFlag.class)
                return (TypeAdapter<T>) new PinpadEnableFlagAdapter();
            if (rawType == PinpadType.class)
                return (TypeAdapter<T>) new PinpadTypeAdapter();
            if (rawType == PinpadTypeFlag.class)
                return (TypeAdapter<T>) new PinpadTypeFlagAdapter();
            if (rawType == ProtocolFlag.class)
                return (TypeAdapter<T>) new ProtocolFlagAdapter();
            if (rawType == ReaderType.class)
                return (TypeAdapter<T>) new ReaderTypeAdapter();
            if (rawType == ReceiptPrintFlag.class)
                return (TypeAdapter<T>) new ReceiptPrintFlagAdapter();
            if (rawType == SafMode.class)
                return (TypeAdapter<T>) new SafModeAdapter();
            if (rawType == SafUploadIndicator.class)
                return (TypeAdapter<T>) new SafUploadIndicatorAdapter();
            if (rawType == SafUploadMode.class)
                return (TypeAdapter<T>) new SafUploadModeAdapter();
            if (rawType == Security.class)
                return (TypeAdapter<T>) new SecurityAdapter();
            if (rawType == ServiceState.class)
                return (TypeAdapter<T>) new ServiceStateAdapter();
            if (rawType == SignatureBoxType.class)
                return (TypeAdapter<T>) new SignatureBoxTypeAdapter();
            if (rawType == SignatureStatus.class)
                return (TypeAdapter<T>) new SignatureStatusAdapter();
            if (rawType == StatusReportFlag.class)
                return (TypeAdapter<T>) new StatusReportFlagAdapter();
            if (rawType == TargetDevice.class)
                return (TypeAdapter<T>) new TargetDeviceAdapter();
            if (rawType == TextPushedMode.class)
                return (TypeAdapter<T>) new TextPushedModeAdapter();
            if (rawType == TokenCommand.class)
                return (TypeAdapter<T>) new TokenCommandAdapter();
            if (rawType == TouchscreenStatus.class)
                return (TypeAdapter<T>) new TouchscreenStatusAdapter();
            if (rawType == TransactionType.class)
                return (TypeAdapter<T>) new TransactionTypeAdapter();
            if (rawType == UpdateOperation.class)
                return (TypeAdapter<T>) new UpdateOperationAdapter();
            if (rawType == UploadFlag.class)
                return (TypeAdapter<T>) new UploadFlagAdapter();
            if (rawType == UrlMode.class)
                return (TypeAdapter<T>) new UrlModeAdapter();
            if (rawType == UserLanguage.class)
                return (TypeAdapter<T>) new UserLanguageAdapter();
            if (rawType == VasMode.class)
                return (TypeAdapter<T>) new VasModeAdapter();
            if (rawType == VasResponseCode.class)
                return (TypeAdapter<T>) new VasResponseCodeAdapter();
            // At most one branch can match, because each compares against a different class, so
            // the order of the branches has no effect on the result. Claiming String here changes
            // every String property, array element and map value the Gson handles, not only those
            // next to the constant types.
            if (rawType == String.class) {
                return (TypeAdapter<T>) new StringNullAdapter();
            }

            // Returning null tells Gson that this factory does not handle the type, and Gson moves
            // on to the next factory. This is how numbers, collections and ordinary classes keep
            // Gson's default treatment.
            return null;
        }
    }

    // Reads JSON null as an empty string and writes null or empty strings as JSON null.
    public static class StringNullAdapter extends TypeAdapter<String> {
        /**
         * Only an explicit JSON null becomes "". A property missing from the input never reaches
         * this method, so the field keeps whatever value the object was constructed with, which
         * may still be null.
         */
        @Override
        public String read(JsonReader reader) throws IOException {
            // peek must come first because nextString throws IllegalStateException on a NULL token
            // instead of returning null.
            if (reader.peek() == JsonToken.NULL) {
                // The null token has to be consumed before returning. Otherwise the reader would
                // still be positioned on it and the next property read would fail.
                reader.nextNull();
                return "";
            }
            // nextString also accepts a JSON number and returns its text, so 42 reads as "42". A
            // boolean, array or object makes it throw IllegalStateException, which ends the whole
            // fromJson call.
            return reader.nextString();
        }

        /**
         * The builder never enables serializeNulls, so JsonWriter discards a null value together
         * with its pending property name. A String property holding null or "" is therefore left
         * out of an object entirely, while at top level or inside an array it still appears as
         * null. Tracing "": it is written as absent or null, and read back as "" only when an
         * explicit null is present, so null and "" cannot be told apart after a round trip.
         */
        @Override
        public void write(JsonWriter writer, String value) throws IOException {
            // The isEmpty test is what folds "" into null. Without it, "" would be written as a
            // real empty JSON string and the property would stay in the output.
            if (value == null || value.isEmpty()) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }

    }

    /**
     * Converts VasResponseCode to the text its getName() returns and back through getValueByName,
     * with JSON null read as NOT_SET. The adapter handles null itself instead of being wrapped
     * with nullSafe(), which is why write can receive a null value.
     */
    public static class VasResponseCodeAdapter extends TypeAdapter<VasResponseCode> {
        @Override
        public VasResponseCode read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return VasResponseCode.NOT_SET;
            }
            String name = reader.nextString();
            // Whatever getValueByName returns for a name it does not recognise goes straight back
            // to Gson; this method adds no check of its own.
            return VasResponseCode.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, VasResponseCode value) throws IOException {
            // A null value is written as the JSON string "" rather than as null, so unlike
            // StringNullAdapter the property stays in the output. Reading that "" back calls
            // getValueByName("") instead of taking the null branch, so a null field does not come
            // back as NOT_SET.
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Same scheme for VasMode: JSON null reads as VasMode.NOT_SET, any string or number goes to
     * getValueByName, and a null value is written as "".
     */
    public static class VasModeAdapter extends TypeAdapter<VasMode> {
        @Override
        public VasMode read(JsonReader reader) throws IOException {
            // The null check precedes nextString because nextString cannot consume a NULL token.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return VasMode.NOT_SET;
            }
            String name = reader.nextString();
            return VasMode.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, VasMode value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts UserLanguage by its getName() text. Explicit JSON null becomes NOT_SET, while a
     * missing property leaves the field untouched, because Gson calls no adapter for properties
     * that are absent.
     */
    public static class UserLanguageAdapter extends TypeAdapter<UserLanguage> {
        @Override
        public UserLanguage read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return UserLanguage.NOT_SET;
            }
            String name = reader.nextString();
            return UserLanguage.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, UserLanguage value) throws IOException {
            if (value == null) {
                // Writing "" keeps the property present in the output, since only nullValue would
                // let JsonWriter drop it.
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts UrlMode by name, with JSON null mapped to UrlMode.NOT_SET. The returned constant is
     * never null on the null branch, so callers can compare it without a null check on that path.
     */
    public static class UrlModeAdapter extends TypeAdapter<UrlMode> {
        @Override
        public UrlMode read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return UrlMode.NOT_SET;
            }
            String name = reader.nextString();
            return UrlMode.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, UrlMode value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts UploadFlag by name. Unlike most adapters here, JSON null reads as
     * UploadFlag.NOT_UPLOAD_TO_HOST rather than a NOT_SET constant, so an explicit null cannot be
     * told apart from input that named that constant.
     */
    public static class UploadFlagAdapter extends TypeAdapter<UploadFlag> {
        @Override
        public UploadFlag read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                // Changing this default changes what every explicit null UploadFlag in incoming
                // JSON turns into.
                return UploadFlag.NOT_UPLOAD_TO_HOST;
            }
            String name = reader.nextString();
            return UploadFlag.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, UploadFlag value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts UpdateOperation by name; JSON null reads as NOT_SET, and a null value is written as
     * "" instead of being omitted.
     */
    public static class UpdateOperationAdapter extends TypeAdapter<UpdateOperation> {
        @Override
        public UpdateOperation read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return UpdateOperation.NOT_SET;
            }
            String name = reader.nextString();
            // A numeric token such as 2 arrives here as the text "2", because nextString
            // stringifies numbers.
            return UpdateOperation.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, UpdateOperation value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts TransactionType by name. JSON null maps to TransactionType.UNKNOWN, not a NOT_SET
     * constant, so code reading the result sees UNKNOWN both for explicit null and for any input
     * name that getValueByName turns into UNKNOWN.
     */
    public static class TransactionTypeAdapter extends TypeAdapter<TransactionType> {
        @Override
        public TransactionType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return TransactionType.UNKNOWN;
            }
            String name = reader.nextString();
            return TransactionType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, TransactionType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            // getName() decides the wire text. Renaming the Java constant does not change the JSON
            // as long as getName() keeps returning the same string.
            writer.value(value.getName());
        }
    }

    /**
     * Converts TouchscreenStatus by name, with NOT_SET for JSON null. An array or object in this
     * position makes nextString throw and aborts parsing.
     */
    public static class TouchscreenStatusAdapter extends TypeAdapter<TouchscreenStatus> {
        @Override
        public TouchscreenStatus read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return TouchscreenStatus.NOT_SET;
            }
            String name = reader.nextString();
            return TouchscreenStatus.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, TouchscreenStatus value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts TokenCommand by name; explicit JSON null yields TokenCommand.NOT_SET, and a null
     * value goes out as "".
     */
    public static class TokenCommandAdapter extends TypeAdapter<TokenCommand> {
        @Override
        public TokenCommand read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return TokenCommand.NOT_SET;
            }
            String name = reader.nextString();
            // The string is used exactly as read, so the exact text reaching getValueByName is
            // whatever the JSON holds.
            return TokenCommand.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, TokenCommand value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts TextPushedMode by name. JSON null reads as NOT_SET, but a null value written out
     * comes back through getValueByName("") rather than as NOT_SET.
     */
    public static class TextPushedModeAdapter extends TypeAdapter<TextPushedMode> {
        @Override
        public TextPushedMode read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return TextPushedMode.NOT_SET;
            }
            String name = reader.nextString();
            return TextPushedMode.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, TextPushedMode value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts TargetDevice by name, mapping JSON null to TargetDevice.NOT_SET. Like the other
     * constant adapters, it keeps no state, so one instance could serve any number of calls.
     */
    public static class TargetDeviceAdapter extends TypeAdapter<TargetDevice> {
        @Override
        public TargetDevice read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return TargetDevice.NOT_SET;
            }
            String name = reader.nextString();
            return TargetDevice.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, TargetDevice value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts StatusReportFlag by name; explicit null becomes NOT_SET, and writing null emits the
     * empty string so the key remains in the object.
     */
    public static class StatusReportFlagAdapter extends TypeAdapter<StatusReportFlag> {
        @Override
        public StatusReportFlag read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return StatusReportFlag.NOT_SET;
            }
            String name = reader.nextString();
            return StatusReportFlag.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, StatusReportFlag value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts SignatureStatus by name, with JSON null read as SignatureStatus.NOT_SET.
     */
    public static class SignatureStatusAdapter extends TypeAdapter<SignatureStatus> {
        @Override
        public SignatureStatus read(JsonReader reader) throws IOException {
            // peek only inspects the next token; it is nextNull or nextString that actually
            // advances the reader.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return SignatureStatus.NOT_SET;
            }
            String name = reader.nextString();
            return SignatureStatus.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, SignatureStatus value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts SignatureBoxType by name. NOT_SET stands in for explicit null, and a null value
     * written out becomes "".
     */
    public static class SignatureBoxTypeAdapter extends TypeAdapter<SignatureBoxType> {
        @Override
        public SignatureBoxType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return SignatureBoxType.NOT_SET;
            }
            String name = reader.nextString();
            return SignatureBoxType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, SignatureBoxType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts ServiceState by name, mapping JSON null to NOT_SET. A boolean in the input makes
     * nextString throw IllegalStateException instead of returning a constant.
     */
    public static class ServiceStateAdapter extends TypeAdapter<ServiceState> {
        @Override
        public ServiceState read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return ServiceState.NOT_SET;
            }
            String name = reader.nextString();
            return ServiceState.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, ServiceState value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts Security by name; JSON null reads as Security.NOT_SET, and null is written as ""
     * rather than JSON null.
     */
    public static class SecurityAdapter extends TypeAdapter<Security> {
        @Override
        public Security read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return Security.NOT_SET;
            }
            String name = reader.nextString();
            return Security.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, Security value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts SafUploadMode by name, with NOT_SET for explicit null. A numeric token reaches
     * getValueByName as its decimal text.
     */
    public static class SafUploadModeAdapter extends TypeAdapter<SafUploadMode> {
        @Override
        public SafUploadMode read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return SafUploadMode.NOT_SET;
            }
            String name = reader.nextString();
            return SafUploadMode.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, SafUploadMode value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts SafUploadIndicator by name. JSON null yields NOT_SET, while an absent property
     * leaves the field at its constructed value.
     */
    public static class SafUploadIndicatorAdapter extends TypeAdapter<SafUploadIndicator> {
        @Override
        public SafUploadIndicator read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return SafUploadIndicator.NOT_SET;
            }
            String name = reader.nextString();
            return SafUploadIndicator.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, SafUploadIndicator value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts SafMode by name, mapping JSON null to SafMode.NOT_SET and a null value to "".
     */
    public static class SafModeAdapter extends TypeAdapter<SafMode> {
        @Override
        public SafMode read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return SafMode.NOT_SET;
            }
            String name = reader.nextString();
            return SafMode.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, SafMode value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts ReceiptPrintFlag by name; explicit JSON null becomes NOT_SET.
     */
    public static class ReceiptPrintFlagAdapter extends TypeAdapter<ReceiptPrintFlag> {
        @Override
        public ReceiptPrintFlag read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return ReceiptPrintFlag.NOT_SET;
            }
            String name = reader.nextString();
            return ReceiptPrintFlag.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, ReceiptPrintFlag value) throws IOException {
            // Because the null branch writes "", a ReceiptPrintFlag field that was null is sent as
            // "" and is not omitted by the writer.
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts ReaderType by name. JSON null reads as ReaderType.REAR_CAMERA, a real constant
     * rather than a NOT_SET marker, so an explicit null in the input is indistinguishable from
     * input that names that constant.
     */
    public static class ReaderTypeAdapter extends TypeAdapter<ReaderType> {
        @Override
        public ReaderType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                // Every explicit null ReaderType in incoming JSON becomes this constant, so
                // changing it changes what those inputs decode to.
                return ReaderType.REAR_CAMERA;
            }
            String name = reader.nextString();
            return ReaderType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, ReaderType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts ProtocolFlag by name, mapping JSON null to NOT_SET and writing a null value as the
     * empty string.
     */
    public static class ProtocolFlagAdapter extends TypeAdapter<ProtocolFlag> {
        @Override
        public ProtocolFlag read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return ProtocolFlag.NOT_SET;
            }
            String name = reader.nextString();
            return ProtocolFlag.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, ProtocolFlag value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts PinpadTypeFlag by name. JSON null defaults to PinpadTypeFlag.INTERNAL_PINPAD, which
     * matches the default PinpadTypeAdapter uses for PinpadType.
     */
    public static class PinpadTypeFlagAdapter extends TypeAdapter<PinpadTypeFlag> {
        @Override
        public PinpadTypeFlag read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                // Because this default is a real constant, an explicit null PinpadTypeFlag and one
                // that names INTERNAL_PINPAD decode to the same result.
                return PinpadTypeFlag.INTERNAL_PINPAD;
            }
            String name = reader.nextString();
            return PinpadTypeFlag.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, PinpadTypeFlag value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts PinpadType by name. JSON null reads as PinpadType.INTERNAL_PINPAD rather than
     * NOT_SET, mirroring PinpadTypeFlagAdapter.
     */
    public static class PinpadTypeAdapter extends TypeAdapter<PinpadType> {
        @Override
        public PinpadType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return PinpadType.INTERNAL_PINPAD;
            }
            String name = reader.nextString();
            return PinpadType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, PinpadType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts PinpadEnableFlag by name, returning NOT_SET for JSON null. Unlike the two pinpad
     * adapters above, its default is a NOT_SET marker.
     */
    public static class PinpadEnableFlagAdapter extends TypeAdapter<PinpadEnableFlag> {
        @Override
        public PinpadEnableFlag read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return PinpadEnableFlag.NOT_SET;
            }
            String name = reader.nextString();
            return PinpadEnableFlag.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, PinpadEnableFlag value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts PasswordType by name; explicit null becomes NOT_SET, and a null value is written as
     * "".
     */
    public static class PasswordTypeAdapter extends TypeAdapter<PasswordType> {
        @Override
        public PasswordType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return PasswordType.NOT_SET;
            }
            String name = reader.nextString();
            // A string that getValueByName does not recognise is not rejected here; the result of
            // the lookup is returned as it is.
            return PasswordType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, PasswordType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts OseToPpse by name, with JSON null mapped to OseToPpse.NOT_SET.
     */
    public static class OseToPpseAdapter extends TypeAdapter<OseToPpse> {
        @Override
        public OseToPpse read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return OseToPpse.NOT_SET;
            }
            String name = reader.nextString();
            return OseToPpse.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, OseToPpse value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts NewServiceType by name. JSON null becomes NOT_SET, and writing a null value
     * produces "" so the key stays present.
     */
    public static class NewServiceTypeAdapter extends TypeAdapter<NewServiceType> {
        @Override
        public NewServiceType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return NewServiceType.NOT_SET;
            }
            String name = reader.nextString();
            return NewServiceType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, NewServiceType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts MacWorkMode by name, returning NOT_SET for explicit JSON null. Gson calls this
     * adapter only for properties declared as MacWorkMode.
     */
    public static class MacWorkModeAdapter extends TypeAdapter<MacWorkMode> {
        @Override
        public MacWorkMode read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return MacWorkMode.NOT_SET;
            }
            String name = reader.nextString();
            return MacWorkMode.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, MacWorkMode value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts MacKeyType by name; JSON null reads as MacKeyType.NOT_SET, and a null value is
     * written as the empty string.
     */
    public static class MacKeyTypeAdapter extends TypeAdapter<MacKeyType> {
        @Override
        public MacKeyType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return MacKeyType.NOT_SET;
            }
            String name = reader.nextString();
            return MacKeyType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, MacKeyType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts MacCalculationKeyType by name, mapping JSON null to NOT_SET. It has its own branch
     * in the factory, separate from MacKeyType and KeyType.
     */
    public static class MacCalculationKeyTypeAdapter extends TypeAdapter<MacCalculationKeyType> {
        @Override
        public MacCalculationKeyType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return MacCalculationKeyType.NOT_SET;
            }
            String name = reader.nextString();
            return MacCalculationKeyType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, MacCalculationKeyType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts M1CommandType by name; explicit null becomes NOT_SET, and a number token such as 1
     * reaches getValueByName as "1".
     */
    public static class M1CommandTypeAdapter extends TypeAdapter<M1CommandType> {
        @Override
        public M1CommandType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return M1CommandType.NOT_SET;
            }
            String name = reader.nextString();
            return M1CommandType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, M1CommandType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts LogTimeRange by name, with JSON null read as LogTimeRange.NOT_SET and null written
     * as "".
     */
    public static class LogTimeRangeAdapter extends TypeAdapter<LogTimeRange> {
        @Override
        public LogTimeRange read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return LogTimeRange.NOT_SET;
            }
            String name = reader.nextString();
            return LogTimeRange.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, LogTimeRange value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts LineItemAction by name. JSON null becomes NOT_SET, and an object or array here
     * makes nextString throw IllegalStateException.
     */
    public static class LineItemActionAdapter extends TypeAdapter<LineItemAction> {
        @Override
        public LineItemAction read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return LineItemAction.NOT_SET;
            }
            String name = reader.nextString();
            return LineItemAction.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, LineItemAction value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts LabelProperty by name. JSON null reads as LabelProperty.UNCHECKED, a real constant,
     * so explicit null and input naming UNCHECKED give the same result.
     */
    public static class LabelPropertyAdapter extends TypeAdapter<LabelProperty> {
        @Override
        public LabelProperty read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return LabelProperty.UNCHECKED;
            }
            String name = reader.nextString();
            return LabelProperty.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, LabelProperty value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            // The written text comes only from getName(); UNCHECKED produced from a null input is
            // written back under its name, not as null or "".
            writer.value(value.getName());
        }
    }

    /**
     * Converts KsnFlag by name; JSON null maps to KsnFlag.NOT_SET, and a null value is written as
     * "".
     */
    public static class KsnFlagAdapter extends TypeAdapter<KsnFlag> {
        @Override
        public KsnFlag read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return KsnFlag.NOT_SET;
            }
            String name = reader.nextString();
            return KsnFlag.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, KsnFlag value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts KeyType by name, with NOT_SET for explicit JSON null. Only fields declared exactly
     * as KeyType reach it.
     */
    public static class KeyTypeAdapter extends TypeAdapter<KeyType> {
        @Override
        public KeyType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return KeyType.NOT_SET;
            }
            String name = reader.nextString();
            return KeyType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, KeyType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts ItemDetailUnit by name; JSON null becomes NOT_SET, while an absent property leaves
     * the field at its constructed value.
     */
    public static class ItemDetailUnitAdapter extends TypeAdapter<ItemDetailUnit> {
        @Override
        public ItemDetailUnit read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return ItemDetailUnit.NOT_SET;
            }
            String name = reader.nextString();
            return ItemDetailUnit.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, ItemDetailUnit value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts InputType by name, mapping JSON null to InputType.NOT_SET. Writing a null value
     * emits "" rather than JSON null.
     */
    public static class InputTypeAdapter extends TypeAdapter<InputType> {
        @Override
        public InputType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return InputType.NOT_SET;
            }
            String name = reader.nextString();
            return InputType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, InputType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts InputTextType by name; explicit null reads as NOT_SET.
     */
    public static class InputTextTypeAdapter extends TypeAdapter<InputTextType> {
        @Override
        public InputTextType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return InputTextType.NOT_SET;
            }
            String name = reader.nextString();
            // The raw text is passed on without trimming or case changes, so it reaches
            // getValueByName exactly as the JSON held it.
            return InputTextType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, InputTextType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts InputTextPrompt by name, with NOT_SET for JSON null and "" for a null value on
     * output.
     */
    public static class InputTextPromptAdapter extends TypeAdapter<InputTextPrompt> {
        @Override
        public InputTextPrompt read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return InputTextPrompt.NOT_SET;
            }
            String name = reader.nextString();
            return InputTextPrompt.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, InputTextPrompt value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts HardKey by name; JSON null becomes HardKey.NOT_SET. A boolean token makes
     * nextString throw rather than map to a key.
     */
    public static class HardKeyAdapter extends TypeAdapter<HardKey> {
        @Override
        public HardKey read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return HardKey.NOT_SET;
            }
            String name = reader.nextString();
            return HardKey.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, HardKey value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts FileType by name, reading JSON null as NOT_SET and writing a null value as the
     * empty string.
     */
    public static class FileTypeAdapter extends TypeAdapter<FileType> {
        @Override
        public FileType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return FileType.NOT_SET;
            }
            String name = reader.nextString();
            return FileType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, FileType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts ExpiryDatePrompt by name; explicit null yields ExpiryDatePrompt.NOT_SET.
     */
    public static class ExpiryDatePromptAdapter extends TypeAdapter<ExpiryDatePrompt> {
        @Override
        public ExpiryDatePrompt read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return ExpiryDatePrompt.NOT_SET;
            }
            String name = reader.nextString();
            return ExpiryDatePrompt.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, ExpiryDatePrompt value) throws IOException {
            // Because this writes "" instead of calling nullValue, the writer's null-dropping does
            // not apply and the key appears with an empty value.
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts EntryMode by name, mapping JSON null to NOT_SET. A numeric token is accepted and
     * passed on as its text.
     */
    public static class EntryModeAdapter extends TypeAdapter<EntryMode> {
        @Override
        public EntryMode read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return EntryMode.NOT_SET;
            }
            String name = reader.nextString();
            return EntryMode.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, EntryMode value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts EndTap by name; JSON null becomes EndTap.NOT_SET, and a null value is written as
     * "".
     */
    public static class EndTapAdapter extends TypeAdapter<EndTap> {
        @Override
        public EndTap read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return EndTap.NOT_SET;
            }
            String name = reader.nextString();
            return EndTap.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, EndTap value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts EncryptionFlag by name, returning NOT_SET for explicit JSON null.
     */
    public static class EncryptionFlagAdapter extends TypeAdapter<EncryptionFlag> {
        @Override
        public EncryptionFlag read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return EncryptionFlag.NOT_SET;
            }
            String name = reader.nextString();
            return EncryptionFlag.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, EncryptionFlag value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts EnableKeyType by name. JSON null reads as
     * EnableKeyType.ENABLE_VIRTUAL_BUTTON_AND_HARD_KEYS, a real constant rather than a NOT_SET
     * marker, so explicit null is indistinguishable from input that names that constant.
     */
    public static class EnableKeyTypeAdapter extends TypeAdapter<EnableKeyType> {
        @Override
        public EnableKeyType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                // Changing this constant changes what every explicit null EnableKeyType in
                // incoming JSON decodes to.
                return EnableKeyType.ENABLE_VIRTUAL_BUTTON_AND_HARD_KEYS;
            }
            String name = reader.nextString();
            return EnableKeyType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, EnableKeyType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts EdcType by name, mapping JSON null to EdcType.NOT_SET and a null value to "".
     */
    public static class EdcTypeAdapter extends TypeAdapter<EdcType> {
        @Override
        public EdcType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return EdcType.NOT_SET;
            }
            String name = reader.nextString();
            return EdcType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, EdcType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts DestinationKeyType by name; explicit JSON null reads as NOT_SET.
     */
    public static class DestinationKeyTypeAdapter extends TypeAdapter<DestinationKeyType> {
        @Override
        public DestinationKeyType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return DestinationKeyType.NOT_SET;
            }
            String name = reader.nextString();
            return DestinationKeyType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, DestinationKeyType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts DeleteSafConfirmation by name, with NOT_SET for JSON null. A null value written out
     * returns through getValueByName("") instead of the null branch.
     */
    public static class DeleteSafConfirmationAdapter extends TypeAdapter<DeleteSafConfirmation> {
        @Override
        public DeleteSafConfirmation read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return DeleteSafConfirmation.NOT_SET;
            }
            String name = reader.nextString();
            return DeleteSafConfirmation.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, DeleteSafConfirmation value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts CustomDataEncryptionType by name; JSON null becomes NOT_SET, and a null value is
     * written as "".
     */
    public static class CustomDataEncryptionTypeAdapter extends TypeAdapter<CustomDataEncryptionType> {
        @Override
        public CustomDataEncryptionType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return CustomDataEncryptionType.NOT_SET;
            }
            String name = reader.nextString();
            return CustomDataEncryptionType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, CustomDataEncryptionType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts CustomDataWorkMode by name, returning CustomDataWorkMode.NOT_SET for explicit null.
     */
    public static class CustomDataWorkModeAdapter extends TypeAdapter<CustomDataWorkMode> {
        @Override
        public CustomDataWorkMode read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return CustomDataWorkMode.NOT_SET;
            }
            String name = reader.nextString();
            return CustomDataWorkMode.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, CustomDataWorkMode value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts ContinuousScreen by name. JSON null reads as ContinuousScreen.DEFAULT, the only
     * adapter here whose null default is that constant, rather than a NOT_SET marker.
     */
    public static class ContinuousScreenAdapter extends TypeAdapter<ContinuousScreen> {
        @Override
        public ContinuousScreen read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                // Explicit null and input naming DEFAULT both end up as this same constant.
                return ContinuousScreen.DEFAULT;
            }
            String name = reader.nextString();
            return ContinuousScreen.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, ContinuousScreen value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts ConfigurePinType by name; JSON null maps to NOT_SET, and writing null emits the
     * empty string.
     */
    public static class ConfigurePinTypeAdapter extends TypeAdapter<ConfigurePinType> {
        @Override
        public ConfigurePinType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return ConfigurePinType.NOT_SET;
            }
            String name = reader.nextString();
            return ConfigurePinType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, ConfigurePinType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts CheckMode by name, with CheckMode.NOT_SET for JSON null. An array in this position
     * makes nextString throw IllegalStateException.
     */
    public static class CheckModeAdapter extends TypeAdapter<CheckMode> {
        @Override
        public CheckMode read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return CheckMode.NOT_SET;
            }
            String name = reader.nextString();
            return CheckMode.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, CheckMode value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts CardInsertStatus by name; explicit null becomes NOT_SET, while a missing property
     * leaves the field as constructed.
     */
    public static class CardInsertStatusAdapter extends TypeAdapter<CardInsertStatus> {
        @Override
        public CardInsertStatus read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return CardInsertStatus.NOT_SET;
            }
            String name = reader.nextString();
            return CardInsertStatus.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, CardInsertStatus value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts CardholderVerificationMethod by name, mapping JSON null to NOT_SET and a null value
     * to "".
     */
    public static class CardholderVerificationMethodAdapter extends TypeAdapter<CardholderVerificationMethod> {
        @Override
        public CardholderVerificationMethod read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return CardholderVerificationMethod.NOT_SET;
            }
            String name = reader.nextString();
            return CardholderVerificationMethod.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, CardholderVerificationMethod value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts ButtonType by name. JSON null reads as ButtonType.RADIO_BUTTON, a real constant, so
     * explicit null cannot be told apart from input that names RADIO_BUTTON.
     */
    public static class ButtonTypeAdapter extends TypeAdapter<ButtonType> {
        @Override
        public ButtonType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                // Changing this default changes what every explicit null ButtonType in incoming
                // JSON decodes to.
                return ButtonType.RADIO_BUTTON;
            }
            String name = reader.nextString();
            return ButtonType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, ButtonType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts BatchReportPrintFlag by name; JSON null yields NOT_SET, and a null value goes out
     * as "".
     */
    public static class BatchReportPrintFlagAdapter extends TypeAdapter<BatchReportPrintFlag> {
        @Override
        public BatchReportPrintFlag read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return BatchReportPrintFlag.NOT_SET;
            }
            String name = reader.nextString();
            return BatchReportPrintFlag.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, BatchReportPrintFlag value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts BarcodeType by name, with JSON null read as BarcodeType.NOT_SET. It is registered
     * separately from BarcodeName, which has its own adapter below.
     */
    public static class BarcodeTypeAdapter extends TypeAdapter<BarcodeType> {
        @Override
        public BarcodeType read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return BarcodeType.NOT_SET;
            }
            String name = reader.nextString();
            return BarcodeType.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, BarcodeType value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts BarcodeName by name; explicit null becomes NOT_SET. A number token arrives at
     * getValueByName as its decimal text.
     */
    public static class BarcodeNameAdapter extends TypeAdapter<BarcodeName> {
        @Override
        public BarcodeName read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return BarcodeName.NOT_SET;
            }
            String name = reader.nextString();
            return BarcodeName.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, BarcodeName value) throws IOException {
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }

    /**
     * Converts AppActivated by name, returning AppActivated.NOT_SET for JSON null.
     */
    public static class AppActivatedAdapter extends TypeAdapter<AppActivated> {
        @Override
        public AppActivated read(JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return AppActivated.NOT_SET;
            }
            String name = reader.nextString();
            return AppActivated.getValueByName(name);
        }

        @Override
        public void write(JsonWriter writer, AppActivated value) throws IOException {
            // As in every constant adapter here, null is written as "", so the key remains in the
            // output and does not read back as NOT_SET.
            if (value == null) {
                writer.value("");
                return;
            }
            writer.value(value.getName());
        }
    }
}
