// Stand-in for com.pax.poslinkadmin.internal.builder.manage.InitResponseBuilder of the PAX POSLink SDK (not served by
// any registry): fills a InitResponse for the vendor unpackers, one reply field per method.
package com.pax.poslinkadmin.internal.builder.manage;

import com.pax.poslinkadmin.constant.AppActivated;
import com.pax.poslinkadmin.constant.ProtocolFlag;
import com.pax.poslinkadmin.constant.TouchscreenStatus;
import com.pax.poslinkadmin.manage.InitResponse;
import com.pax.poslinkadmin.util.HardwareConfigurationBitmap;
import com.pax.poslinkadmin.util.PeripheralDeviceInformation;

import java.util.List;

public class InitResponseBuilder {
    private final InitResponse target = new InitResponse();

    public InitResponseBuilder sn(String sn) { target.sn = sn; return this; }
    public InitResponseBuilder modelName(String modelName) { target.modelName = modelName; return this; }
    public InitResponseBuilder osVersion(String osVersion) { target.osVersion = osVersion; return this; }
    public InitResponseBuilder macAddress(String macAddress) { target.macAddress = macAddress; return this; }
    public InitResponseBuilder linesPerScreen(String linesPerScreen) { target.linesPerScreen = linesPerScreen; return this; }
    public InitResponseBuilder charsPerLine(String charsPerLine) { target.charsPerLine = charsPerLine; return this; }
    public InitResponseBuilder appName(String appName) { target.appName = appName; return this; }
    public InitResponseBuilder appVersion(String appVersion) { target.appVersion = appVersion; return this; }
    public InitResponseBuilder wifiMac(String wifiMac) { target.wifiMac = wifiMac; return this; }
    public InitResponseBuilder touchscreen(TouchscreenStatus touchscreen) { target.touchscreen = touchscreen; return this; }
    public InitResponseBuilder hardwareConfigurationBitmap(HardwareConfigurationBitmap hardwareConfigurationBitmap) { target.hardwareConfigurationBitmap = hardwareConfigurationBitmap; return this; }
    public InitResponseBuilder appActivated(AppActivated appActivated) { target.appActivated = appActivated; return this; }
    public InitResponseBuilder licenseExpiry(String licenseExpiry) { target.licenseExpiry = licenseExpiry; return this; }
    public InitResponseBuilder protocolFlag(ProtocolFlag protocolFlag) { target.protocolFlag = protocolFlag; return this; }
    public InitResponseBuilder peripheralDeviceInformation(List<PeripheralDeviceInformation> peripheralDeviceInformation) { target.peripheralDeviceInformation = peripheralDeviceInformation; return this; }
    public InitResponse build() { return target; }
}
