/*
 * Probes whether a USB connection can be opened for a given configuration and package by
 * connecting once and disconnecting again on success.
 */
package com.pax.poscomm.usb.utils;

import com.pax.poscomm.base.connection.ConnectionBase;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.usb.UsbConnection;
import com.pax.poscomm.utils.ProxyUtils;

public class USBProxyUtils {
    public static boolean isChannelSupported(CommCfg commCfg, String packageName) {
        ConnectionBase usbConnection = (UsbConnection) ProxyUtils.getConnectImpl(commCfg, packageName);
        boolean success = usbConnection != null;
        if (success) {
            // A negative result from connect counts as unsupported.
            success = usbConnection.connect() >= 0;
        }
        if (success) {
            usbConnection.disconnect();
        }

        return success;
    }
}
