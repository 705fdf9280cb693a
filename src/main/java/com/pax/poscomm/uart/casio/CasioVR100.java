/*
 * Binds the shared serial logic to one device framework package. Its connectCom returns a boolean,
 * which maps to 0 or -3. An overflowing read hands over exactly the bytes still missing from the
 * request.
 */
package com.pax.poscomm.uart.casio;

import com.pax.poscomm.config.CommCfg;

public class CasioVR100 extends CasioCommon {
    public CasioVR100(CommCfg commCfg) {
        super(commCfg);
    }

    @Override
    public void init(ClassLoader classLoader) throws Exception {
        super.SerialCom = classLoader.loadClass("jp.co.casio.caios.framework.device.SerialCom");
        super.DeviceCommon = classLoader.loadClass("jp.co.casio.caios.framework.device.DeviceCommon");
    }

    @Override
    public int connect(Object connectRet) {
        boolean isOk = (boolean) connectRet;
        if (!isOk) {
            return -3;
        } else {
            return 0;
        }
    }

    @Override
    public int getReadLength(byte[] buf, int length, int alreadyLen) {
        // For example, length 10 with 4 bytes already copied gives 6.
        return length - alreadyLen;
    }
}
