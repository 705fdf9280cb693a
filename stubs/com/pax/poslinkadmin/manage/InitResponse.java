// Stand-in for com.pax.poslinkadmin.manage.InitResponse of the PAX POSLink SDK (not served by any registry): the reply
// to init (A01), filled by the vendor InitUnpacker: serial number, model, hardware bitmap and the rest of the device
// data.
package com.pax.poslinkadmin.manage;

import com.pax.poslinkadmin.Response;
import com.pax.poslinkadmin.constant.AppActivated;
import com.pax.poslinkadmin.constant.ProtocolFlag;
import com.pax.poslinkadmin.constant.TouchscreenStatus;
import com.pax.poslinkadmin.internal.annotation.PackerClassName;
import com.pax.poslinkadmin.manage.unpacker.InitUnpacker;
import com.pax.poslinkadmin.util.HardwareConfigurationBitmap;
import com.pax.poslinkadmin.util.PeripheralDeviceInformation;

import java.util.ArrayList;
import java.util.List;

@PackerClassName(unPackerClass = InitUnpacker.class)
public class InitResponse extends Response {
    public String sn = "";
    public String modelName = "";
    public String osVersion = "";
    public String macAddress = "";
    public String linesPerScreen = "";
    public String charsPerLine = "";
    public String appName = "";
    public String appVersion = "";
    public String wifiMac = "";
    public TouchscreenStatus touchscreen = null;
    public HardwareConfigurationBitmap hardwareConfigurationBitmap = null;
    public AppActivated appActivated = null;
    public String licenseExpiry = "";
    public ProtocolFlag protocolFlag = null;
    public List<PeripheralDeviceInformation> peripheralDeviceInformation = new ArrayList<>();

    public String sn() { return sn; }
    public String modelName() { return modelName; }
    public HardwareConfigurationBitmap hardwareConfigurationBitmap() { return hardwareConfigurationBitmap; }
}
