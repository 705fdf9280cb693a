/*
 * Adapts the UART connection base to the device serial classes. The classType of the configured
 * external class selects CasioVR100 for 0 or CasioVR7000 for 1, and every operation is delegated
 * to that implementation. Any other value creates no implementation and leaves the previous one,
 * or none, in place.
 */
package com.pax.poscomm.uart.casio;

import com.pax.poscomm.config.CommCfg;
import com.pax.poscomm.entity.CommRequest;
import com.pax.poscomm.uart.UartConnectionBase;
import com.pax.poscomm.uart.config.UARTCfg;
import com.pax.poscomm.utils.CommLog;

public class UART_casio extends UartConnectionBase {
    private CasioCommon casioImpl;

    public UART_casio(CommCfg commCfg) {
        super(commCfg);
        initCasio(commCfg);
    }

    private void initCasio(CommCfg commCfg) {
        int classType = ((UARTCfg) commCfg.getConnectCfg()).getExternalClass().getClassType();

        if (classType == 0) {
            casioImpl = new CasioVR100(commCfg);
        } else if (classType == 1) {
            casioImpl = new CasioVR7000(commCfg);
        }
    }

    @Override
    public int connect() {
        CommLog.d(getCommCfgStr(commCfg));
        // portNum and baudRate are inherited fields, which updateConfig refreshes through the base
        // class.
        return casioImpl.connect(portNum, baudRate);
    }

    @Override
    public void disconnect() {
        casioImpl.disconnect();
    }

    @Override
    public int readData(byte[] buf, int length) {
        return casioImpl.readData(buf, length);
    }

    @Override
    public void reset() {
        casioImpl.reset();
    }

    @Override
    public void updateConfig(CommCfg commCfg) {
        super.updateConfig(commCfg);
        // The base config is updated first, then a new implementation is built from the new
        // config. The new implementation still sees the static carry-over buffer.
        initCasio(commCfg);
    }

    @Override
    public int write(CommRequest req) {
        return casioImpl.write(req.getData());
    }
}
