/*
 * USB connection settings: a device name and a port channel byte on top of the base connection
 * settings. Setting a timeout is refused with an error log, so the inherited timeout keeps its
 * earlier value. Equality requires base equality plus matching channel and device name.
 */
package com.pax.poscomm.usb.config;

import com.pax.poscomm.config.ConnectCfg;
import com.pax.poscomm.utils.CommLog;

import java.util.Objects;

public class USBCfg extends ConnectCfg {

    private byte portChannle;

    /**
     * Starts empty; USB_tradition treats an empty name as "use USBUtil's default device lookup".
     */
    private String deviceName = "";

    private void setPortChannle(byte portChannle) {
        this.portChannle = portChannle;
    }

    @Override
    public void setTimeOut(String timeOut) {
        // The value is dropped; only an error is logged.
        CommLog.e("Connect timeout is not supported in USB mode");
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public byte getPortChannle() {
        return portChannle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o){
            return true;
        }
        if (!(o instanceof USBCfg)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        USBCfg usbCfg = (USBCfg) o;

        // deviceName.equals throws if deviceName was set to null.
        return portChannle == usbCfg.portChannle && deviceName.equals(usbCfg.deviceName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), portChannle);
    }
}
