// Stand-in for com.pax.poscore.commsetting.CommunicationSetting of the PAX POSLink SDK (not served by any registry):
// how to reach a terminal; every setting carries the time in milliseconds an exchange may take.
package com.pax.poscore.commsetting;

public abstract class CommunicationSetting {
    private final int timeout;

    protected CommunicationSetting(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
