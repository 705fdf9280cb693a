/*
 * Decodes an init reply body into an InitResponse. It collects device identity, screen size, app
 * details, status flags, a hardware bitmap and a list of attached peripherals. The CLASSIC path
 * maps positional fields 4 to 16 in order. Three app fields come from an extended-data map at
 * index 10. Two private helpers parse the bitmap string and the peripheral list. PJ bodies are
 * decoded by UnpackUtil.unpackSinglePjResponse.
 */
package com.pax.poslinkadmin.manage.unpacker;

import com.pax.poslinkadmin.constant.AppActivated;
import com.pax.poslinkadmin.constant.ProtocolFlag;
import com.pax.poslinkadmin.constant.TouchscreenStatus;
import com.pax.poslinkadmin.internal.BaseClassicUnpacker;
import com.pax.poslinkadmin.internal.builder.manage.InitResponseBuilder;
import com.pax.poslinkadmin.internal.util.UnpackUtil;
import com.pax.poslinkadmin.manage.InitResponse;
import com.pax.poslinkadmin.util.HardwareConfigurationBitmap;
import com.pax.poslinkadmin.util.PeripheralDeviceInformation;
import com.pax.posmodel.constant.ProtoType;
import com.pax.posmodel.internal.BaseUnpacker;
import com.pax.posmodel.internal.annotation.StrategyType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class InitUnpacker extends BaseUnpacker<InitResponse> {

    @StrategyType(ProtoType.CLASSIC)
    private InitResponse unpackResponseClassic(String body) {
        return new ClassicProto().doUnpack(body);
    }

    @StrategyType(ProtoType.PJ)
    private InitResponse unpackResponsePj(String body) {
        return UnpackUtil.unpackSinglePjResponse(body, InitResponse.class);
    }

    public static class ClassicProto extends BaseClassicUnpacker<InitResponse> {

        /**
         * Turns each character of the bitmap into a one-character string so it can go through
         * concat like any field array. Position i then becomes one hardware flag. The argument
         * must be non-null, since toCharArray is called on it directly.
         */
        private HardwareConfigurationBitmap unpackHardwareCfgBitmap(String hardwareCfgBitmap) {
            char[] cArray = hardwareCfgBitmap.toCharArray();
            String[] rsps = new String[cArray.length];
            for (int i = 0; i < cArray.length; i++) {
                rsps[i] = cArray[i] + "";
            }
            // Eight flags are read, so concat must return at least eight entries. A shorter bitmap
            // such as "101" relies on concat for positions 3 to 7.
            rsps = UnpackUtil.concat(rsps, 8);
            // Only the exact string "1" sets a flag; any other character, or a null entry, gives
            // false. For example, "10100001" yields magstripe, emvContactless and touchscreen
            // true, and the other five false.
            return HardwareConfigurationBitmap.builder()
                    .magstripe("1".equals(rsps[0]))
                    .emvChip("1".equals(rsps[1]))
                    .emvContactless("1".equals(rsps[2]))
                    .cameraFront("1".equals(rsps[3]))
                    .laserScanner("1".equals(rsps[4]))
                    .cameraRear("1".equals(rsps[5]))
                    .printer("1".equals(rsps[6]))
                    .touchscreen("1".equals(rsps[7]))
                    .build();
        }

        /**
         * Returns an empty list for an empty string instead of one device with all-blank fields.
         * Otherwise it returns one PeripheralDeviceInformation per device group, in the order the
         * groups appear.
         */
        private List<PeripheralDeviceInformation> unpackPeripheralDeviceInformation(String peripheralDeviceInformation) {
            if (peripheralDeviceInformation.isEmpty()) {
                return new ArrayList<>();
            }

            // Devices are separated by GS, fields within a device by US
            String[] peripheralDeviceGroup = peripheralDeviceInformation.split("\u001d");
            List<PeripheralDeviceInformation> result = new ArrayList<>();
            for (String aPeripheralDeviceGroup : peripheralDeviceGroup) {
                String[] rsps = aPeripheralDeviceGroup.split("\u001f");
                rsps = UnpackUtil.concat(rsps, 5);
                result.add(PeripheralDeviceInformation.builder()
                        .modelName(rsps[0])
                        .appName(rsps[1])
                        .appVersion(rsps[2])
                        .osVersion(rsps[3])
                        .serialNumber(rsps[4])
                        .build());
            }

            return result;
        }

        @Override
        public InitResponse getResponse() {
            return new InitResponse();
        }

        @Override
        public InitResponse unpackResponse(String[] rsps) {
            // Indices up to 16 are read, so concat is asked for 17 entries.
            rsps = UnpackUtil.concat(rsps, 17);
            // Field 10 holds extended data as key/value pairs. APPNAME, APPVERSION and WIFIMAC are
            // taken from it with "" as the default when a key is absent.
            Map<String, String> extDataMap = UnpackUtil.getExtDataMap(rsps[10]);
            // The positional fields after the extended-data slot continue at 11: touchscreen
            // status, then the bitmap at 12, activation at 13, licence expiry at 14, protocol flag
            // at 15 and peripherals at 16.
            return new InitResponseBuilder()
                    .sn(rsps[4])
                    .modelName(rsps[5])
                    .osVersion(rsps[6])
                    .macAddress(rsps[7])
                    .linesPerScreen(rsps[8])
                    .charsPerLine(rsps[9])
                    .appName(UnpackUtil.getOrDefault(extDataMap, "APPNAME", ""))
                    .appVersion(UnpackUtil.getOrDefault(extDataMap, "APPVERSION", ""))
                    .wifiMac(UnpackUtil.getOrDefault(extDataMap, "WIFIMAC", ""))
                    .touchscreen(TouchscreenStatus.getValueByIndex(rsps[11]))
                    .hardwareConfigurationBitmap(unpackHardwareCfgBitmap(rsps[12]))
                    .appActivated(AppActivated.getValueByIndex(rsps[13]))
                    .licenseExpiry(rsps[14])
                    .protocolFlag(ProtocolFlag.getValueByIndex(rsps[15]))
                    .peripheralDeviceInformation(unpackPeripheralDeviceInformation(rsps[16]))
                    .build();
        }
    }

}
