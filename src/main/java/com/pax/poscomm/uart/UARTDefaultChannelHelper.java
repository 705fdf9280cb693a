/*
 * Returns "casio" when the UART config names an external class with a loader and class type 0 or
 * 1, and an empty string otherwise.
 */
package com.pax.poscomm.uart;

import com.pax.poscomm.base.ChannelHelper;
import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.uart.config.ExternalClass;
import com.pax.poscomm.uart.config.UARTCfg;

public class UARTDefaultChannelHelper extends ChannelHelper {

    @Override
    public String parseChannelName(CommCfg commcfg) {
        // The connect config must be a UARTCfg, or this cast throws.
        ExternalClass classes = ((UARTCfg) commcfg.getConnectCfg()).getExternalClass();
        if (classes != null && classes.getClassLoader() != null) {
            switch (classes.getClassType()) {
                case 0:
                case 1:
                    return "casio";
                default:
            }
        }
        return "";
    }
}
