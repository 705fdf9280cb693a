package com.pax.poslinkadmin.internal.util;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import com.pax.poslinkadmin.Request;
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
import com.pax.poslinkadmin.constant.VasMode;
import com.pax.poslinkadmin.constant.VasResponseCode;
import com.pax.poslinkadmin.internal.annotation.ExtDataName;
import com.pax.poslinkadmin.manage.ApplePayVas;
import com.pax.poslinkadmin.manage.GoogleSmartTap;
import com.pax.poslinkadmin.manage.GoogleSmartTapPushService;
import com.pax.poslinkadmin.manage.NewService;
import com.pax.poslinkadmin.manage.ServiceUpdate;
import com.pax.poslinkadmin.manage.ServiceUsage;
import com.pax.poslinkadmin.util.AmountRequest;
import com.pax.poslinkadmin.util.CardAmount;
import com.pax.poslinkadmin.util.ItemDetail;
import com.pax.posmodel.internal.BasePOSLinkCommon;
import com.pax.posmodel.internal.model.CommRequestJsonEntity;
import com.pax.posmodel.internal.util.BasePackUtil;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class PackUtil extends BasePackUtil {

    public static String formatAddition(String additional) {
        if (null == additional || additional.isEmpty()) {
            return "";
        }
        // if the last char is the field separator (US, ASCII 0x1F) it is removed
        int lastIndex = additional.lastIndexOf("\u001f");
        if (lastIndex == additional.length() - 1) {
            return additional.substring(0, additional.length() - 1);
        }
        return additional;
    }

    public static String makeAdditional(Object extReq) {
        if (extReq == null) return "";
        PaxStringBuilder stringBuilder = new PaxStringBuilder();
        PaxStringBuilder tokenBuilder = new PaxStringBuilder();
        PaxStringBuilder cardTypeBuilder = new PaxStringBuilder();
        Field[] fields = extReq.getClass().getDeclaredFields();
        for (Field field : fields) {
            try {
                boolean isAccessible = field.isAccessible();
                field.setAccessible(true);
                Object obj = field.get(extReq);
                if (obj != null) {
                    ExtDataName anno = field.getAnnotation(ExtDataName.class);
                    if (anno == null) {
                        continue;
                    }
                    if (obj instanceof String) {
                        String value = (String) obj;
                        if (!isEmpty(value)) {
                            // TOKEN and CARDTYPE entries are appended after all other entries
                            if ("TOKEN".equals(anno.value())) {
                                tokenBuilder.append(anno.value());
                                tokenBuilder.append("=");
                                tokenBuilder.append(value);
                                tokenBuilder.append("\u001f");
                            } else if ("CARDTYPE".equals(anno.value())) {
                                cardTypeBuilder.append(anno.value());
                                cardTypeBuilder.append("=");
                                cardTypeBuilder.append(value);
                                cardTypeBuilder.append("\u001f");
                            } else {
                                stringBuilder.append(anno.value());
                                stringBuilder.append("=");
                                stringBuilder.append(value);
                                stringBuilder.append("\u001f");
                            }
                        }
                    } else if (obj.getClass().isEnum()) {
                        Method getIndex = obj.getClass().getDeclaredMethod("getIndex");
                        String enumIndex = (String) (getIndex.invoke(obj));
                        if (!isEmpty(enumIndex)) {
                            stringBuilder.append(anno.value());
                            stringBuilder.append("=");
                            stringBuilder.append(enumIndex);
                            stringBuilder.append("\u001f");
                        }
                    } else {
                        if (obj.getClass().getName().endsWith("Bitmap")) {
                            stringBuilder.append(anno.value());
                            stringBuilder.append("=");
                            stringBuilder.append(obj.toString());
                            stringBuilder.append("\u001f");
                        }
                    }
                }
                field.setAccessible(isAccessible);
            } catch (IllegalAccessException e) {
                // inaccessible fields are skipped
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        stringBuilder.append(tokenBuilder.toString());
        stringBuilder.append(cardTypeBuilder.toString());
        return stringBuilder.toString();
    }

    public static String pacReceiptPrintFlag(ReceiptPrintFlag receiptPrintFlag) {
        if (receiptPrintFlag == null) return "";
        return receiptPrintFlag.getIndex();
    }

    public static String packAdditionalFiled(String key, String value) {
        if (isEmpty(key) || isEmpty(value)) {
            return "";
        }

        PaxStringBuilder stringBuilder = new PaxStringBuilder();
        stringBuilder.append(key);
        stringBuilder.append("=");
        stringBuilder.append(value);
        stringBuilder.append("\u001f");

        return stringBuilder.toString();
    }

    public static String packAmountInfo(AmountRequest amountRequest) {
        if (amountRequest == null) return "";
        PaxStringBuilder stringBuilder = new PaxStringBuilder();
        stringBuilder.append(amountRequest.getTransactionAmount())
                .append("\u001f")
                .append(amountRequest.getTipAmount())
                .append("\u001f")
                .append(amountRequest.getCashBackAmount())
                .append("\u001f")
                .append(amountRequest.getMerchantFee())
                .append("\u001f")
                .append(amountRequest.getTaxAmount())
                .append("\u001f")
                .append(amountRequest.getFuelAmount())
                .append("\u001f")
                .append(amountRequest.getServiceFee());

        return removeUselessUS(stringBuilder.toString());
    }

    public static String packApplePayVas(ApplePayVas applePayVas) {
        if (applePayVas == null) return "";
        PaxStringBuilder stringBuilder = new PaxStringBuilder();
        stringBuilder.append(applePayVas.getMerchantId()).append("\u001f")
                .append(packUrlMode(applePayVas.getUrlMode())).append("\u001f")
                .append(applePayVas.getUrl()).append("\u001f")
                .append(packKeyFileMapping(applePayVas.getKeyFileMapping()));

        return removeUselessUS(stringBuilder.toString());
    }

    public static String packBarcodeName(BarcodeName barcodeName) {
        if (barcodeName == null) return "";
        return barcodeName.getIndex();
    }

    public static String packBarcodeType(BarcodeType barcodeType) {
        if (barcodeType == null) return "";
        return barcodeType.getIndex();
    }

    public static String packButtonType(ButtonType buttonType) {
        if (buttonType == null) return "";
        return buttonType.getIndex();
    }

    public static String packCardAmount(CardAmount cardAmount) {
        if (cardAmount == null) return "";
        PaxStringBuilder builder = new PaxStringBuilder();
        builder.append(cardAmount.getVisa()).append(" ")
                .append(cardAmount.getMasterCard()).append(" ")
                .append(cardAmount.getAmex()).append(" ")
                .append(cardAmount.getDiners()).append(" ")
                .append(cardAmount.getDiscover()).append(" ")
                .append(cardAmount.getJcb()).append(" ")
                .append(cardAmount.getEnRoute()).append(" ")
                .append(cardAmount.getVisaFleet()).append(" ")
                .append(cardAmount.getMasterCardFleet()).append(" ")
                .append(cardAmount.getFleetOne()).append(" ")
                .append(cardAmount.getFleetwide()).append(" ")
                .append(cardAmount.getFuelman()).append(" ")
                .append(cardAmount.getGascard()).append(" ")
                .append(cardAmount.getVoyager()).append(" ")
                .append(cardAmount.getWrightExpress()).append(" ")
                .append(cardAmount.getExtended()).append(" ")
                .append(cardAmount.getInterac()).append(" ")
                .append(cardAmount.getCup()).append(" ")
                .append(cardAmount.getMaestro()).append(" ")
                .append(cardAmount.getSinclair());

        return removeUselessUS(builder.toString());
    }

    public static String packCardInsertStatus(CardInsertStatus cardInsertStatus) {
        if (cardInsertStatus == null) return "";
        return cardInsertStatus.getIndex();
    }

    public static String packCardholderVerificationMethod(CardholderVerificationMethod cardholderVerificationMethod) {
        if (cardholderVerificationMethod == null) return "";
        return cardholderVerificationMethod.getIndex();
    }

    public static String packCheckMode(CheckMode checkMode) {
        if (checkMode == null) return "";
        return checkMode.getIndex();
    }

    public static String packConfigurePinType(ConfigurePinType configurePinType) {
        if (configurePinType == null) return "";
        return configurePinType.getIndex();
    }

    public static String packContinuousScreen(ContinuousScreen continuousScreen) {
        if (continuousScreen == null) return "";
        return continuousScreen.getIndex();
    }

    public static String packCustomData(List<String> customDataList) {
        if (customDataList == null || customDataList.isEmpty()) {
            return "";
        }
        int count = customDataList.size();
        StringBuilder customDataBuilder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            customDataBuilder.append(customDataList.get(i));
            if (i != count - 1) // add separator unless last value
            {
                customDataBuilder.append("|");
            }
        }

        return customDataBuilder.toString();
    }

    public static String packCustomDataEncryptionType(CustomDataEncryptionType cdEncryptionType) {
        if (cdEncryptionType == null) return "";
        return cdEncryptionType.getIndex();
    }

    public static String packCustomDataWorkMode(CustomDataWorkMode workMode) {
        if (workMode == null) return "";
        return workMode.getIndex();
    }

    public static String packDeleteSafConfirmation(DeleteSafConfirmation deleteSafConfirmation) {
        if (deleteSafConfirmation == null) return "";
        return deleteSafConfirmation.getIndex();
    }

    public static String packDestinationKeyType(DestinationKeyType destinationKeyType) {
        if (destinationKeyType == null) return "";
        return destinationKeyType.getIndex();
    }

    public static String packEdcType(EdcType edcType) {
        if (edcType == null) return "";
        return edcType.getIndex();
    }

    public static String packEnableKeyType(EnableKeyType enableKeyType) {
        if (enableKeyType == null) return "";
        return enableKeyType.getIndex();
    }

    public static String packEncryptionFlag(EncryptionFlag encryptionFlag) {
        if (encryptionFlag == null) return "";
        return encryptionFlag.getIndex();
    }

    public static String packEndAndLrc(String inputStr) {
        String noHead = inputStr + "\u0003";
        char lrc = BasePOSLinkCommon.lrc(noHead);
        return "\u0002" + noHead + lrc;
    }

    public static String packEndTap(EndTap endTap) {
        if (endTap == null) return "";
        return endTap.getIndex();
    }

    public static String packEntryFlag(PinpadEnableFlag enableFlag, PinpadTypeFlag typeFlag) {
        if (enableFlag == null) return "";
        if (enableFlag == PinpadEnableFlag.ALLOWED && typeFlag != null && typeFlag != PinpadTypeFlag.NOT_SET) {
            return typeFlag.getIndex();
        }
        return enableFlag.getIndex();
    }

    public static String packEntryMode(EntryMode entryMode) {
        if (entryMode == null) return "";
        return entryMode.getIndex();
    }

    public static String packExpiryDatePrompt(ExpiryDatePrompt expiryDatePrompt) {
        if (expiryDatePrompt == null) return "";
        return expiryDatePrompt.getIndex();
    }

    public static String packFileType(FileType fileType) {
        if (fileType == null) return "";
        return fileType.getIndex();
    }

    public static String packGoogleSmartTap(GoogleSmartTap googleSmartTap) {
        if (googleSmartTap == null) return "";

        PaxStringBuilder builder = new PaxStringBuilder();
        builder.append(googleSmartTap.getGoogleSmartTapCap() == null ? "" : googleSmartTap.getGoogleSmartTapCap().toString()).append("\u001f")
                .append(googleSmartTap.getCollectId()).append("\u001f")
                .append(googleSmartTap.getStoreLocalId()).append("\u001f")
                .append(googleSmartTap.getTerminalId()).append("\u001f")
                .append(googleSmartTap.getMerchantName()).append("\u001f")
                .append(googleSmartTap.getMerchantCategory()).append("\u001f")
                .append(googleSmartTap.getServiceType() == null ? "" : googleSmartTap.getServiceType().toString()).append("\u001f")
                .append(packSecurity(googleSmartTap.getSecurity())).append("\u001f")
                .append(packEndTap(googleSmartTap.getEndTap())).append("\u001f")
                .append(packOseToPpse(googleSmartTap.getOseToPpse()));
        return removeUselessUS(builder.toString());
    }

    public static String packGoogleSmartTapPushService(GoogleSmartTapPushService pushService) {
        if (pushService == null) return "";

        PaxStringBuilder builder = new PaxStringBuilder();
        builder.append(packSecurity(pushService.getSecurity())).append("\u001f")
                .append(pushService.getGoogleSmartTapCap() == null ? "" : pushService.getGoogleSmartTapCap().toString()).append("\u001f")
                .append(pushService.getCollectId()).append("\u001f")
                .append(packServiceUsages(pushService.getGoogleServiceUsage())).append("\u001f")
                .append(packServiceUpdate(pushService.getGoogleServiceUpdate())).append("\u001f")
                .append(packNewService(pushService.getGoogleNewService())).append("\u001f")
                .append(packEndTap(pushService.getEndTap()));
        return removeUselessUS(builder.toString());
    }

    public static String packHardKey(HardKey hardKey) {
        if (hardKey == null) return "";
        return hardKey.getIndex();
    }

    public static String packHardKeyList(List<HardKey> hardKeys) {
        if (hardKeys == null || hardKeys.size() == 0) {
            return "";
        }

        int itemCount = hardKeys.size();
        String[] hardKeyStrings = new String[itemCount];
        for (int i = 0; i < hardKeys.size(); i++) {
            hardKeyStrings[i] = packHardKey(hardKeys.get(i));
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (itemCount > 0) {
            stringBuilder.append(hardKeyStrings[0]);
            for (int i = 1; i < itemCount; i++) {
                stringBuilder.append(" ").append(hardKeyStrings[i]);
            }
        }

        return stringBuilder.toString();
    }

    public static String packHeard(String data) {
        return data + "\u001c1.59";
    }

    public static String packInputTextTitle(InputTextPrompt inputTextPrompt, String customInputTextTitle) {
        if (inputTextPrompt == InputTextPrompt.CUSTOM) {
            if (customInputTextTitle == null) {
                return "";
            }
            return customInputTextTitle;
        }

        if (inputTextPrompt == null) return "";
        return inputTextPrompt.getIndex();
    }

    public static String packInputTextType(InputTextType inputTextType) {
        if (inputTextType == null) return "";
        return inputTextType.getIndex();
    }

    public static String packInputType(InputType inputType) {
        if (inputType == null) return "";
        return inputType.getIndex();
    }

    public static String packItemDetailUnit(ItemDetailUnit itemDetailUnit) {
        if (itemDetailUnit == null) return "";
        return itemDetailUnit.getIndex();
    }

    public static String packItemDetails(List<ItemDetail> itemDetails) {
        PaxStringBuilder stringBuilder = new PaxStringBuilder();
        if (itemDetails == null || itemDetails.isEmpty()) return stringBuilder.toString();
        for (int i = 0; i < itemDetails.size(); i++) {
            ItemDetail itemDetail = itemDetails.get(i);
            stringBuilder.append(itemDetail.getProductName());
            stringBuilder.append(",");
            stringBuilder.append(itemDetail.getPluCode());
            stringBuilder.append(",");
            stringBuilder.append(itemDetail.getPrice());
            stringBuilder.append(",");
            stringBuilder.append(packItemDetailUnit(itemDetail.getUnit()));
            stringBuilder.append(",");
            stringBuilder.append(itemDetail.getUnitPrice());
            stringBuilder.append(",");
            stringBuilder.append(itemDetail.getTax());
            stringBuilder.append(",");
            stringBuilder.append(itemDetail.getQuantity());
            stringBuilder.append(",");
            stringBuilder.append(itemDetail.getProductImageName());
            stringBuilder.append(",");
            stringBuilder.append(itemDetail.getProductImageDescription());

            // add separator unless last itemDetail
            if (i != itemDetails.size() - 1) {
                stringBuilder.append("|");
            }
        }
        return stringBuilder.toString();
    }

    public static String packItemIndices(List<String> indicies) {
        if (indicies == null || indicies.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> it = indicies.iterator();
        while (it.hasNext()) {
            stringBuilder.append(it.next());
            if (it.hasNext()) {
                stringBuilder.append("|");
            }
        }

        return stringBuilder.toString();
    }

    public static String packKeyFileMapping(List<String> keyFileMapping) {
        if (keyFileMapping == null || keyFileMapping.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> it = keyFileMapping.iterator();
        while (it.hasNext()) {
            stringBuilder.append(it.next());
            if (it.hasNext()) {
                stringBuilder.append("#");
            }
        }

        return stringBuilder.toString();
    }

    public static String packKeyType(KeyType keyType) {
        if (keyType == null) return "";
        return keyType.getIndex();
    }

    public static String packKsnFlag(KsnFlag ksnFlag) {
        if (ksnFlag == null) return "";
        return ksnFlag.getIndex();
    }

    public static String packLabelProperty(LabelProperty labelProperty) {
        if (labelProperty == null) return "";
        return labelProperty.getIndex();
    }

    public static String packLineItemAction(LineItemAction action) {
        if (action == null) return "";
        return action.getIndex();
    }

    public static String packLogTimeRange(LogTimeRange logTimeRange) {
        if (logTimeRange == null) return "";
        return logTimeRange.getIndex();
    }

    public static String packM1CommandType(M1CommandType m1CommandType) {
        if (m1CommandType == null) return "";
        return m1CommandType.getIndex();
    }

    public static String packMacCalculationKeyType(MacCalculationKeyType type) {
        if (type == null) return "";
        return type.getIndex();
    }

    public static String packMacKeyType(MacKeyType macKeyType) {
        if (macKeyType == null) return "";
        return macKeyType.getIndex();
    }

    public static String packMacWorkMode(MacWorkMode macWorkMode) {
        if (macWorkMode == null) return "";
        return macWorkMode.getIndex();
    }

    public static String packNewService(List<NewService> newServices) {
        PaxStringBuilder stringBuilder = new PaxStringBuilder();
        if (newServices == null || newServices.isEmpty()) return stringBuilder.toString();
        for (int i = 0; i < newServices.size(); i++) {
            NewService newService = newServices.get(i);
            stringBuilder.append(packNewServiceType(newService.getType()))
                    .append("\u001E")
                    .append(newService.getTitle())
                    .append("\u001E")
                    .append(newService.getUrl());

            // add separator unless last value
            if (i != newServices.size() - 1) {
                stringBuilder.append("\u001D");
            }
        }
        return stringBuilder.toString();
    }

    public static String packNewServiceType(NewServiceType newServiceType) {
        if (newServiceType == null) return "";
        return newServiceType.getIndex();
    }

    public static String packOseToPpse(OseToPpse oseToPpse) {
        if (oseToPpse == null) return "";
        return oseToPpse.getIndex();
    }

    public static String packPasswordType(PasswordType passwordType) {
        if (passwordType == null) return "";
        return passwordType.getIndex();
    }

    public static String packPinpadEnableFlag(PinpadEnableFlag pinpadEnableFlag) {
        if (pinpadEnableFlag == null) return "";
        return pinpadEnableFlag.getIndex();
    }

    public static String packPinpadType(PinpadType pinpadType) {
        if (pinpadType == null) return "";
        return pinpadType.getIndex();
    }

    public static String packPinpadTypeFlag(PinpadTypeFlag pinpadTypeFlag) {
        if (pinpadTypeFlag == null) return "";
        return pinpadTypeFlag.getIndex();
    }

    public static String packPjHeard(String command, int cmdVer, String busiData, boolean isRequest) {
        return BasePackUtil.packPjHeard(PJ_HEADER_LENGTH, command, cmdVer, busiData, "", isRequest);
    }

    public static String packPrintFlag(BatchReportPrintFlag batchReportPrintFlag) {
        if (batchReportPrintFlag == null) return "";
        return batchReportPrintFlag.getIndex();
    }

    public static String packReaderType(ReaderType readerType) {
        if (readerType == null) return "";
        return readerType.getIndex();
    }

    public static String packSafMode(SafMode safMode) {
        if (safMode == null) return "";
        return safMode.getIndex();
    }

    public static String packSafUploadIndicator(SafUploadIndicator indicator) {
        if (indicator == null) return "";
        return indicator.getIndex();
    }

    public static String packSafUploadMode(SafUploadMode safUploadMode) {
        if (safUploadMode == null) return "";
        return safUploadMode.getIndex();
    }

    public static String packSecurity(Security security) {
        if (security == null) return "";
        return security.getIndex();
    }

    public static String packServiceState(ServiceState state) {
        if (state == null) return "";
        return state.getIndex();
    }

    public static String packServiceUpdate(List<ServiceUpdate> updates) {
        PaxStringBuilder stringBuilder = new PaxStringBuilder();
        if (updates == null || updates.isEmpty()) return stringBuilder.toString();
        for (int i = 0; i < updates.size(); i++) {
            ServiceUpdate serviceUpdate = updates.get(i);
            stringBuilder.append(serviceUpdate.getUpdateId())
                    .append("\u001E")
                    .append(packUpdateOperation(serviceUpdate.getUpdateOperation()))
                    .append("\u001E")
                    .append(serviceUpdate.getUpdatePayload());

            // add separator unless last value
            if (i != updates.size() - 1) {
                stringBuilder.append("\u001D");
            }
        }
        return stringBuilder.toString();
    }

    public static String packServiceUsages(List<ServiceUsage> usages) {
        PaxStringBuilder stringBuilder = new PaxStringBuilder();
        if (usages == null || usages.isEmpty()) return stringBuilder.toString();
        for (int i = 0; i < usages.size(); i++) {
            ServiceUsage serviceUsage = usages.get(i);
            stringBuilder.append(serviceUsage.getUsageId())
                    .append("\u001E")
                    .append(packServiceState(serviceUsage.getState()))
                    .append("\u001E")
                    .append(serviceUsage.getTitle())
                    .append("\u001E")
                    .append(serviceUsage.getDescribe());

            // add separator unless last value
            if (i != usages.size() - 1) {
                stringBuilder.append("\u001D");
            }
        }
        return stringBuilder.toString();
    }

    public static String packSignatureBoxType(SignatureBoxType signatureType) {
        if (signatureType == null) return "";
        return signatureType.getIndex();
    }

    public static String packSignatureStatus(SignatureStatus signatureStatus) {
        if (signatureStatus == null) return "";
        return signatureStatus.getIndex();
    }

    public static String packSinglePjRequest(String command, Request request) {
        CommRequestJsonEntity entity = BasePackUtil.packSinglePjRequest("2.00", command, request);
        return PoslinkGson.getGson().toJson(entity);
    }

    public static String packStatusReportFlag(StatusReportFlag statusReportFlag) {
        if (statusReportFlag == null) return "";
        return statusReportFlag.getIndex();
    }

    public static String packTargetDevice(TargetDevice targetDevice) {
        if (targetDevice == null) return "";
        return targetDevice.getIndex();
    }

    public static String packTextPushedMode(TextPushedMode textPushedMode) {
        if (textPushedMode == null) return "";
        return textPushedMode.getIndex();
    }

    public static String packTokenCommand(TokenCommand tokenCommand) {
        if (tokenCommand == null) return "";
        return tokenCommand.getIndex();
    }

    public static String packTouchscreenStatus(TouchscreenStatus touchscreenStatus) {
        if (touchscreenStatus == null) return "";
        return touchscreenStatus.getIndex();
    }

    public static String packTransactionType(TransactionType txnType) {
        if (txnType == null) return "";
        return txnType.getIndex();
    }

    public static String packUpdateOperation(UpdateOperation operation) {
        if (operation == null) return "";
        return operation.getIndex();
    }

    public static String packUploadFlag(UploadFlag uploadFlag) {
        if (uploadFlag == null) return "";
        return uploadFlag.getIndex();
    }

    public static String packUrlMode(UrlMode urlMode) {
        if (urlMode == null) return "";
        return urlMode.getIndex();
    }

    public static String packVasMode(VasMode vasMode) {
        if (vasMode == null) return "";
        return vasMode.getIndex();
    }

    public static String packVasResponseCode(VasResponseCode vasResponseCode) {
        if (vasResponseCode == null) return "";
        return vasResponseCode.getIndex();
    }

    public static String removeUselessUS(String amount) {
        int length = amount.length();
        int index = 0;
        for (int i = 0; i < length; i++) {
            if (amount.charAt(length - 1 - i) == '\u001f') {
                index++;
            } else {
                break;
            }
        }
        return amount.substring(0, length - index);
    }

    private static final String PJ_HEADER_LENGTH = "015";
}
