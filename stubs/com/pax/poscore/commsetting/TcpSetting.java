// Stand-in for com.pax.poscore.commsetting.TcpSetting of the PAX POSLink SDK (not served by any registry): a network terminal
// reached over plain TCP: the classic frame on a socket, answered with ACK/NAK.
package com.pax.poscore.commsetting;

public class TcpSetting extends NetSetting {
    public TcpSetting(String ip, String port, int timeout) {
        super(ip, port, timeout);
    }
}
