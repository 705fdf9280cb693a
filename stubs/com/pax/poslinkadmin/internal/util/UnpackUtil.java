// Stand-in for com.pax.poslinkadmin.internal.util.UnpackUtil of the PAX POSLink SDK: the field helpers the unpackers
// in the build use to read a classic reply (frame stripping, padding a split, the KEY=value extended-data field).
package com.pax.poslinkadmin.internal.util;

import com.google.gson.Gson;
import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.util.MultiMerchant;
import com.pax.poslinkadmin.util.VasResponse;
import com.pax.posmodel.internal.BasePOSLinkCommon;
import com.pax.posmodel.internal.util.BaseUnPackUtil;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class UnpackUtil extends BaseUnPackUtil {

    /**
     * The message inside a classic frame: STX, the packet status field ("0" last packet, "1" more follow) and
     * ETX + LRC are dropped, leaving "command FS version FS code FS message FS ...".
     */
    public static String formatResponseMsg(String frame) {
        String msg = frame;
        if (msg.startsWith(BasePOSLinkCommon.S_STX)) msg = msg.substring(1);
        int etx = msg.lastIndexOf(BasePOSLinkCommon.CH_ETX);
        if (etx >= 0) msg = msg.substring(0, etx);
        if (msg.length() > 1 && (msg.charAt(0) == '0' || msg.charAt(0) == '1') && msg.charAt(1) == BasePOSLinkCommon.CH_FS) {
            msg = msg.substring(2);
        }
        return msg;
    }

    /** [array] padded with "" to at least [size] entries, so fixed positions can be read. */
    public static String[] concat(String[] array, int size) {
        if (array.length >= size) return array;
        String[] result = Arrays.copyOf(array, size);
        Arrays.fill(result, array.length, size, "");
        return result;
    }

    /** The extended-data field "KEY=value US KEY=value ..." as a map, in field order; a later key wins. */
    public static Map<String, String> getExtDataMap(String extData) {
        Map<String, String> map = new LinkedHashMap<>();
        if (isEmpty(extData)) return map;
        for (String item : extData.split(BasePOSLinkCommon.S_US)) {
            int eq = item.indexOf('=');
            if (eq > 0) map.put(item.substring(0, eq), item.substring(eq + 1));
        }
        return map;
    }

    public static String getOrDefault(Map<String, String> map, String key) {
        return getOrDefault(map, key, "");
    }

    public static String getOrDefault(Map<String, String> map, String key, String defaultValue) {
        if (map == null) return defaultValue;
        String value = map.get(key);
        return value == null ? defaultValue : value;
    }

    /** The merchant of a multi-merchant terminal, from the MM_ID and MM_NAME extended data. */
    public static MultiMerchant unpackMultiMerchant(Map<String, String> extDataMap) {
        return new MultiMerchant(getOrDefault(extDataMap, "MM_ID"), getOrDefault(extDataMap, "MM_NAME"));
    }

    /** The VAS field, kept as received. */
    public static VasResponse unpackVasResponse(String vasData) {
        return new VasResponse(vasData == null ? "" : vasData);
    }

    public static <T extends Response> T unpackSinglePjResponse(String rspMsg, Class<T> resp) {
        return new Gson().fromJson(BaseUnPackUtil.unpackSinglePjResponse(rspMsg), resp);
    }
}
