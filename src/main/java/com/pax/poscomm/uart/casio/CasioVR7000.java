/*
 * Binds the shared serial logic to the other device framework package. Its connectCom returns an
 * int, which passes through unchanged as the connect result. An overflowing read hands over the
 * missing byte count, capped at buf.length.
 */
package com.pax.poscomm.uart.casio;

import com.pax.poscomm.config.CommCfg;

public class CasioVR7000 extends CasioCommon {
    public CasioVR7000(CommCfg commCfg) {
        super(commCfg);
    }

    @Override
    public void init(ClassLoader classLoader) throws Exception {
        super.SerialCom = classLoader.loadClass("jp.co.casio.vx.framework.device.SerialCom");
        super.DeviceCommon = classLoader.loadClass("jp.co.casio.vx.framework.device.DeviceCommon");
    }

    @Override
    public int connect(Object connectRet) {
        return (int) connectRet;
    }

    @Override
    public int getReadLength(byte[] buf, int length, int alreadyLen) {
        int tempLen = length - alreadyLen;
        // For example, length 2048 with a 1024-byte buf and nothing carried gives 1024.
        if (tempLen > buf.length) {
            return buf.length;
        } else {
            return tempLen;
        }
    }
}
