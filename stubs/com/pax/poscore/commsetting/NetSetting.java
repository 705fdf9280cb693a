// Stand-in for com.pax.poscore.commsetting.NetSetting of the PAX POSLink SDK (not served by any registry): a terminal on
// the network, by IP address and port (10009 on PAX terminals).
package com.pax.poscore.commsetting;

public abstract class NetSetting extends CommunicationSetting {
    private final String ip;
    private final String port;

    protected NetSetting(String ip, String port, int timeout) {
        super(timeout);
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }
}
