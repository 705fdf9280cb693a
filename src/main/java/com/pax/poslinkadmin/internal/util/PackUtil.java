package com.pax.poslinkadmin.internal.util;

import com.google.gson.Gson;
import com.pax.poslinkadmin.Request;
import com.pax.poslinkadmin.constant.ContinuousScreen;
import com.pax.poslinkadmin.constant.EdcType;
import com.pax.poslinkadmin.constant.TransactionType;
import com.pax.poslinkadmin.internal.annotation.ExtDataName;
import com.pax.poslinkadmin.util.AmountRequest;
import com.pax.posmodel.internal.BasePOSLinkCommon;
import com.pax.posmodel.internal.model.CommRequestJsonEntity;
import com.pax.posmodel.internal.util.BasePackUtil;
import com.pax.posmodel.internal.util.PaxStringBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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

    public static String packContinuousScreen(ContinuousScreen continuousScreen) {
        if (continuousScreen == null) return "";
        return continuousScreen.getIndex();
    }

    public static String packEdcType(EdcType edcType) {
        if (edcType == null) return "";
        return edcType.getIndex();
    }

    public static String packEndAndLrc(String inputStr) {
        String noHead = inputStr + "\u0003";
        char lrc = BasePOSLinkCommon.lrc(noHead);
        return "\u0002" + noHead + lrc;
    }

    public static String packHeard(String data) {
        return data + "\u001c1.59";
    }

    public static String packSinglePjRequest(String command, Request request) {
        CommRequestJsonEntity entity = BasePackUtil.packSinglePjRequest("2.00", command, request);
        return new Gson().toJson(entity);
    }

    public static String packTransactionType(TransactionType txnType) {
        if (txnType == null) return "";
        return txnType.getIndex();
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

}
